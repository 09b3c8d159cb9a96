package unnamed;

/**
 * Filter which evaluates a RadialGradientFilter and blends the result with the original pixels
 * using screen mode, and then applies a saturation filter.
 */
public class GlowFilter implements ImageFilter {
    private RadialGradientFilter radialGradient;
    private Saturation saturation;

    public GlowFilter(float rotation, ColorGradient gradient) {
        radialGradient = new RadialGradientFilter();
        radialGradient.gradient = gradient;
        radialGradient.rotation = rotation;

        saturation = new Saturation();
        saturation.amount = -0.6f;
    }

    @Override
    public PixelBuffer apply(PixelBuffer pixels) {
        // must copy the pixel
        PixelBuffer copy = pixels.copy();
        // apply the radial gradient filter on the original pixels
        PixelBuffer blendPixels = radialGradient.apply(pixels);

        BlendFilter blendFilter = new BlendFilter();
        blendFilter.mode = BlendFilter.BlendMode.SCREEN;
        // Screen mode only brightens, blending the gradient over the untouched original.
        blendPixels = blendFilter.blend(copy, blendPixels);

        // desaturate the blended result
        blendPixels = saturation.apply(blendPixels);
        return blendPixels;
    }
}
