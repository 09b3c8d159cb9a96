/*
 * Tints a frame of borderWidth pixels in place, blending each edge pixel with a fixed color for
 * its side and leaving interior pixels untouched.
 */
package unnamed;

import android.graphics.Color;

public class FrameFilter implements ImageFilter {
    int borderWidth;

    public FrameFilter(int borderWidth){
         // Widths below 1 become 1.
         this.borderWidth = borderWidth < 1 ? 1: borderWidth;
    }


    @Override
    public PixelBuffer apply(PixelBuffer pixels) {
        int width = pixels.getWidth();
        int height = pixels.getHeight();
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                int r = pixels.getRed(x, y);
                int g = pixels.getGreen(x, y);
                int b = pixels.getBlue(x, y);
                int col;
                // The diagonal tests split the corners between sides: left takes a pixel when y
                // lies between x and height - x, and top takes one when x lies between y and width
                // - y. The bottom test has no diagonal, since earlier branches already took its
                // corners.
                if (x < borderWidth && y < height - x && y >= x) {
                    col = Color.rgb(255, 255, 65);
                } else if (y < borderWidth && x < width - y && x >= y) {
                    col = Color.rgb(255, 255, 120);
                } else if (x >= width - borderWidth && y >= width - x && y < height + x - width) {
                    col = Color.rgb(0, 0, 65);
                } else if (y >= height - borderWidth) {
                    col = Color.rgb(0, 0, 120);
                } else continue;

                // Combine the original color with the filter
                int cr = (0xff & (col >> 16));
                int cg = (0xff & (col >> 8));
                int cb = (0xff & (col));
                // Keeps 235/255 of the original and adds 20/255 of the tint; red 100 with tint red
                // 255 gives (23500 + 5100) / 255 = 112.
                r = (r * 235 + cr * 20) / 255;
                g = (g * 235 + cg * 20) / 255;
                b = (b * 235 + cb * 20) / 255;
                pixels.setPixel(x, y, r, g, b);
            }
        }
        return pixels;
    }
}
