/*
 * Resizes an Image to a given width and height by averaging blocks of its ARGB pixels in two
 * passes: a horizontal pass that fills a dstWidth by srcHeight buffer, then a vertical pass that
 * fills the final dstWidth by dstHeight buffer. Scale steps are fixed-point integers with 13
 * fractional bits, and the returned image keeps the averaged alpha channel.
 */
import javax.microedition.lcdui.Image;

public class ImageScaler {

    String firstName;
    String lastName;
    String email;

    public ImageScaler() {
    }

    public static Image scale(Image src, int dstWidth, int dstHeight) {
        int srcWidth = src.getWidth();
        int srcHeight = src.getHeight();
        boolean smooth = true;
        int[] srcData = new int[src.getWidth() * src.getHeight()];
        // Copies every source pixel as a packed 0xAARRGGBB int, row by row, with a scan length
        // equal to the width.
        src.getRGB(srcData, 0, src.getWidth(), 0, 0, src.getWidth(), src.getHeight());
        int[] destData = new int[dstWidth * dstHeight];
        if (!smooth) {
            for (int i = 0; i < dstHeight; ++i) {
                for (int j = 0; j < dstWidth; ++j) {
                    destData[j + i * dstWidth] = srcData[j * srcWidth / dstWidth + i * srcHeight / dstHeight * srcWidth];
                }
            }
        } else {
            final int shiftBits = 13;
            // horizontal pass
            int scaleW = (srcWidth << shiftBits) / dstWidth;
            // Like scaleW above, this is source pixels per output pixel times 8192; for example,
            // srcWidth 100 to dstWidth 40 gives (100 << 13) / 40 = 20480, which is 2.5 in this
            // form.
            int scaleH = (srcHeight << shiftBits) / dstHeight;
            int[] dataFilterW = new int[dstWidth * srcHeight];
            for (int y = 0; y < srcHeight; y++) {
                for (int x = 0; x < dstWidth; x++) {
                    // Each output column averages source columns x_l through x_r inclusive. With
                    // scaleW 20480, x = 1 gives x_l = 20480 >> 13 = 2 and x_r = 40960 >> 13 = 5,
                    // so four pixels are averaged, and neighbouring windows share their edge
                    // pixel.
                    int x_l = x * scaleW;
                    int x_r = (x + 1) * scaleW;
                    x_l = x_l >> shiftBits;
                    x_r = x_r >> shiftBits;
                    int count = 0;
                    int sumA = 0,  sumR = 0,  sumG = 0,  sumB = 0;
                    int pos = x_l;
                    // The do-while always reads at least one pixel, so count is at least 1 and the
                    // divisions below never divide by zero. The loop stops after x_r or at the end
                    // of srcData.
                    do {
                        int rgb = srcData[pos + y * srcWidth];
                        // Takes the unsigned top byte. For a negative int (alpha 128 or more) it
                        // masks off the sign bit and adds 128 back, so alpha 0xFF gives 127 + 128
                        // = 255.
                        sumA += (rgb >= 0) ? (rgb >>> 24) : (((rgb) & 0x7fffffff) >>> 24) + 128;
                        sumR += (rgb >> 16) & 0xff;
                        sumG += (rgb >> 8) & 0xff;
                        sumB += rgb & 0xff;
                        count++;
                        pos++;
                    } while (pos <= x_r && pos + y * srcWidth < srcData.length);
                    sumA /= count;
                    sumR /= count;
                    sumG /= count;
                    sumB /= count;
                    dataFilterW[x + y * dstWidth] = (sumA << 24) | (sumR << 16) | (sumG << 8) | sumB;
                }
            }
            // vertical pass
            for (int x = 0; x < dstWidth; x++) {
                for (int y = 0; y < dstHeight; y++) {
                    // Uses the same window rule as the horizontal pass, now stepping through rows
                    // of dataFilterW, which is dstWidth wide.
                    int y_t = y * scaleH;
                    int y_b = (y + 1) * scaleH;
                    y_t = y_t >> shiftBits;
                    y_b = y_b >> shiftBits;
                    int count = 0;
                    int sumA = 0,  sumR = 0,  sumG = 0,  sumB = 0;
                    int pos = y_t;
                    do {
                        int rgb = dataFilterW[x + pos * dstWidth];
                        count++;
                        sumA += (rgb >= 0) ? (rgb >>> 24) : (((rgb) & 0x7fffffff) >>> 24) + 128;
                        sumR += (rgb >> 16) & 0xff;
                        sumG += (rgb >> 8) & 0xff;
                        sumB += rgb & 0xff;
                        pos++;
                    } while (pos <= y_b && x + pos * dstWidth < dataFilterW.length);
                    sumA /= count;
                    sumA = sumA > 255 ? 255 : sumA;//checking for max value
                    sumR /= count;
                    sumR = sumR > 255 ? 255 : sumR;
                    sumG /= count;
                    sumG = sumG > 255 ? 255 : sumG;
                    sumB /= count;
                    sumB = sumB > 255 ? 255 : sumB;

                    destData[x + y * dstWidth] = (sumA << 24) | (sumR << 16) | (sumG << 8) | sumB;
                }
            }
        }
        // Passing true keeps the averaged alpha instead of treating every pixel as opaque.
        return Image.createRGBImage(destData, dstWidth, dstHeight, true);
    }

    ImageScaler(String firstName, String lastName, String email) {
        this.firstName = firstName;
        this.lastName = lastName;
        this.email = email;
    }
}
