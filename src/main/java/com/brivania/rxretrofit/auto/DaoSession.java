package com.brivania.rxretrofit.auto;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

import model.CookieInfo;
import model.DownInfo;

/**
 * One session on the app database with its two DAOs.
 */
public class DaoSession extends AbstractDaoSession {

    private final CookieInfoDao cookieInfoDao;
    private final DownInfoDao downInfoDao;

    public DaoSession(Database db, IdentityScopeType type,
                      Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        DaoConfig cookieConfig = daoConfigMap.get(CookieInfoDao.class).clone();
        cookieConfig.initIdentityScope(type);
        DaoConfig downConfig = daoConfigMap.get(DownInfoDao.class).clone();
        downConfig.initIdentityScope(type);
        cookieInfoDao = new CookieInfoDao(cookieConfig, this);
        downInfoDao = new DownInfoDao(downConfig, this);
        registerDao(CookieInfo.class, cookieInfoDao);
        registerDao(DownInfo.class, downInfoDao);
    }

    public CookieInfoDao getCookieInfoDao() {
        return cookieInfoDao;
    }

    public DownInfoDao getDownInfoDao() {
        return downInfoDao;
    }
}
