/*
 * Names of the preference files and keys the app reads; min_time holds minutes and min_dist
 * meters, both as integer strings.
 */
package com.melvodor.gpsappfinal.util;

public class PreferenceKeys {
    public static String loginDataPrefName="LoginData";
    public static String loginNoKey="login_no";
    public static String minTimeKey="min_time";
    public static String minDistKey="min_dist";
    public static String distancePrefName="Distance";
    public static String distanceKey="distance";
    public static String lastLocationTimeKey="last_location_time";

}
