/*
 * Decodes device configuration and status values that arrive as hexadecimal strings into typed
 * fields that the rest of the app reads through getters. The three state words and the solar,
 * battery and load status words are first turned into a binary string by
 * Util.hexString2binaryString. Single characters of that string become flags, and four-character
 * groups become numbers from 0 to 15. Voltage-style limits are parsed as whole hexadecimal
 * numbers, scaled by one hundredth and rounded to one decimal. Each setter works independently, so
 * the order of calls does not matter, and a getter returns the field initializer until its setter
 * has run.
 */
package com.lm.tyhz.tyhzandroid.bean;

import com.lm.tyhz.tyhzandroid.utils.Util;

import java.text.DecimalFormat;

public class ConfigBean {

    /**
     * Raw hex string as last passed to setState1, kept so getState1 can return it unchanged; null
     * until set.
     */
    private String state1 = null;
    private int batteryType = 0;     //bits 12-15 of state1
    private int controlType = 0;  //bits 8-11 of state1
    /**
     * Starts at 1 rather than 0, so a caller reading it before setState1 sees level 1.
     */
    private int unLiMinVLevel = 1; //bits 4-7 of state1
    private int unLiMaxVLevel = 1;//bits 0-3 of state1

    /**
     * Raw hex string for the permission flags below, returned by getState2; null until setState2
     * runs.
     */
    private String state2 = null;
    private boolean isPasswordCanSet = false;
    private boolean isIdCanSet = false;
    private boolean isDeviceTimeCanSet = false;
    private boolean isLightTimeCanSet = false;
    private boolean isBatteryTypeCanSet = false;
    private boolean isDybhCanSet = false;
    private boolean isDyhfCanSet = false;
    private boolean isQcdyCanSet = false;
    private boolean isJhcdyCanSet = false;
    private boolean isFcdyCanSet = false;
    private boolean isLiGcbhCanSet = false;
    private boolean isLiGchfCanSet = false;
    private boolean isEddydjCanSet = false;
    private boolean isLdjcCanSet = false;
    private boolean is365CanSet = false;
    private boolean isInfraredCanSet = false;

    /**
     * Raw hex string for the mode flags below; setState3 reads only characters 9 to 15 of its
     * binary form, so characters 0 to 8 never affect any flag.
     */
    private String state3 = null;
    private boolean hasMTMode = false;
    private boolean has24HMode = false;
    private boolean hasD2DMode = false;
    private boolean hasLightOnMode = false;
    private boolean hasTOTMode = false;
    private boolean hasTimerMode = false;
    private boolean hasFiveTimeMode = false;

    /**
     * All float limits from here down are filled by the hex setters as hundredths rounded to one
     * decimal place, and stay 0.0 until their setter is called.
     */
    private float dybhMin;
    private float dybhMax;
    private float dybhDefault;

    private float dyhfMin;
    private float dyhfMax;
    private float dyhfDefault;

    private float liGcdyMin;
    private float liGcdyMax;
    private float liGcdyDefault;

    private float liHfdyMin;
    private float liHfdyMax;
    private float liHfdyDefault;

    private float gkdMin;
    private float gkdMax;
    private float gkdDefault;

    /**
     * Holds the quotient produced by setEddydj, or the value passed to its int overload; it
     * defaults to 1.
     */
    private int eddydj = 1;

    private float liGcdy_ligchfMax;   //锂电高充电压-锂电高充恢复
    private float liGcdy_ligchfMin;

    /**
     * The difference minima below use the same hundredths-to-one-decimal decoding as the other
     * limits.
     */
    private float dyhf_dybhMin;
    private float ligchf_dybhMin;

    private float ligcdy_dyhfMin;

    private int solarPanelState = 0;  //bit 11 of the state word
    private int batteryState = 0;    //12-15位

    private int loadStateGuowen = 0;  //1 过温   0 不过温
    private int loadStateDuanlu = 0;  //1 断路   0 没断路
    private int loadStateGuoliu = 0;  //bits 2-3 of the state word


