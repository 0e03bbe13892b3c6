/*
 * Checks CertificationUtil's stored verification flag and number, and its reading of age and sex
 * from 18- and 15-digit id numbers. Malformed ids must give age 0 and sex "". Expected ages come
 * from ageOf, which counts from today, so the assertions hold in any year.
 */
package com.qualatec.twgame.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;
import java.time.Period;

@RunWith(RobolectricTestRunner.class)
public class CertificationUtilTest {

    /**
     * Whole years from the birth date to today, as Period.between counts them: a birthday not yet
     * reached this year is not counted, so one born late in the year is a year younger until that
     * day.
     */
    private static int ageOf(int year, int month, int day) {
        return Period.between(LocalDate.of(year, month, day), LocalDate.now()).getYears();
    }

    @Test
    public void keepsTheVerifiedFlagAndNumber() {
        Context context = RuntimeEnvironment.getApplication();
        // A fresh Robolectric application has nothing saved, so the flag reads false and the
        // number reads as an empty string.
        assertFalse(CertificationUtil.isVerify(context));
        assertEquals("", CertificationUtil.getVerifyNumber(context));
        CertificationUtil.saveVerify(context, true);
        CertificationUtil.saveVerifyNumber(context, "11010519491231002X");
        assertTrue(CertificationUtil.isVerify(context));
        assertEquals("11010519491231002X", CertificationUtil.getVerifyNumber(context));
    }

    @Test
    public void readsAgeAndSexFromAnEighteenDigitId() {
        // In both ids the eight digits after the first six are the birth date given to ageOf; the
        // expected sex follows the second-last digit, 2 giving F and 1 giving M.
        assertEquals(ageOf(1949, 12, 31), CertificationUtil.getAgeByCertificateNo("11010519491231002X"));
        assertEquals("F", CertificationUtil.getSexByCertificateNo("11010519491231002X"));
        assertEquals(ageOf(2000, 1, 1), CertificationUtil.getAgeByCertificateNo("110105200001010016"));
        assertEquals("M", CertificationUtil.getSexByCertificateNo("110105200001010016"));
    }

    @Test
    public void readsAgeAndSexFromAFifteenDigitId() {
        // A 15-digit id holds a two-digit year, which the expected age shows read in the 1900s;
        // its last digit 1 gives M.
        assertEquals(ageOf(1967, 4, 1), CertificationUtil.getAgeByCertificateNo("130503670401001"));
        assertEquals("M", CertificationUtil.getSexByCertificateNo("130503670401001"));
    }

    @Test
    public void anInvalidIdGivesNoAgeAndNoSex() {
        // The first differs from the valid id above only in its last character, the second has
        // month 13, the third has 17 digits, the fourth has a letter among its digits, and the
        // last is null.
        String[] invalid = {"110105194912310021", "110105194913310021", "11010519491231002", "1301036704010A1", null};
        for (String id : invalid) {
            assertEquals(0, CertificationUtil.getAgeByCertificateNo(id));
            assertEquals("", CertificationUtil.getSexByCertificateNo(id));
        }
    }
}
