package unnamed;

/**
 * A lookup table of size colours, one array a channel.
 */
public class ColorTable
{
    public final int size;
    public final int[] red;
    public final int[] green;
    public final int[] blue;

    /**
     * Every entry of each channel starts at 0.
     */
    public ColorTable(int size)
    {
        this.size = size;
        red = new int[size];
        green = new int[size];
        blue = new int[size];
    }
}
