/*
 * Checks the other-settings screen's three actions against the first simulated controller: the
 * load test, the password-guarded factory reset and clearing history. Each action is tapped and
 * confirmed in the general dialog. The result is then checked through the last frame the
 * controller received and the register words it now holds. The static MyApp.isVerified flag is
 * cleared at the start and in tearDown, so the test begins with the password not yet verified.
 */
package com.lm.tyhz.tyhzandroid.view.activity;

import android.app.Dialog;
import android.widget.EditText;

import com.lm.tyhz.tyhzandroid.AppDriver;
import com.lm.tyhz.tyhzandroid.MyApp;
import com.lm.tyhz.tyhzandroid.R;
import com.lm.tyhz.tyhzandroid.utils.Util;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import controller.SolarController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
public class OtherSettingTest {

    @After
    public void tearDown() {
        // Runs the looper's pending work and resets the static verified flag, so a password
        // entered here does not carry into later tests.
        AppDriver.idle();
        MyApp.isVerified = false;
    }

    @Test
    public void loadTestFactoryResetAndClearHistoryReachTheController() {
        MyApp.isVerified = false;
        RightSettingActivity right = RightSettingTest.open();
        right.findViewById(R.id.layout_other_setting).performClick();
        OtherSettingActivity activity = AppDriver.next(OtherSettingActivity.class);
        SolarController c = RightSettingTest.first();
        String sent = activity.getString(R.string.fasongchenggong);

        tap(activity, R.id.load_test_tv);
        confirm();
        // The expected frame is the command hex followed by its checksum, as built by frame.
        assertEquals(frame("FE050001FF00"), c.lastFrame());
        assertEquals(sent, ShadowToast.getTextOfLatestToast());

        // Sets values that differ from the reset's 60, 2 and 1, so the reset's writes can be seen.
        c.setWord(0x901E, 300);
        c.setWord(0x9021, 3);
        c.setWord(0x902B, 4);
        tap(activity, R.id.layout_other_hfcc);
        Dialog pwd = ShadowDialog.getLatestDialog();
        // With a wrong password the same dialog stays the latest one, no new frame is sent and the
        // words are unchanged.
        enterPassword(pwd, "4321");
        assertEquals(activity.getString(R.string.mimacuowu), ShadowToast.getTextOfLatestToast());
        assertSame(pwd, ShadowDialog.getLatestDialog());
        assertEquals(frame("FE050001FF00"), c.lastFrame());
        assertEquals(3, c.word(0x9021));

        tap(activity, R.id.layout_other_hfcc);
        enterPassword(ShadowDialog.getLatestDialog(), "1234");
        confirm();
        assertEquals(sent, ShadowToast.getTextOfLatestToast());
        assertEquals(60, c.word(0x901E));
        assertEquals(2, c.word(0x9021));
        assertEquals(1, c.word(0x902B));

        // Before clearing, the run-day word holds 75; clearing history sets it and the daily
        // entries of both tables to zero.
        assertEquals(75, c.word(0x3174));
        tap(activity, R.id.layout_other_clear_history);
        confirm();
        assertEquals(frame("FE05000CFF00"), c.lastFrame());
        assertEquals(0, c.word(0x3174));
        // day takes only the values 0 and 59, so the first and last of the sixty daily entries in
        // both tables are checked.
        for (int day = 0; day < 60; day += 59) {
            assertEquals(0, c.word(0x3061 + day));
            assertEquals(0, c.word(0x3130 + day));
        }
    }

    private static void tap(OtherSettingActivity activity, int id) {
        activity.findViewById(id).performClick();
        AppDriver.idle();
    }

    private static void enterPassword(Dialog dialog, String pwd) {
        ((EditText) dialog.findViewById(R.id.et_change_pwd_new)).setText(pwd);
        dialog.findViewById(R.id.changepwd_dialog_define).performClick();
        AppDriver.idle();
    }

    /**
     * Clicks the confirm button of the latest dialog, allows a second for the write and then
     * requires that dialog to be closed.
     */
    private static void confirm() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.general_dialog_define).performClick();
        AppDriver.idle(1000);
        assertFalse(dialog.isShowing());
    }

    /**
     * Appends the CRC16 Modbus checksum of the command bytes, as hex text from Util, to the
     * command hex.
     */
    private static String frame(String cmd) {
        return cmd + Util.createCRC16Modbus(Util.hexStringToBytes(cmd));
    }
}
