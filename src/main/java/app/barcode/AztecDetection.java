/*
 * Carries the outcome of an Aztec detection: the sampled bit grid and corner points held by the
 * base DetectorResult, plus whether the symbol is compact, its layer and data-block counts, and
 * how many errors were corrected while detecting it. All fields are final, so an instance never
 * changes after construction.
 */
package app.barcode;

import com.google.zxing.ResultPoint;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.DetectorResult;

public final class AztecDetection extends DetectorResult {

    private final boolean compact;
    private final int dataBlocks;
    private final int layers;
    private final int errorCount;

    public AztecDetection(BitMatrix bits,
                          ResultPoint[] points,
                          boolean compact,
                          int dataBlocks,
                          int layers) {

        // Delegates with an error count of zero, so getErrorCount cannot tell a clean detection
        // from one whose corrections were not reported.
        this(bits, points, compact, dataBlocks, layers, 0);
    }

    public AztecDetection(BitMatrix bits,
                          ResultPoint[] points,
                          boolean compact,
                          int dataBlocks,
                          int layers,
                          int errorCount) {
        super(bits, points);
        this.compact = compact;
        this.dataBlocks = dataBlocks;
        this.layers = layers;
        this.errorCount = errorCount;
    }

    public boolean isCompact() {
        return compact;
    }

    public int getLayers() {
        return layers;
    }

    public int getDataBlocks() {
        return dataBlocks;
    }

    public int getErrorCount() {
        return errorCount;
    }
}
