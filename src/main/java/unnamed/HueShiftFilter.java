/*
 * Sets every pixel's hue to one fixed value in place, keeping each pixel's saturation and
 * lightness, by converting to HSL and back.
 */
package unnamed;

public class HueShiftFilter implements ImageFilter
{
    private float hue;

    public HueShiftFilter(float hue)
    {
        this.hue = Math.max(0, Math.min(359, hue));
    }

    @Override
    public PixelBuffer apply(PixelBuffer pixels)
    {
        // One HslColor is reused for all pixels. fromRgb overwrites its hue, so the hue is set
        // again after each call.
        HslColor hsl = new HslColor(hue, 0, 0);

        for (int x = 0; x < pixels.getWidth(); x++)
        {
            for (int y = 0; y < pixels.getHeight(); y++)
            {
                HslColor.fromRgb(pixels.getRed(x, y), pixels.getGreen(x, y), pixels.getBlue(x, y), hsl);

                hsl.hue = hue;

                pixels.setPixelColor(x, y, HslColor.toArgb(hsl));
            }
        }
        return pixels;
    }
}
