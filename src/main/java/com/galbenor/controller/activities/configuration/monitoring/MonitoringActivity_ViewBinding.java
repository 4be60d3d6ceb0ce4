/*
 * Looks up the two input components and the event RecyclerView of a MonitoringActivity by id and
 * stores them in its fields, after the toolbar base binding has run; unbind clears them again and
 * then lets the base clear its own fields.
 */
package com.galbenor.controller.activities.configuration.monitoring;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.galbenor.R;
import com.galbenor.controller.activities.ToolbarBaseActivity_ViewBinding;
import com.galbenor.utils.component.MinMaxIntInputComponent;
import com.galbenor.utils.component.SwitchMinMaxDoubleComponent;

public class MonitoringActivity_ViewBinding extends ToolbarBaseActivity_ViewBinding {
  private MonitoringActivity target;

  @UiThread
  public MonitoringActivity_ViewBinding(MonitoringActivity target) {
    // The one-argument form searches the window's decor view, so the activity's content view must
    // be in place first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MonitoringActivity_ViewBinding(MonitoringActivity target, View source) {
    super(target, source);

    this.target = target;

    target.reportPowerLossAfter = Utils.findRequiredViewAsType(source, R.id.report_power_loss_after, "field 'reportPowerLossAfter'", MinMaxIntInputComponent.class);
    target.sleepWhenTheBatteryVoltageLessThan = Utils.findRequiredViewAsType(source, R.id.sleep_when_the_battery_voltage_less_than, "field 'sleepWhenTheBatteryVoltageLessThan'", SwitchMinMaxDoubleComponent.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MonitoringActivity target = this.target;
    // Nulling target first makes a second unbind fail fast with this exception rather than
    // clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.reportPowerLossAfter = null;
    target.sleepWhenTheBatteryVoltageLessThan = null;
    target.recyclerView = null;

    super.unbind();
  }
}
