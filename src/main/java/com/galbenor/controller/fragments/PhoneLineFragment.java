/*
 * Edits one phone-line entry of the configuration, chosen by the "index" argument. setup loads the
 * entry's values into the views and adds listeners. While the DTMF number is empty the other
 * controls are disabled, and the disable-CRC switch is enabled only for the first protocol while
 * the spinner is enabled. saveData fetches the entry again and writes every view value back. The
 * dontTransmitData switch is hidden for the LX2NB device type.
 */
package com.galbenor.controller.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.galbenor.R;
import com.galbenor.core.application.AvaApplication;
import com.galbenor.core.managers.ConfigurationManager;
import com.galbenor.utils.ViewUtil;
import com.galbenor.utils.component.EditTextComponent;
import com.galbenor.utils.component.MinMaxInputComponent;
import com.galbenor.utils.component.SpinnerComponent;
import com.galbenor.utils.component.SwitchComponent;
import com.jakewharton.rxbinding2.widget.RxTextView;

import java.util.Arrays;

import javax.inject.Inject;

import pl.obdafen.cpxlib.devices.DeviceType;
import pl.obdafen.cpxlib.models.transmitters.phoneline.PhoneLineNumberModel;

public class PhoneLineFragment extends BaseFragment {
    /**
     * Set through PhoneLineFragment_MembersInjector when onCreateView calls inject(this).
     */
    @Inject
    ConfigurationManager configurationManager;
    private Unbinder bind;
    private int index;
    /**
     * These view fields are filled by ButterKnife.bind and set to null again in onDestroyView.
     */
    EditTextComponent dtmfPhoneNumber;
    SpinnerComponent protocolSpiner;

    MinMaxInputComponent handshakeDelay;

    SwitchComponent disableCrcChecking;

    SwitchComponent enableSmsSending;

    SwitchComponent dontTransmitData;

    private PhoneLineNumberModel phoneLine;

    private double defaultTempleate = 0.5;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_phoneline, container, false);

        // Injection runs before binding, so configurationManager is ready before setup needs it.
        AvaApplication.getAvaApplication(getContext()).getSingleComponent().inject(this);

        bind = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void saveData() {
        // Fetches the index and entry again instead of relying on the values setup stored.
        index = getArguments().getInt("index");
        phoneLine = configurationManager.getConfiguration().getPhoneLineModel().getPhoneLines()
                .get(index);
        int selectedItemPosition = protocolSpiner.getSpinner().getSelectedItemPosition();
        // The position is stored as the protocol index: 0 is Contact ID and 1 is SIA, following
        // the list order in setup.
        phoneLine.setProtocolIndex(selectedItemPosition);
        phoneLine.setPhoneNumberDTMF(dtmfPhoneNumber.getEditText().getText().toString());
        phoneLine.setHandshakeDelay(handshakeDelay.getValue());
        phoneLine.setDisableCrcChecking(disableCrcChecking.isChecked());
        phoneLine.setEnableSmsSending(enableSmsSending.isChecked());
        phoneLine.setDontTransmitData(dontTransmitData.isChecked());
    }

    @Override
    protected void setup() {
        index = getArguments().getInt("index");

        // Visible for every device type except LX2NB.
        ViewUtil.setVisible(configurationManager.getDeviceType() != DeviceType.LX2NB, dontTransmitData);

        // Cleared before subscribing. skipInitialValue ignores the text present at subscription,
        // so only later text changes, such as loading the stored number below, switch the
        // controls.
        dtmfPhoneNumber.getEditText().setText("");
        // Remaining settings are only editable while a DTMF number is entered
        RxTextView.afterTextChangeEvents(dtmfPhoneNumber.getEditText()).skipInitialValue().subscribe((event) ->
                ViewUtil.setEnable(!event.editable().toString().isEmpty(),
                        protocolSpiner, handshakeDelay,
                        disableCrcChecking,
                        enableSmsSending,
                        dontTransmitData));

        phoneLine = configurationManager.getConfiguration().getPhoneLineModel().getPhoneLines()
                .get(index);

        // The labels are shown as given; their order fixes the protocol index.
        protocolSpiner.setSpinnerData(Arrays.asList(getString(R.string.contact_id), getString(R.string.sia)), (s) -> {
            return s;
        });
        protocolSpiner.getSpinner().setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                updateEnableStatedisableCrc(i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Disabling the spinner also has to disable the CRC switch, so its state is checked again
        // whenever the spinner's enabled state changes.
        protocolSpiner.getOnEnableObservable().subscribe((b) -> {
            updateEnableStatedisableCrc(protocolSpiner.getSpinner().getSelectedItemPosition());
        });

        // The stored index must be 0 or 1 to match one of the two entries.
        protocolSpiner.getSpinner().setSelection(phoneLine.getProtocolIndex());
        // Set after the text subscription, so loading the number updates which controls are
        // enabled.
        dtmfPhoneNumber.getEditText().setText(phoneLine.getPhoneNumberDTMF());
        handshakeDelay.setValue(phoneLine.getHandshakeDelay());
        disableCrcChecking.setChecked(phoneLine.getDisableCrcChecking());
        enableSmsSending.setChecked(phoneLine.getEnableSmsSending());
        dontTransmitData.setChecked(phoneLine.getDontTransmitData());
    }

    // CRC checking can only be changed for the first protocol (Contact ID)
    private void updateEnableStatedisableCrc(int i) {
        // Example: SIA (i = 1) disables the switch; Contact ID (i = 0) with an empty DTMF number
        // also disables it, because the spinner is then disabled.
        disableCrcChecking.setEnabled(i == 0 && protocolSpiner.isEnabled());
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets the bound view fields to null; a second unbind throws.
        bind.unbind();
    }
}
