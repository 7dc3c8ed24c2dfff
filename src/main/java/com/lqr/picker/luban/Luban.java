package com.lqr.picker.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.exifinterface.media.ExifInterface;

import com.lqr.picker.utils.FileUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Image compressor in the manner of Luban: inputs above a size threshold are downsampled to a
 * long side of at most 1664 px, turned upright from their EXIF orientation and written as JPEG,
 * lowering the quality until an optional maximum size is met. Work runs on a background thread,
 * the listener is told on the main thread.
 */
public class Luban {
    private static final String CACHE_DIR = "luban_disk_cache";
    private static final int MAX_LONG_SIDE = 1664;
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "Luban");
        thread.setDaemon(true);
        return thread;
    });
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /** Runs whose listener is still to be told; release() silences them. */
    private static final List<Builder> PENDING = Collections.synchronizedList(new ArrayList<>());
    private static File lastCacheDir;

    private Luban() {
    }

    public static Builder with(Context context) {
        return new Builder(context);
    }

    /** Drops the listeners of every run still going, so nothing reports to a closed screen. */
    public static void release() {
        synchronized (PENDING) {
            for (Builder builder : PENDING) {
                builder.listener = null;
            }
            PENDING.clear();
        }
    }

    /** release(), and deletes the compressed files in the default cache directory. */
    public static void clearCache() {
        release();
        if (lastCacheDir != null) {
            FileUtils.clearDirectory(lastCacheDir, null);
        }
    }

    /** One compressed (or passed-through) input. */
    public static class Result {
        public final String source;
        public final String path;
        public final int requestCode;

        Result(String source, String path, int requestCode) {
            this.source = source;
            this.path = path;
            this.requestCode = requestCode;
        }
    }

    public static class Builder {
        private final Context context;
        private final List<String> paths = new ArrayList<>();
        private int requestCode;
        private int ignoreByKb = 100;
        private int quality = 60;
        private int maxSizeKb;
        private String targetDir;
        private CompressionPredicate predicate;
        private volatile OnCompressListener listener;

        Builder(Context context) {
            this.context = context.getApplicationContext();
        }

        public Builder load(String path) {
            paths.add(path);
            return this;
        }

        public Builder load(List<String> list) {
            paths.addAll(list);
            return this;
        }

        /** Carried back in every Result. */
        public Builder setRequestCode(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        /** Files up to this size in KB are passed on unchanged. */
        public Builder ignoreBy(int sizeKb) {
            this.ignoreByKb = sizeKb;
            return this;
        }

        /** JPEG quality, 1 to 100. */
        public Builder quality(int quality) {
            this.quality = Math.max(1, Math.min(100, quality));
            return this;
        }

        /** Upper size of an output in KB; the quality is lowered until it fits. 0 means none. */
        public Builder setMaxSize(int sizeKb) {
            this.maxSizeKb = sizeKb;
            return this;
        }

        /** Output directory; null or empty uses the app cache. */
        public Builder setTargetDir(String dir) {
            this.targetDir = dir;
            return this;
        }

        public Builder filter(CompressionPredicate predicate) {
            this.predicate = predicate;
            return this;
        }

        public Builder setCompressListener(OnCompressListener listener) {
            this.listener = listener;
            return this;
        }

        /** Starts compressing all loaded paths; onStart is told at once. */
        public void launch() {
            PENDING.add(this);
            if (listener != null) {
                listener.onStart();
            }
            EXECUTOR.execute(() -> {
                try {
                    List<Result> results = new ArrayList<>();
                    for (String path : paths) {
                        results.add(new Result(path, compress(path), requestCode));
                    }
                    deliver(() -> listener.onSuccess(results));
                } catch (Throwable e) {
                    deliver(() -> listener.onError(e));
                }
            });
        }

        private void deliver(Runnable call) {
            MAIN.post(() -> {
                boolean pending = PENDING.remove(this);
                if (pending && listener != null) {
                    call.run();
                }
            });
        }

        private File outputDir() {
            File dir = TextUtils.isEmpty(targetDir) ? new File(context.getCacheDir(), CACHE_DIR) : new File(targetDir);
            if (TextUtils.isEmpty(targetDir)) {
                lastCacheDir = dir;
            }
            if (!dir.exists()) {
                dir.mkdirs();
            }
            return dir;
        }

        private String compress(String path) throws IOException {
            File source = new File(path);
            if (!source.isFile()) {
                throw new IOException("No such image: " + path);
            }
            if ((predicate != null && !predicate.apply(path)) || source.length() <= ignoreByKb * 1024L) {
                return path;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            int longSide = Math.max(options.outWidth, options.outHeight);
            int sample = 1;
            while (longSide / sample > MAX_LONG_SIDE) {
                sample *= 2;
            }
            options = new BitmapFactory.Options();
            options.inSampleSize = sample;
            Bitmap bitmap = BitmapFactory.decodeFile(path, options);
            if (bitmap == null) {
                throw new IOException("Not an image: " + path);
            }
            bitmap = rotate(bitmap, orientationDegrees(path));

            int q = quality;
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, q, out);
            while (maxSizeKb > 0 && out.size() > maxSizeKb * 1024L && q > 10) {
                q -= 10;
                out.reset();
                bitmap.compress(Bitmap.CompressFormat.JPEG, q, out);
            }
            bitmap.recycle();
            File target = new File(outputDir(), System.currentTimeMillis() + "_" + (int) (Math.random() * 1000) + ".jpg");
            try (FileOutputStream fos = new FileOutputStream(target)) {
                out.writeTo(fos);
            }
            return target.getAbsolutePath();
        }

        private static int orientationDegrees(String path) {
            try {
                int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                switch (orientation) {
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        return 90;
                    case ExifInterface.ORIENTATION_ROTATE_180:
                        return 180;
                    case ExifInterface.ORIENTATION_ROTATE_270:
                        return 270;
                    default:
                        return 0;
                }
            } catch (IOException e) {
                return 0;
            }
        }

        private static Bitmap rotate(Bitmap bitmap, int degrees) {
            if (degrees == 0) {
                return bitmap;
            }
            Matrix matrix = new Matrix();
            matrix.postRotate(degrees);
            Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            if (rotated != bitmap) {
                bitmap.recycle();
            }
            return rotated;
        }
    }
}
