/*
 * Wraps one private SharedPreferences file with typed get and set overloads, chosen by the type of
 * the default or value argument. Each call looks the file up again by name. Setters use apply, so
 * the in-memory value changes at once while the disk write happens in the background. A key must
 * be read with the overload matching the type it was stored with, or SharedPreferences throws
 * ClassCastException.
 */
package com.peldeto.utills;

import android.content.Context;
import android.content.SharedPreferences;

public class Pref {
    public static final String PREFERENCENAME = "peldeto";



    /**
     * defaultValue is unboxed for getBoolean, so passing null throws NullPointerException.
     */
    public static Boolean getPrefDate(Context context, String strKey, Boolean defaultValue) {
        SharedPreferences pref = context.getSharedPreferences(PREFERENCENAME, Context.MODE_PRIVATE);
        return pref.getBoolean(strKey, defaultValue);
    }

    public static void setPrefDate(Context context, String strKey, Boolean strData) {
        SharedPreferences pref = context.getSharedPreferences(PREFERENCENAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean(strKey, strData);
        editor.apply();

    }

    public static String getPrefDate(Context context, String strKey, String defaultValue) {
        SharedPreferences pref = context.getSharedPreferences(PREFERENCENAME, Context.MODE_PRIVATE);
        return pref.getString(strKey, defaultValue);
    }

    public static void setPrefDate(Context context, String strKey, String strData) {
        SharedPreferences pref = context.getSharedPreferences(PREFERENCENAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(strKey, strData);
        editor.apply();

    }
    /**
     * int and long are stored as different types, so a key written here must be read with the int
     * getter, not the long one.
     */
    public static void setPrefDate(Context context, String strKey, int strData) {
        SharedPreferences pref = context.getSharedPreferences(PREFERENCENAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt(strKey, strData);
        editor.apply();

    }


    public static int getPrefDate(Context context, String strKey, int defaultValue) {
        SharedPreferences pref = context.getSharedPreferences(PREFERENCENAME, Context.MODE_PRIVATE);
        return pref.getInt(strKey, defaultValue);
    }




    public static void setPrefDate(Context context, String strKey, long strData) {
        SharedPreferences pref = context.getSharedPreferences(PREFERENCENAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putLong(strKey, strData);
        editor.apply();

    }

    /**
     * Callers need a long literal such as 0L; a plain 0 selects the int overload instead.
     */
    public static long getPrefDate(Context context, String strKey, long defaultValue) {
        SharedPreferences pref = context.getSharedPreferences(PREFERENCENAME, Context.MODE_PRIVATE);
        return pref.getLong(strKey, defaultValue);
    }


    /**
     * Removes every key in this file, not just login values, so the rating counters and the
     * dont-show flag reset too.
     */
    public static void ClearAllPref(Context context) {
        SharedPreferences pref = context.getSharedPreferences(PREFERENCENAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.clear();
        editor.apply();
    }
}
