/*
 * Edits the serial line settings of the shared Rs232Model: baud rate, data bits, parity, stop bits
 * and flow control. onCreate applies the same configuration guard as the RS-232 screen, then
 * setSpinner fills one spinner per setting and selects the entry matching the model. saveData
 * reads the selected items back, casts them to the type each spinner was filled with and writes
 * them into the model. The two nested enums pair each model parity or flow type with the text
 * shown for it.
 */
package com.galbenor.controller.activities.configuration.rs232;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import butterknife.ButterKnife;

import com.annimon.stream.Stream;
import com.galbenor.R;
import com.galbenor.controller.activities.ToolbarActivity;
import com.galbenor.core.managers.ConfigurationManager;
import com.galbenor.utils.component.SpinnerComponent;

import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

import pl.obdafen.cpxlib.models.transmitters.rs232.Rs232Model;

public class RsSerialPortSettingsActivity extends ToolbarActivity {
    private ViewHolder viewHolder;
    @Inject
    ConfigurationManager configurationManager;
    private Rs232Model model;
    /**
     * Baud rates offered, in ascending order; the selection logic below relies on that order.
     */
    List<Integer> integers = Arrays.asList(1200, 2400, 4800, 9600, 19200, 38400, 57600, 115200);
    List<Integer> dataBitsIntegers = Arrays.asList(5, 6, 7, 8);
    List<Integer> stopbits = Arrays.asList(1, 2);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSingleComponent().inject(this);
        if (configurationManager.getConfiguration() == null || configurationManager.getConfiguration().getAccess() == null) {
            finish();
            return;
        }
        model = configurationManager.getConfiguration().getRs232Model();
        viewHolder = new ViewHolder(this);
        setSpinner();
        setTitle(R.string.serial_port_settings);
    }

    private void setSpinner() {
        viewHolder.baudRate.setSpinnerData(integers, value -> "" + String.valueOf(value));
        // Picks the first listed rate not below the model's rate, so an unlisted rate rounds up: a
        // model rate of 10000 selects 19200, and one above 115200 matches nothing and falls back
        // to 115200, index 7.
        Integer first = Stream.of(integers).filter(value -> model.getBaudrate() <= value).findFirst().orElse(115200);
        int i = integers.indexOf(first);
        viewHolder.baudRate.getSpinner().setSelection(i);

        viewHolder.dataBits.setSpinnerData(dataBitsIntegers, value -> "" + String.valueOf(value));
        // Same rounding for data bits: 5 to 8 map to themselves, a lower value gives 5 and a
        // higher one gives 8.
        Integer byteValue = Stream.of(dataBitsIntegers).filter(value -> model.getUartDataBits() <= value).findFirst().orElse(8);
        int indexOf = dataBitsIntegers.indexOf(byteValue);
        viewHolder.dataBits.getSpinner().setSelection(indexOf);
        // The data bits spinner shows the model value but is disabled, so saveData writes back the
        // shown entry, possibly the rounded one.
        viewHolder.dataBits.setEnabled(false);

        viewHolder.parity.setSpinnerData(UARTParityTypeTranslation.translate(Rs232Model.UARTParityType.values()), uartParityTypeTranslation -> getString(uartParityTypeTranslation.stringId));
        // The model's parity number is used directly as the spinner position, which lines up only
        // while it equals the type's position in UARTParityType.values(), the order translate
        // keeps.
        viewHolder.parity.getSpinner().setSelection(model.getUartParity());

        viewHolder.stopBits.setSpinnerData(stopbits, value -> "" + String.valueOf(value));
        // Stop bits round the same way: 0 or 1 selects 1, anything above 1 selects 2.
        Integer stopBits = Stream.of(stopbits).filter(value -> model.getUartStopBits() <= value).findFirst().orElse(2);
        int indexOfStopBits = stopbits.indexOf(stopBits);
        viewHolder.stopBits.getSpinner().setSelection(indexOfStopBits);

        viewHolder.flowControl.setSpinnerData(UARTFlowControlTypeTranslation.translate(Rs232Model.UARTFlowControlType.values()), uartFlowControlTypeTranslation -> uartFlowControlTypeTranslation.getString(this));
        // Like parity, the stored flow value is taken as a position in the list built from
        // UARTFlowControlType.values().
        viewHolder.flowControl.getSpinner().setSelection(model.getUartFlow());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_serial_port_setting;
    }

    @Override
    public void saveData() {
        // Spinners hold the boxed objects they were filled with, so these casts match the lists
        // above; rates widen to long and bit counts narrow to byte.
        model.setBaudrate(((Integer) viewHolder.baudRate.getSpinner().getSelectedItem()).longValue());
        model.setUartDataBits(((Integer) viewHolder.dataBits.getSpinner().getSelectedItem()).byteValue());
        model.setUartStopBits(((Integer) viewHolder.stopBits.getSpinner().getSelectedItem()).byteValue());
        // Parity and flow are stored as the numeric value of the model type behind the selected
        // translation.
        model.setUartParity(((UARTParityTypeTranslation) viewHolder.parity.getSpinner().getSelectedItem()).type.getValue());
        model.setUartFlow(((UARTFlowControlTypeTranslation) viewHolder.flowControl.getSpinner().getSelectedItem()).type.getValue());
    }

    static class ViewHolder {
        SpinnerComponent baudRate;
        SpinnerComponent dataBits;
        SpinnerComponent parity;
        SpinnerComponent stopBits;
        SpinnerComponent flowControl;

        ViewHolder(Activity activity) {
            ButterKnife.bind(this, activity);
        }
    }

    /**
     * Pairs each model parity type with the string resource shown for it in the parity spinner.
     */
    public enum UARTParityTypeTranslation {
        NONE(Rs232Model.UARTParityType.NONE, R.string.none),
        EVEN(Rs232Model.UARTParityType.EVEN, R.string.even),
        ODD(Rs232Model.UARTParityType.ODD, R.string.odd),
        MARK(Rs232Model.UARTParityType.MARK, R.string.mark),
        SPACE(Rs232Model.UARTParityType.SPACE, R.string.space);
        private final Rs232Model.UARTParityType type;
        private final int stringId;

        public Rs232Model.UARTParityType getType() {
            return type;
        }

        public int getStringId() {
            return stringId;
        }

        UARTParityTypeTranslation(Rs232Model.UARTParityType type, int stringId) {
            this.type = type;
            this.stringId = stringId;
        }

        public static UARTParityTypeTranslation valueOf(final Rs232Model.UARTParityType type) {
            // Scans all constants for the given type; a type with no entry, including null, yields
            // NONE.
            return Stream.of(UARTParityTypeTranslation.values()).filter(value -> value.type == type).findFirst().orElse(NONE);
        }

        public String getString(Context context) {
            return context.getString(stringId);
        }

        public static List<UARTParityTypeTranslation> translate(Rs232Model.UARTParityType[] types) {
            // Keeps the order of the given array, which the parity selection in setSpinner depends
            // on.
            return Stream.of(types).map(UARTParityTypeTranslation::valueOf).toList();
        }

    }

    /**
     * Pairs each model flow control type with its label; only NONE has a string resource.
     */
    public enum UARTFlowControlTypeTranslation {
        NONE(Rs232Model.UARTFlowControlType.NONE, R.string.none),
        RTS(Rs232Model.UARTFlowControlType.RTS),
        CTS(Rs232Model.UARTFlowControlType.CTS),
        RTS_CTS(Rs232Model.UARTFlowControlType.RTS_CTS);
        private final Rs232Model.UARTFlowControlType type;
        private final Integer stringID;

        UARTFlowControlTypeTranslation(Rs232Model.UARTFlowControlType type) {
            this.type = type;
            this.stringID = null;
        }

        UARTFlowControlTypeTranslation(Rs232Model.UARTFlowControlType type, int stringID) {
            this.type = type;
            this.stringID = stringID;
        }

        public String getString(Context context) {
            // Entries without a resource show the model type's own string form.
            return stringID != null ? context.getString(stringID) : "" + type;
        }

        public static UARTFlowControlTypeTranslation valueOf(final Rs232Model.UARTFlowControlType type) {
            return Stream.of(UARTFlowControlTypeTranslation.values()).filter(value -> value.type == type).findFirst().orElse(NONE);
        }

        public static List<UARTFlowControlTypeTranslation> translate(Rs232Model.UARTFlowControlType[] types) {
            return Stream.of(types).map(UARTFlowControlTypeTranslation::valueOf).toList();
        }
    }
}
