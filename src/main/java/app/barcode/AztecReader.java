/*
 * Decodes an Aztec symbol from a binarized image with ZXing's Aztec detector and decoder, then
 * builds a Result with the text, raw bytes, corner points and metadata. Detection first runs
 * unmirrored and, only if that produces no decoded result, runs again with the mirror flag set. If
 * both attempts fail, the exception from the first attempt is thrown in preference to the retry's.
 * The reader keeps no state between calls, so reset has nothing to clear.
 */
package app.barcode;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.Reader;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;
import com.google.zxing.aztec.AztecDetectorResult;
import com.google.zxing.aztec.decoder.Decoder;
import com.google.zxing.aztec.detector.Detector;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.DecoderResult;

import java.util.List;
import java.util.Map;

public final class AztecReader implements Reader {
    /**
     * Delegates with null hints, so no result-point callback is ever invoked on this path.
     */
    @Override

    public Result decode(BinaryBitmap image) throws NotFoundException, FormatException {
        return decode(image, null);
    }

    @Override
    public Result decode(BinaryBitmap image, Map<DecodeHintType, ?> hints) throws NotFoundException, FormatException {
        BitMatrix matrix = image.getBlackMatrix();
        Detector detector = new Detector(matrix);

        // Exceptions from the unmirrored attempt are kept so they can win over the retry's
        // exception if both attempts fail.
        NotFoundException notFoundException = null;
        FormatException formatException = null;
        DecoderResult decoderResult = null;

        ResultPoint[] points = null;
        int errorCount = 0;

        try {
            AztecDetectorResult bits = detector.detect(false);
            points = bits.getPoints();
            errorCount = bits.getErrorsCorrected();
            decoderResult = new Decoder().decode(bits);

        } catch (FormatException e) {
            formatException = e;

        } catch (NotFoundException e) {
            notFoundException = e;
        }

        // A successful first read skips the mirrored pass entirely; points and errorCount are then
        // overwritten only by a successful retry.
        if (decoderResult == null) {
            try {
                AztecDetectorResult bits = detector.detect(true);
                points = bits.getPoints();
                errorCount = bits.getErrorsCorrected();

                decoderResult = new Decoder().decode(bits);

            } catch (FormatException | NotFoundException e) {
                // Precedence is the first attempt's FormatException, then its NotFoundException,
                // and only then the retry's own exception e.
                if (formatException != null) {
                    throw formatException;
                }

                if (notFoundException != null) {
                    throw notFoundException;
                }

                throw e;
            }
        }

        // Points reach the callback only after a successful decode, so failed attempts report no
        // points.
        if (hints != null) {
            ResultPointCallback callback =
                    (ResultPointCallback) hints.get(DecodeHintType.NEED_RESULT_POINT_CALLBACK);

            if (callback != null) {
                for (ResultPoint point : points) {
                    callback.foundPossibleResultPoint(point);
                }
            }
        }

        Result result = new Result(
                decoderResult.getText(),
                decoderResult.getRawBytes(),
                decoderResult.getNumBits(),
                points,
                BarcodeFormat.AZTEC,
                System.currentTimeMillis()
        );

        List<byte[]> byteSegments = decoderResult.getByteSegments();

        if (byteSegments != null) {
            result.putMetadata(ResultMetadataType.BYTE_SEGMENTS, byteSegments);
        }

        String ecLevel = decoderResult.getECLevel();

        if (ecLevel != null) {
            result.putMetadata(ResultMetadataType.ERROR_CORRECTION_LEVEL, ecLevel);
        }

        // Detection-stage and decode-stage corrections are added: for example, 2 corrected while
        // detecting plus 5 while decoding gives 7.
        int totalErrors =
                errorCount + decoderResult.getErrorsCorrected();

        result.putMetadata(ResultMetadataType.ERRORS_CORRECTED, totalErrors);

        // The identifier is "]z" followed by the decoder's modifier, so a modifier of 0 yields
        // "]z0".
        result.putMetadata(
                ResultMetadataType.SYMBOLOGY_IDENTIFIER,
                "]z" + decoderResult.getSymbologyModifier()
        );

        return result;
    }

    @Override
    public void reset() { }
}
