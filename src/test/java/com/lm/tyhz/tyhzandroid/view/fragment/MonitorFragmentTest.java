/*
 * Checks the monitor tab against a simulated solar controller. A test changes controller words,
 * advances the clock through AppDriver, then compares the fragment's text and image views with
 * what those words should produce. assertShows derives every expected string from the current
 * words, so several changes can be checked in one call. The view field must be set before text,
 * image or pull are used.
 */
package com.lm.tyhz.tyhzandroid.view.fragment;

import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lm.tyhz.tyhzandroid.AppDriver;
import com.lm.tyhz.tyhzandroid.MyApp;
import com.lm.tyhz.tyhzandroid.R;
import com.lm.tyhz.tyhzandroid.utils.Util;
import com.lm.tyhz.tyhzandroid.view.activity.BleConnectActivity;
import com.lm.tyhz.tyhzandroid.view.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.text.DecimalFormat;

import controller.SolarController;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.lm.tyhz.tyhzandroid")
public class MonitorFragmentTest {
    /**
     * Register addresses are written as offsets from this base; for example BASE + 53 is 0x3046.
     */
    private static final int BASE = 0x3011;
    private View view;

    @Test
    public void showsTheControllersValuesOnShowEvery8sAndOnRefreshThenReadsPassword() {
        MainActivity activity = AppDriver.connected();
        SolarController c = SolarController.IN_RANGE.get(0);
        view = monitor(activity).getView();
        // One second of idle time lets the reads made when the tab is shown come back before the
        // first check.
        AppDriver.idle(1000);
        assertShows(c);
        assertEquals("1234", MyApp.password);

        // assertShows recomputes its expectations from these words. 47 gives "Battery 47%". 0x0020
        // sets bit 5 for "Night" and leaves bit 0 clear for "Not charging". State 3 indexes
        // "Over-discharged".
        c.setWord(BASE + 53, 1255);
        c.setWord(BASE + 52, 47);
        c.setWord(BASE + 35, 0x0020);
        c.setWord(BASE + 36, 0);
        c.setWord(BASE + 34, 3);
        // The full 8 seconds passes before the check, so these values reach the views through the
        // next periodic read.
        AppDriver.idle(8000);
        assertShows(c);

        // BASE + 64 is the high word of the solar power pair that starts at BASE + 63, so w reads
        // the pair as (1 << 16 | low) / 100.
        c.setWord(BASE + 61, 2040);
        c.setWord(BASE + 64, 1);
        c.setWord(BASE + 57, 1190);
        // Four seconds is short of the 8-second period, so the values checked next can only arrive
        // through the pull gesture.
        AppDriver.idle(4000);
        pull();
        AppDriver.idle(1000);
        assertShows(c);
    }

    @Test
    public void decodesStateBitsSignedWordsAndReversedPasswordDigits() {
        BleConnectActivity scan = AppDriver.launch(true);
        SolarController c = SolarController.IN_RANGE.get(0);
        // Words are set before connecting so the first read already returns them. 0x0030 sets bit
        // 5 for "Night" and bit 4, which with bit 0 clear reads "Not charging-Charge
        // over-temperature".
        c.setWord(BASE + 35, 0x0030);
        c.setWord(BASE + 36, 0x3804);
        c.setWord(BASE + 34, 1);
        // Taken as a signed 16-bit value, 0xFFF6 is -10 and shows as "-0.1A". Likewise 0xFC18 is
        // -1000 and shows as "-10℃".
        c.setWord(BASE + 54, 0xFFF6);
        c.setWord(BASE + 37, 0xFC18);
        c.setWord(BASE + 52, 100);
        // The four hex digits come back reversed: 0x9876 becomes the password "6789".
        c.setWord(0x901F, 0x9876);
        view = monitor(AppDriver.connect(scan, c.getName())).getView();
        AppDriver.idle(1000);
        assertEquals("Night", text(R.id.day_night_tv));
        assertEquals("Not charging-Charge over-temperature", text(R.id.solar_panel_state_tv));
        assertEquals("Not discharging-Discharge over-temperature,Short circuit,Over-current", text(R.id.load_state_tv));
        assertEquals("Over-voltage", text(R.id.battery_state_tv));
        assertEquals("-0.1A", text(R.id.battery_a_tv));
        assertEquals("-10℃", text(R.id.battery_c_tv));
        assertEquals(R.drawable.icon_night, image(R.id.day_night_iv));
        assertEquals(R.drawable.icon_arrow_gray, image(R.id.day_night_arrow_iv));
        assertEquals(R.drawable.icon_load_off, image(R.id.load_iv));
        assertEquals(R.drawable.b100, image(R.id.power_iv));
        assertEquals("6789", MyApp.password);

        // Going from 0x3804 to 0x3004 clears only bit 11, which drops "Short circuit" after the
        // next periodic read.
        c.setWord(BASE + 36, 0x3004);
        AppDriver.idle(8000);
        assertEquals("Not discharging-Discharge over-temperature,Over-current", text(R.id.load_state_tv));
    }

