/*
 * Checks how BleService passes a connected controller's replies to its listener. Each reply must
 * arrive as one listener call whose values keep the reply's shape: register words for reads, or
 * the raw frame for exception and echo replies. Every request goes through send, which collects
 * only what arrives within 100 ms.
 */
package com.lm.tyhz.tyhzandroid.utils;

import com.lm.tyhz.tyhzandroid.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import controller.SolarController;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class BleServiceReplyTest {
    private final List<List<String>> replies = new ArrayList<>();

    @Test
    public void repliesAreHandedOnWholeInTheirShape() {
        AppDriver.connected();
        AppDriver.idle(1000);
        SolarController c = SolarController.IN_RANGE.get(0);
        BleService ble = BleService.getInstance();
        // Each listener call becomes one entry, so a reply split over two notifications would show
        // up as two entries.
        ble.setOnBleResponseListener(values -> replies.add(Arrays.asList(values)));

        // 147 bytes, sent in notifications of at most 100.
        List<String> words = new ArrayList<>();
        // 0x0047 in the request is 71, so the reply has one four-digit hex word per register
        // starting at 0x3011. Seventy-one words make 142 data bytes, and the frame header and CRC
        // bring that to 147.
        for (int a = 0x3011; a < 0x3011 + 71; a++) words.add(String.format("%04X", c.word(a)));
        assertEquals(Collections.singletonList(words), send(ble, "FE0430110047"));

        // A zero count draws an exception reply. It is passed on as one string holding the whole
        // frame, CRC included.
        assertEquals(Collections.singletonList(Collections.singletonList(frame("FE8402"))),
                send(ble, "FE0430110000"));

        assertEquals(Collections.singletonList(Collections.singletonList(frame("FE050001FF00"))),
                send(ble, "FE050001FF00"));

        // The old module's rename reply (04 FC 01 00) never passes the CRC and stays behind.
        ble.sendCmd("01FC080141");
        AppDriver.idle(100);
        assertEquals("A", c.getName());
        assertEquals(Collections.emptyList(), replies);
        // The leftover bytes don't leak into the next reply, which yields only its one register.
        assertEquals(Collections.singletonList(Collections.singletonList("4321")), send(ble, "FE03901F0001"));
    }

    /**
     * Clears before sending so earlier replies don't count, and copies before clearing again so
     * the returned list keeps its contents.
     */
    private List<List<String>> send(BleService ble, String cmd) {
        replies.clear();
        ble.sendCmd(frame(cmd));
        AppDriver.idle(100);
        List<List<String>> got = new ArrayList<>(replies);
        replies.clear();
        return got;
    }

    private static String frame(String body) {
        return body + Util.createCRC16Modbus(Util.hexStringToBytes(body));
    }
}
