package com.brivania.rxretrofit.auto;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import model.CookieInfo;

/**
 * Table COOKIE_INFO: one stored response per request URL.
 */
public class CookieInfoDao extends AbstractDao<CookieInfo, Long> {

    public static final String TABLENAME = "COOKIE_INFO";

    /** Columns of the table, read by greenDAO's DaoConfig. */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Url = new Property(1, String.class, "url", false, "URL");
        public final static Property Value = new Property(2, String.class, "value", false, "VALUE");
        public final static Property Time = new Property(3, long.class, "time", false, "TIME");
    }

    public CookieInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"COOKIE_INFO\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "\"URL\" TEXT,\"VALUE\" TEXT,\"TIME\" INTEGER NOT NULL);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"COOKIE_INFO\"");
    }

    @Override
    protected void bindValues(DatabaseStatement stmt, CookieInfo entity) {
        stmt.clearBindings();
        if (entity.getId() != null) stmt.bindLong(1, entity.getId());
        if (entity.getUrl() != null) stmt.bindString(2, entity.getUrl());
        if (entity.getValue() != null) stmt.bindString(3, entity.getValue());
        stmt.bindLong(4, entity.getTime());
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, CookieInfo entity) {
        stmt.clearBindings();
        if (entity.getId() != null) stmt.bindLong(1, entity.getId());
        if (entity.getUrl() != null) stmt.bindString(2, entity.getUrl());
        if (entity.getValue() != null) stmt.bindString(3, entity.getValue());
        stmt.bindLong(4, entity.getTime());
    }

    @Override
    protected Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    protected CookieInfo readEntity(Cursor cursor, int offset) {
        CookieInfo entity = new CookieInfo();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    protected void readEntity(Cursor cursor, CookieInfo entity, int offset) {
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setUrl(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setValue(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTime(cursor.getLong(offset + 3));
    }

    @Override
    protected Long updateKeyAfterInsert(CookieInfo entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    protected Long getKey(CookieInfo entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean hasKey(CookieInfo entity) {
        return entity.getId() != null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
