package unnamed;

/**
 * A filter that maps the red, green and blue of every pixel through quantize.
 */
public abstract class ChannelMapper implements ImageFilter
{
    /**
     * Takes a channel value from 0 to 255. setPixel keeps only the low byte of the result.
     */
    public abstract int quantize(int n);

    @Override
    public PixelBuffer apply(PixelBuffer pixels)
    {
        // Works in place, and every pixel comes out opaque.
        for (int x = 0; x < pixels.getWidth(); x++)
        {
            for (int y = 0; y < pixels.getHeight(); y++)
            {
                pixels.setPixel(x, y, quantize(pixels.getRed(x, y)), quantize(pixels.getGreen(x, y)), quantize(pixels.getBlue(x, y)));
            }
        }
        return pixels;
    }
}
