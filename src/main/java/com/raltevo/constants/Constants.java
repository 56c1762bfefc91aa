/*
 * Holds the shared preference key names used to store language choices, magnification and
 * translation results, plus the ad unit ids that MainActivity reads for its ads.
 */
package com.raltevo.constants;

/**
 * Class contains all constants used in application
 */
public class Constants {

    // ////////////////// SHARED PREF KEYS
    // ///////////////////////
    public static final String KEY_SELECTED_LANGUAGE_POSITION_1 = "pos1";
    public static final String KEY_FROM_LANGUAGE = "from_lang";
    public static final String KEY_TO_LANGUAGE = "to_lang";
    public static final String KEY_SELECTED_LANGUAGE_POSITION_2 = "pos2";
    public static final String KEY_MAGNIFICATION = "magnification";
    public static final String KEY_TRANSLATED_STRING = "translated_string";
    public static final String KEY_PHONETIC_STRING = "phonetic_string";
    public static final String BANNER_AD_UNIT_ID = "YOUR_BANNER_AD_UNIT_ID";
    public static final String INTRESTITIAL_AD_UNIT_ID = "YOUR_INTERSTITIAL_AD_UNIT_ID";
}
