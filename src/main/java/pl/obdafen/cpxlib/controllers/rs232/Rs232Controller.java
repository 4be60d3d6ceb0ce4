/*
 * Moves the RS232 UART settings between memory and an Rs232Model. Some model fields are derived
 * rather than stored: the on/off switch comes from a non-zero baud rate, and the test-send
 * checkbox comes from a non-blank test message. Two timeouts are also scaled by 100.
 * SaveConfiguration reverses each derivation, writing 0 baud when the port is off and an empty
 * message when test sending is unchecked.
 */
package pl.obdafen.cpxlib.controllers.rs232;

import pl.obdafen.cpxlib.controllers.IController;
import pl.obdafen.cpxlib.memory.Memory;
import pl.obdafen.cpxlib.models.transmitters.rs232.Rs232Model;

public class Rs232Controller implements IController {
    private Rs232Model model;

    public Rs232Controller(Rs232Model model) {
        this.model = model;
    }

    @Override
    public void LoadConfiguration(Memory memory) {
        // A stored baud rate of 0 means the port is off. The rate is still copied, so an off port
        // shows baudrate 0.
        model.setIsRsOn(memory.getDwordParams().getEfUartBr() != 0);
        model.setBaudrate(memory.getDwordParams().getEfUartBr());
        // Memory holds this timeout at 100 times the model's scale. Long division truncates, so
        // 1250 loads as 12 and saves back as 1200.
        model.setUartTestTimeout(memory.getDwordParams().getUartTestTimeout() / 100L);

        model.setUartDataBits(memory.getByteParams().getUartDataBits());
        model.setUartFlowControl(memory.getByteParams().getUartFlowControl());
        model.setUartStopBits(memory.getByteParams().getUartStopBits());
        model.setUartSendChr(memory.getByteParams().getUartSendChr());
        model.setUartFlow(memory.getByteParams().getUartFlowControl());

        model.setRxDisable(memory.getByteParams().getUartOptions().isRxDisable());
        model.setTxDisable(memory.getByteParams().getUartOptions().isTxDisable());
        model.setHalfDuplex(memory.getByteParams().getUartOptions().isHalfDuplex());
        model.setRemoveTest(memory.getByteParams().getUartOptions().isRemoveTest());

        String testMsg = memory.getDtaParams().getUartTestMsg().getDtaParamInPool().getStringData();
        model.setUartTestMsg(testMsg);
        // A message made only of spaces counts as no message, so the checkbox reads as off. A null
        // message would throw at trim().
        model.setCheckTestsSend(!testMsg.trim().isEmpty());

        model.setUartParity(memory.getByteParams().getUartParity());

        model.setChrEnable(memory.getByteParams().getUartOptions().isChrEnable());

        model.setSendTimeout(memory.getDwordParams().getUartSendTimeout() / 100L);
        model.setSendLen(memory.getDwordParams().getUartSendLen());
    }

    @Override
    public void SaveConfiguration(Memory memory) {
        // When the port is off, 0 is written whatever the model's baud rate is, which matches
        // load's rule that 0 means off.
        if (!model.getIsRsOn()) {
            memory.getDwordParams().setEfUartBr(0L);
        } else {
            memory.getDwordParams().setEfUartBr(model.getBaudrate());
        }

        memory.getDwordParams().setUartTestTimeout(model.getUartTestTimeout() * 100L);

        memory.getByteParams().setUartDataBits(model.getUartDataBits());
        memory.getByteParams().setUartFlowControl(model.getUartFlowControl());
        memory.getByteParams().setUartStopBits(model.getUartStopBits());
        memory.getByteParams().setUartSendChr(model.getUartSendChr());

        memory.getByteParams().setUartFlowControl(model.getUartFlow());

        memory.getByteParams().getUartOptions().setRxDisable(model.getRxDisable());
        memory.getByteParams().getUartOptions().setTxDisable(model.getTxDisable());
        memory.getByteParams().getUartOptions().setHalfDuplex(model.getHalfDuplex());
        memory.getByteParams().getUartOptions().setRemoveTest(model.getRemoveTest());

        String testMsgToSave = "";

        // With the checkbox off, the stored message is cleared, so text left in the model does not
        // survive a save and reload.
        if (model.getCheckTestsSend()) {
            testMsgToSave = model.getUartTestMsg();
        }

        memory.getDtaParams().getUartTestMsg().getDtaParamInPool().setStringData(testMsgToSave);

        memory.getByteParams().setUartParity(model.getUartParity());

        memory.getByteParams().getUartOptions().setChrEnable(model.getChrEnable());

        // Uses the same scaling by 100 as the test timeout: a model value of 5 is saved as 500.
        memory.getDwordParams().setUartSendTimeout(model.getSendTimeout() * 100L);
        memory.getDwordParams().setUartSendLen(model.getSendLen());
    }
}
