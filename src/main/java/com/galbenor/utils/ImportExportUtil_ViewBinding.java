/*
 * Copies the select-file and select-folder strings from the app's resources into an
 * ImportExportUtil's fields when it is constructed. The View constructor only forwards that view's
 * context, and unbind has nothing to release.
 */
package com.galbenor.utils;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import butterknife.Unbinder;

import com.galbenor.R;

public class ImportExportUtil_ViewBinding implements Unbinder {
  @Deprecated
  public ImportExportUtil_ViewBinding(ImportExportUtil target, View source) {
    this(target, source.getContext());
  }

  public ImportExportUtil_ViewBinding(ImportExportUtil target, Context context) {
    Resources res = context.getResources();
    target.selectFile = res.getString(R.string.select_file);
    target.selectFolder = res.getString(R.string.select_folder);
  }

  @Override
  public void unbind() {
  }
}
