/*
 * Produces a blinds effect on a light-gray copy of the image. It copies back original pixels over
 * only part of each horizontal band, then over only part of each vertical band. Gray gaps are left
 * where a pixel's row and its column both fall outside the copied parts. The input buffer is only
 * read, and the returned buffer is the copy. The point type comes from the parent class, whose
 * apply is overridden here.
 */
package unnamed;

import android.graphics.Color;

public class Blinds extends Swirl {
    public int shift = 0;
    /**
     * Number of bands in each direction, and it must be nonzero because height and width are
     * divided by it.
     */
    public int count = 15;

    @Override
    public PixelBuffer apply(PixelBuffer pixels) {
        int width = pixels.getWidth();
        int height = pixels.getHeight();
        PixelBuffer copy = pixels.copy();
        copy.fill(Color.LTGRAY);

        // Top-left offset of each horizontal blind
        PointF[] blinds = new PointF[this.count];

        // With height 300 and count 15, step is 20 and y / 1.8 reaches only 10. So rows 0 to 10 of
        // each band get original pixels and rows 11 to 19 stay gray.
        int step = height / count;
        for (int i = 0; i < count; i++) {
            blinds[i] = new PointF( 0,  i*step);
        }
        for (int y = 0; y < step; y++) {
            for (int blindIdx = 0; blindIdx < count; blindIdx++) {
                for (int x = 0; x < width; x++) {
                    int xOffs = (int) blinds[blindIdx].x;
                    int yOffs = (int) blinds[blindIdx].y;
                    int pixelX = x + xOffs;
                    int pixelY = (int) (y / 1.8) + yOffs;

                    int r = pixels.getRed(pixelX, pixelY);
                    int g = pixels.getGreen(pixelX, pixelY);
                    int b = pixels.getBlue(pixelX, pixelY);
                    copy.setPixel(pixelX, pixelY, r, g, b);
                }


            }
        }
        // Rows past the last full band are copied unchanged, which matters when height is not a
        // multiple of count; with height 310 these are rows 300 to 309.
        for (int x = 0; x < width; x++) {
            for (int y = (int) blinds[count - 1].y + step; y < height; y++) {
                int r = pixels.getRed(x, y);
                int g = pixels.getGreen(x, y);
                int b = pixels.getBlue(x, y);
                copy.setPixel(x, y, r, g, b);
            }
        }

        PointF[] verticalBlinds = new PointF[this.count];
        step = width / count;
        for (int i = 0; i < count; i++) {
            verticalBlinds[i] = new PointF(i * step, 0);
        }
        // Writes originals over whole columns, so gray rows from the horizontal pass get their
        // pixels back wherever the column lies in the copied part of a vertical band.
        for (int x = 0; x < step; x++) {
            for (int blindIdx = 0; blindIdx < count; blindIdx++) {
                for (int y = 0; y < height; y++) {
                    int xOffs = (int) verticalBlinds[blindIdx].x;
                    int yOffs = (int) verticalBlinds[blindIdx].y;
                    int pixelX = (int) (x / 1.8) + xOffs;
                    int pixelY = y + yOffs;

                    int r = pixels.getRed(pixelX, pixelY);
                    int g = pixels.getGreen(pixelX, pixelY);
                    int b = pixels.getBlue(pixelX, pixelY);
                    copy.setPixel(pixelX, pixelY, r, g, b);
                }

            }
        }
        for (int y = 0; y < height; y++) {
            for (int x = (int) verticalBlinds[count - 1].x + step; x < width; x++) {
                int r = pixels.getRed(x, y);
                int g = pixels.getGreen(x, y);
                int b = pixels.getBlue(x, y);
                copy.setPixel(x, y, r, g, b);
            }
        }

        return copy;
    }
}
