/*
 * Unit tests that run every image filter on a small synthetic PixelBuffer and check chosen output
 * pixels against exact or bounded values. Each test builds its input through image or gray, which
 * fill a fresh buffer pixel by pixel from a colour function, then reads the result back through
 * the channel getters or the raw data array. The tests that index data directly assume row-major
 * layout, index y * width + x. No state is shared between tests: every test constructs its own
 * filter and its own input.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;

import java.util.function.IntBinaryOperator;

import org.junit.Test;

/** Each filter on a small image built here; the android.graphics calls run from android-all. */
public class FiltersTest {

    /**
     * Packs opaque ARGB; shift binds tighter than OR, so rgb(1, 2, 3) is 0xff010203. Callers keep
     * each channel in 0..255, since a larger value would spill into the next channel.
     */
    static int rgb(int r, int g, int b) {
        return 0xff000000 | r << 16 | g << 8 | b;
    }

    /**
     * The colour function gets (x, y); visiting columns before rows does not change the result,
     * because every pixel is set exactly once.
     */
    static PixelBuffer image(int width, int height, IntBinaryOperator color) {
        PixelBuffer image = new PixelBuffer(width, height, new int[width * height]);
        for (int x = 0; x < width; x++)
            for (int y = 0; y < height; y++)
                image.setPixelColor(x, y, color.applyAsInt(x, y));
        return image;
    }

    static PixelBuffer gray(int width, int height, int level) {
        return image(width, height, (x, y) -> rgb(level, level, level));
    }

    /**
     * Repacks the three channels through rgb so that alpha is forced to 0xff on both sides. A
     * mismatch then reports one packed colour, labelled with its coordinate.
     */
    static void assertRgb(PixelBuffer image, int x, int y, int r, int g, int b) {
        assertEquals("(" + x + "," + y + ")", rgb(r, g, b), rgb(image.getRed(x, y), image.getGreen(x, y), image.getBlue(x, y)));
    }

    @Test
    public void blindsLeaveGrayGapsWhereRowAndColumnGapsCross() {
        // Uniform red input: only a pixel lying in both a row gap and a column gap should turn
        // gray, while its neighbours on one axis keep the red.
        PixelBuffer out = new Blinds().apply(image(30, 30, (x, y) -> rgb(200, 0, 0)));
        // Compared against the raw data word, so alpha must match LTGRAY as well.
        assertEquals(Color.LTGRAY, out.data[1 * 30 + 1]);
        assertRgb(out, 0, 0, 200, 0, 0);
        assertRgb(out, 1, 0, 200, 0, 0);
        assertRgb(out, 0, 1, 200, 0, 0);
    }

    @Test
    public void edgeDetectKeepsADotInPlaceAndWritesToTheBorder() {
        // A single white dot in the centre of a black 9x9 image.
        PixelBuffer out = new EdgeDetect().apply(image(9, 9, (x, y) -> x == 4 && y == 4 ? rgb(255, 255, 255) : rgb(0, 0, 0)));
        assertRgb(out, 4, 4, 255, 255, 255);
        assertRgb(out, 3, 3, 0, 0, 0);
        assertRgb(out, 7, 7, 0, 0, 0);
        // (7,7) stays black but the corner (8,8) does not, so the filter writes into the outermost
        // ring too.
        assertEquals(255, out.getRed(8, 8));
    }

    @Test
    public void embossTurnsFlatToMidGrayAndRaisesEdges() {
        // Left half 200, right half 50. A flat column maps to 128, the boundary column 2 to full
        // white, and the far right keeps 50.
        PixelBuffer out = new Emboss().apply(image(6, 2, (x, y) -> x < 3 ? rgb(200, 200, 200) : rgb(50, 50, 50)));
        assertRgb(out, 0, 0, 128, 128, 128);
        assertRgb(out, 2, 0, 255, 255, 255);
        assertRgb(out, 5, 0, 50, 50, 50);
    }

    @Test
    public void frameTintsLeftAndTopYellowAndRightAndBottomBlue() {
        PixelBuffer out = new FrameFilter(2).apply(gray(10, 10, 100));
        assertRgb(out, 0, 5, 112, 112, 97);
        assertRgb(out, 5, 0, 112, 112, 101);
        assertRgb(out, 9, 5, 92, 92, 97);
        assertRgb(out, 5, 9, 92, 92, 101);
        assertRgb(out, 5, 5, 100, 100, 100);
    }

