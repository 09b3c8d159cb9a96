/*
 * Changes saturation in place by moving each channel away from or toward the pixel's luminance,
 * which uses the 0.2126, 0.7152 and 0.0722 weights.
 */
package unnamed;

public class Saturation implements ImageFilter {

    public float amount = 0.5f;

    @Override
    public PixelBuffer apply(PixelBuffer pixels) {

        // Each output is a * channel + m * luminance. Amount 0 leaves pixels unchanged, amount -1
        // gives pure gray, and -0.6 gives 0.4 * channel + 0.6 * luminance.
        final float a = amount + 1f;
        final float m = 1f - a;

        for (int x = 0; x < pixels.getWidth(); x++) {
            for (int y = 0; y < pixels.getHeight(); y++) {
                final int r = pixels.getRed(x, y);
                final int g = pixels.getGreen(x, y);
                final int b = pixels.getBlue(x, y);

                float mr = 0.2126f * m;
                float mg = 0.7152f * m;
                float mb = 0.0722f * m;

                float nr = (mr + a) * r + g * mg + b * mb;
                float ng = (mg + a) * g + r * mr + mb * b;
                float nb = r * mr + g * mg + b * (mb + a);

                // Results are clamped to 0..255 and truncated toward zero.
                pixels.setPixel(x, y, nr > 255f ? 255 : nr < 0.0f ? 0 : (int)nr, ng > 255f ? 255 : ng < 0.0f ? 0 : (int)ng, nb > 255f ? 255 : nb < 0.0f ? 0 : (int)nb);
            }
        }

        return pixels;
    }
}
