/*
 * Encodes a string as an Aztec symbol with ZXing's encoder and draws it into a bitmap at least as
 * large as requested. encode reads the character set, error-correction percentage and layer count
 * from the hints; createAztecMatrix rejects any format other than AZTEC and builds the code;
 * renderMatrix scales each module by one whole-number factor and centres the result.
 */
package app.barcode;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.Writer;
import com.google.zxing.aztec.encoder.AztecCode;
import com.google.zxing.aztec.encoder.Encoder;
import com.google.zxing.common.BitMatrix;

import java.nio.charset.Charset;
import java.util.Map;

public final class AztecWriter implements Writer {

    private static BitMatrix createAztecMatrix(String contents,
                                         BarcodeFormat format,
                                         int width,
                                         int height,
                                         Charset charset,
                                         int errorCorrectionPercent,
                                         int layerCount) {

        if (format != BarcodeFormat.AZTEC) {
            throw new IllegalArgumentException("Can only encode AZTEC, but got " + format);
        }

        AztecCode aztec =
                Encoder.encode(
                        contents,
                        errorCorrectionPercent,
                        layerCount,
                        charset
                );

        return renderMatrix(aztec, width, height);
    }

    private static BitMatrix renderMatrix(AztecCode aztec,
                                    int outputWidth,
                                    int outputHeight) {

        BitMatrix encodedMatrix = aztec.getMatrix();

        // Throws an IllegalStateException with no message when the encoder produced no matrix.
        if (encodedMatrix == null) {
            throw new IllegalStateException();
        }

        int matrixWidth = encodedMatrix.getWidth();
        int matrixHeight = encodedMatrix.getHeight();

        // Requested sizes smaller than the symbol are raised to the symbol's size, so the scale is
        // at least 1 and the symbol is never cropped.
        int targetWidth = Math.max(outputWidth, matrixWidth);
        int targetHeight = Math.max(outputHeight, matrixHeight);

        // The scale is the largest whole factor that fits both dimensions: a 23x23 symbol in a
        // 100x80 request gives min(100/23, 80/23) = min(4, 3) = 3.
        int cellScale = Math.min(
                targetWidth / matrixWidth,
                targetHeight / matrixHeight
        );

        // Leftover pixels are split for centring: with 69 pixels drawn, (100 - 69) / 2 = 15 on the
        // left and (80 - 69) / 2 = 5 on top, and integer division puts any odd pixel on the right
        // or bottom.
        int leftOffset = (targetWidth - matrixWidth * cellScale) / 2;
        int topOffset = (targetHeight - matrixHeight * cellScale) / 2;

        BitMatrix output = new BitMatrix(targetWidth, targetHeight);

        // Each dark module becomes a cellScale-sided square; light modules are left unset because
        // a new BitMatrix starts all clear.
        for (int row = 0, outputY = topOffset; row < matrixHeight; row++, outputY += cellScale) {

            for (int col = 0, outputX = leftOffset; col < matrixWidth; col++, outputX += cellScale) {

                if (encodedMatrix.get(col, row)) {
                    output.setRegion(outputX, outputY, cellScale, cellScale);
                }
            }
        }

        return output;
    }

    @Override
    public BitMatrix encode(String contents, BarcodeFormat aztec, int width, int height) {
        return encode(contents,aztec,width,height,null);
    }

    @Override
    public BitMatrix encode(String contents, BarcodeFormat format,
                               int width, int height,
                               Map<EncodeHintType, ?> hints) {

        Charset charset = null;

        // 33 is the default error-correction percentage, and 0 layers leaves the layer count for
        // the encoder to choose.
        int correction = 33;
        int layers = 0;

        if (hints != null) {

            // Hint values go through toString, so strings and other objects are accepted alike. A
            // non-numeric value throws NumberFormatException, and an unknown charset name throws
            // from Charset.forName.
            if (hints.containsKey(EncodeHintType.CHARACTER_SET)) {
                charset = Charset.forName(hints.get(EncodeHintType.CHARACTER_SET).toString());
            }

            if (hints.containsKey(EncodeHintType.ERROR_CORRECTION)) {
                correction = Integer.parseInt(hints.get(EncodeHintType.ERROR_CORRECTION).toString());
            }

            if (hints.containsKey(EncodeHintType.AZTEC_LAYERS)) {
                layers = Integer.parseInt(hints.get(EncodeHintType.AZTEC_LAYERS).toString());
            }
        }

        return createAztecMatrix(contents, format, width, height, charset, correction, layers);
    }
}
