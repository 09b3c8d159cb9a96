/*
 * Equalizes an image's luminance histogram in place, blending the equalized curve with the
 * identity by amount. A first pass counts grey levels and stores each pixel's grey level in
 * shades. The counts become a cumulative curve scaled to 0..255. A second pass walks the pixels in
 * the same column-major order and scales each pixel's red, green and blue by new grey over old
 * grey.
 */
package unnamed;

public class HistogramEqualizeFilter implements ImageFilter
{
    public float amount;

    public HistogramEqualizeFilter()
    {
        amount = 1;
    }

    @Override
    public PixelBuffer apply(PixelBuffer pixels)
    {
        int x, y, ir, ig, ib;
        int rgbIndex;
        int[] colors = new int[256];

        int[] shades = new int[pixels.getHeight() * pixels.getWidth()];
        // amount 1 gives 255, full equalization. amount 0 keeps the identity curve.
        int scale = (int)(amount * 255);

        for (rgbIndex = 0, x = 0; x < pixels.getWidth(); x++)
            for (y = 0; y < pixels.getHeight(); y++, rgbIndex++)
            {
                // luminance histogram
                colors[(ir = pixels.getRed(x, y)) * 6966 + (ig = pixels.getGreen(x, y)) * 23436 + (ib = (pixels.getBlue(x, y))) * 2366 >> 15] += 1;
                shades[rgbIndex] = ir * 6966 + ig * 23436 + ib * 2366 >> 15;
            }

        // Running total: colors[x] becomes the number of pixels with a grey level up to x.
        for (x = 1; x < 256; x++)
            colors[x] += colors[(x - 1)];

        // Turns each count into 256 times the fraction of pixels at or below that level. Math.max
        // keeps an empty image from dividing by zero.
        for (x = 0; x < 256; x++)
            colors[x] = (colors[x] << 8) / Math.max(1, pixels.getHeight() * pixels.getWidth());

        // Blends the curve with the identity. With scale 255 and a curve value of 128 at x 64, the
        // result is (128 * 255 >> 8) + (0 * 64 >> 8) = 127.
        for (x = 0; x < 256; x++)
            colors[x] = (colors[x] * scale >> 8) + ((255 - scale) * x >> 8);

        int inputTemp;
        int redTemp;
        int greenTemp;
        int blueTemp;

        for (rgbIndex = 0, x = 0; x < pixels.getWidth(); x++)
            for (y = 0; y < pixels.getHeight(); y++)
            {
                ir = (redTemp = pixels.getRed(x, y));
                ig = (greenTemp = pixels.getGreen(x, y));
                ib = (blueTemp = pixels.getBlue(x, y));

                // Black pixels (grey 0) keep their colour, which also avoids dividing by zero.
                if (shades[rgbIndex] != 0)
                {
                    inputTemp = colors[shades[rgbIndex]];
                    // Scaling all three channels by the same ratio keeps their proportions, until
                    // clamping, while moving the grey level toward the curve value.
                    redTemp = (ir) * inputTemp / shades[rgbIndex];
                    greenTemp = (ig) * inputTemp / shades[rgbIndex];
                    blueTemp = (ib) * inputTemp / shades[rgbIndex];
                    redTemp = redTemp > 255 ? 255 : (redTemp < 0 ? 0 : redTemp);
                    greenTemp = greenTemp > 255 ? 255 : (greenTemp < 0 ? 0 : greenTemp);
                    blueTemp = blueTemp > 255 ? 255 : (blueTemp < 0 ? 0 : blueTemp);
                }

                pixels.setPixel(x, y, redTemp, greenTemp, blueTemp);
                rgbIndex++;
            }

        return pixels;
    }
}
