/*
 * Embosses in place by replacing each pixel with its difference from the right neighbor plus 128,
 * clamped to 0..255. Scanning left to right means the neighbor is still unmodified when it is
 * read, and the last column is left unchanged.
 */
package unnamed;

public class Emboss implements ImageFilter {
    @Override
    public PixelBuffer apply(PixelBuffer pixels) {
        for (int x = 0; x < pixels.getWidth()-1; x++) {
            for (int y = 0; y < pixels.getHeight(); y++) {
                int r = pixels.getRed(x, y) - pixels.getRed(x+1, y) + 128;
                int g = pixels.getGreen(x, y) - pixels.getGreen(x+1, y) + 128;
                int b = pixels.getBlue(x, y) - pixels.getBlue(x+1, y) + 128;
                if (r > 255) {r = 255;}
                if (r < 0) {r = 0;}
                if (g > 255) {g = 255;}
                if (g < 0) {g = 0;}
                if (b > 255) {b = 255;}
                if (b < 0) {b = 0;}
                pixels.setPixel(x, y, r, g, b);
            }
        }
        return pixels;
    }
}