    @Test
    public void exceptionReplyToastsDataErrorAndNoReplyIn3sToastsGetDataFailed() {
        AppDriver.connected();
        long shown = SystemClock.uptimeMillis();
        SolarController c = SolarController.IN_RANGE.get(0);
        AppDriver.idle(1000);
        // A read the controller cannot serve: it answers FE 84 02 through the link.
        String read = "FE0430110000";
        // The Modbus CRC-16 of the six frame bytes is appended to complete the frame before it is
        // delivered on WRITE_NEW.
        c.receive(SolarController.WRITE_NEW, Util.hexStringToBytes(read + Util.createCRC16Modbus(Util.hexStringToBytes(read))));
        AppDriver.idle(100);
        assertEquals("Data error", ShadowToast.getTextOfLatestToast());

        // The controller stops answering while the link stays up.
        c.disconnect();
        // This wait ends 2.9 seconds after the 8-second read, just short of 3 seconds without a
        // reply, so the latest toast is still the earlier one. The next 200 ms passes that limit.
        AppDriver.idle(shown + 8000 + 2900 - SystemClock.uptimeMillis());
        assertEquals("Data error", ShadowToast.getTextOfLatestToast());
        AppDriver.idle(200);
        assertEquals("Failed to get data", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Reads the resource id the drawable was created from through its Robolectric shadow, so it
     * can be compared with R.drawable ids.
     */
    private int image(int id) {
        return shadowOf(((ImageView) view.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Only bit 0 of BASE + 35 and BASE + 36 decides the state texts here, so tests that set fault
     * bits assert those texts directly. The battery state word indexes the table directly, so only
     * values 0 to 3 fit.
     */
    private void assertShows(SolarController c) {
        String[] dayNight = {"Day", "Night"};
        String[] battery = {"Normal", "Over-voltage", "Normal", "Over-discharged"};
        assertEquals(dayNight[c.word(BASE + 35) >> 5 & 1], text(R.id.day_night_tv));
        assertEquals("Battery " + c.word(BASE + 52) + "%", text(R.id.power_tv));
        assertEquals(v(BASE + 61, c) + "V", text(R.id.solar_panel_v_tv));
        assertEquals(v(BASE + 62, c) + "A", text(R.id.solar_panel_a_tv));
        assertEquals(w(BASE + 63, c) + "W", text(R.id.solar_panel_w_tv));
        assertEquals(v(BASE + 53, c) + "V", text(R.id.battery_v_tv));
        assertEquals(v(BASE + 54, c) + "A", text(R.id.battery_a_tv));
        // Integer division truncates: 2599 gives "25℃".
        assertEquals(c.word(BASE + 37) / 100 + "℃", text(R.id.battery_c_tv));
        assertEquals(battery[c.word(BASE + 34)], text(R.id.battery_state_tv));
        assertEquals(v(BASE + 57, c) + "V", text(R.id.load_v_tv));
        assertEquals(v(BASE + 58, c) + "A", text(R.id.load_a_tv));
        assertEquals(w(BASE + 59, c) + "W", text(R.id.load_w_tv));
        assertEquals((c.word(BASE + 35) & 1) == 1 ? "Charging" : "Not charging", text(R.id.solar_panel_state_tv));
        assertEquals((c.word(BASE + 36) & 1) == 1 ? "Discharging" : "Not discharging", text(R.id.load_state_tv));
    }

    private static String v(int address, SolarController c) {
        return new DecimalFormat("0.0").format(c.word(address) / 100f);
    }

    /**
     * The high word sits at lowWord + 1. For example, low 16 and high 1 give 65552 / 100, shown as
     * "655.5".
     */
    private static String w(int lowWord, SolarController c) {
        return new DecimalFormat("0.0").format((c.word(lowWord + 1) << 16 | c.word(lowWord)) / 100f);
    }

    private String text(int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * All events share one timestamp; the gesture presses at y = 10 and releases at y = 800, a
     * 790-pixel downward drag.
     */
    private void pull() {
        View layout = view.findViewById(R.id.refresh_layout);
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, 110, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, 800, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 800, 0));
    }

    private static MonitorFragment monitor(MainActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof MonitorFragment) return (MonitorFragment) f;
        }
        throw new AssertionError("no monitor tab");
    }
}
