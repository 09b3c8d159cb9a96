/*
 * Blends a radial rainbow gradient over the image in texture mode at amount 0.25.
 */
package unnamed;

import java.util.List;

public class TexturizeFilter implements ImageFilter
{
    public BlendFilter settings = new BlendFilter();
    public boolean tiled = false;
    public float size = 40;

    private RadialGradientFilter radialGradient;

    public TexturizeFilter(){
        settings.amount = .25f;
        settings.mode = BlendFilter.BlendMode.TEXTURE;
        // Set just before the check below, so the constructor always builds the doubled gradient.
        // tiled and size are read only here, so later changes to them do not reach the gradient.
        tiled = true;

        List<Integer> colors = ColorGradient.rainbow().colors;
        if (tiled) {
            // Remove the last color and add another rainbow gradient, if tiled
            colors.remove(colors.size() - 1);
            colors.addAll(ColorGradient.rainbow().colors);
        }

        radialGradient = new RadialGradientFilter();
        radialGradient.rotation = size;
        radialGradient.gradient = new ColorGradient(colors);
    }

    @Override
    public PixelBuffer apply(PixelBuffer pixels) {
        // The gradient is drawn on a copy so the original pixels stay available as the first input
        // to the blend.
        PixelBuffer gradient = radialGradient.apply(pixels.copy());
        return settings.blend(pixels, gradient);
    }



}
