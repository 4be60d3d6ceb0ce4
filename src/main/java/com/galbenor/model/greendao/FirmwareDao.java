/*
 * Converts Firmware objects to FIRMWARE rows and back for greenDAO. The column order is id, title,
 * fileContent. That order is shared by the Properties ordinals, the CREATE TABLE text, the bind
 * positions (counted from 1) and the cursor offsets (counted from 0), so all four must change
 * together. Writes go through bindValues, and reads go through readKey and the two readEntity
 * methods. When a row is inserted with a null id, SQLite assigns the key, and updateKeyAfterInsert
 * copies it back into the entity.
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
 * greenDAO mapping of Firmware to table FIRMWARE, keyed by a nullable Long id stored in column
 * "_id". The image is stored as a BLOB.
 */
public class FirmwareDao extends AbstractDao<Firmware, Long> {

    public static final String TABLENAME = "FIRMWARE";

    /**
     * Properties of entity Firmware.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column's ordinal, and it matches the cursor offset used below.
         * The true marks this property as the primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
        public final static Property FileContent = new Property(2, byte[].class, "fileContent", false, "FILE_CONTENT");
    }


    public FirmwareDao(DaoConfig config) {
        super(config);
    }
    
    public FirmwareDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // AvaDaoMaster's MigrationV4 calls this with true, after createAllTables may already have
        // made the table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // An "INTEGER PRIMARY KEY" column is SQLite's rowid, so an insert that leaves it NULL gets
        // a fresh id; the first row in an empty table gets 1.
        db.execSQL("CREATE TABLE " + constraint + "\"FIRMWARE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"TITLE\" TEXT," + // 1: title
                "\"FILE_CONTENT\" BLOB);"); // 2: fileContent
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FIRMWARE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Firmware entity) {
        // The statement is reused between entities. A null field skips its bind, so without
        // clearing, the previous entity's value would still be bound and would be written instead
        // of NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Bind index 1 is "_id", 2 is TITLE and 3 is FILE_CONTENT. A null id stays unbound,
            // which lets SQLite choose the key.
            stmt.bindLong(1, id);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }
 
        byte[] fileContent = entity.getFileContent();
        if (fileContent != null) {
            stmt.bindBlob(3, fileContent);
        }
    }

    /**
     * This is the same binding for Android's own SQLiteStatement, and it must stay in step with
     * the overload above.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Firmware entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }
 
        byte[] fileContent = entity.getFileContent();
        if (fileContent != null) {
            stmt.bindBlob(3, fileContent);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor index of this entity's first column. With offset 3, _id is read at
        // column 3, TITLE at 4 and FILE_CONTENT at 5.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Firmware readEntity(Cursor cursor, int offset) {
        Firmware entity = new Firmware( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // title
            cursor.isNull(offset + 2) ? null : cursor.getBlob(offset + 2) // fileContent
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Firmware entity, int offset) {
        // Fills an existing object in place, so an instance already held in the identity scope
        // picks up the row's current values.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setFileContent(cursor.isNull(offset + 2) ? null : cursor.getBlob(offset + 2));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(Firmware entity, long rowId) {
        // rowId is the rowid of the new row, which is the same value as "_id" because of the
        // INTEGER PRIMARY KEY.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Firmware entity) {
        // A null entity gives a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(Firmware entity) {
        // Unlike getKey, this needs a non-null entity.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO run updates and refreshes for this entity type.
        return true;
    }
    
}
