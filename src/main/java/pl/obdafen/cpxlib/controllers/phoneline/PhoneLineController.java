/*
 * Maps the external phone-line settings between PhoneLineModel and the device's word, dword, byte
 * and string parameters. The outer controller handles the line-wide options and turns each stored
 * timeout, where zero means off, into a checkbox plus a value in seconds. One inner
 * PhoneLineNumberController per phone-line entry then handles that entry's slot in the per-number
 * arrays. ProtocolIndex converts between the model's protocol choice and the stored byte.
 */
package pl.obdafen.cpxlib.controllers.phoneline;

import com.annimon.stream.Stream;

import pl.obdafen.cpxlib.controllers.IController;
import pl.obdafen.cpxlib.memory.Memory;
import pl.obdafen.cpxlib.memory.paramscontainers.DWordParamsContainer;
import pl.obdafen.cpxlib.models.transmitters.phoneline.PhoneLineModel;
import pl.obdafen.cpxlib.models.transmitters.phoneline.PhoneLineNumberModel;

public class PhoneLineController implements IController {

    /**
     * Values shown in seconds when the matching stored timeout is 0. Saving with the option
     * unchecked stores 0, so these defaults are never written.
     */
    private int defaultPstnOffhookTimeout = 1;
    private int defaultReportWhenIntervalsBetween = 1;


    private double defaultMinimalTimeOfVoltageAbsence = 15;



    private PhoneLineModel model;

    private PhoneLineNumberController[] phoneLineNumberControllers;

    /**
     * One number controller is made per phone-line element, and its index is that element's
     * position. Every per-number memory array must be at least that long when loading or saving.
     */
    public PhoneLineController(PhoneLineModel model) {

        this.model = model;

        phoneLineNumberControllers =
                Stream.of(this.model.getPhoneLines()).mapIndexed((i, number) -> new PhoneLineNumberController(number, i)).toArray(PhoneLineNumberController[]::new);

    }

    @Override
    public void LoadConfiguration(Memory memory) {

        this.model.setUseExternalPhoneLine(memory.getDwordParams().getPstnOptions().isExtEnable());

        this.model.setDisconnectExternalPhoneLineWhenServerConnected(memory.getDwordParams().getPstnOptions().isDisableExtWhenServer());

        // A stored failure timeout of 0 means voltage monitoring is off. Any other value turns
        // monitoring on and is also the time shown.
        boolean monitoryExternalPhoneLineVoltage = memory.getDwordParams().getPstnExtFailureTimeout() != 0;

        this.model.setMonitoryExternalPhoneLineVoltage(monitoryExternalPhoneLineVoltage);

        // stored timeouts are in hundredths of a second
        this.model.setMinimalTimeOfVoltageAbsence(
                monitoryExternalPhoneLineVoltage ? (double) memory.getDwordParams().getPstnExtFailureTimeout() / 100.0 : defaultMinimalTimeOfVoltageAbsence
        );


        boolean reportOffHookTimeLongerThanIsChecked = memory.getDwordParams().getPstnOffhookTimeout() != 0;

        this.model.setReportOffHookTimeLongerThanIsChecked(reportOffHookTimeLongerThanIsChecked);

        // The same zero-means-off rule applies here: a stored 250 shows as checked with 2.5
        // seconds, and 0 shows as unchecked with the 1-second default.
        this.model.setReportOffHookTimeLongerThan(reportOffHookTimeLongerThanIsChecked ?
                (double) memory.getDwordParams().getPstnOffhookTimeout() / 100.0 : defaultPstnOffhookTimeout);

        boolean reportWhenIntervalsBetweenIsChecked = memory.getDwordParams().getPstnOffhookIdleTimeout() != 0;

        this.model.setReportWhenIntervalsBetweenIsChecked(reportWhenIntervalsBetweenIsChecked);

        this.model.setReportWhenIntervalsBetween(reportWhenIntervalsBetweenIsChecked ?
                (double) memory.getDwordParams().getPstnOffhookIdleTimeout() / 100.0 : defaultReportWhenIntervalsBetween);

        // The dialtone frequency also works as the switch, and the raw value is copied even when
        // it is 0.
        this.model.setGenerateDialtoneIsChecked(memory.getWordParams().getPstnDialtoneFrequency() != 0);

        this.model.setGenerateDialtone(memory.getWordParams().getPstnDialtoneFrequency());

        // This value counts tens of milliseconds, and 0 selects the built-in default, shown as 500
        // ms. A stored 30 shows as 300 ms.
        boolean isDefault100ms = memory.getDwordParams().getPstnOffhookDetectTimeout() == 0;

        this.model.setDefault100Ms(isDefault100ms);

        if (isDefault100ms)
            this.model.setDetectOffHockAfterMs(500);
        else
            this.model.setDetectOffHockAfterMs(((int) memory.getDwordParams().getPstnOffhookDetectTimeout()) * 10);

        // Per-number settings load after the line-wide ones. The loop index goes unused because
        // each controller holds its own.
        Stream.of(phoneLineNumberControllers).forEachIndexed((i, controller) -> {
            controller.LoadConfiguration(memory);
        });
    }

