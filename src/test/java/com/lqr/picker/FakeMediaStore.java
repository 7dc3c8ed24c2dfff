package com.lqr.picker;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The device's MediaStore for tests: rows kept in memory (the files' bytes are registered with
 * ShadowContentResolver).
 * Selections are conjunctions of "col IN (?,..)", "col=?" and "col>0" (others match nothing); the
 * order "col DESC".
 */
public class FakeMediaStore extends ContentProvider {
    private static final Pattern TERM = Pattern.compile("\\s*(\\w+)\\s*(?:IN\\s*\\(([?,\\s]*)\\)|(=)\\s*\\?|>\\s*(\\d+))\\s*");
    private final List<ContentValues> rows = new ArrayList<>();

    @Override
    public boolean onCreate() {
        return true;
    }

    private static String idOf(Uri uri) {
        String last = uri.getLastPathSegment();
        return last != null && last.matches("\\d+") ? last : null;
    }

    private boolean matches(ContentValues row, String selection, String[] args) {
        if (selection == null) {
            return true;
        }
        int arg = 0;
        for (String term : selection.split("(?i)\\bAND\\b")) {
            Matcher m = TERM.matcher(term);
            if (!m.matches()) {
                return false;
            }
            String value = row.getAsString(m.group(1));
            if (m.group(2) != null) {
                int n = m.group(2).replaceAll("[^?]", "").length();
                if (!Arrays.asList(args).subList(arg, arg + n).contains(value)) {
                    return false;
                }
                arg += n;
            } else if (m.group(3) != null) {
                if (!args[arg++].equals(value)) {
                    return false;
                }
            } else if (value == null || Long.parseLong(value) <= Long.parseLong(m.group(4))) {
                return false;
            }
        }
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        String id = idOf(uri);
        List<ContentValues> found = new ArrayList<>();
        for (ContentValues row : rows) {
            if (id != null ? id.equals(row.getAsString("_id")) : matches(row, selection, args)) {
                found.add(row);
            }
        }
        if (sortOrder != null && id == null) {
            String column = sortOrder.split(" ")[0];
            Comparator<ContentValues> order = Comparator.comparingLong(r -> r.getAsLong(column) == null ? 0 : r.getAsLong(column));
            found.sort(sortOrder.toUpperCase().endsWith("DESC") ? order.reversed() : order);
        }
        MatrixCursor cursor = new MatrixCursor(projection);
        for (ContentValues row : found) {
            Object[] values = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                values[i] = row.get(projection[i]);
            }
            cursor.addRow(values);
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        try (Cursor c = query(uri, new String[]{"mime_type"}, null, null, null)) {
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        ContentValues row = new ContentValues(values);
        row.put("_id", rows.size() + 1L);
        rows.add(row);
        return ContentUris.withAppendedId(uri, rows.size());
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
