/*
 * Maps the image through a black-and-gray gradient with set contrast and brightness, then lowers
 * saturation so each channel keeps 40 percent of its distance from luminance.
 */
package unnamed;

public class SoftGlow implements ImageFilter {
    private GradientMapFilter gradientMap;

    private Saturation saturation;

    public SoftGlow() {
        gradientMap = new GradientMapFilter(ColorGradient.blackAndGray());
        gradientMap.contrast = 0.2f;
        gradientMap.brightness = 0.1f;

        saturation = new Saturation();
        saturation.amount = -0.6f;
    }

    @Override
    public PixelBuffer apply(PixelBuffer pixels) {
        PixelBuffer mappedPixels = gradientMap.apply(pixels);

        mappedPixels = saturation.apply(mappedPixels);
        return mappedPixels;
    }
}
