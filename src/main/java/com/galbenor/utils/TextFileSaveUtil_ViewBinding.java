/*
 * Fills a TextFileSaveUtil's selectFolder field with the select-folder string from the given
 * context's resources. The View constructor forwards that view's context, and unbind does nothing.
 */
package com.galbenor.utils;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import butterknife.Unbinder;

import com.galbenor.R;

public class TextFileSaveUtil_ViewBinding implements Unbinder {
  @Deprecated
  public TextFileSaveUtil_ViewBinding(TextFileSaveUtil target, View source) {
    this(target, source.getContext());
  }

  public TextFileSaveUtil_ViewBinding(TextFileSaveUtil target, Context context) {
    Resources res = context.getResources();
    target.selectFolder = res.getString(R.string.select_folder);
  }

  @Override
  public void unbind() {
  }
}
