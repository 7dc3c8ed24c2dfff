package com.lqr.largeimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import com.lqr.preview.PreviewImage;

import decoder.FileDecoderFactory;

/**
 * Zoomable view for an original-size picture, with the same drag-to-dismiss and return animation
 * as the preview image it replaces. A file picture is decoded off the main thread at screen size
 * while the placeholder (usually the preview's low-resolution drawable) stays on screen.
 */
public class LargeImageView extends PreviewImage {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private FileDecoderFactory pendingFactory;

    public LargeImageView(Context context) {
        super(context);
    }

    public LargeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImage(int resId) {
        pendingFactory = null;
        setImageResource(resId);
    }

    /**
     * Shows placeholder, then the picture from factory. With fitWidth the picture is decoded for
     * the screen width alone (long pictures keep their detail); otherwise to fit the screen.
     */
    public void setImage(FileDecoderFactory factory, Drawable placeholder, boolean fitWidth) {
        pendingFactory = factory;
        setImageDrawable(placeholder);
        int width = getResources().getDisplayMetrics().widthPixels;
        int height = fitWidth ? 1 : getResources().getDisplayMetrics().heightPixels;
        new Thread(() -> {
            Bitmap bitmap = factory.decode(width, height);
            mainHandler.post(() -> {
                // A newer setImage call wins over a decode that finishes late.
                if (bitmap != null && pendingFactory == factory) {
                    setImageBitmap(bitmap);
                }
            });
        }, "LargeImageDecode").start();
    }
}
