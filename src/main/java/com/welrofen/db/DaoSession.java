/*
 * Sets up the User and News DAOs over one SQLite database: each table's config is copied from the
 * passed map, given an identity scope of the requested type, wrapped in its DAO and registered
 * under its entity class.
 */
package com.welrofen.db;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

/**
 * Knows all DAOs.
*/
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig userDaoConfig;
    private final DaoConfig newsDaoConfig;

    private final UserDao userDao;
    private final NewsDao newsDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The clone keeps initIdentityScope from altering the config held in the shared map.
        userDaoConfig = daoConfigMap.get(UserDao.class).clone();
        userDaoConfig.initIdentityScope(type);

        newsDaoConfig = daoConfigMap.get(NewsDao.class).clone();
        newsDaoConfig.initIdentityScope(type);

        userDao = new UserDao(userDaoConfig, this);
        newsDao = new NewsDao(newsDaoConfig, this);

        registerDao(User.class, userDao);
        registerDao(News.class, newsDao);
    }
    
    /**
     * Empties both identity caches only; rows in the database stay.
     */
    public void clear() {
        userDaoConfig.getIdentityScope().clear();
        newsDaoConfig.getIdentityScope().clear();
    }

    public UserDao getUserDao() {
        return userDao;
    }

    public NewsDao getNewsDao() {
        return newsDao;
    }

}