    /**
     * Splits the first sixteen binary characters into four groups of four and parses each group in
     * base 2, so every field ends up between 0 and 15. For example, a binary form of
     * 0001001000110100 gives unLiMaxVLevel 1, unLiMinVLevel 2, controlType 3 and batteryType 4. A
     * binary string shorter than sixteen characters makes substring throw, and by then state1 has
     * already been replaced.
     */
    public void setState1(String state) {
        state1 = state;
        String hexStr2binaryStr = Util.hexString2binaryString(state);
        batteryType = Integer.valueOf(hexStr2binaryStr.substring(12, 16), 2);
        controlType = Integer.valueOf(hexStr2binaryStr.substring(8, 12), 2);
        unLiMinVLevel = Integer.valueOf(hexStr2binaryStr.substring(4, 8), 2);
        unLiMaxVLevel = Integer.valueOf(hexStr2binaryStr.substring(0, 4), 2);
    }

    /**
     * Maps one binary character to each flag, going from index 15 for the password flag down to
     * index 0 for the infrared flag. Character.digit returns the digit value for 0 or 1 and -1 for
     * any other character, so a flag is true only when its character is exactly 1. For example, a
     * binary form ending in 01 makes isPasswordCanSet true and isIdCanSet false.
     */
    public void setState2(String state) {
        state2 = state;
        String hexStr2binaryStr = Util.hexString2binaryString(state);
        isPasswordCanSet = Character.digit(hexStr2binaryStr.charAt(15), 10) == 1;
        isIdCanSet = Character.digit(hexStr2binaryStr.charAt(14), 10) == 1;
        isDeviceTimeCanSet =Character.digit(hexStr2binaryStr.charAt(13), 10) == 1;
        isLightTimeCanSet =Character.digit(hexStr2binaryStr.charAt(12), 10) == 1;
        isBatteryTypeCanSet =Character.digit(hexStr2binaryStr.charAt(11), 10) == 1;
        isDybhCanSet =Character.digit(hexStr2binaryStr.charAt(10), 10) == 1;
        isDyhfCanSet =Character.digit(hexStr2binaryStr.charAt(9), 10) == 1;
        isQcdyCanSet =Character.digit(hexStr2binaryStr.charAt(8), 10) == 1;
        isJhcdyCanSet =Character.digit(hexStr2binaryStr.charAt(7), 10) == 1;
        isFcdyCanSet =Character.digit(hexStr2binaryStr.charAt(6), 10) == 1;
        isLiGcbhCanSet =Character.digit(hexStr2binaryStr.charAt(5), 10) == 1;
        isLiGchfCanSet =Character.digit(hexStr2binaryStr.charAt(4), 10) == 1;
        isEddydjCanSet =Character.digit(hexStr2binaryStr.charAt(3), 10) == 1;
        isLdjcCanSet =Character.digit(hexStr2binaryStr.charAt(2), 10) == 1;
        is365CanSet =Character.digit(hexStr2binaryStr.charAt(1), 10) == 1;
        isInfraredCanSet =Character.digit(hexStr2binaryStr.charAt(0), 10) == 1;
    }

    /**
     * Applies the same rule as setState2, one character per mode flag, from index 15 for the MT
     * mode down to index 9 for the five-time mode. Here the raw string is stored only after the
     * binary conversion call returns.
     */
    public void setState3(String state) {
        String hexStr2binaryStr = Util.hexString2binaryString(state);
        state3 = state;
        hasMTMode =Character.digit(hexStr2binaryStr.charAt(15), 10) == 1;
        has24HMode =Character.digit(hexStr2binaryStr.charAt(14), 10) == 1;
        hasD2DMode =Character.digit(hexStr2binaryStr.charAt(13), 10) == 1;
        hasLightOnMode =Character.digit(hexStr2binaryStr.charAt(12), 10) == 1;
        hasTOTMode =Character.digit(hexStr2binaryStr.charAt(11), 10) == 1;
        hasTimerMode =Character.digit(hexStr2binaryStr.charAt(10), 10) == 1;
        hasFiveTimeMode =Character.digit(hexStr2binaryStr.charAt(9), 10) == 1;
    }

    /**
     * Parses the whole string in base 16, divides by 100, and rounds to one decimal with
     * DecimalFormat, which rounds half-even by default. For example, 0529 is 1321, which becomes
     * 13.21, then the text 13.2, then 13.2f. The replaceAll turns a locale decimal comma into a
     * dot, because Float.valueOf accepts only a dot. An empty, null or non-hex string makes
     * Integer.valueOf throw NumberFormatException.
     */
    public void setDybhMin(String hex) {
        float value = Integer.valueOf(hex, 16) / 100f;
        DecimalFormat decimalFormat = new DecimalFormat("0.0");
        String result = decimalFormat.format(value).replaceAll(",", ".");
        dybhMin = Float.valueOf(result);
    }

