/*
 * Reworks an image in place. For each pixel it picks a source pixel half the radius away, toward
 * the centre along the middle angle of the wedge the pixel falls in. It then blends toward that
 * source more strongly the farther the pixel lies from the image centre. Sources are read from a
 * copy taken before the loop, so earlier writes don't feed later pixels.
 */
package unnamed;

public class KaleidoscopeFilter implements ImageFilter
{
    double segmentAngle;
    double radius, halfRadius;

    public KaleidoscopeFilter(int segments)
    {
        if (segments < 1)
            segments = 1;
        // Angle per segment. With 6 segments this is π/6, and pixels are grouped into wedges twice
        // that wide.
        segmentAngle = Math.PI / segments;
    }

    @Override
    public PixelBuffer apply(PixelBuffer pixels)
    {
        double width = pixels.getWidth();
        double height = pixels.getHeight();
        int start = 0;
        int r, g, b;
        double theta;
        PixelBuffer image = pixels.copy();

        for (int x = start; x < width - 1; x++)
            for (int y = start; y < height - 1; y++)
            {
                r = pixels.getRed(x, y);
                g = pixels.getGreen(x, y);
                b = pixels.getBlue(x, y);

                radius = Math.sqrt(width * width + height * height) / 2;
                halfRadius = (int) (radius / 2);

                int srcX, srcY;

                double fx = (x - width / 2) / radius;
                double fy = (y - height / 2) / radius;

                theta = Math.atan2(fy, fx);
                // Snaps the angle to the middle of its wedge, which is 2 * segmentAngle wide.
                theta = Math.floor(theta / 2 / segmentAngle) * 2 * segmentAngle + segmentAngle;
                // Distance from the centre in units of the half-diagonal: 0 at the centre and 1 at
                // the corners. It is the blend weight below.
                double distance = Math.sqrt(fx * fx + fy * fy);

                int srcXint = (int) (x - halfRadius * Math.cos(theta));
                int srcYint = (int) (y - halfRadius * Math.sin(theta));

                srcX = ImageMath.clamp(srcXint, 0, (int) (width - 1));
                srcY = ImageMath.clamp(srcYint, 0, (int) (height - 1));

                pixels.setPixel(x, y,
                        ImageMath.roundToByte(r + (image.getRed(srcX, srcY) - r) * distance),
                        ImageMath.roundToByte(g + (image.getGreen(srcX, srcY) - g) * distance),
                        ImageMath.roundToByte(b + (image.getBlue(srcX, srcY) - b) * distance)
                );
            }
        return pixels;
    }
}
