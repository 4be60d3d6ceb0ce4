/*
 * Holds the eth network settings as five strings (Adress, maska, brama, DNS1, DNS2) and a
 * selection flag, with plain getters and setters.
 */
package pl.obdafen.cpxlib.models.transmitters.access;

public class EthNetworkParametersModel {

	
	/**
	 * Every string starts empty, so getters return non-null until a setter passes null; no format
	 * is checked.
	 */
	private String Adress = "";
	private String maska = "";
	private String brama = "";
	private String DNS1 = "";
	private String DNS2 = "";
	private boolean isSelected;
	
	public String getAdress() {
		return Adress;
	}
	public void setAdress(String adress) {
		Adress = adress;
	}
	public String getMaska() {
		return maska;
	}
	public void setMaska(String maska) {
		this.maska = maska;
	}
	public String getBrama() {
		return brama;
	}
	public void setBrama(String brama) {
		this.brama = brama;
	}
	public String getDNS1() {
		return DNS1;
	}
	public void setDNS1(String dns1) {
		DNS1 = dns1;
	}
	public String getDNS2() {
		return DNS2;
	}
	public void setDNS2(String dns2) {
		DNS2 = dns2;
	}
	public boolean isSelected() {
		return isSelected;
	}
	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}
	
	
	
}
