package com.brivania.rxretrofit.auto;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of the app database (cookie and download records): creates the tables and opens sessions.
 */
public class DatabaseManager extends AbstractDaoMaster {
    public static final int SCHEMA_VERSION = 1;

    public static void createAllTables(Database db, boolean ifNotExists) {
        CookieInfoDao.createTable(db, ifNotExists);
        DownInfoDao.createTable(db, ifNotExists);
    }

    public static void dropAllTables(Database db, boolean ifExists) {
        CookieInfoDao.dropTable(db, ifExists);
        DownInfoDao.dropTable(db, ifExists);
    }

    public DatabaseManager(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public DatabaseManager(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(CookieInfoDao.class);
        registerDaoClass(DownInfoDao.class);
    }

    @Override
    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Opens the database, creating the tables on first use; an older schema is dropped and created
     * again (the records are a cache).
     */
    public static class DropUpgradeHelper extends DatabaseOpenHelper {
        public DropUpgradeHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public DropUpgradeHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            createAllTables(db, false);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            dropAllTables(db, true);
            onCreate(db);
        }
    }
}
