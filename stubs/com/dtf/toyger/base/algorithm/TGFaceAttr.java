package com.dtf.toyger.base.algorithm;

/**
 * Stand-in for the face SDK's per-frame face attributes.
 */
public class TGFaceAttr {
    public boolean hasFace;
    public float quality;
    public float brightness;

    @Override
    public String toString() {
        return "TGFaceAttr{hasFace=" + hasFace + ", quality=" + quality + ", brightness=" + brightness + "}";
    }
}
