/*
 * Recolours an image by its luminance. Each pixel's grey level is optionally shifted by brightness
 * and stretched by contrast around 128, then indexes a 256-entry table built from gradient.
 * Results are written into the buffer made by pixels.copy, which is returned.
 */
package unnamed;

import android.graphics.Color;

public class GradientMapFilter implements ImageFilter
{
    public ColorGradient gradient;
    /**
     * Both 0 means no change. Brightness is scaled by 255, and contrast enters as (1 + contrast)
     * squared.
     */
    public float contrast, brightness;

    public GradientMapFilter()
    {
        gradient = new ColorGradient();
    }

    public GradientMapFilter(ColorGradient gradient)
    {
        this.gradient = gradient;
        contrast = 0;
        brightness = 0;
    }

    @Override
    public PixelBuffer apply(PixelBuffer pixels)
    {
        // The table is rebuilt on every call, with one entry for each grey level 0..255.
        ColorTable table = gradient.getLookupTable(256);
        int[] mapRed = table.red;
        int[] mapGreen = table.green;
        int[] mapBlue = table.blue;

        PixelBuffer newImage = pixels.copy();
        newImage.fill(Color.WHITE);

        int difference = (int)(brightness * 255);
        float multiplier = 1 + contrast;
        int green;
        int greyValue;
        int blue;
        // Contrast gain in units of 1/32768. With contrast 0 it is 32769, the value that skips the
        // contrast step below.
        int intensity = (int)(multiplier * multiplier * 32768) + 1;

        for (int x = 0; x < pixels.data.length; x++)
        {
            greyValue = (pixels.data[x] & 0xff0000) >>> 16;
            green = (pixels.data[x] & 0xff00) >>> 8;
            blue = (pixels.data[x] & 0xff);

            // The weights sum to 32768, so the shift by 15 gives a weighted average in 0..255.
            greyValue = (greyValue * 6966 + green * 23436 + blue * 2366) >> 15;

            //brightness
            if (difference != 0)
            {
                greyValue += difference;
                greyValue = greyValue > 255 ? 255 : (greyValue < 0 ? 0 : greyValue);
            }

            //contrast
            if (intensity != 32769)
            {
                greyValue -= 128;
                // Example: contrast 0.5 gives intensity 73729, so grey 200 becomes ((72 * 73729)
                // >> 15) + 128 = 290, which the next line clamps to 255.
                greyValue = ((greyValue * intensity) >> 15) + 128;
                greyValue = greyValue > 255 ? 255 : (greyValue < 0 ? 0 : greyValue);
            }

            // Color.BLACK supplies opaque alpha, and each table channel is added at its byte
            // position.
            newImage.data[x] = Color.BLACK + (mapRed[greyValue] << 16) + (mapGreen[greyValue] << 8) + mapBlue[greyValue];
        }

        return newImage;
    }
}
