/*
 * Builds a database file at schema version 2 that holds only the CONFIG table with one row, then
 * opens it through AvaDaoMaster.UpdateOpenHelper. It checks that the version is raised to
 * DaoMaster.SCHEMA_VERSION, that the row survives, and that the tables behind FirmwareDao and
 * AccessPointJson can be used afterwards.
 */
package com.galbenor.core.database;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

import com.galbenor.model.greendao.AccessPointJson;
import com.galbenor.model.greendao.Config;
import com.galbenor.model.greendao.ConfigDao;
import com.galbenor.model.greendao.DaoMaster;
import com.galbenor.model.greendao.DaoSession;
import com.galbenor.model.greendao.Firmware;

import org.greenrobot.greendao.database.StandardDatabase;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;

/**
 * The open helper DatabaseUtil uses: a database of an older schema is upgraded without losing rows.
 */
@RunWith(RobolectricTestRunner.class)
public class AvaDaoMasterTest {

    @Test
    public void upgradeKeepsConfigurationsAndAddsTheNewTables() {
        Application app = RuntimeEnvironment.getApplication();
        File file = app.getDatabasePath("old.db");
        // The databases folder is created first, so openOrCreateDatabase has a directory to put
        // the file in.
        file.getParentFile().mkdirs();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null);
        ConfigDao.createTable(new StandardDatabase(old), false);
        old.execSQL("INSERT INTO CONFIG (TITLE, DEVICE_TYPE) VALUES (?, ?)", new Object[]{"Old", 0x1a});
        // Version 2 is below SCHEMA_VERSION, so getWritableDatabase below goes through the
        // helper's upgrade path rather than creating a fresh schema.
        old.setVersion(2);
        // The file is closed before the helper reopens it.
        old.close();

        SQLiteDatabase db = new AvaDaoMaster.UpdateOpenHelper(app, "old.db").getWritableDatabase();
        assertEquals(DaoMaster.SCHEMA_VERSION, db.getVersion());
        DaoSession session = new DaoMaster(db).newSession();
        List<Config> configs = session.getConfigDao().loadAll();
        assertEquals(1, configs.size());
        assertEquals("Old", configs.get(0).getTitle());
        // The insert and the zero count succeed only if the upgrade created the tables that
        // version 2 lacked.
        session.getFirmwareDao().insert(new Firmware(null, "fw", new byte[]{1, 2}));
        assertEquals(1, session.getFirmwareDao().count());
        assertEquals(0, session.queryBuilder(AccessPointJson.class).count());
    }
}