    public void setDybhMax(String hex) {
        float value = Integer.valueOf(hex, 16) / 100f;
        DecimalFormat decimalFormat = new DecimalFormat("0.0");
        String result = decimalFormat.format(value).replaceAll(",", ".");
        dybhMax = Float.valueOf(result);
    }

    public void setDybhDefault(String hex) {
        float value = Integer.valueOf(hex, 16) / 100f;
        DecimalFormat decimalFormat = new DecimalFormat("0.0");
        String result = decimalFormat.format(value).replaceAll(",", ".");
        dybhDefault = Float.valueOf(result);
    }

    /**
     * Uses the same decoding as setDybhMin; for example, 04B0 (1200) is stored as 12.0.
     */
    public void setDyhfMin(String hex) {
        float value = Integer.valueOf(hex, 16) / 100f;
        DecimalFormat decimalFormat = new DecimalFormat("0.0");
        String result = decimalFormat.format(value).replaceAll(",", ".");
        dyhfMin = Float.valueOf(result);
    }

    public void setDyhfMax(String hex) {
        float value = Integer.valueOf(hex, 16) / 100f;
        DecimalFormat decimalFormat = new DecimalFormat("0.0");
        String result = decimalFormat.format(value).replaceAll(",", ".");
        dyhfMax = Float.valueOf(result);
    }

    public void setDyhfDefault(String hex) {
        float value = Integer.valueOf(hex, 16) / 100f;
        DecimalFormat decimalFormat = new DecimalFormat("0.0");
        String result = decimalFormat.format(value).replaceAll(",", ".");
        dyhfDefault = Float.valueOf(result);
    }

    /**
     * Uses the same hundredths-to-one-decimal decoding as setDybhMin.
     */
    public void setLiGcdyMin(String hex) {
        float value = Integer.valueOf(hex, 16) / 100f;
        DecimalFormat decimalFormat = new DecimalFormat("0.0");
        String result = decimalFormat.format(value).replaceAll(",", ".");
        liGcdyMin = Float.valueOf(result);
    }

    public void setLiGcdyMax(String hex) {
        float value = Integer.valueOf(hex, 16) / 100f;
        DecimalFormat decimalFormat = new DecimalFormat("0.0");
        String result = decimalFormat.format(value).replaceAll(",", ".");
        liGcdyMax = Float.valueOf(result);
    }

    public void setLiGcdyDefault(String hex) {
        float value = Integer.valueOf(hex, 16) / 100f;
        DecimalFormat decimalFormat = new DecimalFormat("0.0");
        String result = decimalFormat.format(value).replaceAll(",", ".");
        liGcdyDefault = Float.valueOf(result);
    }

    public void setLiHfdyMin(String hex) {
        float value = Integer.valueOf(hex, 16) / 100f;
        DecimalFormat decimalFormat = new DecimalFormat("0.0");
        String result = decimalFormat.format(value).replaceAll(",", ".");
        liHfdyMin = Float.valueOf(result);
    }

    public void setLiHfdyMax(String hex) {
        float value = Integer.valueOf(hex, 16) / 100f;
        DecimalFormat decimalFormat = new DecimalFormat("0.0");
        String result = decimalFormat.format(value).replaceAll(",", ".");
        liHfdyMax = Float.valueOf(result);
    }

    public void setLiHfdyDefault(String hex) {
        float value = Integer.valueOf(hex, 16) / 100f;
        DecimalFormat decimalFormat = new DecimalFormat("0.0");
        String result = decimalFormat.format(value).replaceAll(",", ".");
        liHfdyDefault = Float.valueOf(result);
    }

    /**
     * Uses the same hundredths-to-one-decimal decoding as setDybhMin, even though this group of
     * values has no separate unit handling.
     */
    public void setGkdMin(String hex) {
        float value = Integer.valueOf(hex, 16) / 100f;
        DecimalFormat decimalFormat = new DecimalFormat("0.0");
        String result = decimalFormat.format(value).replaceAll(",", ".");
        gkdMin = Float.valueOf(result);
    }

    public void setGkdMax(String hex) {
        float value = Integer.valueOf(hex, 16) / 100f;
        DecimalFormat decimalFormat = new DecimalFormat("0.0");
        String result = decimalFormat.format(value).replaceAll(",", ".");
        gkdMax = Float.valueOf(result);
    }

    public void setGkdDefault(String hex) {
        float value = Integer.valueOf(hex, 16) / 100f;
        DecimalFormat decimalFormat = new DecimalFormat("0.0");
        String result = decimalFormat.format(value).replaceAll(",", ".");
        gkdDefault = Float.valueOf(result);
    }

