package com.galbenor.model.greendao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of the "avadb" schema: knows every DAO of the package and creates their tables.
 * SCHEMA_VERSION is 4, the newest version AvaDaoMaster.UpdateOpenHelper has a migration for
 * (V3 adds ACCESS_POINT_JSON, V4 adds FIRMWARE).
 */
public class DaoMaster extends AbstractDaoMaster {
    public static final int SCHEMA_VERSION = 4;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        ConfigDao.createTable(db, ifNotExists);
        FirmwareTitleDao.createTable(db, ifNotExists);
        FirmwareFileDao.createTable(db, ifNotExists);
        AccessPointJsonDao.createTable(db, ifNotExists);
        FirmwareDao.createTable(db, ifNotExists);
    }

    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(ConfigDao.class);
        registerDaoClass(FirmwareTitleDao.class);
        registerDaoClass(FirmwareFileDao.class);
        registerDaoClass(AccessPointJsonDao.class);
        registerDaoClass(FirmwareDao.class);
    }

    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Creates every table of the current schema on a new database. Upgrades are left to the
     * subclass (AvaDaoMaster.UpdateOpenHelper).
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            createAllTables(db, false);
        }
    }

}
