/*
 * Shared marker object handed out through instance(), which returns the static field and creates
 * the object if the field is null.
 */
package com.galbenor.utils.rx;

public class NullObject {
    private static NullObject instanceObject = new NullObject();

    public static NullObject instance() {
        if (instanceObject == null) {
            instanceObject = new NullObject();
        }
        return instanceObject;
    }
}