    @Test
    public void gaussianBlurSpreadsALineAndKeepsFlatAreas() {
        PixelBuffer out = new GaussianBlurFilter().apply(image(11, 5, (x, y) -> x == 5 ? rgb(255, 255, 255) : rgb(0, 0, 0)));
        assertTrue(out.getRed(5, 2) < 255 && out.getRed(5, 2) > out.getRed(4, 2));
        assertTrue(out.getRed(4, 2) > out.getRed(3, 2) && out.getRed(3, 2) > 0);
        assertEquals(out.getRed(4, 2), out.getRed(6, 2));
        assertTrue(out.getRed(0, 2) < 5);
        // A delta of 1 allows for rounding on a flat 100 gray.
        assertEquals(100, new GaussianBlurFilter().apply(gray(8, 8, 100)).getGreen(4, 4), 1);
    }

    @Test
    public void glowBrightensAlongTheGradientAndDesaturates() {
        PixelBuffer out = new GlowFilter(0, new ColorGradient()).apply(gray(10, 4, 0));
        assertRgb(out, 0, 2, 0, 0, 0);
        assertTrue(out.getRed(9, 2) > 200);
        assertEquals(out.getRed(9, 2), out.getBlue(9, 2));
        PixelBuffer red = new GlowFilter(0, new ColorGradient()).apply(image(10, 4, (x, y) -> rgb(255, 0, 0)));
        assertTrue(red.getGreen(0, 0) > 0 && red.getRed(0, 0) < 255);
    }

    @Test
    public void gradientMapMapsLuminanceThroughTheWholeTable() {
        // Inputs are grays 0, 127 and 254, so the three pixels sample the start, middle and end of
        // the table.
        PixelBuffer out = new GradientMapFilter(ColorGradient.rainbow()).apply(image(3, 1, (x, y) -> rgb(x * 127, x * 127, x * 127)));
        assertRgb(out, 0, 0, 255, 0, 0);
        assertTrue(out.getRed(2, 0) == 255 && out.getGreen(2, 0) < 10 && out.getBlue(2, 0) == 0);
        assertTrue(out.getGreen(1, 0) > 0 || out.getBlue(1, 0) > 0);

        GradientMapFilter bright = new GradientMapFilter();
        bright.brightness = 1;
        assertRgb(bright.apply(gray(1, 1, 0)), 0, 0, 254, 254, 254);
    }

    @Test
    public void colorGradientTablesRunFromColorToColorAndFillTheTail() {
        ColorTable rainbow = ColorGradient.rainbow().getLookupTable(256);
        assertEquals(256, rainbow.size);
        assertEquals(255, rainbow.red[42]);
        assertEquals(255, rainbow.blue[42]);
        // Entries 252 through 255 must all repeat entry 251.
        for (int i = 252; i < 256; i++)
            assertEquals(rainbow.red[251], rainbow.red[i]);
        assertTrue(rainbow.red[251] > 240);

        for (ColorGradient preset : new ColorGradient[] {ColorGradient.blackAndGray(), ColorGradient.blackPaleBlack(), ColorGradient.cyanWhite(),
                ColorGradient.cornflowerWhite(), ColorGradient.blueWhite(), ColorGradient.orangeWhite()}) {
            ColorTable table = preset.getLookupTable(256);
            // OR with 0xff000000 makes the check independent of whether a preset stores alpha.
            assertEquals(preset.colors.get(0) | 0xff000000, rgb(table.red[0], table.green[0], table.blue[0]));
            // For three-colour presets the middle colour must land at index 128, halfway through
            // 256 entries.
            if (preset.colors.size() == 3)
                assertEquals(preset.colors.get(1) | 0xff000000, rgb(table.red[128], table.green[128], table.blue[128]));
        }
        assertEquals(rgb(100, 149, 237), ColorGradient.cornflowerWhite().colors.get(0).intValue());
        assertEquals(rgb(0, 191, 255), ColorGradient.blueWhite().colors.get(0).intValue());
        assertEquals(rgb(255, 165, 0), ColorGradient.orangeWhite().colors.get(0).intValue());
        // A gradient with a single colour yields no table at all.
        assertNull(new ColorGradient(java.util.Collections.singletonList(1)).getLookupTable(256));
    }

