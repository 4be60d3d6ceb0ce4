/*
 * Maps Config objects to and from the seven-column CONFIG table for greenDAO's AbstractDao.
 * bindValues turns an entity into statement parameters 1 to 7. The readEntity overloads build or
 * refill an entity from cursor columns offset + 0 to offset + 6, and readKey reads only the id.
 * The Property list, the column order in createTable, the bind positions, the cursor offsets and
 * the order of the Config constructor's arguments form one mapping, so adding or moving a column
 * means changing all of them together.
 */
package com.galbenor.model.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * greenDAO mapping of Config to table CONFIG, keyed by a nullable Long id stored in column "_id".
 * Dates are stored as milliseconds since the epoch.
 */
public class ConfigDao extends AbstractDao<Config, Long> {

    /**
     * Table name, the same one quoted in the SQL of createTable and dropTable.
     */
    public static final String TABLENAME = "CONFIG";

    /**
     * Properties of entity Config.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Property ordinals are the cursor offsets used by readKey and readEntity, so they must
         * match the column order in createTable.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
        public final static Property Icon = new Property(2, String.class, "icon", false, "ICON");
        /**
         * The type is Integer, so a NULL column reads back as null rather than 0.
         */
        public final static Property DeviceType = new Property(3, Integer.class, "deviceType", false, "DEVICE_TYPE");
        public final static Property Json = new Property(4, String.class, "json", false, "JSON");
        /**
         * The type is Date but the column is INTEGER milliseconds, so queries on it compare
         * numbers; for example, one second after the epoch is stored as 1000.
         */
        public final static Property CreateDate = new Property(5, java.util.Date.class, "createDate", false, "CREATE_DATE");
        public final static Property ModyficateDate = new Property(6, java.util.Date.class, "modyficateDate", false, "MODYFICATE_DATE");
    }


    public ConfigDao(DaoConfig config) {
        super(config);
    }
    
    public ConfigDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, running this on a database that already has CONFIG does nothing
        // instead of raising an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"CONFIG\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"TITLE\" TEXT," + // 1: title
                "\"ICON\" TEXT," + // 2: icon
                "\"DEVICE_TYPE\" INTEGER," + // 3: deviceType
                "\"JSON\" TEXT," + // 4: json
                "\"CREATE_DATE\" INTEGER," + // 5: createDate
                "\"MODYFICATE_DATE\" INTEGER);"); // 6: modyficateDate
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without IF EXISTS, SQLite raises an error when CONFIG is missing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CONFIG\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Config entity) {
        // A null value is left unbound and stored as NULL; a null id lets SQLite assign the rowid.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }
 
        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(3, icon);
        }
 
        Integer deviceType = entity.getDeviceType();
        if (deviceType != null) {
            // The Integer is widened to long for binding, and readEntity reads it back with
            // getInt.
            stmt.bindLong(4, deviceType);
        }
 
        String json = entity.getJson();
        if (json != null) {
            stmt.bindString(5, json);
        }
 
        java.util.Date createDate = entity.getCreateDate();
        if (createDate != null) {
            // getTime gives milliseconds since the epoch, the same unit that readEntity passes to
            // new Date.
            stmt.bindLong(6, createDate.getTime());
        }
 
        java.util.Date modyficateDate = entity.getModyficateDate();
        if (modyficateDate != null) {
            stmt.bindLong(7, modyficateDate.getTime());
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Config entity) {
        // Same binding as above for the platform SQLiteStatement; both overloads must stay in
        // step.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }
 
        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(3, icon);
        }
 
        Integer deviceType = entity.getDeviceType();
        if (deviceType != null) {
            stmt.bindLong(4, deviceType);
        }
 
        String json = entity.getJson();
        if (json != null) {
            stmt.bindString(5, json);
        }
 
        java.util.Date createDate = entity.getCreateDate();
        if (createDate != null) {
            // Each bind position here must match the one in the DatabaseStatement overload.
            stmt.bindLong(6, createDate.getTime());
        }
 
        java.util.Date modyficateDate = entity.getModyficateDate();
        if (modyficateDate != null) {
            stmt.bindLong(7, modyficateDate.getTime());
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Only the id column at offset + 0 is read, so the key can be taken without building the
        // whole entity.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Config readEntity(Cursor cursor, int offset) {
        // Each column is checked for NULL before it is read, so a NULL column gives a null field
        // instead of 0 or epoch time. For example, a CREATE_DATE value of 1000 at offset 0 becomes
        // new Date(1000).
        Config entity = new Config( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // title
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // icon
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // deviceType
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // json
            cursor.isNull(offset + 5) ? null : new java.util.Date(cursor.getLong(offset + 5)), // createDate
            cursor.isNull(offset + 6) ? null : new java.util.Date(cursor.getLong(offset + 6)) // modyficateDate
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Config entity, int offset) {
        // Every field is overwritten, including with null, so no value from the entity's earlier
        // state survives a refill.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setIcon(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDeviceType(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setJson(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCreateDate(cursor.isNull(offset + 5) ? null : new java.util.Date(cursor.getLong(offset + 5)));
        entity.setModyficateDate(cursor.isNull(offset + 6) ? null : new java.util.Date(cursor.getLong(offset + 6)));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(Config entity, long rowId) {
        // _id is an INTEGER PRIMARY KEY, so the rowid from the insert becomes the entity's id.
        entity.setId(rowId);
        // The same rowid is returned as the entity's key.
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Config entity) {
        // A null entity gives a null key here instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(Config entity) {
        // Unlike getKey, this method needs a non-null entity; it returns false while the id is
        // still unset, for example before the first insert.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO update existing CONFIG rows.
        return true;
    }
    
}
