/*
 * Builds a glow layer with fixed settings and blends it over an untouched copy of the input in
 * halo mode at amount 2.5.
 */
package unnamed;

public class Halo implements ImageFilter {

    @Override
    public PixelBuffer apply(PixelBuffer pixels) {
        GlowSource glowSource = new GlowSource();
        glowSource.low = 1f;
        glowSource.high = 2f;
        glowSource.gain = 1f;
        glowSource.softness = 0.25f;
        glowSource.invert = false;
        glowSource.grayscale = false;

        BlendFilter blendFilter = new BlendFilter();
        blendFilter.mode = BlendFilter.BlendMode.HALO;
        blendFilter.amount = 2.5f;
        // Copied before the glow pass so the blend background is the original image even if the
        // glow writes into the buffer it is given.
        PixelBuffer bg = pixels.copy();
        pixels = glowSource.apply(pixels);
        return blendFilter.blend(bg, pixels);
    }
}
