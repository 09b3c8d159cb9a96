/*
 * Blurs a PixelBuffer with a recursive Gaussian approximation. apply loads the image into an RGB
 * float array scaled to 0..1, with edgePadding pixels on each side filled by repeating the nearest
 * edge pixel. blurPlane then runs a forward and a backward filter along each row, transposes so
 * columns become rows, filters again and transposes back. The unpadded centre is scaled back by
 * 255 and written into the same buffer, which is returned. sigma sets the coefficients and so the
 * blur strength.
 */
package unnamed;

public class GaussianBlurFilter implements ImageFilter
{
    /**
     * Border in pixels that loadPaddedPixels adds on each side. The forward pass begins three
     * pixels in, so with a padding of 3 those untouched first pixels are edge-coloured border
     * rather than image.
     */
    protected static int edgePadding = 3;
    public float sigma = 0.75f;

    float[] blurPlane(float[] image, int width, int height)
    {
        float[] output = new float[image.length];
        // Works on a copy, so the padded input array is left unchanged.
        System.arraycopy(image, 0, output, 0, image.length);

        int loadedWidth = width + edgePadding * 2;
        int loadedHeight = height + edgePadding * 2;

        float q, q2, q3;

        float b0, b1, b2, b3;
        float b;

        q = sigma;
        q2 = q * q;
        q3 = q * q2;

        // recursive Gaussian coefficients
        b0 = 1.57825f + (2.44413f * q) + (1.4281f * q2) + (0.422205f * q3);
        b1 = (2.44413f * q) + (2.85619f * q2) + (1.26661f * q3);
        b2 = (-1.4281f * q2) + (-1.26661f * q3);
        b3 = 0.422205f * q3;

        // b is the gain on the current sample. Because b plus (b1 + b2 + b3) / b0 equals 1, a flat
        // region keeps its value.
        b = 1.0f - (b1 + b2 + b3) / b0;

        filterPass(output, loadedWidth, loadedHeight, b0, b1, b2, b3, b);

        float[] transposedImage = new float[output.length];
        // Transposing lets the same row-wise filterPass blur the columns, with width and height
        // swapped for the second pass.
        transpose(output, transposedImage, loadedWidth, loadedHeight);
        filterPass(transposedImage, loadedHeight, loadedWidth, b0, b1, b2, b3, b);

        // Transposed back so output keeps the padded row-major layout that apply indexes.
        transpose(transposedImage, output, loadedHeight, loadedWidth);

        return output;
    }

    void filterPass(float[] image, int width, int bufferHeight, float b0, float b1, float b2, float b3, float b)
    {
        int offset;
        float b0Inv = 1.0f / b0;

        // Three pixels of three channels each. The forward pass starts here because it reads the
        // three previous pixels.
        final int start = 3 * 3;

        // Floats per row, at three per pixel.
        int bufferWidth = width * 3;

        for (int i = 0; i < bufferHeight; i++)
        {
            offset = i * bufferWidth;

            // forward pass
            for (int j = offset + start; j < offset + bufferWidth; j += 3)
            {
                // Each channel mixes its current value with the three already-filtered values
                // before it. The update is in place, so the filter runs left to right.
                image[j] = b * image[j] + (b1 * image[j - 3] + b2 * image[j - 3 * 2] + b3 * image[j - 3 * 3]) * b0Inv;
                image[j + 1] = b * image[j + 1] + (b1 * image[j + 1 - 3] + b2 * image[j + 1 - 3 * 2] + b3 * image[j + 1 - 3 * 3]) * b0Inv;
                image[j + 2] = b * image[j + 2] + (b1 * image[j + 2 - 3] + b2 * image[j + 2 - 3 * 2] + b3 * image[j + 2 - 3 * 3]) * b0Inv;
            }

            // backward pass
            for (int j = offset + bufferWidth - start - 3; j >= offset; j -= 3)
            {
                // The backward pass starts at the fourth pixel from the row end, the last one with
                // three pixels after it. It mixes in the filtered values that follow, so the blur
                // is applied in both directions.
                image[j] = b * image[j] + (b1 * image[j + 3] + b2 * image[j + 3 * 2] + b3 * image[j + 3 * 3]) * b0Inv;
                image[j + 1] = b * image[j + 1] + (b1 * image[j + 1 + 3] + b2 * image[j + 1 + 3 * 2] + b3 * image[j + 1 + 3 * 3]) * b0Inv;
                image[j + 2] = b * image[j + 2] + (b1 * image[j + 2 + 3] + b2 * image[j + 2 + 3 * 2] + b3 * image[j + 2 + 3 * 3]) * b0Inv;
            }
        }
    }

    void transpose(float[] source, float[] target, int width, int height)
    {
        for (int y = 0; y < height; y++)
            for (int x = 0; x < width; x++)
            {
                // Pixel (x, y) of a width-wide source moves to (y, x) of a height-wide target,
                // three floats per pixel.
                target[x * height * 3 + y * 3] = source[y * width * 3 + x * 3];
                target[x * height * 3 + y * 3 + 1] = source[y * width * 3 + x * 3 + 1];
                target[x * height * 3 + y * 3 + 2] = source[y * width * 3 + x * 3 + 2];
            }
    }

    float[] loadPaddedPixels(PixelBuffer colorSource, int width, int height)
    {
        final int paddedHeight = height + edgePadding * 2;
        final int paddedWidth = width + edgePadding * 2;
        int x, y;

        int index = 0;

        float[] pixels = new float[paddedHeight * paddedWidth * 3];
        float divide = 0.003921569f; // 1/255

        // rows start edgePadding above the image
        for (y = edgePadding * -1, index = 0; y < (edgePadding * -1) + paddedHeight; y++)
        {
            // Out-of-range rows and columns clamp to the nearest edge, so the border repeats the
            // edge pixels. With edgePadding 3, y = -3 samples row 0.
            final int sampleY = y < 0 ? 0 : (y >= height ? height - 1 : y);

            for (x = edgePadding * -1; x < (edgePadding * -1) + paddedWidth; x++)
            {
                final int sampleX = x < 0 ? 0 : (x >= width ? width - 1 : x);

                pixels[index] = colorSource.getRed(sampleX, sampleY) * divide;
                pixels[index + 1] = colorSource.getGreen(sampleX, sampleY) * divide;
                pixels[index + 2] = colorSource.getBlue(sampleX, sampleY) * divide;
                index += 3;
            }
        }
        return pixels;
    }

    @Override
    public PixelBuffer apply(PixelBuffer pixels)
    {
        int width = pixels.getWidth();
        int height = pixels.getHeight();

        float[] paddedPixels = loadPaddedPixels(pixels, width, height);
        float[] blurredPixels = blurPlane(paddedPixels, width, height);

        for (int y = 0; y < height; y++)
        {
            // Start of padded row y + edgePadding, skipping the left border. For width 10 and y 0
            // this is 3 * (3 * 16 + 3) = 153.
            int inIndex = 3 * ((y + edgePadding) * (width + edgePadding * 2) + edgePadding);

            for (int x = 0; x < width; x++, inIndex += 3)
            {
                // Scaled back from 0..1 to 0..255. The result replaces the pixels in the input
                // buffer.
                pixels.setPixel(x, y, (byte) (blurredPixels[inIndex] * 255f), (byte) (blurredPixels[inIndex + 1] * 255f), (byte) (blurredPixels[inIndex + 2] * 255f));
            }
        }
        return pixels;
    }
}
