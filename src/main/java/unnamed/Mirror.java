/*
 * Reflects one side of the image onto the other across a line at position, which is a fraction of
 * height when vertical and of width otherwise. It reads from a copy and writes into the input
 * buffer.
 */
package unnamed;

public class Mirror implements ImageFilter {
    public boolean vertical = true;
    /**
     * Fraction of height or width where the mirror line sits, with 0.5 the middle.
     */
    public float position = 0.5f;

    public Mirror(boolean vertical){
        this.vertical = vertical;
    }

    @Override
    public PixelBuffer apply(PixelBuffer pixels) {
        int height = pixels.getHeight();
        int width = pixels.getWidth();
        PixelBuffer copy = pixels.copy();

        int start;
        int end;
        int mid;
        if(vertical) {
            mid = (int) (this.position * height);
            // The shorter side is overwritten by a strip of equal width from beside the line. For
            // height 100 at 0.7, mid is 70 and rows 40 to 69 land on rows 99 to 70; at 0.3, rows
            // 30 to 59 land on rows 29 to 0.
            if (this.position > 0.5f) {
                end = mid;
                start = mid - (height - mid);
            } else {
                start = mid;
                end = mid + mid;
            }
            start = start < 0 ? 0 : start;
            for (int y = start; y < end && y < height; y++) {
                // Reflects about the boundary between rows mid - 1 and mid, so row mid maps to mid
                // - 1, and the clamp keeps the target row inside the image.
                int y0 = -y + mid * 2 - 1;
                y0 = y0 < 0 ? 0 : (y0 >= height ? height - 1 : y0);
                for (int x = 0; x < width; x++) {
                    int r = copy.getRed(x, y);
                    int g = copy.getGreen(x, y);
                    int b = copy.getBlue(x, y);
                    pixels.setPixel(x, y0, r, g, b);
                }


            }
        } else {
            mid = (int) (this.position * width);
            if (this.position > 0.5f) {
                end = mid;
                start = mid - (width - mid);
            } else {
                start = mid;
                end = mid + mid;
            }
            start = start < 0 ? 0 : start;
            // The same reflection, applied to columns.
            for (int x = start; x < end && x < width; x++) {
                int x0 = -x + mid * 2 - 1;
                x0 = x0 < 0 ? 0 : (x0 >= width ? width - 1 : x0);
                for (int y = 0; y < height; y++) {
                    int r = copy.getRed(x, y);
                    int g = copy.getGreen(x, y);
                    int b = copy.getBlue(x, y);
                    pixels.setPixel(x0, y, r, g, b);
                }

            }
        }

        return pixels;
    }
}
