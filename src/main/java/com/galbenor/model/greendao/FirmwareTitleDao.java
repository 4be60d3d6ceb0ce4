/*
 * Maps FirmwareTitle entities to the FIRMWARE_TITLE SQLite table for greenDAO's AbstractDao, which
 * calls these methods itself. It uses bindValues to fill insert and update statements, readKey and
 * readEntity to turn cursor rows back into objects, and updateKeyAfterInsert to copy the new row
 * id into the entity. The table has two columns, _id at index 0 and TITLE at index 1. The
 * Properties ordinals, the bind positions (ordinal plus one) and the cursor offsets all follow
 * that order, so a new column has to be added the same way in each place.
 */
package com.galbenor.model.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class FirmwareTitleDao extends AbstractDao<FirmwareTitle, Long> {

    public static final String TABLENAME = "FIRMWARE_TITLE";

    /**
     * Properties of entity FirmwareTitle.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 and the true flag make id the primary key, stored in the column named "_id"
         * rather than "ID".
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
    }


    public FirmwareTitleDao(DaoConfig config) {
        super(config);
    }
    
    public FirmwareTitleDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS "FIRMWARE_TITLE"
        // (...), so running it against an existing table does nothing; with false, SQLite rejects
        // it when the table is already there.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"FIRMWARE_TITLE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"TITLE\" TEXT);"); // 1: title
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FIRMWARE_TITLE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FirmwareTitle entity) {
        // A null id or title is left unbound, and clearing first makes sure that slot is NULL
        // rather than a value left over from an earlier use of the statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Bind positions are 1-based, so _id goes to slot 1 and TITLE to slot 2; a NULL _id in
            // an INTEGER PRIMARY KEY column lets SQLite pick the row id.
            stmt.bindLong(1, id);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, FirmwareTitle entity) {
        // Same binding as the DatabaseStatement overload, for Android's own statement type; the
        // two must be changed together.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row, so _id is at offset + 0;
        // a NULL column gives a null key instead of a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }
    
    /** @inheritdoc */
    @Override
    public FirmwareTitle readEntity(Cursor cursor, int offset) {
        FirmwareTitle entity = new FirmwareTitle( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // title
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, FirmwareTitle entity, int offset) {
        // Refills an existing object in place, using the same column order as the constructor call
        // above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(FirmwareTitle entity, long rowId) {
        // For an INTEGER PRIMARY KEY the row id is the _id value, so an entity inserted with a
        // null id carries its new key from here on.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(FirmwareTitle entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(FirmwareTitle entity) {
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells AbstractDao that FirmwareTitle objects may be changed in place,
        // which updateKeyAfterInsert and the refilling readEntity both do.
        return true;
    }
    
}
