/*
 * Stores and looks up CookieInfo rows through greenDAO, in the database named by AppContextHolder.
 * Each operation builds a new DatabaseManager session on the helper's readable or writable
 * database, so no entity cache is shared between calls.
 */
package db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.brivania.rxretrofit.AppContextHolder;
import com.brivania.rxretrofit.auto.CookieInfoDao;
import com.brivania.rxretrofit.auto.DatabaseManager;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

import model.CookieInfo;

public class CookieInfoManager {
    private final Context context;
    private final String dbName;
    private DatabaseManager.DropUpgradeHelper helper;
    /**
     * Set lazily by getInstance with double-checked locking; the public constructor still allows
     * separate instances.
     */
    private static CookieInfoManager instance = null;

    public static CookieInfoManager getInstance() {
        if (instance == null) {
            synchronized (CookieInfoManager.class) {
                if (instance == null)
                    instance = new CookieInfoManager();
            }
        }
        return instance;
    }

    /**
     * Context and database name are read once here; later calls reuse the helper built now.
     */
    public CookieInfoManager() {
        context = AppContextHolder.getContext();
        dbName = AppContextHolder.getDbName();
        helper = new DatabaseManager.DropUpgradeHelper(context, dbName);
    }

    /**
     * Rebuilds the helper if it is null before opening the database.
     */
    private SQLiteDatabase getReadableDb() {
        if (helper == null)
            helper = new DatabaseManager.DropUpgradeHelper(context, dbName);
        return helper.getReadableDatabase();
    }

    private SQLiteDatabase getWritableDb() {
        if (helper == null)
            helper = new DatabaseManager.DropUpgradeHelper(context, dbName);
        return helper.getWritableDatabase();
    }

    public void insert(CookieInfo info) {
        new DatabaseManager(getWritableDb()).newSession().getCookieInfoDao().insert(info);
    }

    public List<CookieInfo> loadAll() {
        return new DatabaseManager(getReadableDb()).newSession().getCookieInfoDao().queryBuilder().list();
    }

    /**
     * Returns the first matching row, or null when none match; further rows with the same url are
     * ignored.
     */
    public CookieInfo findByUrl(String url) {
        QueryBuilder<CookieInfo> queryBuilder = new DatabaseManager(getReadableDb()).newSession().getCookieInfoDao().queryBuilder();
        queryBuilder.where(CookieInfoDao.Properties.Url.eq(url));
        List<CookieInfo> cookieInfos = queryBuilder.list();
        if (cookieInfos.isEmpty()) return null;
        return cookieInfos.get(0);
    }

    /**
     * update and delete act on the row matching the entity's key, so info should come from this
     * table.
     */
    public void update(CookieInfo info) {
        new DatabaseManager(getWritableDb()).newSession().getCookieInfoDao().update(info);
    }

    public void delete(CookieInfo info) {
        new DatabaseManager(getWritableDb()).newSession().getCookieInfoDao().delete(info);
    }
}
