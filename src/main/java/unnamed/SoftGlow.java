package unnamed;

public class SoftGlow implements ImageFilter {
    private GradientMapFilter blur;

    private Saturation saturation;

    public SoftGlow() {
        blur = new GradientMapFilter(ColorGradient.blackAndGray());
        blur.contrast = 0.2f;
        blur.brightness = 0.1f;

        saturation = new Saturation();
        saturation.amount = -0.6f;
    }

    @Override
    public PixelBuffer apply(PixelBuffer pixels) {
        // GradientMapFilter output is passed on directly; the name blur stays as it stands.
        PixelBuffer blurPixels = blur.apply(pixels);

        // Same -0.6 desaturation used in GlowFilter.
        blurPixels = saturation.apply(blurPixels);
        return blurPixels;
    }
}
