/*
 * Persists a user's real-name verification status and number in one private SharedPreferences file
 * and derives age and sex from an ID number. Getters fall back to false or an empty string when a
 * key is absent or the read throws. The ID methods first check IDCardUtil.isValid, then read fixed
 * character positions that shift with a 15- or 18-character number.
 */
package com.qualatec.twgame.tools;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Calendar;

public class CertificationUtil {
	
	
	/**
	 * Every read and write below uses these names, so renaming one leaves earlier saved values
	 * unread.
	 */
	private static final String VERIFY_FILE = "VERIFY_FILE";
	private static final String VERIFY_NAME = "VERIFY_NAME";
	private static final String VERIFY_NUMBER = "VERIFY_NUMBER";
	private static final String VERIFY_STATUS = "VERIFY_STATUS";

	//当前是否已经弹出了实名认证  为true表示正在弹出时，不弹第二次
	public static boolean isVerifyShow = false;
	
	/**
	 * 保存实名认证状态   true认证    false不认证  
	 * @param act
	 */
	public static void saveVerify(Context act,boolean auth){
		// commit() writes synchronously, so a later isVerify call reads the new value.
		SharedPreferences preferences = act.getSharedPreferences(VERIFY_FILE, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean(VERIFY_STATUS,auth);
		editor.commit();
		LogUtils.i("保存实名认证的状态!"+auth);
	}
	
	
	/**
	 * 保存实名认证的 账号
	 * @param act
	 */
	public static void saveVerifyNumber(Context act,String number){
		SharedPreferences preferences = act.getSharedPreferences(VERIFY_FILE, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString(VERIFY_NUMBER,number);
		editor.commit();
		LogUtils.i("保存实名认证的号码!");
	}
	
	
	
	public static String getVerifyNumber(Context act){
		// Stays empty when nothing was saved or when the read throws, for example with a null
		// Context.
		String number = "";
		try {
			SharedPreferences preferences = act.getSharedPreferences(VERIFY_FILE, Context.MODE_PRIVATE);
			number = preferences.getString(VERIFY_NUMBER, "");
		} catch (Exception e) {
		}
		return number;
	}
	
	/**
	 * 判断是否为实名认证用户
	 * @param act
	 * @return
	 */
	public static boolean isVerify(Context act){
		boolean isVerify = false;
		try {
			SharedPreferences preferences = act.getSharedPreferences(VERIFY_FILE, Context.MODE_PRIVATE);
			isVerify = preferences.getBoolean(VERIFY_STATUS,false);
		} catch (Exception e) {
		}
		return isVerify;
	}
	
	
	
	/**
	 * 通过身份证计算年龄
	 * @param certificateNo
	 * @return
	 */
	public static int getAgeByCertificateNo(String certificateNo){
		// An invalid number gives an age of 0.
		if(!IDCardUtil.isValid(certificateNo)){
			LogUtils.w("证件号码不规范!");
			return 0;
		}
		// 15位证件号的年份只有两位
		int yearLength = 4;
		if(certificateNo.length() == 15){
			yearLength = 2;
		}
		// With 18 characters the date is YYYYMMDD from index 6; with 15 it is YYMMDD and the year
		// gets the prefix 19, and month and day move back by two.
		String birthdayYear = (yearLength == 2 ? "19":"")+ certificateNo.substring(6, 6 + yearLength);
		String birthdayMonth = certificateNo.substring(6 + yearLength, 8 + yearLength);
		String birthdayDay = certificateNo.substring(8 + yearLength, 10 + yearLength);
		Calendar birthDay = Calendar.getInstance();
		Calendar cal = Calendar.getInstance();
		birthDay.set(Integer.parseInt(birthdayYear),Integer.parseInt(birthdayMonth) - 1,Integer.parseInt(birthdayDay));
		// Born in month 5 and checked in month 3 of a year 24 later, the difference is 24, and
		// because this year's birthday is still ahead it drops to 23.
		int age = cal.get(Calendar.YEAR) - birthDay.get(Calendar.YEAR);
		birthDay.set(cal.get(Calendar.YEAR), Integer.parseInt(birthdayMonth) - 1,Integer.parseInt(birthdayDay));
		// birthDay was created just before cal and keeps its time of day, so on the birthday
		// itself cal is not before it and the new age counts.
		if(cal.before(birthDay)){
			age-- ;
		}
		return age;
	}
	
	/**
	 * 通过身份证判断性别 M 为男    F 为女
	 * @param certificateNo
	 * @return
	 */
	public static String getSexByCertificateNo(String certificateNo){
		if(!IDCardUtil.isValid(certificateNo)){
			LogUtils.w("证件号码不规范!");
			return "";
		}
		// The sex digit is the 17th character of an 18-character number and the last of a
		// 15-character one, so digit 3 gives M and 4 gives F.
		int startIndex = 16;
		if(certificateNo.length() == 15){
			startIndex = 14;
		}
		int sexDigit = Integer.parseInt(certificateNo.substring(startIndex,startIndex + 1));
		return (sexDigit % 2 == 1 ? "M" : "F");
	}

}
