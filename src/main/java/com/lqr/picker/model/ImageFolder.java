package com.lqr.picker.model;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.lqr.picker.MimeType;

import java.util.Set;

import res.R;

/**
 * One album of the album list: a MediaStore bucket, or the all-media album (ALL_FOLDER_ID).
 */
public class ImageFolder implements Parcelable {
    public static final String ALL_FOLDER_ID = String.valueOf(-1);

    /** Columns of the album cursor made by AlbumLoader. */
    public static final String COLUMN_ID = "bucket_id";
    public static final String COLUMN_NAME = "bucket_display_name";
    public static final String COLUMN_PATH = "folder_path";
    public static final String COLUMN_COVER = "cover_uri";
    public static final String COLUMN_COVER_TYPE = "cover_mime_type";
    public static final String COLUMN_COUNT = "count";

    private final String id;
    private final Uri cover;
    private final String path;
    private final String displayName;
    private final long count;
    private String coverMimeType;

    public ImageFolder(String id, Uri cover, String path, String displayName, long count) {
        this.id = id;
        this.cover = cover;
        this.path = path;
        this.displayName = displayName;
        this.count = count;
    }

    public static ImageFolder fromCursor(Cursor cursor) {
        String cover = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_COVER));
        ImageFolder folder = new ImageFolder(
                cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_ID)),
                Uri.parse(cover == null ? "" : cover),
                cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_PATH)),
                cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_NAME)),
                cursor.getLong(cursor.getColumnIndexOrThrow(COLUMN_COUNT)));
        folder.coverMimeType = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_COVER_TYPE));
        return folder;
    }

    public String getId() {
        return id;
    }

    public Uri getCover() {
        return cover;
    }

    public String getPath() {
        return path;
    }

    public long getCount() {
        return count;
    }

    public boolean isAll() {
        return ALL_FOLDER_ID.equals(id);
    }

    /** Whether the album's cover is a video. */
    public boolean isVideo() {
        return MimeType.isVideo(coverMimeType);
    }

    /** The bucket name; the all-media album is named for what the picker lists. */
    public String getDisplayName(Context context, PickerOptions options) {
        if (!isAll()) {
            return displayName;
        }
        Set<MimeType> types = options == null ? null : options.getMimeTypes();
        if (types != null && MimeType.ofVideo().containsAll(types)) {
            return context.getString(R.string.picker_album_all_video);
        }
        if (types != null && MimeType.ofImage().containsAll(types)) {
            return context.getString(R.string.picker_album_all_image);
        }
        return context.getString(R.string.picker_album_all);
    }

    protected ImageFolder(Parcel in) {
        id = in.readString();
        cover = in.readParcelable(Uri.class.getClassLoader());
        path = in.readString();
        displayName = in.readString();
        count = in.readLong();
        coverMimeType = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeParcelable(cover, flags);
        dest.writeString(path);
        dest.writeString(displayName);
        dest.writeLong(count);
        dest.writeString(coverMimeType);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ImageFolder> CREATOR = new Creator<ImageFolder>() {
        @Override
        public ImageFolder createFromParcel(Parcel in) {
            return new ImageFolder(in);
        }

        @Override
        public ImageFolder[] newArray(int size) {
            return new ImageFolder[size];
        }
    };
}
