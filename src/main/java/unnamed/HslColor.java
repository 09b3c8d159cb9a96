/*
 * Holds a colour as hue in degrees plus saturation and lightness, and converts between that and
 * 8-bit RGB. fromRgb writes into an instance the caller supplies, so one object can be reused per
 * pixel. toArgb packs an instance into an opaque ARGB int, using hueToRgb once per channel.
 */
package unnamed;

public class HslColor
{
    public float hue;
    public float saturation;
    public float lightness;

    public HslColor(float hue, float saturation, float lightness)
    {
        this.hue = hue;
        this.saturation = saturation;
        this.lightness = lightness;
    }

    /**
     * Returns one channel for hue position t, wrapped into 0..1. The value rises from p to q over
     * the first sixth, stays at q up to one half, falls back to p until two thirds, then stays at
     * p.
     */
    private static double hueToRgb(double p, double q, double t)
    {
        if (t < 0.0)
            t += 1.0;
        if (t > 1.0)
            t -= 1.0;
        if (6.0 * t < 1.0)
            return p + t * ((q - p) * 6.0);
        if (2.0 * t < 1.0)
            return q;
        if (3.0 * t < 2.0)
            return p + (2.0 / 3.0 - t) * (q - p) * 6.0;

        return p;
    }

    public static int toArgb(HslColor hsl)
    {
        byte red, green, blue;

        // No saturation is grey, whatever the hue.
        if (hsl.saturation == 0)
        {
            // Lightness in 0..1 scales straight to the grey byte.
            red = green = blue = (byte) (hsl.lightness * 255f);
        }
        else
        {
            double q, p;

            // Maps hue in degrees to 0..1. Red and blue are read a third of a turn either side of
            // it.
            double hNorm = hsl.hue / 360.0;

            if (hsl.lightness < 0.5)
            {
                q = hsl.lightness * (1 + hsl.saturation);
            }
            else
            {
                q = hsl.lightness + hsl.saturation - (hsl.lightness * hsl.saturation);
            }
            // q is the largest channel value and p the smallest, both in 0..1.
            p = 2 * hsl.lightness - q;
            red = (byte) (255 * hueToRgb(p, q, (hNorm + 1.0 / 3.0)));
            green = (byte) (255 * hueToRgb(p, q, hNorm));
            blue = (byte) (255 * hueToRgb(p, q, (hNorm - 1.0 / 3.0)));
        }
        // Alpha is fixed at 255. Masking each byte with 255 removes the sign that byte values
        // above 127 carry.
        return (255 << 24) | ((red & 255) << 16) | ((green & 255) << 8) | blue & 255;
    }

    public static void fromRgb(int rgbR, int rgbG, int rgbB, HslColor output)
    {
        double R = rgbR / 255d;
        double G = rgbG / 255d;
        double B = rgbB / 255d;

        double min = Math.min(Math.min(R, G), B);
        double max = Math.max(Math.max(R, G), B);

        double range = max - min; //chroma

        output.lightness = (float) (max + min) / 2;

        if (range == 0)//no chroma
        {
            output.hue = 0f;
            output.saturation = 0f;
        }
        else
        {
            // Saturation is chroma over max + min for dark colours and over 2 - max - min for
            // light ones, which keeps it in 0..1.
            output.saturation = (float) ((output.lightness < 0.5) ? range / (min + max) : range / (2 - max - min));

            // For pure green (0, 255, 0), rDif and bDif are equal, so h below comes out as 1/3 and
            // the hue as 120.
            final double rDif = ((max - R) / 6d + range / 2d) / range;
            final double gDif = ((max - G) / 6d + range / 2d) / range;
            final double bDif = ((max - B) / 6d + range / 2d) / range;

            double h;

            if (R == max)
            {
                h = bDif - gDif;
            }
            else if (G == max)
            {
                h = 1d / 3d + rDif - bDif;
            }
            else
            {
                h = 2d / 3d + gDif - rDif;
            }

            // Wraps h into 0..1 before converting it to degrees.
            if (h < 0)
                h++;
            else if (h > 1)
                h--;

            // The int cast truncates the hue to whole degrees.
            output.hue = (int) (h * 360);
        }
    }
}
