package unnamed;

public class EdgeDetect implements ImageFilter {
    /**
     * How strong the neighbor difference is when performing edge detection.
     */
    int strength = 1;
    @Override
    public PixelBuffer apply(PixelBuffer pixels) {
        int height = pixels.getHeight();
        int width = pixels.getWidth();
        PixelBuffer copy = pixels.copy();
        // Pixels not written by the loop keep this fill: the one-pixel border.
        pixels.fill(0xffffff);
        // Laplacian-style kernel; with strength 1 its weights sum to 1, so flat regions keep their
        // color.
        int[] k = {
                -1, -1, -1,
                -1, strength+8 , -1,
                -1, -1, -1
        };
        for (int x = 1; x < width-1; x++) {
            for (int y = 1; y < height-1; y++) {
                int r = 0;
                int g = 0;
                int b = 0;
                int idx = 0;

                for(int h = -1; h<=1; h++){
                    for(int w = -1; w<=1; w++){
                        r += copy.getRed(x+w,y+h) * k[idx];
                        g += k[idx] * copy.getGreen(x+w, y+h);
                        b += k[idx] * copy.getBlue(x+w, y+h);
                        idx++;
                    }

                }

                // Results are written into pixels while reads use the copy.
                pixels.setPixel(x, y, PixelBuffer.clamp(r), PixelBuffer.clamp(g), PixelBuffer.clamp(b));
            }
        }
        return pixels;
    }
}
