package unnamed;

public class Posterize extends ChannelMapper {

    /**
     * Number of levels for posterization (at least 2).
     */
    int levels;

    @Override
    public int quantize(int n) {
        // Width of one output level; with 4 levels the span is 85, so inputs snap to 0, 85, 170 or
        // 255.
        double span = 255.0 / (this.levels - 1.0);
        // Adding 0.5 before truncation rounds to the nearest level, valid because n is
        // non-negative.
        return ImageFilter.ImageMath.roundToByte(span * (int) (n / span + 0.5));
    }

    /**
     * Create a posterize channel mapper with the given number of levels.
     *
     * @param levels The number of levels to reduce the image to.
     */
    public Posterize(int levels){
        this.levels = levels < 2 ? 2: levels;
    }
}
