/*
 * A list of strings, filled in array order from the given array at construction.
 */
package com.zentetec.natives.util;

import java.io.Serializable;
import java.util.ArrayList;

public final class StringList extends ArrayList<String> implements Serializable {

    public StringList(String[] strings) {
        for (String s : strings) {
            add(s);
        }
    }

}
