package com.brivania.rxretrofit.auto;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import model.DownInfo;
import model.DownloadStatus;

/**
 * Table DOWN_INFO: the download tasks kept for resuming.
 */
public class DownInfoDao extends AbstractDao<DownInfo, Long> {

    public static final String TABLENAME = "DOWN_INFO";

    /** Columns of the table, read by greenDAO's DaoConfig. */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Url = new Property(1, String.class, "url", false, "URL");
        public final static Property SavePath = new Property(2, String.class, "savePath", false, "SAVE_PATH");
        public final static Property ConnectTimeout = new Property(3, int.class, "connectTimeout", false, "CONNECT_TIMEOUT");
        public final static Property Total = new Property(4, long.class, "total", false, "TOTAL");
        public final static Property Progress = new Property(5, long.class, "progress", false, "PROGRESS");
        public final static Property Status = new Property(6, String.class, "status", false, "STATUS");
        public final static Property Saved = new Property(7, boolean.class, "saved", false, "SAVED");
    }

    public DownInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"DOWN_INFO\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "\"URL\" TEXT,\"SAVE_PATH\" TEXT,\"CONNECT_TIMEOUT\" INTEGER NOT NULL,\"TOTAL\" INTEGER NOT NULL,"
                + "\"PROGRESS\" INTEGER NOT NULL,\"STATUS\" TEXT,\"SAVED\" INTEGER NOT NULL);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DOWN_INFO\"");
    }

    @Override
    protected void bindValues(DatabaseStatement stmt, DownInfo entity) {
        stmt.clearBindings();
        if (entity.getId() != null) stmt.bindLong(1, entity.getId());
        if (entity.getUrl() != null) stmt.bindString(2, entity.getUrl());
        if (entity.getSavePath() != null) stmt.bindString(3, entity.getSavePath());
        stmt.bindLong(4, entity.getConnectTimeout());
        stmt.bindLong(5, entity.getTotal());
        stmt.bindLong(6, entity.getProgress());
        if (entity.getStatus() != null) stmt.bindString(7, entity.getStatus().name());
        stmt.bindLong(8, entity.isSaved() ? 1L : 0L);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, DownInfo entity) {
        stmt.clearBindings();
        if (entity.getId() != null) stmt.bindLong(1, entity.getId());
        if (entity.getUrl() != null) stmt.bindString(2, entity.getUrl());
        if (entity.getSavePath() != null) stmt.bindString(3, entity.getSavePath());
        stmt.bindLong(4, entity.getConnectTimeout());
        stmt.bindLong(5, entity.getTotal());
        stmt.bindLong(6, entity.getProgress());
        if (entity.getStatus() != null) stmt.bindString(7, entity.getStatus().name());
        stmt.bindLong(8, entity.isSaved() ? 1L : 0L);
    }

    @Override
    protected Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    protected DownInfo readEntity(Cursor cursor, int offset) {
        DownInfo entity = new DownInfo();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    protected void readEntity(Cursor cursor, DownInfo entity, int offset) {
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setUrl(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSavePath(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setConnectTimeout(cursor.getInt(offset + 3));
        entity.setTotal(cursor.getLong(offset + 4));
        entity.setProgress(cursor.getLong(offset + 5));
        entity.setStatus(cursor.isNull(offset + 6) ? null : DownloadStatus.valueOf(cursor.getString(offset + 6)));
        entity.setSaved(cursor.getShort(offset + 7) != 0);
    }

    @Override
    protected Long updateKeyAfterInsert(DownInfo entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    protected Long getKey(DownInfo entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean hasKey(DownInfo entity) {
        return entity.getId() != null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
