/*
 * Draws a grid in place by shifting all three channels of chosen rows and columns by plus or minus
 * delta, so each period-sized cell gets one edge raised and one lowered. All other pixels pass
 * through unchanged apart from clamping.
 */
package unnamed;

public class Grid implements ImageFilter {
    int period;
    int delta;

    public Grid(int period, int delta){
        // Period is at least 1, and with period 1, x % period is always 0, so no branch matches
        // and the image stays as it is.
        this.period = period < 1 ? 1 : period;
        this.delta = delta;
    }

    @Override
    public PixelBuffer apply(PixelBuffer pixels) {
        for (int x = 0; x < pixels.getWidth(); x++) {
            for (int y = 0; y < pixels.getHeight(); y++) {
                int color = 0;
                int r = pixels.getRed(x, y);
                int g = pixels.getGreen(x, y);
                int b = pixels.getBlue(x, y);

                // With period 10, rows 1 and 11 get -delta, rows 8 and 18 get +delta, columns 1
                // and 11 get +delta and columns 8 and 18 get -delta. Each line skips positions
                // congruent to 0 or 9, so it stops short of the cell corners.
                if ((y - 1) % this.period == 0 && x % this.period > 0 && (x + 1) % this.period > 0) {
                    color = -this.delta;
                } else if ((y + 2) % this.period == 0 && x % this.period > 0 && (x + 1) % this.period > 0) {
                    color = this.delta;
                } else if ((x - 1) % this.period == 0 && y % this.period > 0 && (y + 1) % this.period > 0) {
                    color = this.delta;
                } else if ((x + 2) % this.period == 0 && y % this.period > 0 && (y + 1) % this.period > 0) {
                    color = -this.delta;
                }
                // Combine the original color with the filter
                r = color + r;
                g = color + g;
                b = color + b;
                pixels.setPixel(x, y, PixelBuffer.clamp(r), PixelBuffer.clamp(g), PixelBuffer.clamp(b));

            }
        }
        return pixels;
    }
}
