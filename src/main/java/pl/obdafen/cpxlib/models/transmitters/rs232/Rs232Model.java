/*
 * Mutable bean of serial-port settings, with two nested enums that map UART flow-control and
 * parity modes to numeric codes. The bean stores those modes as raw bytes, so callers convert with
 * getValue() when setting and valueOf(int) when reading; nothing ties the byte fields to the enums
 * by itself. Setters store values with no range checks, and only a few fields have non-zero
 * starting values.
 */
package pl.obdafen.cpxlib.models.transmitters.rs232;

import com.annimon.stream.Stream;

public class Rs232Model {

	/**
	 * Flow-control codes run from 0 to 3. getValue narrows the int code to a byte, which keeps all
	 * four codes unchanged.
	 */
	public enum UARTFlowControlType {

		NONE(0),
		RTS(1),
		CTS(2),
		RTS_CTS(3);

		private int value;

		public byte getValue() { return (byte) value; }

		UARTFlowControlType(int value) {
			this.value = value;
		}

		/**
		 * Scans every constant for a matching code. An unknown code, for example 7, falls back to
		 * NONE rather than throwing. findSingle throws if more than one element matches, so the
		 * codes must stay unique. This int overload sits beside the built-in valueOf(String).
		 */
		public static UARTFlowControlType valueOf(int code) {
			return Stream.of(UARTFlowControlType.values())
					.filter(type -> type.value == code).findSingle().orElse(NONE);
		}
	}


	public enum  UARTParityType {

		NONE(0),
		EVEN(1),
		ODD(2),
		MARK(3),
		SPACE(4);

		private int value;

		public byte getValue() { return (byte) value; }

		UARTParityType(int value) {
			this.value = value;
		}

		/**
		 * Same lookup as for flow control: codes 0 to 4 map to constants, and any other code, such
		 * as 9, returns NONE.
		 */
		public static UARTParityType valueOf(int code) {
			return Stream.of( UARTParityType.values())
					.filter(type -> type.value == code).findSingle().orElse(NONE);
		}
	}

	private boolean isRsOn;

	/**
	 * Boxed Long, so setBaudrate accepts null and getBaudrate can then return null; the value
	 * starts at 0L.
	 */
	private Long baudrate = 0L;

	/**
	 * Starts at 8 data bits, while stop bits, flow and parity bytes start at 0.
	 */
	private byte uartDataBits = 0x08;

	private byte uartFlowControl;

	private byte uartStopBits;

	private boolean rxDisable;

	private boolean txDisable;

	private boolean halfDuplex;

	private boolean removeTest;

	private byte uartSendChr = 0x00;

	/**
	 * Starts as an empty string rather than null, so a fresh model can be read without a null
	 * check.
	 */
	private String uartTestMsg = "";

	private byte uartFlow;

	private byte uartParity;

	/**
	 * Starts at 10 (0x0A); the setter replaces it with any long.
	 */
	private long uartTestTimeout = 0x0A;

	private boolean chrEnable;

	private long sendTimeout;

	private long sendLen;

	private boolean checkTestsSend;

	public void setIsRsOn(boolean isRsOn){
		this.isRsOn = isRsOn;
	}

	public boolean getIsRsOn(){
		return this.isRsOn;
	}

	public void setBaudrate(Long baudrate){
		this.baudrate = baudrate;
	}

	public Long getBaudrate(){
		return this.baudrate;
	}

	public void setUartDataBits(byte uartDataBits){
		this.uartDataBits = uartDataBits;
	}

	public byte getUartDataBits(){
		return this.uartDataBits;
	}

	public void setUartFlowControl(byte uartFlowControl){
		this.uartFlowControl = uartFlowControl;
	}

	public byte getUartFlowControl(){
		return this.uartFlowControl;
	}

	public void setUartStopBits(byte uartStopBits){
		this.uartStopBits = uartStopBits;
	}

	public byte getUartStopBits(){
		return this.uartStopBits;
	}

	public void setRxDisable(boolean rxDisable){
		this.rxDisable = rxDisable;
	}

	public boolean getRxDisable(){
		return this.rxDisable;
	}

	public void setTxDisable(boolean txDisable){
		this.txDisable = txDisable;
	}

	public boolean getTxDisable(){
		return this.txDisable;
	}

	public void setHalfDuplex(boolean halfDuplex){
		this.halfDuplex = halfDuplex;
	}

	public boolean getHalfDuplex(){
		return this.halfDuplex;
	}

	public void setRemoveTest(boolean removeTest){
		this.removeTest = removeTest;
	}

	public boolean getRemoveTest(){
		return this.removeTest;
	}

	public void setUartSendChr(byte uartSendChr){
		this.uartSendChr = uartSendChr;
	}

	public byte getUartSendChr(){
		return this.uartSendChr;
	}

	public void setUartTestMsg(String uartTestMsg){
		this.uartTestMsg = uartTestMsg;
	}

	public String getUartTestMsg(){
		return this.uartTestMsg;
	}

	public void setUartFlow(byte uartFlow){
		this.uartFlow = uartFlow;
	}

	public byte getUartFlow(){
		return this.uartFlow;
	}

	public void setUartParity(byte uartParity){
		this.uartParity = uartParity;
	}

	public byte getUartParity(){
		return this.uartParity;
	}

	public void setUartTestTimeout(long uartTestTimeout){
		this.uartTestTimeout = uartTestTimeout;
	}

	public long getUartTestTimeout(){
		return this.uartTestTimeout;
	}

	public void setChrEnable(boolean chrEnable){
		this.chrEnable = chrEnable;
	}

	public boolean getChrEnable(){
		return this.chrEnable;
	}

	public void setSendTimeout(long sendTimeout){
		this.sendTimeout = sendTimeout;
	}

	public long getSendTimeout(){
		return this.sendTimeout;
	}

	public void setSendLen(long sendLen){
		this.sendLen = sendLen;
	}

	public long getSendLen(){
		return this.sendLen;
	}

	public void setCheckTestsSend(boolean checkTestsSend){
		this.checkTestsSend = checkTestsSend;
	}

	public boolean getCheckTestsSend(){
		return this.checkTestsSend;
	}

}
