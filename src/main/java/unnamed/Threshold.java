/*
 * Turns the image black and white in place by comparing each pixel's luminance with a fixed
 * threshold.
 */
package unnamed;

public class Threshold implements ImageFilter {

    private float threshold = 0.5f;

    @Override
    public PixelBuffer apply(PixelBuffer pixels) {
        // threshold is private and never changed here, so t is 127 and a luminance of 128 or more
        // turns white.
        final int t = (int) (threshold * 255);
        for (int x = 0; x < pixels.getWidth(); x++) {
            for (int y = 0; y < pixels.getHeight(); y++) {
                int r = pixels.getRed(x, y);
                int g = pixels.getGreen(x, y);
                int b = pixels.getBlue(x, y);

                // The weights sum to 32768, so shifting right by 15 gives a 0..255 weighted
                // average, and white stays 255.
                int luminance = (r*6966 + g*23436 + b*2366) >> 15; // Calculate perceived brightness.
                int color = luminance > t ? 255 : 0; // White above the threshold, black otherwise.

                pixels.setPixel(x, y, color, color, color);
            }
        }
        return pixels;
    }

}
