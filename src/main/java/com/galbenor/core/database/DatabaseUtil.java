/*
 * Opens the app database through the upgrading open helper and keeps a single greenDAO session on
 * it for callers.
 */
package com.galbenor.core.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.galbenor.model.greendao.DaoMaster;
import com.galbenor.model.greendao.DaoSession;

public class DatabaseUtil {

  public static final String DATABASE_URL = "avadb";
  private DaoSession session;

  public DatabaseUtil(Context context) {
    initHelper(context);
  }

  public void initHelper(Context context) {
    AvaDaoMaster.UpdateOpenHelper openHelper = new AvaDaoMaster.UpdateOpenHelper(context, DATABASE_URL);
    // Opening the writable database creates the file or runs onUpgrade when the stored version is
    // older, so migrations happen here during construction, on the calling thread.
    SQLiteDatabase db = openHelper.getWritableDatabase();
    DaoMaster daoMaster = new DaoMaster(db);
    session = daoMaster.newSession();
  }

  public DaoSession getSession() {
    return session;
  }
}
