/*
 * null, "" and "  " all fail isStrValid, while " a " passes.
 */
package com.qualatec.twgame.tools;

public class StringUtils {

    /**
     * True for a string that holds more than white space.
     */
    public static boolean isStrValid(String str) {
        return str != null && str.trim().length() > 0;
    }
}