    @Test
    public void gridShiftsGroovesAroundEachCell() {
        PixelBuffer out = new Grid(4, 50).apply(gray(8, 8, 100));
        // Gray 100 with Grid(4, 50) gives 100 - 50 = 50 on one groove and 100 + 50 = 150 on the
        // other, while (0,0) is untouched.
        assertRgb(out, 1, 1, 50, 50, 50);
        assertRgb(out, 1, 2, 150, 150, 150);
        assertRgb(out, 0, 0, 100, 100, 100);
        // With 200, 100 + 200 would exceed a channel, so 255 is expected.
        assertRgb(new Grid(4, 200).apply(gray(8, 8, 100)), 1, 2, 255, 255, 255);
    }

    @Test
    public void haloSpreadsGlowAroundABrightDot() {
        PixelBuffer out = new Halo().apply(image(9, 9, (x, y) -> x == 4 && y == 4 ? rgb(255, 255, 255) : rgb(0, 0, 0)));
        assertTrue(out.getRed(4, 4) < 255 && out.getRed(4, 4) > 100);
        assertTrue(out.getRed(5, 4) > 0 && out.getRed(5, 4) == out.getRed(3, 4));
        assertEquals(0, out.getRed(0, 0));
        assertRgb(new Halo().apply(gray(6, 6, 120)), 3, 3, 120, 120, 120);
    }

    @Test
    public void histogramEqualizeSpreadsCloseGrays() {
        // Columns 0 and 1 are gray 100, column 2 is gray 110, and column 3 is opaque black.
        PixelBuffer out = new HistogramEqualizeFilter().apply(image(4, 4, (x, y) -> x < 2 ? rgb(100, 100, 100) : (x == 2 ? rgb(110, 110, 110) : 0xff000000)));
        assertRgb(out, 0, 0, 191, 191, 191);
        assertRgb(out, 2, 0, 255, 255, 255);
        assertRgb(out, 3, 0, 0, 0, 0);
    }

    @Test
    public void hueShiftSetsOneHueAndKeepsGray() {
        assertRgb(new HueShiftFilter(120).apply(image(1, 1, (x, y) -> rgb(255, 0, 0))), 0, 0, 0, 255, 0);
        assertRgb(new HueShiftFilter(0).apply(image(1, 1, (x, y) -> rgb(0, 0, 255))), 0, 0, 255, 0, 0);
        assertRgb(new HueShiftFilter(200).apply(gray(1, 1, 90)), 0, 0, 90, 90, 90);
    }

    @Test
    public void hslConvertsBothWays() {
        HslColor hsl = new HslColor(0, 0, 0);
        // fromRgb writes into the HslColor passed in rather than returning one.
        HslColor.fromRgb(0, 0, 255, hsl);
        assertEquals(240, hsl.hue, 0);
        assertEquals(1, hsl.saturation, 0);
        assertEquals(0.5, hsl.lightness, 0);
        assertEquals(rgb(255, 0, 0), HslColor.toArgb(new HslColor(0, 1, 0.5f)));
        // With zero saturation the hue of 90 has no effect, and lightness 0.5 gives equal channels
        // of 127.
        assertEquals(rgb(127, 127, 127), HslColor.toArgb(new HslColor(90, 0, 0.5f)));
    }

    @Test
    public void imageMathClampsAndRounds() {
        assertEquals(3, ImageFilter.ImageMath.clamp(5, 0, 3));
        assertEquals(0, ImageFilter.ImageMath.clamp(-1, 0, 3));
        assertEquals(0, ImageFilter.ImageMath.roundToByte(-5.0));
        assertEquals(255, ImageFilter.ImageMath.roundToByte(300.0));
        // 12.5 gives 13, so an exact half rounds up.
        assertEquals(13, ImageFilter.ImageMath.roundToByte(12.5));
    }

