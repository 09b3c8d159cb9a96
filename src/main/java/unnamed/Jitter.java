package unnamed;

public class Jitter implements ImageFilter {

    /**
     * Upper bound (exclusive) of the horizontal shift in pixels.
     */
    int range;

    public Jitter(int range){
        this.range = range < 2 ? 2: range;
    }
    @Override
    public PixelBuffer apply(PixelBuffer pixels) {
        int width = pixels.getWidth();
        int height = pixels.getHeight();
        PixelBuffer copy = pixels.copy();
        int shift = 0;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                if (x == 0) {
                    // Remainder keeps the sign of the left operand, so offset lies in
                    // -(range-1)..range-1 before the sign flip.
                    int offset = RandomUtil.nextInt(-255, 255) % range;
                    int sign= RandomUtil.nextInt(-255, 255) % 2 > 0 ? 1 : -1;
                    // A new shift is chosen once per row at x == 0, so each row moves as a whole.
                    shift = sign * offset;
                }
                // Clamping repeats edge pixels where the shift reaches past the image.
                int x0 = ImageMath.clamp(x + shift, 0, width - 1);
                int r = copy.getRed(x0, y);
                int g = copy.getGreen(x0, y);
                int b = copy.getBlue(x0, y);
                pixels.setPixel(x, y, r, g, b);
            }
        }
        return pixels;
    }
}
