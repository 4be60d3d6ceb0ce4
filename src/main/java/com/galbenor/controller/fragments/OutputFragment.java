/*
 * Edits one output of the input/output configuration, chosen by the "index" argument. onCreateView
 * injects, binds and already resolves the output. setup fills the bistable switch, the action
 * time, the no-server and no-GSM flags, the CLIP switch with its phone number, and the
 * input-condition list. saveData writes all of these back. Input conditions are stored as integers
 * and shown as OutputInputCondition values, converted with valueOf on load and getIndex on save.
 */
package com.galbenor.controller.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.annimon.stream.Stream;
import com.galbenor.R;
import com.galbenor.controller.adapters.SpinerCompomentOutputCompareAdapter;
import com.galbenor.controller.enums.OutputInputCondition;
import com.galbenor.core.application.AvaApplication;
import com.galbenor.core.managers.ConfigurationManager;
import com.galbenor.utils.component.MinMaxInputComponent;
import com.galbenor.utils.component.SwitchComponent;
import com.galbenor.utils.component.SwitchEditTextComponent;

import java.util.List;

import javax.inject.Inject;

import pl.obdafen.cpxlib.models.transmitters.inputoutput.OutputModel;

public class OutputFragment extends BaseFragment {

	@BindView(R.id.bistable)
	SwitchComponent bistable;

	@BindView(R.id.time_of_action)
	MinMaxInputComponent timeOfAction;

	@BindView(R.id.output_no_server)
	SwitchComponent outputNoServer;

	@BindView(R.id.output_no_gsm)
	SwitchComponent outputNoGsm;

	@BindView(R.id.output_clip)
	SwitchEditTextComponent outputClip;

	@BindView(R.id.output_inputs)
	SwitchComponent outputInputs;

	@BindView(R.id.inputs_rec)
	RecyclerView inputsRec;

	@Inject
	ConfigurationManager configurationManager;

	private Unbinder bind;
	private int index;
	private OutputModel.Output output;
	private SpinerCompomentOutputCompareAdapter adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_output, container, false);
		AvaApplication.getAvaApplication(getContext()).getSingleComponent().inject(this);
		bind = ButterKnife.bind(this, view);
		// Resolving output here as well as in setup lets saveData's null check pass as soon as the
		// view exists.
		index = getArguments().getInt("index");
		output = configurationManager.getConfiguration().getInputOutputs().getOutputs().getOutputs().get(index);
		return view;
	}

	@Override
	protected void setup() {
		index = getArguments().getInt("index");
		output = configurationManager.getConfiguration().getInputOutputs().getOutputs().getOutputs().get(index);
		bistable.setChecked(output.getBistable());
		// The time input is enabled only while the bistable switch is off.
		bistable.getCheckedChangesObservable().subscribe(aBoolean -> timeOfAction.setEnabled(!aBoolean));
		timeOfAction.setHeaderText(getString(R.string.timer_update) + " " + getString(R.string.sec_sufix));
		timeOfAction.setValue(output.getTiming());
		// The accepted range is 0.1 to 604800 in the seconds unit named in the header, and the
		// output's own default timing is passed as the default.
		timeOfAction.setMinMaxDefault(0.1, 604800, output.getDefaultTiming());
		outputNoServer.setChecked(output.getNoServer());
		outputNoGsm.setChecked(output.getNoGsm());
		outputClip.getSwitchButton().setChecked(output.getClip());
		outputClip.getEditText().setText(output.getPhoneNumber());
		outputInputs.setChecked(output.isOutputInput());
		// The lambda reads adapter when a change arrives, not when it subscribes; adapter is
		// assigned a few lines below.
		outputInputs.getCheckedChangesObservable().subscribe(aBoolean -> {
			adapter.setEnable(aBoolean);
		});
		inputsRec.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
		// Stored values are mapped one by one, so a list of three integers gives three conditions
		// and three rows in the adapter.
		List<OutputInputCondition> outputInputConditions = Stream.of(output.getInputCondition())
				.map(OutputInputCondition::valueOf)
				.toList();
		adapter = new SpinerCompomentOutputCompareAdapter(outputInputConditions);
		inputsRec.setAdapter(adapter);
	}

	@Override
	public void saveData() {
		// output is null only if saveData runs before onCreateView has resolved it, and then
		// nothing is written.
		if (output != null) {
			output.setBistable(bistable.isChecked());
			output.setTiming(timeOfAction.getValue());
			output.setNoServer(outputNoServer.isChecked());
			output.setNoGsm(outputNoGsm.isChecked());
			output.setClip(outputClip.getSwitchButton().isChecked());
			output.setPhoneNumber(outputClip.getEditText().getText().toString());
			output.setOutputInput(outputInputs.isChecked());
			// Converts the adapter's current choices back to their integer indexes, the reverse of
			// the valueOf mapping in setup.
			List<Integer> intConditions = Stream.of(adapter.getCurrentStatus()).map(OutputInputCondition::getIndex).toList();
			output.setInputCondition(intConditions);
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		bind.unbind();
	}
}
