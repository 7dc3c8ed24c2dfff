/*
 * Stores and looks up DownInfo rows through greenDAO, in the database named by AppContextHolder.
 * Each call opens a fresh DatabaseManager session on the helper's readable or writable database,
 * so entities are not cached across calls, and lookups return the first match or null.
 */
package db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.brivania.rxretrofit.AppContextHolder;
import com.brivania.rxretrofit.auto.DatabaseManager;
import com.brivania.rxretrofit.auto.DownInfoDao;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

import model.DownInfo;

public class DownInfoManager {
    private final Context context;
    private final String dbName;
    private DatabaseManager.DropUpgradeHelper helper;
    /**
     * Set lazily by getInstance with double-checked locking; the public constructor can still
     * create further instances.
     */
    private static DownInfoManager instance = null;

    public static DownInfoManager getInstance() {
        if (instance == null) {
            synchronized (DownInfoManager.class) {
                if (instance == null)
                    instance = new DownInfoManager();
            }
        }
        return instance ;
    }

    /**
     * Reads the context and database name once; every later call reuses the helper built here.
     */
    public DownInfoManager() {
        context = AppContextHolder.getContext();
        dbName = AppContextHolder.getDbName();
        helper = new DatabaseManager.DropUpgradeHelper(context, dbName, null);
    }

    /**
     * Rebuilds the helper when it is null, with the same arguments as the constructor.
     */
    private SQLiteDatabase getReadableDb() {
        if (helper == null)
            helper = new DatabaseManager.DropUpgradeHelper(context, dbName, null);
        return helper.getReadableDatabase();
    }

    private SQLiteDatabase getWritableDb() {
        if (helper == null)
            helper = new DatabaseManager.DropUpgradeHelper(context, dbName, null);
        return helper.getWritableDatabase();
    }

    public void insert(DownInfo downInfo) {
        new DatabaseManager(getWritableDb()).newSession().getDownInfoDao().insert(downInfo);
    }

    public List<DownInfo> loadAll() {
        return new DatabaseManager(getReadableDb()).newSession().getDownInfoDao().queryBuilder().list();
    }

    /**
     * Matches the Id property; an empty result gives null rather than an exception.
     */
    public DownInfo findById(long id){
        QueryBuilder<DownInfo> queryBuilder = new DatabaseManager(getReadableDb()).newSession().getDownInfoDao().queryBuilder();
        queryBuilder.where(DownInfoDao.Properties.Id.eq(id));
        List<DownInfo> infos = queryBuilder.list();
        if (infos.isEmpty()) return null;
        return infos.get(0);
    }

    /**
     * Returns the first row whose Url equals url, or null; further matches are ignored.
     */
    public DownInfo findByUrl(String url) {
        QueryBuilder<DownInfo> queryBuilder = new DatabaseManager(getReadableDb()).newSession().getDownInfoDao().queryBuilder();
        queryBuilder.where(DownInfoDao.Properties.Url.eq(url));
        List<DownInfo> infos = queryBuilder.list();
        if (infos.isEmpty()) return null;
        return infos.get(0);
    }

    /**
     * Acts on the row matching the entity's key, so downInfo should have been loaded or inserted
     * first; delete likewise.
     */
    public void update(DownInfo downInfo) {
        new DatabaseManager(getWritableDb()).newSession().getDownInfoDao().update(downInfo);
    }

    public void delete(DownInfo downInfo) {
        new DatabaseManager(getWritableDb()).newSession().getDownInfoDao().delete(downInfo);
    }
}
