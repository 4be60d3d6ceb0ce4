/*
 * Extends the greenDAO master with an open helper that upgrades the schema in two stages: it first
 * creates any missing tables, then runs migration steps keyed by version number in ascending
 * order. A step runs only when the stored schema version is below that step's version. For
 * example, a database at version 2 gets both steps, while one at version 3 gets only the version 4
 * step.
 */
package com.galbenor.core.database;

import android.content.Context;

import com.galbenor.model.greendao.AccessPointJsonDao;
import com.galbenor.model.greendao.DaoMaster;
import com.galbenor.model.greendao.FirmwareDao;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.greendao.database.Database;

import pl.obdafen.cpxlib.utils.Logger;

public class AvaDaoMaster extends DaoMaster {

  public AvaDaoMaster(Database db) {
    super(db);
  }


  public static class UpdateOpenHelper extends DaoMaster.OpenHelper {

    public UpdateOpenHelper(Context context, String name) {
      super(context, name);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
      Logger.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by adding new tables");
      // The true flag makes greenDAO create tables only if they do not exist, so existing tables
      // and their rows are kept and nothing is dropped during an upgrade.
      DaoMaster.createAllTables(db, true);
      for (final Migration migration : getMigrations()) {
        // The comparison is strict, so upgrading from 3 skips the version 3 step. newVersion is
        // not checked, so every step above oldVersion runs.
        if (oldVersion < migration.getVersion()) {
          migration.runMigration(db);
        }
      }
    }

    private List<Migration> getMigrations() {
      final List<Migration> migrations = new ArrayList<>();
      migrations.add(new MigrationV3());
      migrations.add(new MigrationV4());
      // Sorting ties the run order to the version numbers rather than to the order of the add
      // calls, so a new step can be added at any position in the list.
      Collections.sort(migrations, new Comparator<Migration>() {
        @Override
        public int compare(Migration o1, Migration o2) {
          return o1.getVersion().compareTo(o2.getVersion());
        }
      });
      return migrations;
    }


    private interface Migration {
      Integer getVersion();

      void runMigration(Database db);
    }


    private class MigrationV4 implements Migration {
      @Override
      public Integer getVersion() {
        return 4;
      }

      @Override
      public void runMigration(Database db) {
        // Creates the table only when it is absent, so this does nothing if createAllTables
        // already made it.
        FirmwareDao.createTable(db, true);
      }
    }

    private class MigrationV3 implements Migration {
      @Override
      public Integer getVersion() {
        return 3;
      }

      @Override
      public void runMigration(Database db) {
        // Creates the table only when it is absent, so this does nothing if createAllTables
        // already made it.
        AccessPointJsonDao.createTable(db, true);
      }
    }


  }
}
