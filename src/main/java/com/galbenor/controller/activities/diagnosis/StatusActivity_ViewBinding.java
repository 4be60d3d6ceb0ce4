/*
 * Copies views from the inflated status layout into the fields of a StatusActivity and later
 * clears them again. The two-argument constructor first lets the toolbar base binding fill its own
 * fields through super, then looks up each view by resource id. unbind nulls the same fields and
 * hands back to the base class last. The target reference held between the two calls marks the
 * binding as live, so it can be cleared only once.
 */
package com.galbenor.controller.activities.diagnosis;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.galbenor.R;
import com.galbenor.controller.activities.ToolbarBaseActivity_ViewBinding;

public class StatusActivity_ViewBinding extends ToolbarBaseActivity_ViewBinding {
  /**
   * Non-null from construction until unbind, and unbind's double-call check depends on that.
   */
  private StatusActivity target;

  /**
   * Binds against the window's decor view, so the activity's content must already be set, or the
   * required lookups below find nothing and throw.
   */
  public StatusActivity_ViewBinding(StatusActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public StatusActivity_ViewBinding(StatusActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is absent from source, and the quoted field name appears in
    // that error. The AsType variants also cast the view, so a view of another class fails here
    // too.
    target.lyServerConnection = Utils.findRequiredView(source, R.id.server_connection_container, "field 'lyServerConnection'");
    target.divServerConnection = Utils.findRequiredView(source, R.id.server_connection_divider, "field 'divServerConnection'");
    target.lyPartitionOne = Utils.findRequiredView(source, R.id.partition_one_container, "field 'lyPartitionOne'");
    target.divPartitionOne = Utils.findRequiredView(source, R.id.partition_one_divider, "field 'divPartitionOne'");
    target.lyPartitionTwo = Utils.findRequiredView(source, R.id.partition_two_container, "field 'lyPartitionTwo'");
    target.divPartitiontwo = Utils.findRequiredView(source, R.id.partition_two_divider, "field 'divPartitiontwo'");
    target.layoutBattery = Utils.findRequiredViewAsType(source, R.id.batery_layout, "field 'layoutBattery'", RelativeLayout.class);
    target.lblType = Utils.findRequiredViewAsType(source, R.id.type_lbl, "field 'lblType'", TextView.class);
    target.lblSerial = Utils.findRequiredViewAsType(source, R.id.serial_lbl, "field 'lblSerial'", TextView.class);
    target.lblAc = Utils.findRequiredViewAsType(source, R.id.ac_lbl, "field 'lblAc'", TextView.class);
    target.lblBatery = Utils.findRequiredViewAsType(source, R.id.batery_lbl, "field 'lblBatery'", TextView.class);
    target.progressGsm = Utils.findRequiredViewAsType(source, R.id.gsm_progress, "field 'progressGsm'", ProgressBar.class);
    target.lblProgressGsm = Utils.findRequiredViewAsType(source, R.id.gsm_progress_lbl, "field 'lblProgressGsm'", TextView.class);
    target.checkServerConnection = Utils.findRequiredViewAsType(source, R.id.server_connection_check, "field 'checkServerConnection'", TextView.class);
    target.checkPartitionOne = Utils.findRequiredViewAsType(source, R.id.partition_one_check, "field 'checkPartitionOne'", TextView.class);
    target.checkPartitionTwo = Utils.findRequiredViewAsType(source, R.id.partition_two_check, "field 'checkPartitionTwo'", TextView.class);
    target.firmwareVersion = Utils.findRequiredViewAsType(source, R.id.firmware_version, "field 'firmwareVersion'", TextView.class);
    target.hardwareVersion = Utils.findRequiredViewAsType(source, R.id.hardware_version, "field 'hardwareVersion'", TextView.class);
  }

  @Override
  public void unbind() {
    // Copying to a local and nulling the field before anything else means a second call sees null
    // and throws instead of clearing twice.
    StatusActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lyServerConnection = null;
    target.divServerConnection = null;
    target.lyPartitionOne = null;
    target.divPartitionOne = null;
    target.lyPartitionTwo = null;
    target.divPartitiontwo = null;
    target.layoutBattery = null;
    target.lblType = null;
    target.lblSerial = null;
    target.lblAc = null;
    target.lblBatery = null;
    target.progressGsm = null;
    target.lblProgressGsm = null;
    target.checkServerConnection = null;
    target.checkPartitionOne = null;
    target.checkPartitionTwo = null;
    target.firmwareVersion = null;
    target.hardwareVersion = null;

    // Base fields are cleared after this class's own, the reverse of the constructor, where the
    // base binds first.
    super.unbind();
  }
}