    @Override
    public void SaveConfiguration(Memory memory) {

        memory.getDwordParams().getPstnOptions().setExtEnable(model.isUseExternalPhoneLine());

        memory.getDwordParams().getPstnOptions().setDisableExtWhenServer(model.isDisconnectExternalPhoneLineWhenServerConnected());

        memory.getDwordParams().setPstnExtFailureTimeout(model.getMinimalTimeOfVoltageAbsence().longValue());

        if (!model.isMonitoryExternalPhoneLineVoltage())
            memory.getDwordParams().setPstnExtFailureTimeout(0);

        // This write sets the final stored value: seconds times 100, truncated by the int cast, or
        // 0 when monitoring is off; 15.0 seconds stores 1500.
        memory.getDwordParams().setPstnExtFailureTimeout(
                model.isMonitoryExternalPhoneLineVoltage() ? (int) (model.getMinimalTimeOfVoltageAbsence() * 100) : 0);

        // Unchecked stores 0, which loading reads back as unchecked; 2.5 seconds stores 250.
        memory.getDwordParams().setPstnOffhookTimeout(
                model.getReportOffHookTimeLongerThanIsChecked() ? (int) (model.getReportOffHookTimeLongerThan() * 100) : 0);

        memory.getDwordParams().setPstnOffhookIdleTimeout(
                model.getReportWhenIntervalsBetweenIsChecked() ? (int) (model.getReportWhenIntervalsBetween() * 100) : 0);

        if (model.getGenerateDialtoneIsChecked())
            memory.getWordParams().setPstnDialtoneFrequency(model.getGenerateDialtone());
        else
            memory.getWordParams().setPstnDialtoneFrequency(0);


        // Milliseconds are divided by 10 with integer truncation, so 305 ms stores 30 and reloads
        // as 300 ms. The default flag stores 0.
        memory.getDwordParams().setPstnOffhookDetectTimeout(
                model.getDefault100Ms() ? 0 : model.getDetectOffHockAfterMs() / 10
        );

        Stream.of(phoneLineNumberControllers).forEachIndexed((i, controller) -> {
            controller.SaveConfiguration(memory);
        });

    }

    /**
     * Pairs a protocol's position in the model's choice (index) with the byte stored for it
     * (vaule): CONTACT_ID is 0/0 and SIA is 1/3.
     */
    enum ProtocolIndex {
        CONTACT_ID(0, 0),
        SIA(1, 3);

        private int index;
        private int vaule;

        ProtocolIndex(int index, int vaule) {
            this.index = index;
            this.vaule = vaule;
        }

