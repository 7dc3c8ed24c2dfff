package com.lqr.picker.model;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.MediaStore;

import com.lqr.picker.MimeType;
import com.lqr.picker.utils.FileChecker;
import com.lqr.picker.utils.UriUtils;

/**
 * One media row of the album, or the camera tile (id ITEM_ID_CAPTURE). Items are equal when their
 * Uris are.
 */
public class ImageItem implements Parcelable {
    public static final long ITEM_ID_CAPTURE = -1;

    private final long id;
    private final Uri uri;
    private final String path;
    private final String mimeType;
    private final String name;
    private final long size;
    private final long duration;
    private final int width;
    private final int height;
    private final long dateAdded;
    private final long dateModified;

    public ImageItem(long id, Uri uri, String path, String mimeType, String name, long size, long duration,
                     int width, int height, long dateAdded, long dateModified) {
        this.id = id;
        this.uri = uri;
        this.path = path;
        this.mimeType = mimeType;
        this.name = name;
        this.size = size;
        this.duration = duration;
        this.width = width;
        this.height = height;
        this.dateAdded = dateAdded;
        this.dateModified = dateModified;
    }

    /** The item of the cursor's current MediaStore row. */
    public static ImageItem fromCursor(Cursor cursor) {
        long id = getLong(cursor, MediaStore.MediaColumns._ID);
        String mimeType = getString(cursor, MediaStore.MediaColumns.MIME_TYPE);
        Uri uri;
        if (id == ITEM_ID_CAPTURE) {
            uri = Uri.EMPTY;
        } else if (MimeType.isImage(mimeType)) {
            uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
        } else if (MimeType.isVideo(mimeType)) {
            uri = ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, id);
        } else {
            uri = ContentUris.withAppendedId(MediaStore.Files.getContentUri("external"), id);
        }
        return new ImageItem(id, uri,
                getString(cursor, MediaStore.MediaColumns.DATA),
                mimeType,
                getString(cursor, MediaStore.MediaColumns.DISPLAY_NAME),
                getLong(cursor, MediaStore.MediaColumns.SIZE),
                getLong(cursor, "duration"),
                (int) getLong(cursor, MediaStore.MediaColumns.WIDTH),
                (int) getLong(cursor, MediaStore.MediaColumns.HEIGHT),
                getLong(cursor, MediaStore.MediaColumns.DATE_ADDED),
                getLong(cursor, MediaStore.MediaColumns.DATE_MODIFIED));
    }

    /** An item known only by its Uri, e.g. one passed back in to be shown as selected. */
    public static ImageItem fromUri(Uri uri) {
        long id;
        try {
            id = ContentUris.parseId(uri);
        } catch (RuntimeException e) {
            id = 0;
        }
        return new ImageItem(id, uri, null, null, null, 0, 0, 0, 0, 0, 0);
    }

    private static long getLong(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        return index < 0 || cursor.isNull(index) ? 0 : cursor.getLong(index);
    }

    private static String getString(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        return index < 0 ? null : cursor.getString(index);
    }

    public long getId() {
        return id;
    }

    public Uri getUri() {
        return uri;
    }

    public String getPath() {
        return path;
    }

    /** A readable file for the item: its own path, else the provider's, else a copy in the cache. */
    public String toRealPath(Context context) {
        if (FileChecker.exists(path)) {
            return path;
        }
        String resolved = UriUtils.getPath(context, uri);
        if (FileChecker.exists(resolved)) {
            return resolved;
        }
        return FileChecker.getFilePath(context, uri, mimeType);
    }

    public String getMimeType() {
        return mimeType;
    }

    public String getName() {
        return name;
    }

    public long getSize() {
        return size;
    }

    public long getDuration() {
        return duration;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public long getDateAdded() {
        return dateAdded;
    }

    public long getDateModified() {
        return dateModified;
    }

    public boolean isCamera() {
        return id == ITEM_ID_CAPTURE;
    }

    public boolean isVideo() {
        return MimeType.isVideo(mimeType);
    }

    /** An original-size choice makes sense for still images, not for videos or GIFs. */
    public boolean isOriginalButtonSupported() {
        return !isVideo() && !MimeType.isGif(mimeType);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ImageItem)) {
            return false;
        }
        ImageItem other = (ImageItem) o;
        return uri != null ? uri.equals(other.uri) : other.uri == null && id == other.id;
    }

    @Override
    public int hashCode() {
        return uri != null ? uri.hashCode() : Long.hashCode(id);
    }

    protected ImageItem(Parcel in) {
        id = in.readLong();
        uri = in.readParcelable(Uri.class.getClassLoader());
        path = in.readString();
        mimeType = in.readString();
        name = in.readString();
        size = in.readLong();
        duration = in.readLong();
        width = in.readInt();
        height = in.readInt();
        dateAdded = in.readLong();
        dateModified = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeParcelable(uri, flags);
        dest.writeString(path);
        dest.writeString(mimeType);
        dest.writeString(name);
        dest.writeLong(size);
        dest.writeLong(duration);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeLong(dateAdded);
        dest.writeLong(dateModified);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ImageItem> CREATOR = new Creator<ImageItem>() {
        @Override
        public ImageItem createFromParcel(Parcel in) {
            return new ImageItem(in);
        }

        @Override
        public ImageItem[] newArray(int size) {
            return new ImageItem[size];
        }
    };
}
