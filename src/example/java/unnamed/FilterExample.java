/*
 * Runs one ImageFilter over a PNG: the image's pixels are copied into a PixelBuffer, the filter
 * named by the second argument is built by filter with fixed settings and applied, and the
 * result's data array is written out as an RGB PNG. The ColorGradient is looked up before the
 * filter is chosen, so it is built even for filters that take none.
 */
package unnamed;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

/**
 * Example: reads a PNG, applies the filter named on the command line and writes a PNG.
 * Arguments: input.png FilterName output.png [ColorGradient preset, for GradientMapFilter and
 * GlowFilter; rainbow by default].
 */
public class FilterExample {

    public static void main(String[] args) throws Exception {
        BufferedImage input = ImageIO.read(new File(args[0]));
        int width = input.getWidth();
        int height = input.getHeight();
        // getRGB with a scan size of width fills the array row by row, the same layout PixelBuffer
        // indexes as y * width + x.
        PixelBuffer pixels = new PixelBuffer(width, height, input.getRGB(0, 0, width, height, null, 0, width));
        // Reflection: the preset name must be a public no-argument method of ColorGradient, and
        // invoke(null) works only if it is static; any other name throws here.
        ColorGradient gradient = (ColorGradient) ColorGradient.class.getMethod(args.length > 3 ? args[3] : "rainbow").invoke(null);

        PixelBuffer result = filter(args[1], gradient).apply(pixels);

        // TYPE_INT_RGB ignores the alpha byte, so the output is opaque.
        BufferedImage output = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        output.setRGB(0, 0, width, height, result.data, 0, width);
        ImageIO.write(output, "png", new File(args[2]));
        System.out.println(args[1] + ": " + args[0] + " -> " + args[2]);
    }

    /**
     * Names must match exactly, case included; any other throws IllegalArgumentException.
     */
    static ImageFilter filter(String name, ColorGradient gradient) {
        switch (name) {
            case "Blinds": return new Blinds();
            case "EdgeDetect": return new EdgeDetect();
            case "Emboss": return new Emboss();
            case "FrameFilter": return new FrameFilter(16);
            case "GaussianBlurFilter": return new GaussianBlurFilter();
            case "GlowFilter": return new GlowFilter(30, gradient);
            case "GradientMapFilter": return new GradientMapFilter(gradient);
            case "Grid": return new Grid(16, 40);
            case "Halo": return new Halo();
            case "HistogramEqualizeFilter": return new HistogramEqualizeFilter();
            case "HueShiftFilter": return new HueShiftFilter(200);
            case "Jitter": return new Jitter(8);
            case "KaleidoscopeFilter": return new KaleidoscopeFilter(6);
            case "Mirror": return new Mirror(true);
            case "Posterize": return new Posterize(4);
            case "RadialGradientFilter": return new RadialGradientFilter();
            case "Saturation": return new Saturation();
            case "SoftGlow": return new SoftGlow();
            case "Sunburst": return new Sunburst(0xFFFFFF00, 20, 24);
            case "Swirl": return new Swirl();
            case "TexturizeFilter": return new TexturizeFilter();
            case "Threshold": return new Threshold();
            case "Warp": return new Warp(10, 5);
            default: throw new IllegalArgumentException("no filter named " + name);
        }
    }
}
