/*
 * Lets the user edit one input of the loaded device configuration. onCreate picks the input from
 * the ConfigurationManager's list using an index from the launching intent, init fills a form of
 * switches, a spinner and numeric fields from it, and saveData writes the form back into that same
 * input object. While the block switch is checked, every other field is disabled. While the
 * persistence switch is unchecked, the violations and time fields are disabled. The activity
 * closes at once if any part of the configuration chain, or the index, is missing.
 */
package com.galbenor.controller.activities.configuration.inputoutput;

import android.app.Activity;
import android.os.Bundle;
import android.text.InputType;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galbenor.R;
import com.galbenor.controller.activities.ToolbarActivity;
import com.galbenor.controller.adapters.SimpleTextAdapter;
import com.galbenor.controller.enums.InputTypesEnum;
import com.galbenor.core.managers.ConfigurationManager;
import com.galbenor.utils.TextViewUtils;
import com.galbenor.utils.ViewUtil;
import com.galbenor.utils.component.EditTextComponent;
import com.galbenor.utils.component.SpinnerComponent;
import com.galbenor.utils.component.SwitchComponent;

import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

import pl.obdafen.cpxlib.models.transmitters.inputoutput.InputModel;

public class InputConfigurationActivity extends ToolbarActivity {
    /**
     * Intent extra key for the chosen input's index. InputSelectionActivity puts the input's
     * getIndex() value under it.
     */
    public static final String inputIndex = "InputIndex";

    @Inject
    ConfigurationManager configurationManager;

    /**
     * Stays -1 when no usable extra arrived, which makes onCreate finish before init runs.
     */
    private int index = -1;
    private InputModel.Input input;
    private ViewHolder viewHolder;
    private SimpleTextAdapter<InputModel.Input> inputSimpleTextAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come before the checks below, because configurationManager is null until
        // then.
        getSingleComponent().inject(this);
        if (configurationManager.getConfiguration() == null || configurationManager.getConfiguration().getInputOutputs() ==null ||
                configurationManager.getConfiguration().getInputOutputs().getInputs()==null ) {
            finish();
            return;
        }

        Bundle extras = getIntent().getExtras();
        if(extras!=null){
            // The value is treated as 1-based: an extra of 3 selects the list element at position
            // 2.
            int inputIndex = extras.getInt(InputConfigurationActivity.inputIndex, -1);
            if(inputIndex!=-1){
                index=inputIndex;
                List<InputModel.Input> inputs = configurationManager.getConfiguration().getInputOutputs().getInputs().getInputs();
                input = inputs.get(inputIndex-1);
            }
        }
        if(index==-1){
            finish();
            return;
        }

        setTitle(getString(R.string.input)+" "+input.getIndex());
        init();
    }

    private void init() {
        viewHolder = new ViewHolder(this);
        // Checked means blocked. The type, sensitivity, persistence, time and violations fields
        // are disabled while it is on and enabled again when it goes off.
        viewHolder.blockSwitch.getCheckedChangesObservable().subscribe(isChecket->{
            ViewUtil.setEnable(!isChecket,viewHolder.inputType,viewHolder.sensitivity,viewHolder.tempBlockSwitch,viewHolder.timeMin,viewHolder.violations);
        });
        viewHolder.blockSwitch.setChecked(input.isOn());
        List<InputTypesEnum> modes = Arrays.asList(InputTypesEnum.values());
        viewHolder.inputType.setSpinnerData(modes,inputTypesEnum -> inputTypesEnum.getString(this));
        // The spinner is positioned by the stored mode, so mode values line up with the order of
        // InputTypesEnum.values().
        viewHolder.inputType.getSpinner().setSelection(input.getMode());
        EditText editText = viewHolder.sensitivity.getEditText();
        // Hands the model's sensitivity bounds to setInputMinMax. The violations and time fields
        // below follow the same pattern with their own bounds.
        TextViewUtils.setInputMinMax(editText, InputModel.Input.SENSITIVITY_MIN, InputModel.Input.SENSITIVITY_MAX);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        editText.setText("" + input.getSensitivity());
        viewHolder.tempBlockSwitch.setChecked(input.isPersistent());
        // This subscription is made after the first setChecked of the persistence switch. Checked
        // enables the violations and time fields; unchecked disables them.
        viewHolder.tempBlockSwitch.getCheckedChangesObservable().subscribe(check->{
            ViewUtil.setEnable(check,viewHolder.timeMin,viewHolder.violations);
        });
        {
            EditTextComponent violations = viewHolder.violations;
            TextViewUtils.setInputMinMax(violations.getEditText(), InputModel.Input.DISRUPTIONS_MIN, InputModel.Input.DISRUPTIONS_MAX);
            violations.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER);
            violations.getEditText().setText("" + input.getDisruptions());
        }
        {
            EditTextComponent time = viewHolder.timeMin;
            TextViewUtils.setInputMinMax(time.getEditText(), InputModel.Input.DURATION_MIN, InputModel.Input.DURATION_MAX);
            time.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER);
            time.getEditText().setText("" + input.getTime());
        }
        // Both switch states are set again once every field is filled and both subscriptions
        // exist. The persistence switch is set before the block switch.
        viewHolder.tempBlockSwitch.setChecked(input.isPersistent());
        viewHolder.blockSwitch.setChecked(input.isOn());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_input_config;
    }

    @Override
    public void saveData() {
        // input is null only when onCreate finished early, in which case there is no form to read.
        if (input != null) {
            // The mode written back is the spinner's selected item id, read from the same spinner
            // that init positioned with setSelection(getMode()).
            input.setMode((int) viewHolder.inputType.getSpinner().getSelectedItemId());
            input.setPersistent(viewHolder.tempBlockSwitch.isChecked());
            input.setOn(viewHolder.blockSwitch.isChecked());
            // Each numeric field is read through geIndexFromText, with the model's current value
            // passed as the second argument.
            input.setDisruptions(TextViewUtils.geIndexFromText(viewHolder.violations.getEditText(), input.getDisruptions()));
            // Sensitivity is cast to int for that argument.
            input.setSensitivity(TextViewUtils.geIndexFromText(viewHolder.sensitivity.getEditText(), (int) input.getSensitivity()));
            input.setTime(TextViewUtils.geIndexFromText(viewHolder.timeMin.getEditText(), input.getTime()));
        }
    }

    /**
     * Holds the six form widgets. Constructing it binds them by id from the activity, so it is
     * built in init, after super.onCreate has run.
     */
    class ViewHolder {
        @BindView(R.id.blockSwitch)
        SwitchComponent blockSwitch;
        @BindView(R.id.input_type)
        SpinnerComponent inputType;
        @BindView(R.id.sensitivity)
        EditTextComponent sensitivity;
        @BindView(R.id.temp_blockSwitch)
        SwitchComponent tempBlockSwitch;
        @BindView(R.id.violations)
        EditTextComponent violations;
        @BindView(R.id.time_min)
        EditTextComponent timeMin;

        ViewHolder(Activity activity) {
            ButterKnife.bind(this, activity);
        }
    }
}
