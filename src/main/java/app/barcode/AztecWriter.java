package app.barcode;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.b_2;
import com.google.zxing.v_2;

import java.nio.charset.Charset;
import java.util.Map;

public final class AztecWriter implements v_2 {

    private static b_2 createAztecMatrix(String contents,
                                         BarcodeFormat format,
                                         int width,
                                         int height,
                                         Charset charset,
                                         int errorCorrectionPercent,
                                         int layerCount) {

        // Any format other than AZTEC is rejected before encoding.
        if (format != BarcodeFormat.AZTEC) {
            throw new IllegalArgumentException("Can only encode AZTEC, but got " + format);
        }

        com.google.zxing.aztec.encoder.a_2 aztec =
                com.google.zxing.aztec.encoder.c_2.f(
                        contents,
                        errorCorrectionPercent,
                        layerCount,
                        charset
                );

        return renderMatrix(aztec, width, height);
    }

    private static b_2 renderMatrix(com.google.zxing.aztec.encoder.a_2 aztec,
                                    int outputWidth,
                                    int outputHeight) {

        b_2 encodedMatrix = aztec.c();

        if (encodedMatrix == null) {
            throw new IllegalStateException();
        }

        int matrixWidth = encodedMatrix.m();
        int matrixHeight = encodedMatrix.i();

        // The output is never smaller than the encoded matrix, so requesting 0x0 gives one pixel
        // per module.
        int targetWidth = Math.max(outputWidth, matrixWidth);
        int targetHeight = Math.max(outputHeight, matrixHeight);

        // Scales by a whole number, the same on both axes. For a 15x15 matrix in 100x80, scale =
        // min(100/15, 80/15) = min(6, 5) = 5.
        int cellScale = Math.min(
                targetWidth / matrixWidth,
                targetHeight / matrixHeight
        );

        // Centres the leftover space. Continuing the example, leftOffset = (100 - 75) / 2 = 12 and
        // topOffset = (80 - 75) / 2 = 2.
        int leftOffset = (targetWidth - matrixWidth * cellScale) / 2;
        int topOffset = (targetHeight - matrixHeight * cellScale) / 2;

        b_2 output = new b_2(targetWidth, targetHeight);

        for (int row = 0, outputY = topOffset; row < matrixHeight; row++, outputY += cellScale) {

            for (int col = 0, outputX = leftOffset; col < matrixWidth; col++, outputX += cellScale) {

                if (encodedMatrix.f(col, row)) {
                    // Fills a cellScale by cellScale square for each set module.
                    output.t(outputX, outputY, cellScale, cellScale);
                }
            }
        }

        return output;
    }

    @Override
    public b_2 b(String contents, BarcodeFormat aztec, int width, int height) {
        // Same as passing null hints, so all the defaults below apply.
        return a(contents,aztec,width,height,null);
    }

    @Override
    public b_2 a(String contents, BarcodeFormat format,
                               int width, int height,
                               Map<EncodeHintType, ?> hints) {

        Charset charset = null;

        // Defaults used when no hint is given: correction 33 and layers 0.
        int correction = 33;
        int layers = 0;

        if (hints != null) {

            if (hints.containsKey(EncodeHintType.CHARACTER_SET)) {
                // The hint is read through toString(), so either a Charset or a name string works.
                charset = Charset.forName(hints.get(EncodeHintType.CHARACTER_SET).toString());
            }

            if (hints.containsKey(EncodeHintType.ERROR_CORRECTION)) {
                // Values are parsed from toString(), so a non-numeric hint throws
                // NumberFormatException.
                correction = Integer.parseInt(hints.get(EncodeHintType.ERROR_CORRECTION).toString());
            }

            if (hints.containsKey(EncodeHintType.AZTEC_LAYERS)) {
                layers = Integer.parseInt(hints.get(EncodeHintType.AZTEC_LAYERS).toString());
            }
        }

        return createAztecMatrix(contents, format, width, height, charset, correction, layers);
    }
}
