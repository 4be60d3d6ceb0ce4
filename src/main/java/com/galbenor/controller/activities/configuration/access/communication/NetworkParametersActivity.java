/*
 * Edits the Ethernet network settings of the current configuration: a static/DHCP choice plus
 * address, mask, gateway and two DNS fields. onCreate finishes unless configuration and access
 * data exist, then setup fills the spinner and fields from the model; each spinner selection
 * enables the five text fields only for STATIC, and saveData writes everything back into the same
 * model object.
 */
package com.galbenor.controller.activities.configuration.access.communication;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galbenor.R;
import com.galbenor.controller.activities.ToolbarActivity;
import com.galbenor.core.managers.ConfigurationManager;
import com.galbenor.utils.ViewUtil;
import com.galbenor.utils.component.EditTextComponent;
import com.galbenor.utils.component.SpinnerComponent;

import java.util.Arrays;

import javax.inject.Inject;

import pl.obdafen.cpxlib.models.transmitters.access.EthNetworkParametersModel;

public class NetworkParametersActivity extends ToolbarActivity {
    @Inject
    ConfigurationManager configurationManager;
    private ViewHolder viewHolder;
    private EthNetworkParametersModel ethNetworkParametersModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSingleComponent().inject(this);
        if (configurationManager.getConfiguration() != null && configurationManager.getConfiguration().getAccess() != null ) {
            setTitle(R.string.network_parameters);
            // The holder is bound only on this branch, so on the finish path viewHolder stays
            // null.
            viewHolder = new ViewHolder(this);
            ethNetworkParametersModel = configurationManager.getConfiguration().getAccess().getEthNetworkParametersModel();
            setup();
        } else {
            finish();
        }
    }

    private void setup() {
        // Spinner items follow Type.values() order, STATIC at 0 and DHCP at 1; updateEnable and
        // saveData rely on that position mapping.
        viewHolder.channel.setSpinnerData(Arrays.asList(Type.values()), t -> getString(t.getTextId()), R.layout.simple_drop_dark_title_item);
        // Listener is attached before setSelection so the initial selection also runs
        // updateEnable.
        viewHolder.channel.getSpinner().setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                updateEnable();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // The model's selected flag means DHCP: true selects position 1, false selects STATIC at
        // 0.
        viewHolder.channel.getSpinner().setSelection(ethNetworkParametersModel.isSelected() ? 1 : 0);
        viewHolder.serverIpAddress.setValueString(ethNetworkParametersModel.getAdress());
        viewHolder.serverMaskAddress.setValueString(ethNetworkParametersModel.getMaska());
        viewHolder.gate.setValueString(ethNetworkParametersModel.getBrama());
        viewHolder.dns1.setValueString(ethNetworkParametersModel.getDNS1());
        viewHolder.dns2.setValueString(ethNetworkParametersModel.getDNS2());
    }

    private void updateEnable() {
        // Position is taken as an index into Type.values(), e.g. 1 maps to DHCP.
        Type type = Type.values()[viewHolder.channel.getSpinner().getSelectedItemPosition()];
        // STATIC enables all five address fields; DHCP disables them.
        ViewUtil.setEnable(type == Type.STATIC,
                viewHolder.serverIpAddress, viewHolder.serverMaskAddress, viewHolder.gate, viewHolder.dns1, viewHolder.dns2);
    }

    @Override
    public void saveData() {
        // Mirrors setup: position 1 (DHCP) stores true. The text fields are saved even when
        // disabled, so stored static values survive a switch to DHCP.
        ethNetworkParametersModel.setSelected(viewHolder.channel.getSpinner().getSelectedItemPosition() == 1);
        ethNetworkParametersModel.setAdress(viewHolder.serverIpAddress.getValueString());
        ethNetworkParametersModel.setMaska(viewHolder.serverMaskAddress.getValueString());
        ethNetworkParametersModel.setBrama(viewHolder.gate.getValueString());
        ethNetworkParametersModel.setDNS1(viewHolder.dns1.getValueString());
        ethNetworkParametersModel.setDNS2(viewHolder.dns2.getValueString());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_network_parameters;
    }

    /**
     * Constant order doubles as spinner position; reordering changes what the model's selected
     * flag means.
     */
    enum Type {
        STATIC(R.string.static_text),
        DHCP(R.string.dhcp);

        private int textId;

        Type(int textId) {
            this.textId = textId;
        }

        public int getTextId() {
            return textId;
        }
    }

    static class ViewHolder {
        @BindView(R.id.channel)
        SpinnerComponent channel;
        @BindView(R.id.server_ip_address)
        EditTextComponent serverIpAddress;
        @BindView(R.id.server_mask_address)
        EditTextComponent serverMaskAddress;
        @BindView(R.id.gate)
        EditTextComponent gate;
        @BindView(R.id.dns1)
        EditTextComponent dns1;
        @BindView(R.id.dns2)
        EditTextComponent dns2;

        ViewHolder(Activity activity) {
            ButterKnife.bind(this, activity);
        }
    }
}
