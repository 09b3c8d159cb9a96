/*
 * Combines a layer into a background pixel by pixel: each channel is mixed by the mode's rule
 * scaled by amount, rounded and clamped to 0..255, and the result overwrites the background.
 */
package unnamed;

/**
 * Blends a layer over a background, channel by channel, by mode and amount.
 */
public class BlendFilter
{
    public enum BlendMode
    {
        SCREEN, HALO, TEXTURE
    }

    public BlendMode mode;
    public float amount = 1;

    /**
     * Writes the result into background and returns it.
     */
    public PixelBuffer blend(PixelBuffer background, PixelBuffer layer)
    {
        for (int x = 0; x < background.getWidth(); x++)
        {
            for (int y = 0; y < background.getHeight(); y++)
            {
                background.setPixel(x, y,
                        blend(background.getRed(x, y), layer.getRed(x, y)),
                        blend(background.getGreen(x, y), layer.getGreen(x, y)),
                        blend(background.getBlue(x, y), layer.getBlue(x, y)));
            }
        }
        return background;
    }

    private int blend(int a, int b)
    {
        float result;
        switch (mode)
        {
            case SCREEN:
                // Screen brightens: a = b = 100 gives 255 - 155 * 155 / 255 = 161; amount 0.5
                // moves halfway, to 131.
                int screen = 255 - (255 - a) * (255 - b) / 255;
                result = a + (screen - a) * amount;
                break;
            case HALO:
                result = (a + amount * b) / (1 + amount);
                break;
            default:
                // TEXTURE: 128 in the layer leaves the pixel unchanged; lighter layer values
                // brighten it and darker ones darken it.
                result = a + (b - 128) * amount;
        }
        return PixelBuffer.clamp(Math.round(result));
    }
}
