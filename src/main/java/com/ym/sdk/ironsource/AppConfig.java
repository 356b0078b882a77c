/*
 * Keys passed at init; the tests look for these very strings in Kochava's, IronSource's and
 * NetMoney's logs.
 */
package com.ym.sdk.ironsource;

/**
 * The plug-in's settings: placeholders that each game replaces with its own keys.
 */
public class AppConfig {
    public static final String KC_GUID = "kochava-app-guid";
    public static final String IS_APP_KEY = "ironsource-app-key";
    public static final String NM_APP_ID = "netmoney-app-id";
}
