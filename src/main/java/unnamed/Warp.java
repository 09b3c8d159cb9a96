/*
 * Warps the image into waves. Each target pixel averages 17 samples taken around it. Each sample
 * is rotated into a frame tilted by the angle, pushed along both axes by curve times the tangent
 * of its coordinate, and rotated back. The constructor fixes the angle, wave step, curve and
 * sample offsets, and apply reads a copy and writes into the input. Mode 1 leaves a central
 * ellipse untouched, mode 2 warps only a 24-pixel frame, and any other mode warps every pixel.
 */
package unnamed;

public class Warp implements ImageFilter {
    /**
     * Number of subsamples averaged for each pixel.
     */
    final int count = 17;
    Swirl.PointF[] points = new Swirl.PointF[this.count];
    /**
     * Frame width in pixels used by mode 2.
     */
    int border = 24;
    double sinAngle;
    double cosAngle;
    double step;
    byte mode;
    double curve;


    double toRadians(int deg) {
        return Math.PI * deg / 180d;
    }

    public Warp(int steps, int curve, int angle, byte mode) {
        angle = ImageMath.clamp(angle, -45, 45);
        this.sinAngle = Math.sin(toRadians(angle));
        this.cosAngle = Math.cos(toRadians(angle));
        // Steps are clamped to 2..200 and step is pi divided by them. So the tangent repeats every
        // steps pixels along each rotated axis and grows without bound near odd multiples of half
        // that.
        this.step = Math.PI / ImageMath.clamp(steps, 2, 200);
        this.mode = mode;
        curve = ImageMath.clamp(curve, -20, 20);
        if (curve == 0) {
            curve = 1;
        }
        double curveF = curve * curve / 10.0;
        // Integer division gives the sign of curve, so curve 5 becomes 2.5 and -5 becomes -2.5. A
        // zero curve has already been replaced by 1, which gives 0.1.
        this.curve = Math.abs(curve) / curve * curveF;
        for (int i = 0; i < this.count; ++i) {
            // a makes four fractional sweeps while b rises from 0 to 16/17. The offset pair (b, c)
            // is then rotated by the angle.
            double a = (double) (4 * i) / this.count;
            double b = (double) i / this.count;
            double c = a - (int) a;
            // Kept fractional, so the 17 samples spread within about a pixel.
            this.points[i] = new Swirl.PointF((float) (b * this.sinAngle + c * this.cosAngle), (float) (b * this.cosAngle - c * this.sinAngle));
        }
    }

    public Warp(int steps, int curve) {
        // Defaults to a 45-degree angle and mode 0, which warps every pixel.
        this(steps, curve, 45, (byte) 0);
    }

    @Override
    public PixelBuffer apply(PixelBuffer pixels) {
        int width = pixels.getWidth();
        int height = pixels.getHeight();
        double cx = pixels.getWidth() / 2.0D;
        double cy = pixels.getHeight() / 2.0D;
        // Aspect ratio scaled to 1 << 15
        int f;
        if (width > height) {
            f = 32768 * height / width;
        } else {
            f = 32768 * width / height;
        }
        int w2 = width >> 1;
        int h2 = height >> 1;
        int rmax = w2 * w2 + h2 * h2;
        // Half the squared distance from the center to a corner. In mode 1, pixels whose scaled
        // squared distance is at most this keep their original color.
        int rmax2 = (int) (0.5 * rmax);
        PixelBuffer source = pixels.copy();

        for (int x = 0; x < width; ++x) {
            for (int y = 0; y < height; ++y) {
                if (this.mode == 1) {
                    int dx = w2 - x;
                    int dy = h2 - y;
                    if (pixels.getWidth() > height) {
                        // Shifting by 14 multiplies by twice the side ratio. For a 200 by 100
                        // image f is 16384 and dy stays as it is, so pixels within about 79 of the
                        // center are skipped.
                        dy = dy * f >> 14;
                    } else {
                        dx = dx * f >> 14;
                    }

                    if (dy * dy + dx * dx <= rmax2) {
                        continue;
                    }
                } else if (this.mode == 2) {
                    boolean inBorder = false;
                    // The same four-way split of the frame as in FrameFilter, with diagonal
                    // corners, at the fixed border width.
                    if (x < this.border && y < height - x && y >= x) {
                        inBorder = true;
                    } else if (y < this.border && x < width - y && x >= y) {
                        inBorder = true;
                    } else if (x >= width - this.border && y >= width - x && y < height + x - width) {
                        inBorder = true;
                    } else if (y >= height - this.border) {
                        inBorder = true;
                    }

                    if (!inBorder) {
                        continue;
                    }
                }

                int tcx = (int) (x - cx);
                int tcy = (int) (y - cy);
                int totalR = 0;
                int totalG = 0;
                int totalB = 0;

                for (int i = 0; i < this.count; ++i) {
                    double tx = (double) this.points[i].x + (double) tcx;
                    double ty = (double) tcy - (double) this.points[i].y;
                    // Rotates into the tilted frame; the tangent terms below bend each axis, and
                    // the following pair applies the inverse rotation.
                    double x1 = this.cosAngle * tx + this.sinAngle * ty;
                    double y1 = -this.sinAngle * tx + this.cosAngle * ty;
                    double x2 = x1 + this.curve * Math.tan(this.step * x1);
                    double y2 = y1 + this.curve * Math.tan(this.step * y1);
                    double x3 = this.cosAngle * x2 - this.sinAngle * y2;
                    double y3 = x2 * this.sinAngle + y2 * this.cosAngle;
                    // Samples that land outside the image, as they do near tangent poles, are
                    // clamped to the nearest edge pixel.
                    int ux = ImageMath.clamp((int) (cx + x3), 0, width - 1);
                    int uy = ImageMath.clamp((int) (y3 + cy), 0, height - 1);
                    // Reads come from a copy of the source, so earlier outputs never feed later
                    // samples.
                    totalR += source.getRed(ux, uy);
                    totalG += source.getGreen(ux, uy);
                    totalB += source.getBlue(ux, uy);
                }

                // Integer division by 17 truncates the average.
                int outr = PixelBuffer.clamp(totalR / this.count);
                int outg = PixelBuffer.clamp(totalG / this.count);
                int outb = PixelBuffer.clamp(totalB / this.count);
                pixels.setPixel(x, y, outr, outg, outb);
            }
        }
        return pixels;
    }

}
