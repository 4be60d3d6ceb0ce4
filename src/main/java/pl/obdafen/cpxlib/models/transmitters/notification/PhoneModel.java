/*
 * Keeps phone numbers in a TreeMap keyed by slot index, so iteration runs in ascending slot order,
 * and add fills the lowest free slot.
 */
package pl.obdafen.cpxlib.models.transmitters.notification;

import com.annimon.stream.Stream;

import java.util.Map;
import java.util.TreeMap;

/**
 * Model to manage phone numbers (max limit 5 numbers)
 */
public class PhoneModel {


    /**
     * Limits add to slots 0 through 4; maps passed to setPhoneNumbers are not checked against it.
     */
    int maxPhoneSize = 5;

    private Map<Integer, String> phoneNumbers = new TreeMap<>();

    public Map<Integer, String> getPhoneNumbers() {
        return phoneNumbers;
    }

    public void setPhoneNumbers(Map<Integer, String> phoneNumbers) {
        this.phoneNumbers = phoneNumbers;
    }

    /**
     * Scans slots 0 to 4 and writes into the first key absent from the map; with keys {0, 1, 3}
     * the number goes to slot 2. When all five slots are taken, the call changes nothing and
     * reports nothing. Duplicate numbers are not detected.
     */
    public void add(final String phone) {
        Stream.range(0, maxPhoneSize)
                .filter(value -> !phoneNumbers.containsKey(value))
                .findFirst()
                .executeIfPresent(index -> {
                    final String oldNumber = phoneNumbers.put(index, phone);
                });
    }


}
