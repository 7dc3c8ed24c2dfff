package loader;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.loader.content.CursorLoader;

import com.lqr.picker.MimeType;
import com.lqr.picker.model.ImageFolder;
import com.lqr.picker.model.PickerOptions;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Loads the album list: the all-media album first, then one row per MediaStore bucket in order of
 * its newest item, each with its cover and count (columns of ImageFolder).
 */
public class AlbumLoader extends CursorLoader {
    private static final String[] PROJECTION = {
            MediaStore.MediaColumns._ID,
            "bucket_id",
            "bucket_display_name",
            MediaStore.MediaColumns.DATA,
            MediaStore.MediaColumns.MIME_TYPE};
    /** _id numbers the rows, as CursorAdapter needs. */
    private static final String[] COLUMNS = {
            MediaStore.MediaColumns._ID, ImageFolder.COLUMN_ID, ImageFolder.COLUMN_NAME, ImageFolder.COLUMN_PATH,
            ImageFolder.COLUMN_COVER, ImageFolder.COLUMN_COVER_TYPE, ImageFolder.COLUMN_COUNT};

    private AlbumLoader(Context context, String selection, String[] selectionArgs) {
        super(context, AlbumMediaLoader.QUERY_URI, PROJECTION, selection, selectionArgs,
                MediaStore.MediaColumns.DATE_MODIFIED + " DESC");
    }

    public static CursorLoader newInstance(Context context, PickerOptions options) {
        List<String> args = new ArrayList<>();
        String selection = AlbumMediaLoader.mediaSelection(options, args);
        return new AlbumLoader(context, selection, args.toArray(new String[0]));
    }

    @Override
    public Cursor loadInBackground() {
        Cursor media = super.loadInBackground();
        MatrixCursor albums = new MatrixCursor(COLUMNS);
        if (media == null) {
            return albums;
        }
        Map<String, Object[]> buckets = new LinkedHashMap<>();
        String allCover = null;
        String allCoverType = null;
        int total = 0;
        try {
            while (media.moveToNext()) {
                long id = media.getLong(0);
                String bucketId = media.getString(1);
                String mimeType = media.getString(4);
                String cover = ContentUris.withAppendedId(MimeType.isVideo(mimeType)
                        ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                        : MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id).toString();
                if (total++ == 0) {
                    allCover = cover;
                    allCoverType = mimeType;
                }
                Object[] row = buckets.get(bucketId);
                if (row == null) {
                    String data = media.getString(3);
                    String path = TextUtils.isEmpty(data) ? bucketId : new File(data).getParent();
                    row = new Object[]{buckets.size() + 1L, bucketId, media.getString(2), path, cover, mimeType, 0L};
                    buckets.put(bucketId, row);
                }
                row[6] = (Long) row[6] + 1;
            }
        } finally {
            media.close();
        }
        albums.addRow(new Object[]{0L, ImageFolder.ALL_FOLDER_ID, "All", "", allCover, allCoverType, (long) total});
        for (Object[] row : buckets.values()) {
            albums.addRow(row);
        }
        return albums;
    }
}
