package unnamed;

/**
 * The glow layer: each pixel weighted by where its luminance lies between low and high (the
 * reverse when invert), times gain, then softened by a Gaussian blur of sigma softness. Writes into
 * its input.
 */
public class GlowSource implements ImageFilter
{
    public float low, high, gain, softness;
    public boolean invert, grayscale;

    @Override
    public PixelBuffer apply(PixelBuffer pixels)
    {
        for (int x = 0; x < pixels.getWidth(); x++)
        {
            for (int y = 0; y < pixels.getHeight(); y++)
            {
                int r = pixels.getRed(x, y);
                int g = pixels.getGreen(x, y);
                int b = pixels.getBlue(x, y);
                // The weights add up to 32768 = 2^15, so the shift yields 0..255. White, 255 in
                // all three channels, gives 255.
                int luminance = (r * 6966 + g * 23436 + b * 2366) >> 15;

                // 0 at low, 1 at high, linear between. Example: low 50, high 150, luminance 100
                // gives 0.5. high must differ from low.
                double weight = ImageMath.clamp((luminance - low) / (high - low), 0, 1);
                if (invert)
                    weight = 1 - weight;
                // A gain above 1 can push channels past 255; they are clamped below.
                double k = weight * gain;
                if (grayscale)
                    r = g = b = luminance;

                pixels.setPixel(x, y, PixelBuffer.clamp((int) (r * k)), PixelBuffer.clamp((int) (g * k)), PixelBuffer.clamp((int) (b * k)));
            }
        }
        // Blurs the weighted pixels in place into the returned buffer.
        GaussianBlurFilter blur = new GaussianBlurFilter();
        blur.sigma = softness;
        return blur.apply(pixels);
    }
}
