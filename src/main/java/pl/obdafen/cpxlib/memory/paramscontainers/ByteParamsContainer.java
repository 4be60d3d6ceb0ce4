/*
 * Holds a fixed 24-byte block of UART, PSTN and channel-priority settings as typed byte fields and
 * converts it to and from raw bytes. serialize copies each field into a position-keyed map and
 * writes positions 0 to 23 as one byte each. deserialize loads the map from the bytes and reads
 * the same positions back into the fields. The map is the state the two share: positions no field
 * owns (9 to 17) keep whatever the last deserialize stored, so they pass through a read-then-write
 * cycle unchanged. The inner UARTOptions packs seven flags into the byte at position 4.
 */
package pl.obdafen.cpxlib.memory.paramscontainers;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class ByteParamsContainer implements ParamsContainer {

    private byte communicationParametersLock;
    /**
     * Number of bytes serialize emits and number of map positions the constructor pre-fills; every
     * field position used below (up to 23) must stay under it.
     */
    int lenght = 24;

    byte    uartDataBits        = 5;
    byte    uartStopBits        = 1;
    byte    uartParity          = 0;
    byte    uartFlowControl     = 0;
    /**
     * Written at positions 7 and 8; serialize and deserialize index [0] and [1] directly, so an
     * array given to setPstnProtocol needs at least two elements.
     */
    byte[]  pstnProtocol        = new byte[2];
    private byte defaultsRestoalLock = 0;
    private byte blockAfterTry = 0;

    public byte getBlockAfterTry() {
        return blockAfterTry;
    }

    public void setBlockAfterTry(byte blockAfterTry) {
        this.blockAfterTry = blockAfterTry;
    }

    public byte getDefaultsRestoalLock() {
        return defaultsRestoalLock;
    }

    public void setDefaultsRestoalLock(byte defaultsRestoalLock) {
        this.defaultsRestoalLock = defaultsRestoalLock;
    }

    // uint8  = 1 bajt
    // uint16 = 2
    // uint32 = 4

    public byte getCommunicationParametersLock() {
        return communicationParametersLock;
    }

    public void setCommunicationParametersLock(byte communicationParametersLock) {
        this.communicationParametersLock = communicationParametersLock;
    }

    UARTOptions uartOptions = new UARTOptions();
    byte    uartSendChr         = 0;
    byte    pstnExtLevel        = 0;
    byte channelEthPriority     = 0;
    byte channelGprsPriority    = 0;
    byte channelGsmPriority    = 0;

    /**
     * Keyed by byte position in the serialized block; serialize writes only the low 8 bits of each
     * value.
     */
    Map<Integer, Integer> map = new HashMap<>();


    /**
     * Pre-filling positions 0 to 23 with zero keeps deserialize's map.get calls from returning
     * null when it is given fewer than 24 bytes. Such missing positions then read as zero, or as
     * the value left there by an earlier serialize or deserialize.
     */
    public ByteParamsContainer() {
        for (int i =0; i < lenght; i++)
            map.put(i, 0);
    }

    public byte getUartDataBits() {
        return uartDataBits;
    }

    public void setUartDataBits(byte uartDataBits) {
        this.uartDataBits = uartDataBits;
    }

    public byte getUartStopBits() {
        return uartStopBits;
    }

    public void setUartStopBits(byte uartStopBits) {
        this.uartStopBits = uartStopBits;
    }

    public byte getUartParity() {
        return uartParity;
    }

    public void setUartParity(byte uartParity) {
        this.uartParity = uartParity;
    }

    public byte getUartFlowControl() {
        return uartFlowControl;
    }

    public void setUartFlowControl(byte uartFlowControl) {
        this.uartFlowControl = uartFlowControl;
    }

    public byte[] getPstnProtocol() {
        return pstnProtocol;
    }

    public void setPstnProtocol(byte[] pstnProtocol) {
        this.pstnProtocol = pstnProtocol;
    }

    public UARTOptions getUartOptions() {
        return uartOptions;
    }

    public void setUartOptions(UARTOptions uartOptions) {
        this.uartOptions = uartOptions;
    }

    public byte getUartSendChr() {
        return uartSendChr;
    }

    public void setUartSendChr(byte uartSendChr) {
        this.uartSendChr = uartSendChr;
    }

    public byte getPstnExtLevel() {
        return pstnExtLevel;
    }

    public void setPstnExtLevel(byte pstnExtLevel) {
        this.pstnExtLevel = pstnExtLevel;
    }

    public byte getChannelEthPriority() {
        return channelEthPriority;
    }

    public void setChannelEthPriority(byte channelEthPriority) {
        this.channelEthPriority = channelEthPriority;
    }

    public byte getChannelGprsPriority() {
        return channelGprsPriority;
    }

    public void setChannelGprsPriority(byte channelGprsPriority) {
        this.channelGprsPriority = channelGprsPriority;
    }

    public byte getChannelGsmPriority() {
        return channelGsmPriority;
    }

    public void setChannelGsmPriority(byte channelGsmPriority) {
        this.channelGsmPriority = channelGsmPriority;
    }

    @Override
    public byte[] serialize() {

        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        // Fields are copied into the map first so the loop below can emit bytes in position order.
        // Byte fields widen with sign extension, e.g. a stored -56 becomes int -56, and
        // ByteArrayOutputStream.write keeps only its low 8 bits, writing 0xC8 (200).
        map.put(0, (int) uartDataBits);
        map.put(1, (int) uartStopBits);
        map.put(2, (int) uartParity);
        map.put(3, (int) uartFlowControl);
        // merge yields a value from 0 to 127 built from the seven option flags.
        map.put(4, uartOptions.merge());
        map.put(5, (int) uartSendChr);
        map.put(6, (int) pstnExtLevel);
        map.put(7, (int) pstnProtocol[0]);
        map.put(8, (int) pstnProtocol[1]);
        map.put(18, (int) channelEthPriority);
        map.put(19, (int) channelGprsPriority);
        map.put(20, (int) channelGsmPriority);
        map.put(21, (int) blockAfterTry);
        map.put(22, (int) communicationParametersLock);
        map.put(23, (int) defaultsRestoalLock);

        // Emits exactly lenght bytes in position order, writing zero for any position missing from
        // the map.
        for (int i =0; i < lenght; i++) {
            if (map.containsKey(i))
                baos.write(map.get(i));
            else
                baos.write(0);
        }
        return baos.toByteArray();
    }

    @Override
    public void deserialize(byte[] data) {

        DataInputStream input = new DataInputStream(new ByteArrayInputStream(data));
        ByteArrayInputStream baos = new ByteArrayInputStream(data);
        try {
            // Each byte is stored unsigned (0 to 255) at its index. Input longer than 24 bytes
            // also fills positions 24 and up, which serialize never writes back.
            for (int i =0; i < data.length; i++)
                map.put(i, input.readUnsignedByte());

            // byteValue narrows the unsigned value back to the same bit pattern, e.g. 200 becomes
            // -56, which serialize turns into 200 again.
            uartDataBits        = map.get(0).byteValue();
            uartStopBits        = map.get(1).byteValue();
            uartParity          = map.get(2).byteValue();
            uartFlowControl     = map.get(3).byteValue();
            // The byte is split into the flags of the existing uartOptions instance instead of
            // replacing it, so a reference obtained earlier from getUartOptions sees the new
            // values.
            uartOptions.split(map.get(4).byteValue());
            uartSendChr         = map.get(5).byteValue();
            pstnExtLevel        = map.get(6).byteValue();
            pstnProtocol[0]     = map.get(7).byteValue();
            pstnProtocol[1]     = map.get(8).byteValue();
            channelEthPriority  = map.get(18).byteValue();
            channelGprsPriority = map.get(19).byteValue();
            channelGsmPriority  = map.get(20).byteValue();
            blockAfterTry = map.get(21).byteValue();
            communicationParametersLock = map.get(22).byteValue();
            defaultsRestoalLock  = map.get(23).byteValue();

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Each boolean owns one mask bit from 0x01 to 0x40; bit 0x80 has no flag, so split ignores it
     * and merge never sets it.
     */
    public class UARTOptions {
        private static final int MSK_RX_DISABLE     = 0x01;
        private static final int MSK_TX_DISABLE     = 0x02;
        private static final int MSK_CHR_ENABLE     = 0x04;
        private static final int MSK_REMOVE_TEST    = 0x08;
        private static final int MSK_HALF_DUPLEX    = 0x10;
        private static final int MSK_MODEM          = 0x20;
        private static final int MSK_TERMINAL       = 0x40;


        private boolean rxDisable;
        private boolean txDisable;
        private boolean chrEnable;
        private boolean removeTest;
        private boolean halfDuplex;
        private boolean modem;
        private boolean terminal;

        public boolean isRxDisable() {
            return rxDisable;
        }

        public void setRxDisable(boolean rxDisable) {
            this.rxDisable = rxDisable;
        }

        public boolean isTxDisable() {
            return txDisable;
        }

        public void setTxDisable(boolean txDisable) {
            this.txDisable = txDisable;
        }

        public boolean isChrEnable() {
            return chrEnable;
        }

        public void setChrEnable(boolean chrEnable) {
            this.chrEnable = chrEnable;
        }

        public boolean isRemoveTest() {
            return removeTest;
        }

        public void setRemoveTest(boolean removeTest) {
            this.removeTest = removeTest;
        }

        public boolean isHalfDuplex() {
            return halfDuplex;
        }

        public void setHalfDuplex(boolean halfDuplex) {
            this.halfDuplex = halfDuplex;
        }

        public boolean isModem() {
            return modem;
        }

        public void setModem(boolean modem) {
            this.modem = modem;
        }

        public boolean isTerminal() {
            return terminal;
        }

        public void setTerminal(boolean terminal) {
            this.terminal = terminal;
        }

        /**
         * Each flag is true when its mask bit is set. The byte is promoted to int with sign
         * extension, which only touches bits above 0x40 and so changes no flag. E.g. options 0x21
         * sets rxDisable and modem and clears the other five.
         */
        public void split(byte options) {
            rxDisable    = (options & MSK_RX_DISABLE    ) == MSK_RX_DISABLE    ;
            txDisable    = (options & MSK_TX_DISABLE    ) == MSK_TX_DISABLE    ;
            chrEnable    = (options & MSK_CHR_ENABLE    ) == MSK_CHR_ENABLE    ;
            removeTest   = (options & MSK_REMOVE_TEST   ) == MSK_REMOVE_TEST   ;

            halfDuplex   = (options & MSK_HALF_DUPLEX   ) == MSK_HALF_DUPLEX   ;
            modem        = (options & MSK_MODEM         ) == MSK_MODEM         ;
            terminal     = (options & MSK_TERMINAL      ) == MSK_TERMINAL      ;
        }

        /**
         * Adding the masks equals OR-ing them because each is a distinct single bit: rxDisable and
         * modem give 0x01 + 0x20 = 0x21 (33), and split(0x21) restores the same flags.
         */
        public int merge() {
            int options = 0;

            if(rxDisable) options += MSK_RX_DISABLE;
            if(txDisable) options += MSK_TX_DISABLE;
            if(chrEnable) options += MSK_CHR_ENABLE;
            if(removeTest) options += MSK_REMOVE_TEST;
            if(halfDuplex) options += MSK_HALF_DUPLEX;
            if(modem) options += MSK_MODEM;
            if(terminal) options += MSK_TERMINAL;

            return options;
        }
    }
}