    /**
     * Uses two integer divisions, each of which drops the remainder. For example, 0960 (2400)
     * becomes 24 and then 2, while 3599 becomes 35 and then 2 as well. Any input below 1200
     * therefore yields 0.
     */
    public void setEddydj(String hex) {
        int value = Integer.valueOf(hex, 16) / 100;
        eddydj = value / 12;
    }

    /**
     * Stores the value as given with no division, so the caller must pass the already reduced
     * level rather than the raw hex quantity.
     */
    public void setEddydj(int value){
        this.eddydj = value;
    }

    /**
     * Uses the same hundredths-to-one-decimal decoding as setDybhMin.
     */
    public void setLiGcdy_ligchfMax(String hex) {
        float value = Integer.valueOf(hex, 16) / 100f;
        DecimalFormat decimalFormat = new DecimalFormat("0.0");
        String result = decimalFormat.format(value).replaceAll(",", ".");
        liGcdy_ligchfMax = Float.valueOf(result);
    }

    public void setLiGcdy_ligchfMin(String hex) {
        float value = Integer.valueOf(hex, 16) / 100f;
        DecimalFormat decimalFormat = new DecimalFormat("0.0");
        String result = decimalFormat.format(value).replaceAll(",", ".");
        liGcdy_ligchfMin = Float.valueOf(result);
    }

    /**
     * Uses the same hundredths-to-one-decimal decoding as setDybhMin.
     */
    public void setDyhf_dybhMin(String hex) {
        float value = Integer.valueOf(hex, 16) / 100f;
        DecimalFormat decimalFormat = new DecimalFormat("0.0");
        String result = decimalFormat.format(value).replaceAll(",", ".");
        dyhf_dybhMin = Float.valueOf(result);
    }

    public void setLigchf_dybhMin(String hex) {
        float value = Integer.valueOf(hex, 16) / 100f;
        DecimalFormat decimalFormat = new DecimalFormat("0.0");
        String result = decimalFormat.format(value).replaceAll(",", ".");
        ligchf_dybhMin = Float.valueOf(result);
    }

    public void setLigcdy_dyhfMin(String hex) {
        float value = Integer.valueOf(hex, 16) / 100f;
        DecimalFormat decimalFormat = new DecimalFormat("0.0");
        String result = decimalFormat.format(value).replaceAll(",", ".");
        ligcdy_dyhfMin = Float.valueOf(result);
    }

    /**
     * Keeps the raw digit of binary character 11 instead of a boolean, so the stored value is 0 or
     * 1 for a binary string and -1 if that character is not a decimal digit.
     */
    public void setSolarPanelState(String state) {
        String hexStr2binaryStr = Util.hexString2binaryString(state);
        solarPanelState = Character.digit(hexStr2binaryStr.charAt(11), 10);
    }

    /**
     * Parses the last four of the first sixteen binary characters in base 2, so batteryState
     * ranges from 0 to 15.
     */
    public void setBatteryState(String state) {
        String hexStr2binaryStr = Util.hexString2binaryString(state);
        batteryState = Integer.valueOf(hexStr2binaryStr.substring(12, 16), 2);
    }

    /**
     * Reads three separate regions of the same binary form: a single character at index 13 for
     * over-temperature, a two-character group at indexes 2 and 3 parsed in base 2 (0 to 3) for
     * over-current, and a single character at index 4 for open circuit. The two single-character
     * fields keep the raw Character.digit result, as setSolarPanelState does.
     */
    public void setLoadState(String state) {
        String hexStr2binaryStr = Util.hexString2binaryString(state);
        loadStateGuowen = Character.digit(hexStr2binaryStr.charAt(13),10);
        loadStateGuoliu = Integer.valueOf(hexStr2binaryStr.substring(2,4),2);
        loadStateDuanlu = Character.digit(hexStr2binaryStr.charAt(4),10);
    }

    /**
     * Returns the string exactly as it was passed to setState1, or null if that setter has not
     * been called.
     */
    public String getState1() {
        return state1;
    }

    public String getState2() {
        return state2;
    }

    public String getState3() {
        return state3;
    }

    /**
     * Returns a value from 0 to 15 after setState1 has run, or 0 before it.
     */
    public int getBatteryType() {
        return batteryType;
    }

    public int getControlType() {
        return controlType;
    }

