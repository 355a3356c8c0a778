/*
 * Builds and owns the session's single DAO, the one for SingleFaceEntity. The constructor clones
 * that DAO's shared config, sets its identity scope from the given type, creates the DAO with this
 * session and registers it under the entity class. clear empties that scope's cache.
 */
package com.solrelix.listenlive.gen;

import com.solrelix.listenlive.bean.entity.SingleFaceEntity;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Master of DAO: knows all DAOs.
*/
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig singleFaceEntityDaoConfig;

    private final SingleFaceEntityDao singleFaceEntityDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The map must hold an entry for SingleFaceEntityDao, or get returns null and clone
        // throws. Cloning keeps this session's identity scope apart from other sessions built from
        // the same map.
        singleFaceEntityDaoConfig = daoConfigMap.get(SingleFaceEntityDao.class).clone();
        singleFaceEntityDaoConfig.initIdentityScope(type);

        singleFaceEntityDao = new SingleFaceEntityDao(singleFaceEntityDaoConfig, this);

        registerDao(SingleFaceEntity.class, singleFaceEntityDao);
    }
    
    public void clear() {
        // Entities loaded before this call are dropped from the cache, so later loads build new
        // objects from the current rows.
        singleFaceEntityDaoConfig.clearIdentityScope();
    }

    public SingleFaceEntityDao getSingleFaceEntityDao() {
        return singleFaceEntityDao;
    }

}
