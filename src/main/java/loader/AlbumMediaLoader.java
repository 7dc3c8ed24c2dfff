package loader;

import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.MergeCursor;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.loader.content.CursorLoader;

import com.lqr.picker.MimeType;
import com.lqr.picker.model.ImageFolder;
import com.lqr.picker.model.ImageItem;
import com.lqr.picker.model.PickerOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the media of one album (or of all albums) from MediaStore, newest first. The all-media
 * album starts with a camera tile row when the options show the camera.
 */
public class AlbumMediaLoader extends CursorLoader {
    public static final Uri QUERY_URI = MediaStore.Files.getContentUri("external");
    public static final String[] PROJECTION = {
            MediaStore.MediaColumns._ID,
            MediaStore.MediaColumns.DATA,
            MediaStore.MediaColumns.DISPLAY_NAME,
            MediaStore.MediaColumns.MIME_TYPE,
            MediaStore.MediaColumns.SIZE,
            MediaStore.MediaColumns.WIDTH,
            MediaStore.MediaColumns.HEIGHT,
            MediaStore.MediaColumns.DATE_ADDED,
            MediaStore.MediaColumns.DATE_MODIFIED,
            "duration"};
    private static final String ORDER_BY = MediaStore.MediaColumns.DATE_MODIFIED + " DESC";

    private final boolean withCapture;

    private AlbumMediaLoader(Context context, String selection, String[] selectionArgs, boolean withCapture) {
        super(context, QUERY_URI, PROJECTION, selection, selectionArgs, ORDER_BY);
        this.withCapture = withCapture;
    }

    public static CursorLoader newInstance(Context context, ImageFolder album, PickerOptions options) {
        List<String> args = new ArrayList<>();
        String selection = mediaSelection(options, args);
        if (!album.isAll()) {
            selection += " AND bucket_id=?";
            args.add(album.getId());
        }
        return new AlbumMediaLoader(context, selection, args.toArray(new String[0]), album.isAll() && options.isShowCamera());
    }

    /**
     * The selection of the rows the options allow: the listed MIME types, without GIFs or videos
     * when those are switched off, and only non-empty files.
     */
    static String mediaSelection(PickerOptions options, List<String> args) {
        StringBuilder types = new StringBuilder();
        for (MimeType type : options.getMimeTypes()) {
            if ((type == MimeType.GIF && !options.isShowGif()) || (MimeType.ofVideo().contains(type) && !options.isShowVideo())) {
                continue;
            }
            types.append(types.length() == 0 ? "?" : ",?");
            args.add(type.getMimeTypeName());
        }
        return MediaStore.MediaColumns.MIME_TYPE + " IN (" + types + ") AND " + MediaStore.MediaColumns.SIZE + ">0";
    }

    @Override
    public Cursor loadInBackground() {
        Cursor cursor = super.loadInBackground();
        if (!withCapture || cursor == null) {
            return cursor;
        }
        MatrixCursor capture = new MatrixCursor(PROJECTION);
        Object[] row = new Object[PROJECTION.length];
        row[0] = ImageItem.ITEM_ID_CAPTURE;
        row[3] = "";
        capture.addRow(row);
        return new MergeCursor(new Cursor[]{capture, cursor});
    }
}
