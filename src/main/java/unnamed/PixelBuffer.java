package unnamed;

import java.util.Arrays;

/**
 * An image as ARGB ints, row by row: the pixel at (x, y) is data[y * width + x].
 */
public class PixelBuffer
{
    public final int[] data;
    private final int width;
    private final int height;

    /**
     * The array is kept as given, not copied, and must hold width * height entries.
     */
    public PixelBuffer(int width, int height, int[] data)
    {
        this.width = width;
        this.height = height;
        this.data = data;
    }

    public int getWidth()
    {
        return width;
    }

    public int getHeight()
    {
        return height;
    }

    public int getRed(int x, int y)
    {
        // The mask keeps the shift's sign extension out of the result.
        return (data[y * width + x] >> 16) & 0xff;
    }

    public int getGreen(int x, int y)
    {
        return (data[y * width + x] >> 8) & 0xff;
    }

    public int getBlue(int x, int y)
    {
        return data[y * width + x] & 0xff;
    }

    /**
     * Writes an opaque pixel; each channel keeps its low byte, so byte-cast values come out right.
     */
    public void setPixel(int x, int y, int r, int g, int b)
    {
        // Alpha is always forced to 0xff.
        data[y * width + x] = 0xff000000 | (r & 0xff) << 16 | (g & 0xff) << 8 | (b & 0xff);
    }

    public void setPixelColor(int x, int y, int argb)
    {
        // Stores the value as given, alpha included.
        data[y * width + x] = argb;
    }

    public PixelBuffer copy()
    {
        // The clone gives the copy its own array.
        return new PixelBuffer(width, height, data.clone());
    }

    public void fill(int color)
    {
        Arrays.fill(data, color);
    }

    public static int clamp(int c)
    {
        // Example: 300 becomes 255, -5 becomes 0.
        return c < 0 ? 0 : (c > 255 ? 255 : c);
    }
}
