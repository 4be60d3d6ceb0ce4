/*
 * Converts FirmwareFile objects to FIRMWARE_FILE rows of two columns, "_id" and FILE_CONTENT, and
 * back. The bind positions (1 and 2), the cursor offsets (0 and 1) and the Properties ordinals
 * follow that same order. An insert with the id already set keeps that id. If the id is null,
 * SQLite picks the next rowid, and updateKeyAfterInsert stores it in the entity.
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
 * greenDAO mapping of FirmwareFile to table FIRMWARE_FILE, keyed by a nullable Long id stored in
 * column "_id", the same id as the matching FIRMWARE_TITLE row.
 */
public class FirmwareFileDao extends AbstractDao<FirmwareFile, Long> {

    public static final String TABLENAME = "FIRMWARE_FILE";

    /**
     * Properties of entity FirmwareFile.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property FileContent = new Property(1, byte[].class, "fileContent", false, "FILE_CONTENT");
    }


    public FirmwareFileDao(DaoConfig config) {
        super(config);
    }
    
    public FirmwareFileDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists set, the statement does nothing when the table already exists; without
        // it, SQLite raises an error in that case.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"FIRMWARE_FILE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"FILE_CONTENT\" BLOB);"); // 1: fileContent
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without IF EXISTS, dropping a table that is not there raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FIRMWARE_FILE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FirmwareFile entity) {
        // Clearing is needed because a null field skips its bind. Without it, a value bound for an
        // earlier entity would be written in place of NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        byte[] fileContent = entity.getFileContent();
        if (fileContent != null) {
            // An empty array still binds a zero-length BLOB, which reads back as an empty array.
            // Only a null array leaves the column NULL, which readEntity returns as null.
            stmt.bindBlob(2, fileContent);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, FirmwareFile entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        byte[] fileContent = entity.getFileContent();
        if (fileContent != null) {
            stmt.bindBlob(2, fileContent);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor: _id is at offset and
        // FILE_CONTENT at offset + 1.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public FirmwareFile readEntity(Cursor cursor, int offset) {
        FirmwareFile entity = new FirmwareFile( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getBlob(offset + 1) // fileContent
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, FirmwareFile entity, int offset) {
        // Overwrites both fields of an existing object instead of creating a new one.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFileContent(cursor.isNull(offset + 1) ? null : cursor.getBlob(offset + 1));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(FirmwareFile entity, long rowId) {
        // When the id was set before insert, rowId equals it, so this write changes nothing.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(FirmwareFile entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(FirmwareFile entity) {
        // Unlike getKey, the entity must not be null here.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO run updates and refreshes for this entity type.
        return true;
    }
    
}
