/*
 * Tests the device parameters page. On show the page writes the phone's time to the controller and
 * reads backlight and ID. Sync copies the read backlight into the write field, the backlight
 * dialog refuses some input, and send asks for a password when the controller holds one. The
 * nested Controller takes the place of the first in-range controller, so a test can mute it and
 * make it ignore what the app sends. reset clears the AppData device values and MyApp's password
 * state.
 */
package com.lm.tyhz.tyhzandroid.view.fragment;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lm.tyhz.tyhzandroid.AppDriver;
import com.lm.tyhz.tyhzandroid.MyApp;
import com.lm.tyhz.tyhzandroid.R;
import com.lm.tyhz.tyhzandroid.utils.AppData;
import com.lm.tyhz.tyhzandroid.view.activity.BleConnectActivity;
import com.lm.tyhz.tyhzandroid.view.activity.MainActivity;
import com.lm.tyhz.tyhzandroid.view.activity.ParametersSettingActivity;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.UUID;

import controller.SolarController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SettingDeviceTest {

    /**
     * The nested subclass, so mute can be switched during a test.
     */
    private Controller controller;
    private ParametersSettingActivity activity;
    private View page;

    @Before
    public void reset() {
        AppData.deviceIsFirst = true;
        AppData.deviceId = null;
        AppData.deviceBackLightTime = null;
        MyApp.isVerified = false;
        MyApp.password = "";
    }

    @Test
    public void showWritesPhoneTimeThenReadSyncBacklightAndSendBehindPassword() {
        open();
        Calendar clock = Calendar.getInstance();
        // The year is an offset from 2000 and the month is 1-based. A time within a minute of now
        // shows the page wrote the phone's clock on opening.
        clock.set(2000 + controller.word(0x901C), controller.word(0x901B) - 1, controller.word(0x901A),
                controller.word(0x9019), controller.word(0x9018), controller.word(0x9017));
        assertTrue(Math.abs(clock.getTimeInMillis() - System.currentTimeMillis()) < 60000);
        assertEquals(new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(clock.getTime()), text(R.id.device_time_read_tv));
        assertEquals(activity.getString(R.string.send_succeed), ShadowToast.getTextOfLatestToast());
        assertEquals("60", text(R.id.device_light_read_tv));
        assertEquals("60", text(R.id.device_light_write_tv));
        assertEquals("1", text(R.id.device_id_read_tv));

        // A read updates only the read field. The write field keeps 60 until sync copies 90 into
        // it.
        controller.setWord(0x901E, 90);
        tap(R.id.read_btn);
        assertEquals("90", text(R.id.device_light_read_tv));
        assertEquals("60", text(R.id.device_light_write_tv));
        tap(R.id.sync_rl);
        assertEquals("90", text(R.id.device_light_write_tv));

        // 700 is refused with a prompt and the field keeps 90; 300 is taken.
        backlight("700");
        assertEquals(activity.getString(R.string.back_light_prompt), ShadowToast.getTextOfLatestToast());
        assertEquals("90", text(R.id.device_light_write_tv));
        backlight("300");
        assertEquals("300", text(R.id.device_light_write_tv));

        tap(R.id.send_btn);
        // With the wrong password nothing is written, so the word stays 90.
        password("1111");
        assertEquals(activity.getString(R.string.pwd_error), ShadowToast.getTextOfLatestToast());
        assertEquals(90, controller.word(0x901E));
        ((TextView) page.findViewById(R.id.device_id_write_tv)).setText("7");
        tap(R.id.send_btn);
        password("1234");
        assertEquals(300, controller.word(0x901E));
        // "1234" is stored with its digits reversed as 0x4321. The ID 7 typed into the write field
        // goes out with it.
        assertEquals(0x4321, controller.word(0x901F));
        assertEquals(7, controller.word(0x9020));
        assertEquals("300", text(R.id.device_light_read_tv));
    }

    @Test
    public void passwordCheckBranches() {
        // The muted controller ignores the page's first exchange, so send shows the xianduqushuju
        // toast instead of a password dialog.
        open(true);
        tap(R.id.send_btn);
        assertEquals(activity.getString(R.string.xianduqushuju), ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog().findViewById(R.id.et_change_pwd_new));
        controller.mute = false;
        tap(R.id.read_btn);

        // A zero password word lets send write at once without setting isVerified. With 0x4321 it
        // asks, and after the right password later sends skip the dialog.
        controller.setWord(0x901F, 0);
        assertTrue(sendWrites());
        assertFalse(MyApp.isVerified);

        controller.setWord(0x901F, 0x4321);
        assertFalse(sendWrites());
        password("1234");
        assertEquals(60, controller.word(0x901E));
        assertTrue(MyApp.isVerified);
        assertTrue(sendWrites());
    }

    /**
     * Presses send with the controller's backlight word spoiled; true when it was written back
     * with no password asked.
     */
    private boolean sendWrites() {
        // 5 differs from the 60 in the write field, so finding 60 afterwards proves a write.
        controller.setWord(0x901E, 5);
        tap(R.id.send_btn);
        Dialog latest = ShadowDialog.getLatestDialog();
        boolean asked = latest.isShowing() && latest.findViewById(R.id.et_change_pwd_new) != null;
        // Not being asked must mean the word was written; being asked must mean it was not.
        assertEquals(!asked, controller.word(0x901E) == 60);
        return !asked;
    }

    private void open() {
        open(false);
    }

    /**
     * Connects, opens the device parameters; a mute controller loses the page's first exchange.
     */
    private void open(boolean mute) {
        BleConnectActivity scan = AppDriver.launch(true);
        SolarController first = SolarController.IN_RANGE.get(0);
        // The replacement reuses the name and address, so connecting by that name reaches the
        // subclass.
        controller = new Controller(first.getName(), first.getAddress());
        SolarController.IN_RANGE.set(0, controller);
        MainActivity main = AppDriver.connect(scan, first.getName());
        AppDriver.idle(1000);
        ((SmartTabLayout) main.findViewById(R.id.tab_layout)).getTabAt(1).performClick();
        AppDriver.idle(500);
        // Muting only now lets the connection and the main screen's reads be answered.
        controller.mute = mute;
        main.findViewById(R.id.layout_set_device).performClick();
        activity = AppDriver.next(ParametersSettingActivity.class);
        AppDriver.idle(1000);
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof SettingDeviceFragment) page = f.getView();
        }
    }

    private void tap(int id) {
        page.findViewById(id).performClick();
        AppDriver.idle(1000);
    }

    private void backlight(String seconds) {
        tap(R.id.device_light_write_tv);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_dialog_input)).setText(seconds);
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_set_input_btn).performClick();
    }

    private void password(String pwd) {
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_change_pwd_new)).setText(pwd);
        ShadowDialog.getLatestDialog().findViewById(R.id.changepwd_dialog_define).performClick();
        AppDriver.idle(1000);
    }

    private String text(int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /**
     * Ignores everything it receives while mute is true.
     */
    private static class Controller extends SolarController {
        boolean mute;

        Controller(String name, String address) {
            super(name, address, true);
        }

        @Override
        public void receive(UUID character, byte[] value) {
            if (!mute) super.receive(character, value);
        }
    }
}
