/*
 * Edits one link-control entry, chosen by the "index" argument. setup copies the entry's watchdog
 * flag, inactivity time, reset flags and three output flags into switch and number components.
 * saveData reads the same components back into that entry, looking the entry up again from the
 * ConfigurationManager. Output switches 2 and 3 are hidden when the configuration has fewer
 * outputs.
 */
package com.galbenor.controller.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.galbenor.R;
import com.galbenor.core.application.AvaApplication;
import com.galbenor.core.managers.ConfigurationManager;
import com.galbenor.utils.component.MinMaxIntInputComponent;
import com.galbenor.utils.component.SwitchComponent;

import javax.inject.Inject;

import pl.obdafen.cpxlib.models.transmitters.LinkModel.LinkControlModel;

public class LinkControlFragment extends BaseFragment {
	@BindView(R.id.turn_watchdog_on)
	SwitchComponent turnWatchdogOn;

	@BindView(R.id.react_after_inactivity_time_min)
	MinMaxIntInputComponent reactAfterInactivityTimeMin;

	@BindView(R.id.reset_submodule)
	SwitchComponent resetSubmodule;

	@BindView(R.id.reset_transmitter)
	SwitchComponent resetTransmitter;

	@BindView(R.id.turn_on_output_1)
	SwitchComponent turnOnOutput1;

	@BindView(R.id.turn_on_output_2)
	SwitchComponent turnOnOutput2;

	@BindView(R.id.turn_on_output_3)
	SwitchComponent turnOnOutput3;

	@Inject
	ConfigurationManager configurationManager;

	private Unbinder bind;
	private int index;
	private LinkControlModel.LinkModel line;

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_link, container, false);
		AvaApplication.getAvaApplication(getContext()).getSingleComponent().inject(this);
		bind = ButterKnife.bind(this, view);
		return view;
	}

	@Override
	public void saveData() {
		index = getArguments().getInt("index");
		// Looks the entry up again rather than relying on the line field, so saveData does not
		// depend on setup having run first.
		line = configurationManager.getConfiguration().getLinkControlModel().getLinkModels().get(index);
		line.setTurnWatchdogOn(turnWatchdogOn.isChecked());
		line.setReactAfterInactivityTimeMin(reactAfterInactivityTimeMin.getValue());
		line.setResetSubmodule(resetSubmodule.isChecked());
		line.setResetTransmitter(resetTransmitter.isChecked());
		line.setTurnOnOutput1(turnOnOutput1.isChecked());
		line.setTurnOnOutput2(turnOnOutput2.isChecked());
		line.setTurnOnOutput3(turnOnOutput3.isChecked());
	}

	@Override
	protected void setup() {
		index = getArguments().getInt("index");
		line = configurationManager.getConfiguration().getLinkControlModel().getLinkModels().get(index);
		// The number of configured outputs decides below how many output switches stay visible.
		int outputCount = configurationManager.getConfiguration().getInputOutputs().getOutputs().getOutputs().size();
		// Wired before setChecked, so the switch state controls whether the inactivity time can be
		// edited, and the time input is disabled while the watchdog is off.
		turnWatchdogOn.getCheckedChangesObservable().subscribe(reactAfterInactivityTimeMin::setEnabled);
		turnWatchdogOn.setChecked(line.isTurnWatchdogOn());
		reactAfterInactivityTimeMin.setValue(line.getReactAfterInactivityTimeMin());
		resetSubmodule.setChecked(line.isResetSubmodule());
		resetTransmitter.setChecked(line.isResetTransmitter());
		turnOnOutput1.setChecked(line.isTurnOnOutput1());
		turnOnOutput2.setChecked(line.isTurnOnOutput2());
		turnOnOutput3.setChecked(line.isTurnOnOutput3());

		// Example: with one output, switches 2 and 3 are hidden; with two outputs, only switch 3
		// is hidden. Hidden switches keep the loaded value, and saveData still writes all three
		// flags.
		if (outputCount < 2) {
			turnOnOutput2.setVisibility(View.GONE);
		}
		if (outputCount < 3) {
			turnOnOutput3.setVisibility(View.GONE);
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		bind.unbind();
	}
}
