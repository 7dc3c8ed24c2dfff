/*
 * Stand-in for uCrop's UCropFragment (com.yalantis:ucrop), which the served 2.2.0 lacks. Only the
 * members this app calls: it shows the source image and cropAndSaveImage() cuts the centred
 * region of the requested aspect ratio, scales it to the maximum size if one is set, and writes it
 * to the output Uri in the requested format and quality.
 */
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class UCropFragment extends Fragment {
    /** Longest side the source is decoded at. */
    private static final int MAX_DECODE_SIZE = 4096;

    private UCropFragmentCallback callback;
    private Bitmap source;

    /** The outcome of a crop: a result code and the intent carrying the output or the error. */
    public static class UCropResult {
        public int mResultCode;
        public Intent mResultData;

        public UCropResult(int resultCode, Intent data) {
            mResultCode = resultCode;
            mResultData = data;
        }
    }

    public static UCropFragment newInstance(Bundle options) {
        UCropFragment fragment = new UCropFragment();
        fragment.setArguments(options);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (getParentFragment() instanceof UCropFragmentCallback) {
            callback = (UCropFragmentCallback) getParentFragment();
        } else if (context instanceof UCropFragmentCallback) {
            callback = (UCropFragmentCallback) context;
        } else {
            throw new IllegalArgumentException(context + " must implement UCropFragmentCallback");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ImageView imageView = new ImageView(inflater.getContext());
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        try {
            source = decode(inflater.getContext(), requireArguments().getParcelable(UCrop.EXTRA_INPUT_URI));
            imageView.setImageBitmap(source);
        } catch (IOException e) {
            source = null;
        }
        return imageView;
    }

    /** Crops and writes the image, then reports through UCropFragmentCallback.onCropFinish. */
    public void cropAndSaveImage() {
        Context context = requireContext().getApplicationContext();
        Bundle args = requireArguments();
        Bitmap bitmap = source;
        callback.loadingProgress(true);
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            UCropResult result;
            try {
                if (bitmap == null) {
                    throw new IOException("The image could not be read");
                }
                Bitmap cropped = crop(bitmap, args.getFloat(UCrop.EXTRA_ASPECT_RATIO_X), args.getFloat(UCrop.EXTRA_ASPECT_RATIO_Y),
                        args.getInt(UCrop.EXTRA_MAX_SIZE_X), args.getInt(UCrop.EXTRA_MAX_SIZE_Y));
                Uri output = args.getParcelable(UCrop.EXTRA_OUTPUT_URI);
                String formatName = args.getString(UCrop.Options.EXTRA_COMPRESSION_FORMAT_NAME, Bitmap.CompressFormat.JPEG.name());
                int quality = args.getInt(UCrop.Options.EXTRA_COMPRESSION_QUALITY, 90);
                try (OutputStream out = "file".equals(output.getScheme())
                        ? new FileOutputStream(output.getPath()) : context.getContentResolver().openOutputStream(output)) {
                    if (out == null || !cropped.compress(Bitmap.CompressFormat.valueOf(formatName), quality, out)) {
                        throw new IOException("The crop could not be written to " + output);
                    }
                }
                Intent data = new Intent()
                        .putExtra(UCrop.EXTRA_OUTPUT_URI, output)
                        .putExtra(UCrop.EXTRA_OUTPUT_CROP_ASPECT_RATIO, cropped.getWidth() / (float) cropped.getHeight())
                        .putExtra(UCrop.EXTRA_OUTPUT_IMAGE_WIDTH, cropped.getWidth())
                        .putExtra(UCrop.EXTRA_OUTPUT_IMAGE_HEIGHT, cropped.getHeight());
                result = new UCropResult(Activity.RESULT_OK, data);
            } catch (IOException | RuntimeException e) {
                result = new UCropResult(UCrop.RESULT_ERROR, new Intent().putExtra(UCrop.EXTRA_ERROR, e));
            }
            UCropResult finalResult = result;
            main.post(() -> {
                if (callback != null) {
                    callback.loadingProgress(false);
                    callback.onCropFinish(finalResult);
                }
            });
        }, "UCropFragment").start();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        callback = null;
    }

    private static Bitmap decode(Context context, Uri uri) throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            BitmapFactory.decodeStream(in, null, bounds);
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / options.inSampleSize > MAX_DECODE_SIZE) {
            options.inSampleSize *= 2;
        }
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            if (bitmap == null) {
                throw new IOException("Not an image: " + uri);
            }
            return bitmap;
        }
    }

    /** The centred region of ratio x:y (the whole image when either is 0), fitted into maxX by maxY. */
    static Bitmap crop(Bitmap bitmap, float ratioX, float ratioY, int maxX, int maxY) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int cropWidth = width;
        int cropHeight = height;
        if (ratioX > 0 && ratioY > 0) {
            float ratio = ratioX / ratioY;
            if (width / (float) height > ratio) {
                cropWidth = Math.round(height * ratio);
            } else {
                cropHeight = Math.round(width / ratio);
            }
        }
        Bitmap cropped = Bitmap.createBitmap(bitmap, (width - cropWidth) / 2, (height - cropHeight) / 2, cropWidth, cropHeight);
        if (maxX > 0 && maxY > 0 && (cropWidth > maxX || cropHeight > maxY)) {
            float scale = Math.min(maxX / (float) cropWidth, maxY / (float) cropHeight);
            cropped = Bitmap.createScaledBitmap(cropped, Math.max(1, Math.round(cropWidth * scale)), Math.max(1, Math.round(cropHeight * scale)), true);
        }
        return cropped;
    }
}
