/*
 * Defines the single apply operation the filters share, which takes a PixelBuffer and returns the
 * result, along with clamping helpers.
 */
package unnamed;

public interface ImageFilter
{
    PixelBuffer apply(PixelBuffer pixels);

    class ImageMath
    {
        public static int clamp(int x, int min, int max)
        {
            return x < max ? (x <= min ? min : x) : max;
        }

        public static double clamp(double x, double min, double max)
        {
            return x < max ? (x > min ? x : min) : max;
        }

        public static int roundToByte(double color)
        {
            // Clamps to 0..255, then rounds to nearest by adding 0.5 before truncating.
            return (int)(clamp(color, 0, 255) + 0.5);
        }
    }
}