        /**
         * Any stored byte other than 0 or 3 falls back to CONTACT_ID, so an unknown protocol still
         * loads.
         */
        static ProtocolIndex getProtocolByValue(byte vaule) {
            ProtocolIndex resultProtocol = CONTACT_ID;

            switch (vaule) {
                case 0:
                    resultProtocol = CONTACT_ID;
                    break;
                case 3:
                    resultProtocol = SIA;
                    break;
            }

            return resultProtocol;
        }
        /**
         * Scans every constant and keeps the last one whose index matches. An unmatched index also
         * yields CONTACT_ID, so index 1 stores 3 and an unknown index stores 0.
         */
        static ProtocolIndex getProtocolByIndex(int index) {

            ProtocolIndex resultProtocol = CONTACT_ID;

            for (ProtocolIndex protocol : ProtocolIndex.values()) {
                if(protocol.index == index)
                    resultProtocol = protocol;
            }

            return resultProtocol;
        }


        public int getIndex() {
            return index;
        }

        public int getVaule() {
            return vaule;
        }
    }

    /**
     * Handles one phone-line entry. The index picks the same slot in the memory arrays for number
     * strings, handshake delays, number options and protocol bytes.
     */
    public class PhoneLineNumberController implements IController {

        private PhoneLineNumberModel phoneLineNumberModel;
        private int index;

        public PhoneLineNumberController(PhoneLineNumberModel phoneLineNumberModel, int index) {
            this.phoneLineNumberModel = phoneLineNumberModel;
            this.index = index;
        }

        @Override
        public void LoadConfiguration(Memory memory) {

            this.phoneLineNumberModel.setPhoneNumberDTMF(memory.getStr16Params().getPtsnNumber()[index]);
            // Handshake delay is stored in hundredths of a second, so 250 loads as 2.5.
            this.phoneLineNumberModel.setHandshakeDelay(((double) memory.getDwordParams().getPstnHandshakeDelay()[index]) / 100);

            DWordParamsContainer.PstnTelnumOptions pstnTelnumOptions = memory.getDwordParams().getPstnTelnumOptions()[index];

            this.phoneLineNumberModel.setDisableCrcChecking(pstnTelnumOptions.isCidCrcDisable());
            this.phoneLineNumberModel.setEnableSmsSending(pstnTelnumOptions.isSmsEnable());
            this.phoneLineNumberModel.setDontTransmitData(pstnTelnumOptions.isOnlyWhenNoPstn());
            this.phoneLineNumberModel.setIndex(index);

            byte protocolValue = memory.getByteParams().getPstnProtocol()[index];

            // The stored byte becomes the model's protocol position, so 3 maps to SIA and then to
            // index 1.
            this.phoneLineNumberModel.setProtocolIndex(ProtocolIndex.getProtocolByValue(protocolValue).getIndex());
        }

        @Override
        public void SaveConfiguration(Memory memory) {

            memory.getStr16Params().getPtsnNumber()[index] = phoneLineNumberModel.getPhoneNumberDTMF();

            // The delay in seconds is multiplied by 100 and truncated by the long cast, so 2.5
            // stores 250.
            memory.getDwordParams().getPstnHandshakeDelay()[index] = (long) (phoneLineNumberModel.getHandshakeDelay() * 100);

            DWordParamsContainer.PstnTelnumOptions pstnTelnumOptions = memory.getDwordParams().getPstnTelnumOptions()[index];

            pstnTelnumOptions.setCidCrcDisable(phoneLineNumberModel.getDisableCrcChecking());
            pstnTelnumOptions.setSmsEnable(phoneLineNumberModel.getEnableSmsSending());
            pstnTelnumOptions.setOnlyWhenNoPstn(phoneLineNumberModel.getDontTransmitData());
            this.phoneLineNumberModel.setIndex(index);

            memory.getByteParams().getPstnProtocol()[index] =(byte) ProtocolIndex.getProtocolByIndex(phoneLineNumberModel.getProtocolIndex()).getVaule();


        }
    }

}
