/*
 * Builds the data-access objects for one session of the database. For each of the five entity
 * types, the constructor takes that DAO class's DaoConfig from daoConfigMap, clones it and gives
 * the clone an identity scope of the requested type. It then builds the DAO on that clone with
 * this session and registers it under its entity class. The map must hold an entry for every one
 * of the five DAO classes. If one is missing, get returns null and the clone call throws a
 * NullPointerException before any DAO exists.
 */
package com.galbenor.model.greendao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Holds one DAO per entity, each with its own copy of the master's DaoConfig, so the identity
 * scope (entity cache) belongs to this session.
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig configDaoConfig;
    private final DaoConfig firmwareTitleDaoConfig;
    private final DaoConfig firmwareFileDaoConfig;
    private final DaoConfig accessPointJsonDaoConfig;
    private final DaoConfig firmwareDaoConfig;

    private final ConfigDao configDao;
    private final FirmwareTitleDao firmwareTitleDao;
    private final FirmwareFileDao firmwareFileDao;
    private final AccessPointJsonDao accessPointJsonDao;
    private final FirmwareDao firmwareDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        configDaoConfig = daoConfigMap.get(ConfigDao.class).clone();
        // initIdentityScope works on the clone, so the cache it creates is separate from the cache
        // of any other session built from the same map.
        configDaoConfig.initIdentityScope(type);

        firmwareTitleDaoConfig = daoConfigMap.get(FirmwareTitleDao.class).clone();
        firmwareTitleDaoConfig.initIdentityScope(type);

        firmwareFileDaoConfig = daoConfigMap.get(FirmwareFileDao.class).clone();
        firmwareFileDaoConfig.initIdentityScope(type);

        accessPointJsonDaoConfig = daoConfigMap.get(AccessPointJsonDao.class).clone();
        accessPointJsonDaoConfig.initIdentityScope(type);

        firmwareDaoConfig = daoConfigMap.get(FirmwareDao.class).clone();
        firmwareDaoConfig.initIdentityScope(type);

        // The DAOs are built only after every config has its scope, because each DAO reads its
        // identity scope from the config it is handed at construction.
        configDao = new ConfigDao(configDaoConfig, this);
        firmwareTitleDao = new FirmwareTitleDao(firmwareTitleDaoConfig, this);
        firmwareFileDao = new FirmwareFileDao(firmwareFileDaoConfig, this);
        accessPointJsonDao = new AccessPointJsonDao(accessPointJsonDaoConfig, this);
        firmwareDao = new FirmwareDao(firmwareDaoConfig, this);

        // Registering by entity class lets the session's generic entity methods, such as insert or
        // delete given just an object, find the DAO from the object's class.
        registerDao(Config.class, configDao);
        registerDao(FirmwareTitle.class, firmwareTitleDao);
        registerDao(FirmwareFile.class, firmwareFileDao);
        registerDao(AccessPointJson.class, accessPointJsonDao);
        registerDao(Firmware.class, firmwareDao);
    }

    /**
     * Each getter returns the same DAO instance for the whole life of the session.
     */
    public ConfigDao getConfigDao() {
        return configDao;
    }

    public FirmwareFileDao getFirmwareFileDao() {
        return firmwareFileDao;
    }

    public FirmwareDao getFirmwareDao() {
        return firmwareDao;
    }

}
