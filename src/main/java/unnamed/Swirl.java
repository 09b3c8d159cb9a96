/*
 * Distorts a circular region in place. Each pixel's sample point is moved along the line to the
 * center by a factor that depends on its distance, and the pixel is filled with a bilinear blend
 * of four source pixels. Pixels outside the circle are copied as they are, and all reads use a
 * copy, so written pixels never feed later samples.
 */
package unnamed;

public class Swirl implements ImageFilter {
    /**
     * Mutable float pair that other filters also use as a point or an offset.
     */
    public static class PointF {
        public float x;
        public float y;
        public PointF(float x, float y) {
            this.x = x;
            this.y = y;
        }
    }
    /**
     * Radius as a fraction of the smaller image side, and center as fractions of width and height.
     */
    public float radius = 0.5f;
    public float strength = 1.5f;
    public PointF center = new PointF(0.5f, 0.5f);

    @Override
    public PixelBuffer apply(PixelBuffer pixels) {
        int width = pixels.getWidth();
        int height = pixels.getHeight();

        int cx = (int) (center.x * width);
        int cy = (int) (center.y * height);
        float radius = Math.min(width, height)*this.radius;
        PixelBuffer copy = pixels.copy();
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                // d falls from 1 at the center to 0 at the radius and is negative outside it.
                float d = 1.0f - (float) Math.sqrt((x - cx) * (x - cx) + (y - cy) * (y - cy)) / radius;
                int r, g, b;
                if (d > 0.0f) {
                    // factor is 1 at the rim, so the edge joins smoothly, and 1 - strength at the
                    // center. With strength 1.5 that is -0.5, so points near the center sample the
                    // opposite side at half the distance. In a 200 by 200 image, pixel 150, 100
                    // has d 0.5 and factor 0.625, and samples x 131.25.
                    float factor = 1.0f - d * (this.strength * d);
                    final float sx = factor * (x - cx) + cx;
                    final float sy = factor * (y - cy) + cy;
                    int ix0 = (int) sx;
                    float fracX = sx - ix0;
                    // A second column or row is used only for a fractional position. So x 131.25
                    // reads columns 131 and 132 with weights 0.75 and 0.25, while a whole
                    // coordinate reads one pixel.
                    int ix1 = ix0 + (fracX > 0.0f ? 1 : 0);
                    int iy0 = (int) sy;
                    float fracY = sy - iy0;
                    int iy1 = iy0 + (fracY > 0.0f ? 1 : 0);

                    // Clamping comes after the fractions are taken, so the weights are those of
                    // the unclamped position.
                    ix0 = ix0 < 0 ? 0 : (ix0 >= width ? width - 1 : ix0);
                    ix1 = ix1 < 0 ? 0 : (ix1 >= width ? width - 1 : ix1);
                    iy0 = iy0 < 0 ? 0 : (iy0 >= height ? height - 1 : iy0);
                    iy1 = iy1 < 0 ? 0 : (iy1 >= height ? height - 1 : iy1);

                    int rIx0y0 = copy.getRed(ix0, iy0);
                    int gIx0y0 = copy.getGreen(ix0, iy0);
                    int bIx0y0 = copy.getBlue(ix0, iy0);
                    int rIx1y0 = copy.getRed(ix1, iy0);
                    int gIx1y0 = copy.getGreen(ix1, iy0);
                    int bIx1y0 = copy.getBlue(ix1, iy0);
                    int rIx1y1 = copy.getRed(ix1, iy1);
                    int gIx1y1 = copy.getGreen(ix1, iy1);
                    int bIx1y1 = copy.getBlue(ix1, iy1);
                    int rIx0y1 = copy.getRed(ix0, iy1);
                    int gIx0y1 = copy.getGreen(ix0, iy1);
                    int bIx0y1 = copy.getBlue(ix0, iy1);
                    r = (int) (rIx0y0 * (1.0f - fracY) * (1.0f - fracX) + rIx1y0 * (1.0f - fracY) * fracX
                            + rIx1y1 * fracY * fracX + rIx0y1 * fracY * (1.0f - fracX));
                    g = (int) (gIx0y0 * (1.0f - fracY) * (1.0f - fracX) + gIx1y0 * (1.0f - fracY) * fracX
                            + gIx1y1 * fracY * fracX + gIx0y1 * fracY * (1.0f - fracX));
                    b = (int) (bIx0y0 * (1.0f - fracY) * (1.0f - fracX) + bIx1y0 * (1.0f - fracY) * fracX
                            + bIx1y1 * fracY * fracX + bIx0y1 * fracY * (1.0f - fracX));

                } else {
                    r = copy.getRed(x, y);
                    g = copy.getGreen(x, y);
                    b = copy.getBlue(x, y);
                }
                pixels.setPixel(x, y, r, g, b);
            }
        }
        return pixels;
    }
}
