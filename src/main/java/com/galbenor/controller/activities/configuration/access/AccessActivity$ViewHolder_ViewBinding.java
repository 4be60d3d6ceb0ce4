/*
 * Connects each field of AccessActivity.ViewHolder to its widget in a view tree, and later
 * disconnects them again. The constructor looks up every widget by resource id under the given
 * root and stores it, cast to the field's component class, in the holder. unbind() clears those
 * same fields. Because the binding keeps a single reference to the holder and clears it on the
 * first unbind, a second call throws instead of doing nothing.
 */
package com.galbenor.controller.activities.configuration.access;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galbenor.R;
import com.galbenor.utils.component.EditTextComponent;
import com.galbenor.utils.component.HeaderTextView;
import com.galbenor.utils.component.SwitchComponent;
import com.galbenor.utils.component.SwitchEditTextComponent;
import com.galbenor.utils.component.SwitchMinMaxIntComponent;
import com.galbenor.utils.component.TextViewIconComponent;

public class AccessActivity$ViewHolder_ViewBinding implements Unbinder {
  private AccessActivity.ViewHolder target;

  /**
   * Uses ButterKnife's required lookup. If an id is missing under source, or its view is not of
   * the stated class, the lookup throws an exception whose message includes the quoted field
   * description. So a layout that drops any of these ids fails here, at construction.
   */
  public AccessActivity$ViewHolder_ViewBinding(AccessActivity.ViewHolder target, View source) {
    this.target = target;

    target.serviceCode = Utils.findRequiredViewAsType(source, R.id.service_code, "field 'serviceCode'", EditTextComponent.class);
    target.instalatorCode = Utils.findRequiredViewAsType(source, R.id.instalator_code, "field 'instalatorCode'", EditTextComponent.class);
    target.pin = Utils.findRequiredViewAsType(source, R.id.pin, "field 'pin'", EditTextComponent.class);
    target.useBackupSimcard = Utils.findRequiredViewAsType(source, R.id.use_backup_simcard, "field 'useBackupSimcard'", SwitchComponent.class);
    target.simCard2Pin = Utils.findRequiredViewAsType(source, R.id.sim_card2_pin, "field 'simCard2Pin'", EditTextComponent.class);
    target.firmwareChangeCode = Utils.findRequiredViewAsType(source, R.id.firmware_change_code, "field 'firmwareChangeCode'", SwitchEditTextComponent.class);
    target.deviceMonitoringCode = Utils.findRequiredViewAsType(source, R.id.device_monitoring_code, "field 'deviceMonitoringCode'", SwitchEditTextComponent.class);
    target.testInactiveSimEvery = Utils.findRequiredViewAsType(source, R.id.test_inactive_sim_every, "field 'testInactiveSimEvery'", SwitchMinMaxIntComponent.class);
    target.embeddedHttpServer = Utils.findRequiredViewAsType(source, R.id.embedded_http_server, "field 'embeddedHttpServer'", SwitchComponent.class);
    target.communication = Utils.findRequiredViewAsType(source, R.id.communication, "field 'communication'", TextViewIconComponent.class);
    target.labelLock = Utils.findRequiredViewAsType(source, R.id.label_lock, "field 'labelLock'", HeaderTextView.class);
    target.defaultsRestoralLock = Utils.findRequiredViewAsType(source, R.id.defaults_restoral_lock, "field 'defaultsRestoralLock'", SwitchComponent.class);
    target.communicationLock = Utils.findRequiredViewAsType(source, R.id.communication_lock, "field 'communicationLock'", SwitchComponent.class);
    target.tempBlockAfter3 = Utils.findRequiredViewAsType(source, R.id.temp_block_after3, "field 'tempBlockAfter3'", SwitchComponent.class);
  }

  @Override
  public void unbind() {
    AccessActivity.ViewHolder target = this.target;
    // The null reference marks a binding that was already cleared, which turns a repeated unbind
    // into an IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // This is cleared before the fields so that any later call hits the check above.
    this.target = null;

    // After this point the holder's fields are null, so any code that still reads them after
    // unbind sees null rather than a stale widget.
    target.serviceCode = null;
    target.instalatorCode = null;
    target.pin = null;
    target.useBackupSimcard = null;
    target.simCard2Pin = null;
    target.firmwareChangeCode = null;
    target.deviceMonitoringCode = null;
    target.testInactiveSimEvery = null;
    target.embeddedHttpServer = null;
    target.communication = null;
    target.labelLock = null;
    target.defaultsRestoralLock = null;
    target.communicationLock = null;
    target.tempBlockAfter3 = null;
  }
}
