/*
 * Plain JVM unit tests for Util's Modbus CRC helpers and hex conversions, and for ConfigBean's
 * decoding of a state word and a limit string.
 */
package com.lm.tyhz.tyhzandroid.utils;

import com.lm.tyhz.tyhzandroid.bean.ConfigBean;

import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class UtilTest {

    @Test
    public void crcOfCommandAndCheckOfReply() {
        // This is the same read request that BleServiceReplyTest sends. Its CRC is FB32, in the
        // order it is appended to the frame.
        assertEquals("FB32", Util.createCRC16Modbus(Util.hexStringToBytes("FE0430110047")));
        String body = "FE0304001E0258";
        byte[] reply = Util.hexStringToBytes(body + Util.createCRC16Modbus(Util.hexStringToBytes(body)));
        assertTrue(Util.checkCRC16Modbus(reply));
        // Dropping the last byte breaks the trailing CRC, so the check fails.
        byte[] cut = new byte[reply.length - 1];
        System.arraycopy(reply, 0, cut, 0, cut.length);
        assertFalse(Util.checkCRC16Modbus(cut));
        // A single flipped bit in the data also fails the check.
        reply[3] ^= 0x01;
        assertFalse(Util.checkCRC16Modbus(reply));
    }

    @Test
    public void hexAndBinaryConversion() {
        assertArrayEquals(new byte[]{(byte) 0x04, (byte) 0xFC, 0x01, 0x00}, Util.hexStringToBytes("04fc0100"));
        assertEquals("04FC0100", Util.bytesToHexString(new byte[]{(byte) 0x04, (byte) 0xFC, 0x01, 0x00}));
        // Each hex digit becomes four bits with leading zeros kept: 0 gives 0000, 9 gives 1001, A
        // gives 1010 and 7 gives 0111.
        assertEquals("0000100110100111", Util.hexString2binaryString("09A7"));
    }

    @Test
    public void configBeanDecodesStateWordAndLimit() {
        ConfigBean bean = new ConfigBean();
        // The four digits are distinct, so the expected values show which digit each getter uses.
        // Battery type 3 comes from the last digit, control type 1 from the third, max level 2
        // from the first and min level 4 from the second.
        bean.setState1("2413");
        assertEquals(3, bean.getBatteryType());
        assertEquals(1, bean.getControlType());
        assertEquals(2, bean.getUnLiMaxVLevel());
        assertEquals(4, bean.getUnLiMinVLevel());
        bean.setDybhMin("0529");
        // The limit setter takes a four-hex-digit string, and the getter returns it as a float,
        // compared here within 0.001.
        assertEquals(13.2f, bean.getDybhMin(), 0.001f);
    }
}
