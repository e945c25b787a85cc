package com.lm.tyhz.tyhzandroid.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class Util {

    /**
     * Two hex characters a byte, upper or lower case.
     */
    public static byte[] hexStringToBytes(String hexString) {
        if (hexString == null || hexString.isEmpty()) {
            return new byte[0];
        }
        int length = hexString.length() / 2;
        byte[] bytes = new byte[length];
        for (int i = 0; i < length; i++) {
            bytes[i] = (byte) Integer.parseInt(hexString.substring(i * 2, i * 2 + 2), 16);
        }
        return bytes;
    }

    /**
     * Two upper-case hex characters a byte.
     */
    public static String bytesToHexString(byte[] bytes) {
        StringBuilder builder = new StringBuilder();
        if (bytes == null) {
            return builder.toString();
        }
        for (byte b : bytes) {
            builder.append(String.format("%02X", b & 0xFF));
        }
        return builder.toString();
    }

    private static int crc16Modbus(byte[] bytes, int length) {
        int crc = 0xFFFF;
        for (int i = 0; i < length; i++) {
            crc ^= bytes[i] & 0xFF;
            for (int j = 0; j < 8; j++) {
                crc = (crc & 1) != 0 ? (crc >> 1) ^ 0xA001 : crc >> 1;
            }
        }
        return crc;
    }

    /**
     * The CRC16/Modbus of the bytes as four upper-case hex characters, low byte first, as the frame
     * carries it.
     */
    public static String createCRC16Modbus(byte[] bytes) {
        int crc = crc16Modbus(bytes, bytes.length);
        return String.format("%02X%02X", crc & 0xFF, (crc >> 8) & 0xFF);
    }

    /**
     * True when the last two bytes are the CRC16/Modbus of all the bytes before them.
     */
    public static boolean checkCRC16Modbus(byte[] bytes) {
        if (bytes == null || bytes.length < 3) {
            return false;
        }
        int crc = crc16Modbus(bytes, bytes.length - 2);
        return (bytes[bytes.length - 2] & 0xFF) == (crc & 0xFF)
                && (bytes[bytes.length - 1] & 0xFF) == ((crc >> 8) & 0xFF);
    }

    /**
     * Four binary digits for each hex digit.
     */
    public static String hexString2binaryString(String hexString) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < hexString.length(); i++) {
            String bits = Integer.toBinaryString(Integer.parseInt(hexString.substring(i, i + 1), 16));
            builder.append("0000".substring(bits.length())).append(bits);
        }
        return builder.toString();
    }

    /**
     * The app's versionCode.
     */
    public static int getVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return 0;
        }
    }
}