    @Test
    public void jitterShiftsWholeRowsByLessThanItsRange() {
        // Red encodes the column as x * 10 and green encodes the row, so each output pixel reveals
        // where it was sampled from.
        PixelBuffer out = new Jitter(5).apply(image(20, 10, (x, y) -> rgb(x * 10, y, 0)));
        for (int y = 0; y < 10; y++) {
            // For example, red 120 at column 10 means the source column is 12, a shift of 2.
            int shift = out.getRed(10, y) / 10 - 10;
            assertTrue(Math.abs(shift) < 5);
            for (int x = 0; x < 20; x++) {
                // Every pixel in a row must carry the same shift, clamped to columns 0..19 at the
                // edges.
                assertEquals(Math.max(0, Math.min(19, x + shift)) * 10, out.getRed(x, y));
                // An unchanged green proves that no pixel moved between rows.
                assertEquals(y, out.getGreen(x, y));
            }
        }
    }

    @Test
    public void kaleidoscopeMirrorsWedgesMoreTowardsTheEdge() {
        PixelBuffer out = new KaleidoscopeFilter(4).apply(image(20, 20, (x, y) -> x < 10 ? rgb(255, 255, 255) : rgb(0, 0, 0)));
        assertTrue(out.getRed(12, 0) > 100);
        assertRgb(out, 10, 10, 0, 0, 0);
        assertRgb(out, 19, 0, 0, 0, 0);
    }

    @Test
    public void mirrorReflectsTheFarHalfOntoTheNearOne() {
        // Red equals the row index. Rows 0 and 4 receive 9 and 5, the values of rows 9 - y, while
        // row 5 keeps its own 5.
        PixelBuffer rows = new Mirror(true).apply(image(3, 10, (x, y) -> rgb(y, 0, 0)));
        assertEquals(9, rows.getRed(1, 0));
        assertEquals(5, rows.getRed(1, 4));
        assertEquals(5, rows.getRed(1, 5));
        PixelBuffer columns = new Mirror(false).apply(image(10, 3, (x, y) -> rgb(x, 0, 0)));
        assertEquals(9, columns.getRed(0, 1));
        // Column 0 takes column 9's value, while column 7 in the far half keeps its own.
        assertEquals(7, columns.getRed(7, 1));
    }

    @Test
    public void posterizeSnapsToLevels() {
        // Four levels are 0, 85, 170 and 255. 100 is nearest 85, 200 is nearest 170 (30 against
        // 55), and 240 is nearest 255.
        PixelBuffer out = new Posterize(4).apply(image(1, 1, (x, y) -> rgb(100, 200, 240)));
        assertRgb(out, 0, 0, 85, 170, 255);
    }

    @Test
    public void radialGradientFollowsTheRotation() {
        PixelBuffer along = new RadialGradientFilter().apply(gray(10, 5, 77));
        assertEquals(0, along.getRed(0, 3));
        assertEquals(229, along.getRed(9, 0));
        // Equal values down column 6 show that the gradient runs along x at the default rotation.
        assertEquals(along.getRed(6, 0), along.getRed(6, 4));
        RadialGradientFilter turned = new RadialGradientFilter();
        turned.rotation = 90;
        PixelBuffer down = turned.apply(gray(5, 10, 77));
        assertEquals(0, down.getRed(3, 0));
        assertEquals(down.getRed(0, 6), down.getRed(4, 6));
        assertTrue(down.getRed(0, 9) > 200);
    }

    @Test
    public void saturationScalesColorAwayFromGray() {
        Saturation none = new Saturation();
        // An amount of -1 must remove all colour, leaving three equal channels.
        none.amount = -1;
        PixelBuffer gray = none.apply(image(1, 1, (x, y) -> rgb(200, 100, 50)));
        assertEquals(gray.getRed(0, 0), gray.getGreen(0, 0));
        assertEquals(gray.getRed(0, 0), gray.getBlue(0, 0));
        Saturation more = new Saturation();
        assertRgb(more.apply(image(1, 1, (x, y) -> rgb(200, 100, 50))), 0, 0, 241, 91, 16);
    }

    @Test
    public void softGlowMapsToDesaturatedGraysUpToSilver() {
        PixelBuffer out = new SoftGlow().apply(image(2, 1, (x, y) -> x == 0 ? rgb(0, 0, 0) : rgb(255, 255, 255)));
        assertTrue(out.getRed(0, 0) < out.getRed(1, 0));
        assertTrue(out.getBlue(1, 0) <= 0xe6 && out.getRed(1, 0) < out.getBlue(1, 0));
    }

