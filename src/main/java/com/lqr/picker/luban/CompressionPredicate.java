package com.lqr.picker.luban;

/**
 * Decides for each input path whether it is compressed (true) or passed on unchanged.
 */
public interface CompressionPredicate {
    boolean apply(String path);
}
