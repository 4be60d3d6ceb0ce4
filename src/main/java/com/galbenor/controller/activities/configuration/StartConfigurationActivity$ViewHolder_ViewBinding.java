/*
 * Looks up the four views of a StartConfigurationActivity.ViewHolder by id inside a source view
 * and stores them on that holder, then clears them on unbind. Each lookup fails with an error
 * naming the field if its view is missing or of another type.
 */
package com.galbenor.controller.activities.configuration;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galbenor.R;
import com.galbenor.utils.component.LabelSubLabel;

public class StartConfigurationActivity$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the bound holder until unbind; null afterwards marks the bindings as cleared.
   */
  private StartConfigurationActivity.ViewHolder target;

  public StartConfigurationActivity$ViewHolder_ViewBinding(StartConfigurationActivity.ViewHolder target,
      View source) {
    this.target = target;

    target.button = Utils.findRequiredViewAsType(source, R.id.button, "field 'button'", Button.class);
    target.lastModificationDate = Utils.findRequiredViewAsType(source, R.id.last_modification_date, "field 'lastModificationDate'", LabelSubLabel.class);
    target.createDate = Utils.findRequiredViewAsType(source, R.id.create_date, "field 'createDate'", LabelSubLabel.class);
    target.deviceTyp = Utils.findRequiredViewAsType(source, R.id.device_typ, "field 'deviceTyp'", LabelSubLabel.class);
  }

  @Override
  public void unbind() {
    StartConfigurationActivity.ViewHolder target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.button = null;
    target.lastModificationDate = null;
    target.createDate = null;
    target.deviceTyp = null;
  }
}
