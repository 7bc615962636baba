/*
 * Holds the API and upload base URLs and the key names that Pref uses for stored values.
 */
package com.peldeto.utills;

public class AppConstants {

    public static final String baseUrl="https://backend.example/admin/api/";
    public static final String baseImageUrl="https://backend.example/admin/assets/uploads/";


    //Pref Constant

    public static final String SAVE_SP_DAY="sp_day";
    /**
     * Keys are case-sensitive, so these mixed-case values must stay exactly as written to reach
     * values saved earlier.
     */
    public static final String SAVE_LOGIN="LoGin";
    public static final String SAVELOGININFO_USER_ID="userID";
    public static final String SAVELOGININFO_NUMBER="L_NUMber";
    public static final String SAVE_CON_CUSTOMERCARE="custoMercare";
    public static final String SAVE_DISCLAIMER="DISCLAIMER";
    public static final String SAVE_LAUNCH_COUNT="launch_count";
    public static final String SAVE_DATE_LAUNCH="date_firstlaunch";
    public static final String SAVE_DONTSHOWAGAIN="dontshowagain";

    /**
     * Each search key is a separate entry and must be read with the type it was written with.
     */
    public static final String SAVE_SEARCH_NUM_J="searchNumJ";
    public static final String SAVE_SEARCH_NUM_O="searchNumO";
    public static final String SAVE_SEARCH_NUM_C="searchNumC";
    public static final String SAVE_SEARCH_DATE="searchDate";


}
