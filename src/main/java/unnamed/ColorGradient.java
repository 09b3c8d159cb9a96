/*
 * Turns an ordered list of packed colours into a lookup table of red, green and blue channel
 * values by linear interpolation between neighbouring colours. Filters then map an index, such as
 * a grey level or a distance, straight to a colour. The list is held in the public colors field,
 * which getLookupTable reads on every call. The static factories build preset lists.
 */
package unnamed;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

public class ColorGradient
{
    /**
     * Read on every getLookupTable call. The list-taking constructor stores the caller's list
     * itself, so later changes to that list show up in later tables.
     */
    public List<Integer> colors;

    public ColorGradient()
    {
        // The default is a two-stop ramp from black to white.
        colors = new ArrayList<>();
        colors.add(Color.BLACK);
        colors.add(Color.WHITE);
    }

    public ColorGradient(List<Integer> colors)
    {
        this.colors = colors;
    }

    /**
     * Returns null when there are fewer than two colours. Each of the size - 1 segments fills
     * range / (size - 1) entries, and the tail that integer division leaves takes the last value;
     * for example, range 256 with 7 colours gives 42 * 6 = 252 entries and a tail of 4.
     */
    private ColorTable createLookupTable(List<Integer> colors, int range)
    {
        if (colors == null || colors.size() < 2)
            return null;

        // The red, green and blue arrays of the table are filled at indices 0 to range - 1 below.
        ColorTable table = new ColorTable(range);

        int[] tableRed = table.red;
        int[] tableGreen = table.green;
        int[] tableBlue = table.blue;

        int tableIndex = 0;
        // Entries per segment. With range 256 and two colours this is 256.
        int interval = range / (colors.size() - 1);
        // Step of the interpolation weight, so frac * j runs from 0 towards 1 across a segment.
        float frac = 1.0f / interval;

        // The masks keep only the red, green and blue bytes, so the alpha of every stop is
        // ignored.
        int red1 = (colors.get(0) & 0xff0000) >> 16;
        int green1 = (colors.get(0) & 0xff00) >> 8;
        int blue1 = colors.get(0) & 0xff;

        int red, green, blue;

        for (int i = 1; i < colors.size(); i++)
        {
            int red2 = (colors.get(i) & 0xff0000) >> 16;
            int green2 = (colors.get(i) & 0xff00) >> 8;
            int blue2 = colors.get(i) & 0xff;

            // j stops at interval - 1, so a segment ends one step short of its end colour, which
            // instead starts the next segment. With interval 42, the last entry of a segment is
            // the start plus 41/42 of the difference.
            for (int j = 0; j < interval; j++)
            {
                // The (int) cast truncates toward zero. For a falling channel the value therefore
                // rounds toward the start colour: red1 255 with an offset of -0.5 stays 255.
                red = red1 + (int)(frac * j * (red2 - red1));
                green = green1 + (int)(frac * j * (green2 - green1));
                blue = blue1 + (int)(frac * j * (blue2 - blue1));

                tableRed[tableIndex] = red > 255 ? 255 : (red < 0 ? 0 : red);
                tableGreen[tableIndex] = green > 255 ? 255 : (green < 0 ? 0 : green);
                tableBlue[tableIndex] = blue > 255 ? 255 : (blue < 0 ? 0 : blue);
                tableIndex++;
            }

            // The end colour of this segment becomes the start of the next one.
            red1 = red2;
            green1 = green2;
            blue1 = blue2;
        }

        // Every entry of the leftover tail takes the last computed value.
        while (tableIndex < range)
        {
            tableRed[tableIndex] = tableRed[tableIndex - 1];
            tableGreen[tableIndex] = tableGreen[tableIndex - 1];
            tableBlue[tableIndex] = tableBlue[tableIndex - 1];
            tableIndex++;
        }
        return table;
    }

    public ColorTable getLookupTable(int size)
    {
        return createLookupTable(colors, size);
    }

    public static ColorGradient blackAndGray()
    {
        List<Integer> colors = new ArrayList<>();
        colors.add(Color.BLACK);
        colors.add(ColorConstants.defaultSilver());

        return new ColorGradient(colors);
    }

    /**
     * Starts and ends on red, so both ends of its table are red or close to it.
     */
    public static ColorGradient rainbow()
    {
        List<Integer> colors = new ArrayList<>();
        colors.add(0xFFFF0000); //red
        colors.add(0xFFFF00FF); //purple
        colors.add(0xFF0000FF); //blue
        colors.add(0xFF00FFFF); //cyan
        colors.add(0xFF00FF00); //green
        colors.add(0xFFFFFF00); //yellow
        colors.add(0xFFFF0000); //red

        return new ColorGradient(colors);
    }

    /**
     * This preset and the next four are symmetric: the same colour at both ends with a different
     * middle, so the table goes to the middle colour and back.
     */
    public static ColorGradient blackPaleBlack()
    {
        List<Integer> colors = new ArrayList<>();
        colors.add(Color.BLACK);
        colors.add(Color.rgb(205, 232, 238));
        colors.add(Color.BLACK);

        return new ColorGradient(colors);
    }

    public static ColorGradient cyanWhite()
    {
        List<Integer> colors = new ArrayList<>();
        colors.add(Color.rgb(0, 215, 255));
        colors.add(Color.WHITE);
        colors.add(Color.rgb(0, 215, 255));

        return new ColorGradient(colors);
    }

    public static ColorGradient cornflowerWhite()
    {
        List<Integer> colors = new ArrayList<>();
        colors.add(Color.rgb(100, 149, 237));
        colors.add(Color.WHITE);
        colors.add(Color.rgb(100, 149, 237));

        return new ColorGradient(colors);
    }
    public static ColorGradient blueWhite()
    {
        List<Integer> colors = new ArrayList<>();
        colors.add(Color.rgb(0, 191, 255));
        colors.add(Color.WHITE);
        colors.add(Color.rgb(0, 191, 255));

        return new ColorGradient(colors);
    }

    public static ColorGradient orangeWhite()
    {
        List<Integer> colors = new ArrayList<>();
        colors.add(Color.rgb(255, 165, 0));
        colors.add(Color.WHITE);
        colors.add(Color.rgb(255, 165, 0));

        return new ColorGradient(colors);
    }
    /**
     * Fixed packed colour ints. blackAndGray uses defaultSilver as its end stop.
     */
    public static class ColorConstants
    {
        public static int defaultGray()
        {
            return -1313311;
        }

        public static int defaultSilver()
        {
            return -5000218;
        }
    }
}
