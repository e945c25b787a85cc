/*
 * Process-wide settings and device state kept as public static fields, so every class in the
 * process reads and writes one shared copy with no synchronization, and nothing here stores the
 * values anywhere lasting. Most numeric fields start at -1, which reads as "not yet set".
 */
package com.lm.tyhz.tyhzandroid.utils;

public class AppData {
    public static String deviceId;
    public static boolean deviceIsFirst = true;
    public static String bleData;
    public static boolean batteryIsFirst = true;
    public static int batteryType = -1;
    public static int batteryTypeRead = -1;
    public static float dybh = -1;
    public static float dyhf = -1;
    public static float gcbh = -1;
    public static float gchf = -1;
    public static int ldldcd = 0;
    public static float qcdy = -1;
    public static float jhcdy = -1;
    public static float fcdy = -1;
    public static int eddydj = 0;
    /**
     * Each Read-suffixed field below pairs with the unsuffixed field of the same stem above. Their
     * starting values mostly match, except that ldldcdRead starts at -1 while ldldcd starts at 0.
     */
    public static float dybhRead = -1;
    public static float dyhfRead = -1;
    public static float gcbhRead = -1;
    public static float gchfRead = -1;
    public static int ldldcdRead = -1;
    public static float qcdyRead = -1;
    public static float jhcdyRead = -1;
    public static float fcdyRead = -1;
    public static int eddydjRead = 0;
    public static String timer1;
    public static String timer2;
    public static int timer2Select;
    public static String timer3;
    public static String timer4;
    public static boolean loadIsFirst = true;
    public static int modeSet;
    public static int shoudongOnOff=0;
    public static int loadOnOff=0;
    public static int gdldsc=-1;
    public static float gkdy=0;
    public static int gkys=0;
    public static String time1;
    public static String time2;
    public static String deviceBackLightTime;

    public static boolean isBleChanged=false;
}
