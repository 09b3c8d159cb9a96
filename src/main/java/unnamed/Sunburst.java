/*
 * Paints count rays from a center over the image in place. A pixel's angle picks two neighbouring
 * rays and interpolates their color and noise, and its distance decides how much ray color
 * replaces the original. Noise for each ray is drawn once in the constructor, so every call paints
 * the same rays.
 */
package unnamed;

public class Sunburst implements ImageFilter {
    /**
     * Noise draws are divided by MAX + 1, which is 32768.
     */
    static int MAX = Short.MAX_VALUE;

    Swirl.PointF center;
    double scale;
    int count;
    double[] noise;
    int[] colors;

    public Sunburst(int color, int scale, int count){
        this(new Swirl.PointF(0,0), color, scale, count);
    }
    public Sunburst(Swirl.PointF center, int color, int scale, int count){
        this.center = center;
        this.scale = atLeastOne(scale);
        this.count = atLeastOne(count);
        // One noise value and one color for each ray, with all rays sharing the given color.
        this.noise = new double[atLeastOne(count)];
        this.colors = new int[atLeastOne(count)];
        for (int i = 0; i < this.count; i++) {
            this.noise[i] = randomNoise();
            this.colors[i] = color;
        }
    }

    static double randomNoise(){
        double noise = 0D;
        for(int i = 0; i < 6; ++i){
            // Six draws are averaged, which pulls the noise toward zero.
            noise += (double) RandomUtil.nextInt(-255, 255) / (MAX + 1);
        }
        noise /= 6.0D;
        return noise;
    }
    static int atLeastOne(int n){
        return n < 1 ? 1 : n;
    }
    @Override
    public PixelBuffer apply(PixelBuffer pixels) {
        // An unset center (0,0) defaults to the image center, of each image the filter is given
        Swirl.PointF center = new Swirl.PointF(this.center.x, this.center.y);
        // Any center whose coordinates sum to zero or less counts as unset, and working on a copy
        // leaves the field unchanged for later images.
        if (center.x + center.y <= 0) {
            center.x = pixels.getWidth() / 2;
            center.y = pixels.getHeight() / 2;
        }
        for (int x = 0; x < pixels.getWidth(); x++) {
            for (int y = 0; y < pixels.getHeight(); y++) {
                int[] rgb = new int[]{pixels.getRed(x, y), pixels.getGreen(x, y), pixels.getBlue(x, y)};
                // The 0.001 offset stops dx and dy from both being zero at the center, where the
                // distance used below would be zero.
                double dx = (x - center.x + 0.001) / this.scale;
                double dy = (y - center.y + 0.001) / this.scale;
                // atan2 scaled by 2 pi gives -0.5..0.5 turns, so theta runs from about 0.01 to
                // 1.01. Values of 1 and above can make i0 equal count, which the modulo wraps to
                // ray 0.
                double theta = Math.atan2(dx, dy) / (2 * Math.PI) + 0.51D;
                double v1 = theta * this.count;
                int i0 = (int)Math.floor(v1);
                double frac = v1 - i0;
                i0 %= this.count;
                int i1 = (i0 + 1) % this.count;
                double length = dx * dx + dy * dy;

                double turbulence = noise[i0] * (1.0D - frac) + noise[i1] * frac;
                // r is 0.9 divided by the distance in scale units. With scale 10, a pixel 18
                // pixels out has distance 1.8 and r 0.5, so it gets half ray color and half
                // original. Within 9 pixels r exceeds 1, and the ray color is boosted instead of
                // blended.
                double r = 1.0D / Math.sqrt(length) * 0.9D;
                double r2 = ImageMath.clamp(r, 0.0D, 1.0D);
                // l adds brightness that grows with the squared noise and falls with distance.
                double l = ImageMath.clamp(turbulence * turbulence * r, 0.0D, 1.0D);
                for(int i = 0; i < 3; ++i) {
                    int[] col = {colors[i0] >> 16 & 255, colors[i0] >> 8 & 255, colors[i0] & 255};
                    int[] col1 = {colors[i1] >> 16 & 255, colors[i1] >> 8 & 255, colors[i1] & 255};
                    double v = col[i] / 255.0D * (1.0D - frac) + col1[i] / 255.0D * frac;
                    if (r > 1.0D) {
                        v *= r;
                        v = ImageMath.clamp(v, 0.0D, 1.0D);
                    } else {
                        v = v * r2 + rgb[i] / 255.0D * (1.0D - r2);
                    }

                    v += l;
                    rgb[i] = ImageMath.roundToByte(v * 255.0D);
                    pixels.setPixel(x, y, rgb[0], rgb[1], rgb[2]);
                }

            }
        }
        return pixels;
    }
}
