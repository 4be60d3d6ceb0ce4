/*
 * Gives a plain list of strings its own type, adding nothing to ArrayList.
 */
package com.galbenor.model;

import java.util.ArrayList;

public class StringList extends ArrayList<String> {
}
