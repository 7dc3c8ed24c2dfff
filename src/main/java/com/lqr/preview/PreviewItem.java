package com.lqr.preview;

import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * One image of PreviewActivity: its url or path and, when known, the on-screen bounds of the
 * thumbnail it opens from and returns to.
 */
public class PreviewItem implements Parcelable {
    private final String url;
    private final Rect thumbnail;
    private boolean thumbnailMissing;

    public PreviewItem(String url, Rect thumbnail) {
        this.url = url;
        this.thumbnail = thumbnail;
    }

    public String getUrl() {
        return url;
    }

    public Rect getThumbnail() {
        return thumbnail;
    }

    /** No thumbnail to return to: closing fades out in place. */
    public boolean isThumbnailMissing() {
        return thumbnailMissing;
    }

    public void setThumbnailMissing(boolean thumbnailMissing) {
        this.thumbnailMissing = thumbnailMissing;
    }

    protected PreviewItem(Parcel in) {
        url = in.readString();
        thumbnail = in.readParcelable(Rect.class.getClassLoader());
        thumbnailMissing = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeParcelable(thumbnail, flags);
        dest.writeByte((byte) (thumbnailMissing ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PreviewItem> CREATOR = new Creator<PreviewItem>() {
        @Override
        public PreviewItem createFromParcel(Parcel in) {
            return new PreviewItem(in);
        }

        @Override
        public PreviewItem[] newArray(int size) {
            return new PreviewItem[size];
        }
    };
}
