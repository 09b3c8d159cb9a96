/*
 * Replaces every pixel in place with a colour from gradient. The index is the pixel's projected
 * distance along the direction set by rotation, so the colour changes in bands across the image.
 * The lookup table is cached and rebuilt only when the needed size changes.
 */
package unnamed;

public class RadialGradientFilter implements ImageFilter
{
    public ColorGradient gradient;
    public float rotation = 0;
    private ColorTable lookupTable = null;

    public RadialGradientFilter()
    {
        gradient = new ColorGradient();
    }

    @Override
    public PixelBuffer apply(PixelBuffer pixels)
    {
        int width = pixels.getWidth();
        int height = pixels.getHeight();
        float u, v, nu, nv;
        int rgbIndex;

        // The angle is passed to Math.cos and Math.sin, which take radians.
        double angle = rotation * 0.0174532925;
        float cos = (float)Math.cos(angle);
        float sin = (float)Math.sin(angle);
        float rotatedWidth = cos * width + sin * height;
        u = cos * rotatedWidth;
        v = rotatedWidth * sin;

        // sqrt(u² + v²) equals the absolute value of rotatedWidth. Taking at least width and
        // height then sizes the table.
        int range = (int)Math.sqrt(v * v + u * u);
        range = Math.max(Math.max(range, width), height);

        // Reuses the cached table unless its size differs, so a change to gradient alone does not
        // rebuild it.
        if (lookupTable == null || range != lookupTable.size)
        {
            lookupTable = gradient.getLookupTable(range);
        }

        int[] red = lookupTable.red;
        int[] green = lookupTable.green;
        int[] blue = lookupTable.blue;

        // Pixel loop
        for (int y = 0; y < height; y++)
        {
            for (int x = 0; x < width; x++)
            {
                nu = x * cos + y * sin;
                nv = nu * sin;
                nu *= cos;

                // This equals |x * cos + y * sin|, since sin² + cos² is 1.
                rgbIndex = (int)Math.sqrt(nv * nv + nu * nu);

                // Get color
                pixels.setPixel(x, y, red[rgbIndex], green[rgbIndex], blue[rgbIndex]);
            }
        }
        return pixels;
    }
}