    @Test
    public void sunburstDrawsRaysInItsColor() {
        // The ray colour 0xFFFFFF00 has full red and green and no blue, which is what the three
        // assertions look for.
        PixelBuffer out = new Sunburst(0xFFFFFF00, 10, 12).apply(gray(40, 40, 0));
        assertTrue(out.getRed(20, 20) == 255 && out.getGreen(20, 20) == 255 && out.getBlue(20, 20) < 255);
        assertTrue(out.getRed(0, 5) > 0 && out.getRed(0, 5) == out.getGreen(0, 5) && out.getBlue(0, 5) < 5);
        assertTrue(out.getRed(39, 39) > 0 && out.getRed(39, 39) == out.getGreen(39, 39));
    }

    @Test
    public void swirlScalesInsideTheRadiusOnly() {
        PixelBuffer out = new Swirl().apply(image(21, 21, (x, y) -> rgb(x * 10, 0, 0)));
        // Red is x * 10, so the centre keeps 100 and (15,10) reads about 128, a sample taken near
        // x = 12.8.
        assertEquals(100, out.getRed(10, 10));
        assertEquals(128, out.getRed(15, 10), 2);
        // Both corners lie outside the radius and keep their source values.
        assertEquals(0, out.getRed(0, 0));
        assertEquals(200, out.getRed(20, 20));
    }

    @Test
    public void texturizeLaysATiledRainbowOverTheImage() {
        PixelBuffer out = new TexturizeFilter().apply(gray(30, 30, 128));
        for (int i = 0; i < out.data.length; i++) {
            int r = out.data[i] >> 16 & 255;
            // On flat gray 128 the texture may move red by at most 32 either way.
            assertTrue(r >= 96 && r <= 160);
        }
        assertRgb(out, 0, 0, 160, 96, 96);
        assertTrue(out.getRed(29, 29) > out.getGreen(29, 29));
    }

    @Test
    public void thresholdSplitsByLuminance() {
        // The four pixels are light gray, dark gray, pure green and pure blue. Green passes and
        // blue does not, so the channels are weighted unequally.
        PixelBuffer out = new Threshold().apply(image(4, 1, (x, y) -> new int[] {rgb(200, 200, 200), rgb(50, 50, 50), rgb(0, 255, 0), rgb(0, 0, 255)}[x]));
        assertRgb(out, 0, 0, 255, 255, 255);
        assertRgb(out, 1, 0, 0, 0, 0);
        assertRgb(out, 2, 0, 255, 255, 255);
        assertRgb(out, 3, 0, 0, 0, 0);
    }

    @Test
    public void warpBendsTheImageAndMode2OnlyItsBorder() {
        // Vertical stripes 5 pixels wide, alternating white and black.
        PixelBuffer stripes = image(60, 60, (x, y) -> x % 10 < 5 ? rgb(255, 255, 255) : rgb(0, 0, 0));
        // Each run gets its own copy, so stripes stays exactly as built for the comparisons
        // whether or not apply writes into its argument.
        PixelBuffer whole = new Warp(10, 5).apply(stripes.copy());
        int changed = 0;
        for (int i = 0; i < stripes.data.length; i++) {
            if (whole.data[i] != stripes.data[i])
                changed++;
            // each pixel averages 17 samples of the black and white source: a multiple of 255 / 17
            assertEquals("pixel " + i, 0, (whole.data[i] & 255) % 15);
        }
        // More than 600 of the 3600 pixels must differ from the source.
        assertTrue(changed > 600);
        PixelBuffer border = new Warp(10, 5, 45, (byte) 2).apply(stripes.copy());
        // In mode 2 the central stretch of row 30 must come through unchanged.
        for (int x = 24; x < 36; x++)
            assertEquals(stripes.data[30 * 60 + x], border.data[30 * 60 + x]);
        // Near the top edge, at row 2, at least one of two sampled pixels must have moved.
        assertTrue(border.data[2 * 60 + 30] != stripes.data[2 * 60 + 30] || border.data[2 * 60 + 33] != stripes.data[2 * 60 + 33]);
    }
}
