/*
 * Pure static validation in three steps: a format regex, then a strict parse of the embedded birth
 * date, then, for 18 characters, a mod-11 checksum whose remainder indexes CHECK_CODES.
 */
package com.qualatec.twgame.tools;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * Checks a resident ID number: 15 digits, or 17 digits and a check character.
 */
public class IDCardUtil {

    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String CHECK_CODES = "10X98765432";

    /**
     * Valid when the digits are in place, the birth date is a real date and, for 18 characters,
     * the last one is the check code of the first 17.
     */
    public static boolean isValid(String idCard) {
        if (idCard == null) {
            return false;
        }
        if (idCard.length() == 15) {
            // The 15-digit form stores the birth date as six digits YYMMDD at indices 6 to 11.
            // "19" is prefixed, so the year is always read in the 1900s.
            return idCard.matches("\\d{15}") && isDate("19" + idCard.substring(6, 12));
        }
        if (idCard.length() != 18 || !idCard.matches("\\d{17}[\\dXx]") || !isDate(idCard.substring(6, 14))) {
            return false;
        }
        int sum = 0;
        // Worked example: seventeen 1s give a weighted sum of 100, and 100 % 11 is 1.
        // CHECK_CODES.charAt(1) is '0', so 111111111111111110 passes.
        for (int i = 0; i < 17; i++) {
            sum += (idCard.charAt(i) - '0') * WEIGHTS[i];
        }
        // toUpperCase lets a lowercase x match the 'X' that remainder 2 selects.
        return Character.toUpperCase(idCard.charAt(17)) == CHECK_CODES.charAt(sum % 11);
    }

    private static boolean isDate(String yyyyMMdd) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        // Non-lenient parsing makes a 13th month or a 30th of February fail instead of rolling
        // over into a later date.
        format.setLenient(false);
        try {
            format.parse(yyyyMMdd);
            return true;
        } catch (ParseException e) {
            return false;
        }
    }
}
