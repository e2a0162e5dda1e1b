/*
 * Returns the language code stored under "header_language" in the private HEADER_LANGUAGE
 * preferences, or "id" when none is stored, and also keeps it in static fields.
 */
package com.torrezo.telkowallet.application;

import android.content.Context;
import android.content.SharedPreferences;

public class HeaderLanguage {

    static SharedPreferences prefs;
    static SharedPreferences.Editor editor;
    static String language = "";

    public static String getHeaderLanguage(Context context) {

        prefs = context.getSharedPreferences("HEADER_LANGUAGE", Context.MODE_PRIVATE);
        editor = prefs.edit();

        language = prefs.getString("header_language", "id");

        return language;
    }
}
