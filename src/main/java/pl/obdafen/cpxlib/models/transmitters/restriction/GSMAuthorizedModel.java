package pl.obdafen.cpxlib.models.transmitters.restriction;

import java.util.ArrayList;
import java.util.List;

/**
 * Numbers permitted to reach the device by CSD call. whoAllow is 0 for allow all, 1 for only the
 * listed numbers and 2 for deny all; it starts at 0 with an empty list.
 */
public class GSMAuthorizedModel {

	private List<String> phoneNumbers = new ArrayList<>();

	private int whoAllow;

	public List<String> getPhoneNumbers() {
		return phoneNumbers;
	}

	public void setPhoneNumbers(List<String> phoneNumbers) {
		this.phoneNumbers = phoneNumbers;
	}

	public int getWhoAllow() {
		return whoAllow;
	}

	public void setWhoAllow(int whoAllow) {
		this.whoAllow = whoAllow;
	}

}
