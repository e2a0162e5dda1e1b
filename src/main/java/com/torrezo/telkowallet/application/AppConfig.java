/*
 * Reads the login URL and country from system properties, each falling back to a fixed default
 * when unset.
 */
package com.torrezo.telkowallet.application;

public class AppConfig {

    public static String getLoginUrl() {
        return System.getProperty("telkowallet.url", "https://login.wallet.example");
    }

    public static  String getCountry() {
        return System.getProperty("telkowallet.country", "Indonesia");
    }
}
