/*
 * Keeps one shared camera state behind the static instance: the latest NV21 frame with its size
 * and rotation, a bitmap decoded from it, a rolling list of face attributes, and the best face
 * paired with its frame. setFrame stores frames, addFace and updateBestFace collect face data, and
 * getBitmap and getJpegBytes go through decodeBitmap, whose result stays cached until release or
 * destroy.
 */
package camera;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.YuvImage;

import com.dtf.face.utils.ClientConfigUtil;
import com.dtf.toyger.base.algorithm.TGFaceAttr;
import com.dtf.toyger.base.face.ToygerFaceAttr;
import com.lqr.picker.utils.BitmapUtils;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

import util.CommonUtils;

/**
 * Holds the latest frame, the best frame and the collected face data
 */
public class FaceImageHolder {
    public static FaceImageHolder instance = new FaceImageHolder();
    /**
     * Starts null, so addFace stores nothing until clearFaces or release has created the list.
     */
    public ArrayList<ToygerFaceAttr> faces; // Recent face data, capped by the client config
    public ToygerFaceAttr bestFace; // best face
    public byte[] bestFrame; // best frame
    /**
     * setFrame keeps the caller's array itself and updateBestFace copies the reference into
     * bestFrame, so both can point at one array.
     */
    public byte[] frameData; // Latest NV21 camera frame
    public Bitmap bitmap = null;
    public int width;
    public int height;
    public int rotation;

    public static FaceImageHolder getInstance() {
        return instance;
    }

    public Bitmap getBitmap() {

        return decodeBitmap(frameData, width, height, rotation, true);
    }

    /**
     * Synchronized, so a second caller waits and then gets the first caller's cached result. While
     * bitmap is set it is returned whatever the arguments. Otherwise the frame goes NV21 to JPEG
     * at quality 100 and is decoded back smaller, rotated, optionally mirrored and cached.
     * Exceptions are swallowed and the cache, possibly null, is returned.
     */
    public final synchronized Bitmap decodeBitmap(byte[] frameData, int width, int height, int rotation, boolean mirror) {
        if (bitmap != null) {
            return bitmap;
        }
        // Returns null without caching, so a later call with a valid frame can still decode.
        if (frameData == null || width == 0 || height == 0) {
            return null;
        }

        try {

            ByteArrayOutputStream baos = new ByteArrayOutputStream();

            YuvImage img = new YuvImage(frameData, ImageFormat.NV21,
                    width, height, null);
            img.compressToJpeg(new Rect(0, 0, width, height), 100, baos);

            byte[] rawImage = baos.toByteArray();

            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass only fills outWidth and outHeight; no pixels are allocated.
            options.inJustDecodeBounds = true;

            BitmapFactory.decodeByteArray(rawImage, 0, rawImage.length,
                    options);

            // Targets half of each dimension, for example 320 by 240 from a 640 by 480 JPEG.
            options.inSampleSize = CommonUtils.calculateInSampleSize(options, options.outWidth / 2,
                    options.outHeight / 2);
            // Must be off again or the second decode would also return no pixels.
            options.inJustDecodeBounds = false;
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            options.inPurgeable = true;
            options.inInputShareable = true;

            Bitmap bitmap = BitmapFactory.decodeByteArray(rawImage, 0, rawImage.length, options);

            if (bitmap != null) {
                Matrix matrix = new Matrix();
                // createBitmap sizes the output to the rotated bounds, so turning a 320 by 240
                // bitmap 90 degrees yields 240 by 320.
                matrix.setRotate(rotation);
                Bitmap rotBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);

                if (mirror) {
                    // Negating x flips the image left to right; createBitmap shifts the result
                    // back into view.
                    float[] mirrorY = {-1, 0, 0, 0, 1, 0, 0, 0, 1};//Left and right is the y-axis
                    Matrix matrixMirrorY = new Matrix();
                    matrixMirrorY.setValues(mirrorY);
                    Bitmap mirroredBitmap = Bitmap.createBitmap(rotBitmap, 0, 0, rotBitmap.getWidth(), rotBitmap.getHeight(), matrixMirrorY, true);
                    // createBitmap can hand back its source unchanged, so a source is recycled
                    // only when a new bitmap was made; the same guard applies to the decoded
                    // bitmap below.
                    if (rotBitmap != mirroredBitmap) {
                        rotBitmap.recycle();
                    }
                    rotBitmap = mirroredBitmap;
                }

                if (bitmap != rotBitmap && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }

                this.bitmap = rotBitmap;
            }

        } catch (Exception e) {

        }
        return this.bitmap;
    }

    public void addFace(ToygerFaceAttr attr) {
        // Removal comes before the add and only when size exceeds ClientConfigUtil.f(), so with
        // f() at 3 the list grows to 4 and then stays at 4, dropping the oldest entry each time.
        if (faces != null && ClientConfigUtil.f() > 0) {
            if (faces.size() > ClientConfigUtil.f()) {
                faces.remove(0);
            }
            faces.add(attr);
        }
    }

    public void setFrame(byte[] frame, int width, int height, int rotation) {

        // A null frame leaves the previous frame, size and rotation in place.
        if (frame == null)
            return;
        this.frameData = frame;
        this.width = width;
        this.height = height;
        this.rotation = rotation;
    }

    /**
     * Pairs attr with the current frameData, so call it after setFrame for that frame. The first
     * call is kept even without a face; later ones replace it only with strictly higher quality,
     * so ties keep the earlier face.
     */
    public void updateBestFace(ToygerFaceAttr attr) {
        if (bestFrame == null) {
            bestFrame = frameData;
            this.bestFace = attr;
        } else if (this.bestFace != null && attr.hasFace && attr.quality > this.bestFace.quality) {
            this.bestFace = attr;
            bestFrame = frameData;
        } else if (this.bestFace == null) {
            this.bestFace = attr;
            bestFrame = frameData;
        }
    }

    /**
     * Null when no bitmap can be produced; otherwise built from the cached bitmap, not necessarily
     * the latest frame.
     */
    public byte[] getJpegBytes() {
        Bitmap bitmap = decodeBitmap(this.frameData, width, height, rotation, true);
        byte[] data = null;
        if (bitmap != null) {
            data = BitmapUtils.toBytes(bitmap);

        }
        return data;
    }

    public void clearFaces() {
        if (faces != null) {
            faces.clear();
        }
        // Always ends with a fresh empty list, which also initializes faces.
        faces = new ArrayList<>();
    }

    /**
     * Recycles the cached bitmap, so one obtained from getBitmap must not be used afterwards;
     * width, height and rotation are kept.
     */
    public void release() {
        clearFaces();
        bestFrame = null;
        bestFace = null;
        frameData = null;
        try {
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
            this.bitmap = null;
        } catch (Throwable ignore) {
        }
    }

    /**
     * Gives "[]" when faces is null or empty, otherwise each entry's toString joined by commas.
     */
    public String describeFaces() {
        int len = 0;
        StringBuilder sb = new StringBuilder();
        sb.append("[");
        if (faces != null) {
            len = faces.size();
            for (int i = 0; i < len; i++) {
                TGFaceAttr attr = faces.get(i);
                if (i != 0) {
                    sb.append(",");
                }
                sb.append(attr.toString());
            }
        }
        sb.append("]");
        return sb.toString();
    }

    public void destroy(){
        release();
    }

}