    public int getUnLiMinVLevel() {
        return unLiMinVLevel;
    }

    public int getUnLiMaxVLevel() {
        return unLiMaxVLevel;
    }

    public boolean isPasswordCanSet() {
        return isPasswordCanSet;
    }

    public boolean isIdCanSet() {
        return isIdCanSet;
    }

    public boolean isDeviceTimeCanSet() {
        return isDeviceTimeCanSet;
    }

    public boolean isLightTimeCanSet() {
        return isLightTimeCanSet;
    }

    public boolean isBatteryTypeCanSet() {
        return isBatteryTypeCanSet;
    }

    public boolean isDybhCanSet() {
        return isDybhCanSet;
    }

    public boolean isDyhfCanSet() {
        return isDyhfCanSet;
    }

    public boolean isQcdyCanSet() {
        return isQcdyCanSet;
    }

    public boolean isJhcdyCanSet() {
        return isJhcdyCanSet;
    }

    public boolean isFcdyCanSet() {
        return isFcdyCanSet;
    }

    public boolean isLiGcbhCanSet() {
        return isLiGcbhCanSet;
    }

    public boolean isLiGchfCanSet() {
        return isLiGchfCanSet;
    }

    public boolean isEddydjCanSet() {
        return isEddydjCanSet;
    }

    public boolean isLdjcCanSet() {
        return isLdjcCanSet;
    }

    /**
     * The getter name carries a doubled prefix, so callers must use this name as it stands.
     */
    public boolean isIs365CanSet() {
        return is365CanSet;
    }

    public boolean isInfraredCanSet() {
        return isInfraredCanSet;
    }

    public boolean isHasMTMode() {
        return hasMTMode;
    }

    public boolean isHas24HMode() {
        return has24HMode;
    }

    public boolean isHasD2DMode() {
        return hasD2DMode;
    }

    public boolean isHasLightOnMode() {
        return hasLightOnMode;
    }

    public boolean isHasTOTMode() {
        return hasTOTMode;
    }

    public boolean isHasTimerMode() {
        return hasTimerMode;
    }

    public boolean isHasFiveTimeMode() {
        return hasFiveTimeMode;
    }

    public float getDybhMin() {
        return dybhMin;
    }

    public float getDybhMax() {
        return dybhMax;
    }

    public float getDybhDefault() {
        return dybhDefault;
    }

    public float getDyhfMin() {
        return dyhfMin;
    }

    public float getDyhfMax() {
        return dyhfMax;
    }

    public float getDyhfDefault() {
        return dyhfDefault;
    }

    public float getLiGcdyMin() {
        return liGcdyMin;
    }

    public float getLiGcdyMax() {
        return liGcdyMax;
    }

    public float getLiGcdyDefault() {
        return liGcdyDefault;
    }

    public float getLiHfdyMin() {
        return liHfdyMin;
    }

    public float getLiHfdyMax() {
        return liHfdyMax;
    }

    public float getLiHfdyDefault() {
        return liHfdyDefault;
    }

    public float getGkdMin() {
        return gkdMin;
    }

    public float getGkdMax() {
        return gkdMax;
    }

    public float getGkdDefault() {
        return gkdDefault;
    }

    /**
     * Returns the reduced level from either setEddydj overload, or 1 if neither has been called.
     */
    public int getEddydj() {
        return eddydj;
    }

    public float getLiGcdy_ligchfMax() {
        return liGcdy_ligchfMax;
    }

    public float getLiGcdy_ligchfMin() {
        return liGcdy_ligchfMin;
    }

    public float getDyhf_dybhMin() {
        return dyhf_dybhMin;
    }

    public float getLigchf_dybhMin() {
        return ligchf_dybhMin;
    }

    public float getLigcdy_dyhfMin() {
        return ligcdy_dyhfMin;
    }

    /**
     * Returns 0 or 1 for a binary status character, or -1 when setSolarPanelState read a
     * non-digit.
     */
    public int getSolarPanelState() {
        return solarPanelState;
    }

    public int getBatteryState() {
        return batteryState;
    }

    /**
     * Uses the same 0, 1 or -1 encoding as the solar panel state.
     */
    public int getLoadStateGuowen() {
        return loadStateGuowen;
    }

    public int getLoadStateDuanlu() {
        return loadStateDuanlu;
    }

    /**
     * Returns a value from 0 to 3, because setLoadState parses two binary characters.
     */
    public int getLoadStateGuoliu() {

        return loadStateGuoliu;
    }

}
