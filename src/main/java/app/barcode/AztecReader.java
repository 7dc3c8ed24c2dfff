package app.barcode;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.c_2;
import com.google.zxing.common.b_2;
import com.google.zxing.common.e_2;
import com.google.zxing.h_2;
import com.google.zxing.m_2;
import com.google.zxing.p_2;
import com.google.zxing.r_2;
import com.google.zxing.t_2;
import com.google.zxing.u_2;

import java.util.List;
import java.util.Map;

public final class AztecReader implements p_2 {
    @Override

    public r_2 c(c_2 image) throws m_2, h_2 {
        return a(image, null);
    }

    @Override
    public r_2 a(c_2 image, Map<DecodeHintType, ?> hints) throws m_2, h_2 {
        // The same detector instance is used for both attempts below.
        b_2 matrix = image.b();
        com.google.zxing.aztec.detector.a_2 detector = new com.google.zxing.aztec.detector.a_2(matrix);

        h_2 notFoundException = null;
        m_2 formatException = null;
        e_2 decoderResult = null;

        t_2[] points = null;
        int errorCount = 0;

        try {
            // First attempt passes false. If this attempt succeeds, the second is skipped.
            AztecDetection bits = detector.b(false);
            points = bits.b();
            errorCount = bits.getErrorCount();
            // The error count is kept from the same attempt that produced the points, so both
            // describe one detection.
            decoderResult = new com.google.zxing.aztec.decoder.a_2().c(bits);

        } catch (m_2 e) {
            formatException = e;

        } catch (h_2 e) {
            notFoundException = e;
        }

        if (decoderResult == null) {
            try {
                // Second attempt passes true, and runs only when the first produced no result.
                AztecDetection bits = detector.b(true);
                points = bits.b();
                errorCount = bits.getErrorCount();

                decoderResult = new com.google.zxing.aztec.decoder.a_2().c(bits);

            } catch (m_2 | h_2 e) {
                // If the second attempt also fails, the first attempt's exception is thrown, with
                // a format error taking precedence over not found. The second attempt's exception
                // is thrown only when the first threw neither.
                if (formatException != null) {
                    throw formatException;
                }

                if (notFoundException != null) {
                    throw notFoundException;
                }

                throw e;
            }
        }

        if (hints != null) {
            u_2 callback =
                    (u_2) hints.get(DecodeHintType.NEED_RESULT_POINT_CALLBACK);

            if (callback != null) {
                // Only the points from the successful attempt are reported to the callback.
                for (t_2 point : points) {
                    callback.a(point);
                }
            }
        }

        r_2 result = new r_2(
                decoderResult.k(),
                decoderResult.g(),
                decoderResult.e(),
                points,
                BarcodeFormat.AZTEC,
                System.currentTimeMillis()
        );

        List<byte[]> byteSegments = decoderResult.a();

        if (byteSegments != null) {
            result.j(ResultMetadataType.BYTE_SEGMENTS, byteSegments);
        }

        String ecLevel = decoderResult.b();

        if (ecLevel != null) {
            result.j(ResultMetadataType.ERROR_CORRECTION_LEVEL, ecLevel);
        }

        // Adds the errors counted during detection to those reported by the decoder. For example,
        // 2 plus 3 gives ERRORS_CORRECTED of 5.
        int totalErrors =
                errorCount + decoderResult.d();

        result.j(ResultMetadataType.ERRORS_CORRECTED, totalErrors);

        result.j(
                ResultMetadataType.SYMBOLOGY_IDENTIFIER,
                "]z" + decoderResult.j()
        );

        return result;
    }

    @Override
    public void reset() { }
}
