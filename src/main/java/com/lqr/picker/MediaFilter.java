/*
 * Base for media filters: a subclass supplies the MimeType checks and builds a MediaResult for an
 * item, and any matching check marks the item as filtered out.
 */
package com.lqr.picker;

import android.content.ContentResolver;
import android.content.Context;

import com.lqr.picker.model.ImageItem;
import com.lqr.picker.model.MediaResult;

import java.util.Set;

public abstract class MediaFilter {
    public static final int MIN_COUNT = 0;

    public static final int MAX_COUNT = Integer.MAX_VALUE;

    public static final int MAX_SIZE_KB = 1024;

    /**
     * Returns false when the checker set is empty, and stops at the first match.
     */
    protected boolean isFilteredOut(Context context, ImageItem item) {
        ContentResolver resolver = context.getContentResolver();
        for (MimeType checker : getCheckers()) {
            if (checker.matches(resolver, item.getUri())) {
                return true;
            }
        }

        return false;
    }

    protected abstract Set<MimeType> getCheckers();
    public abstract MediaResult buildResult(Context context, ImageItem item);
}
