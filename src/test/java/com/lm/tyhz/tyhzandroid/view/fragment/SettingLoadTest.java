/*
 * Drives the load settings page under Robolectric against a simulated controller. Each test seeds
 * the controller's mode word 0x902B and rated voltage 0x3032, connects, and opens the page. It
 * then picks modes from the mode dialog, edits values through seek-bar dialogs and time popups,
 * and sends. Assertions read registers back through word() and check both the edit views and the
 * read-back views. open() must run first, since it sets page and controller for every other
 * helper; after one successful send, later sends pass null because no password dialog follows.
 */
package com.lm.tyhz.tyhzandroid.view.fragment;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lm.tyhz.tyhzandroid.AppDriver;
import com.lm.tyhz.tyhzandroid.MyApp;
import com.lm.tyhz.tyhzandroid.R;
import com.lm.tyhz.tyhzandroid.utils.AppData;
import com.lm.tyhz.tyhzandroid.utils.Constants;
import com.lm.tyhz.tyhzandroid.view.activity.BleConnectActivity;
import com.lm.tyhz.tyhzandroid.view.activity.MainActivity;
import com.lm.tyhz.tyhzandroid.view.activity.ParametersSettingActivity;
import com.zhouyou.view.seekbar.SignSeekBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;
import controller.SolarController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingLoadTest {

    /**
     * Simulated controller chosen by open(); its registers are both the seed for the page and the
     * place where sent values are checked.
     */
    private SolarController controller;
    /**
     * Root view of the SettingLoadFragment that open() finds; it stays null when no such fragment
     * is present, and every helper then fails on it.
     */
    private View page;

    /**
     * Static AppData and MyApp fields outlive each test's activities, so they are set back here
     * and every test starts from the same state; a test that needs another value, as the
     * battery-type test does, sets it after this.
     */
    @Before
    public void freshProcess() {
        AppData.loadIsFirst = true;
        AppData.modeSet = 0;
        AppData.gdldsc = -1;
        AppData.timer2Select = 0;
        AppData.eddydjRead = 0;
        AppData.batteryTypeRead = -1;
        AppData.batteryType = -1;
        MyApp.password = "";
        MyApp.isVerified = false;
    }

    @Test
    public void readPickTimerModeEditTimesAndSendBehindPassword() {
        // With mode word 1 the page shows that mode and its light-control panel, and the read-back
        // views show the controller's stored 5.0 and 10.
        open(1);
        assertEquals(Constants.mode[1], text(R.id.load_value_tv));
        assertEquals(Constants.mode[1], text(R.id.tv_setting_load_mode));
        assertEquals(View.VISIBLE, page.findViewById(R.id.mode_dc_ll).getVisibility());
        assertEquals("5.0", text(R.id.d2d_gkdy_read_tv));
        assertEquals("10", text(R.id.d2d_gkys_read_tv));

        pickMode(R.string.dingshikongzhi);
        assertEquals(View.VISIBLE, page.findViewById(R.id.mode_zd_ll).getVisibility());
        assertEquals("18:00", text(R.id.on_1_tv));
        assertEquals("06:30", text(R.id.off_2_tv));
        pickTime(R.id.on_1_tv, 19, 45);
        pickTime(R.id.off_2_tv, 7, 5);
        assertEquals("19:45", text(R.id.on_1_tv));
        assertEquals("07:05", text(R.id.off_2_tv));
        // Sending afterwards leaves 0x903B at 0 and the read-back checkbox unchecked, so this
        // click turns the second timer off.
        page.findViewById(R.id.time_2_cb).performClick();

        // A wrong password shows the error toast and leaves the mode word at 1, so nothing was
        // written.
        send("9999");
        assertEquals(page.getContext().getString(R.string.pwd_error), ShadowToast.getTextOfLatestToast());
        assertEquals(1, controller.word(0x902B));

        send("1234");
        assertEquals(page.getContext().getString(R.string.send_succeed), ShadowToast.getTextOfLatestToast());
        // Timer control is mode 12. Each time is a minute word just below an hour word: 19:45
        // gives 45 at 0x9030 and 19 at 0x9031, and 07:05 gives 5 at 0x9039 and 7 at 0x903A.
        assertEquals(12, controller.word(0x902B));
        assertEquals(45, controller.word(0x9030));
        assertEquals(19, controller.word(0x9031));
        assertEquals(30, controller.word(0x9033));
        assertEquals(23, controller.word(0x9034));
        assertEquals(5, controller.word(0x9039));
        assertEquals(7, controller.word(0x903A));
        assertEquals(0, controller.word(0x903B));
        assertEquals(Constants.mode[12], text(R.id.load_value_tv));
        assertEquals("19:45", text(R.id.on_1_read_tv));
        assertFalse(((CheckBox) page.findViewById(R.id.time_2_read_cb)).isChecked());
    }

    @Test
    public void pickedModeShowsItsPanelAndReadBackOnlyForTheDeviceMode() {
        // Mode word 5 opens the fixed-duration panel, showing a duration of 5 and its read-back.
        open(5);
        assertEquals(Constants.mode[5], text(R.id.load_value_tv));
        assertPanel(R.id.mode_light_on_ll);
        assertEquals("5", text(R.id.gdldsc_sc_tv));
        assertEquals(View.VISIBLE, page.findViewById(R.id.gdldsc_sc_read_tv).getVisibility());

        // Each mode picked while the controller is in another mode shows only its own panel, with
        // its read-back view invisible.
        pickMode(R.string.d2d_mode);
        assertPanel(R.id.mode_dc_ll);
        assertEquals(View.INVISIBLE, page.findViewById(R.id.d2d_gkdy_read_tv).getVisibility());
        pickMode(R.string.t0t_mode);
        assertPanel(R.id.mode_tot_ll);
        assertEquals(View.INVISIBLE, page.findViewById(R.id.tot_time1_read_tv).getVisibility());
        pickMode(R.string.shoudongmishi);
        assertPanel(R.id.mode_manual_ll);
        assertEquals(View.INVISIBLE, page.findViewById(R.id.sdmr_read_tv).getVisibility());
        pickMode(R.string.dingshikongzhi);
        assertPanel(R.id.mode_zd_ll);
        assertEquals(View.INVISIBLE, page.findViewById(R.id.on_1_read_tv).getVisibility());
        page.findViewById(R.id.tv_setting_load_mode).performClick();
        // The "24H" row has no panel, so assertPanel(0) expects all five panels to be GONE.
        pickRow("24H");
        assertPanel(0);
        assertEquals("24H", text(R.id.tv_setting_load_mode));

        // Going back to the controller's own mode shows its read-back again, and the label again
        // reads mode 5.
        pickMode(R.string.gudingliangdengshichang);
        assertPanel(R.id.mode_light_on_ll);
        assertEquals("5", text(R.id.gdldsc_sc_tv));
        assertEquals(View.VISIBLE, page.findViewById(R.id.gdldsc_gkdy_read_tv).getVisibility());
        assertEquals(Constants.mode[5], text(R.id.load_value_tv));
    }

    @Test
    public void sendWritesOnlyThePickedModesRegisters() {
        open(1);
        page.findViewById(R.id.tv_setting_load_mode).performClick();
        pickRow("24H");
        send("1234");
        // "24H" is mode 0, and 0x903C keeps 500.
        assertEquals(0, controller.word(0x902B));
        assertEquals(500, controller.word(0x903C));

        pickMode(R.string.gudingliangdengshichang);
        // While the controller is not in this mode, the panel starts at 9, not at the controller's
        // value.
        assertEquals("9", text(R.id.gdldsc_sc_tv));
        page.findViewById(R.id.gdldsc_sc_tv).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((SignSeekBar) dialog.findViewById(R.id.set_dialog_seek_bar)).setProgress(6);
        dialog.findViewById(R.id.confirm_set_btn).performClick();
        AppDriver.idle();
        assertEquals("6", text(R.id.gdldsc_sc_tv));
        send(null);
        // The chosen duration is itself the mode word: 6 hours writes 6, just as mode 5 showed 5
        // in the test above. This mode also writes 0x903C and 0x903D.
        assertEquals(6, controller.word(0x902B));
        assertEquals(500, controller.word(0x903C));
        assertEquals(10, controller.word(0x903D));

        pickMode(R.string.t0t_mode);
        pickTime(R.id.time_1_tv, 18, 30);
        pickTime(R.id.time_2_tv, 0, 5);
        send(null);
        assertEquals(11, controller.word(0x902B));
        // A T0T time packs the hour into the high byte and the minute into the low byte: 18:30
        // gives 0x12 << 8 | 0x1E = 0x121E, and 00:05 gives 0x0005.
        assertEquals(0x121E, controller.word(0x902D));
        assertEquals(0x0005, controller.word(0x902E));
        assertEquals("18:30", text(R.id.tot_time1_read_tv));
        assertEquals("00:05", text(R.id.tot_time2_read_tv));

        pickMode(R.string.shoudongmishi);
        page.findViewById(R.id.sdmr_switch).performClick();
        AppDriver.idle();
        send(null);
        // Manual mode is 10. After the switch click, 0x902C is 1 and bit 0 of 0x3035 is clear, and
        // both status texts follow.
        assertEquals(10, controller.word(0x902B));
        assertEquals(1, controller.word(0x902C));
        assertEquals(0, controller.word(0x3035) & 1);
        assertEquals(page.getContext().getString(R.string.load_status_off), text(R.id.sdfz_status_tv));
        assertEquals(page.getContext().getString(R.string.shoudongmorenguan), text(R.id.sdmr_read_tv));
    }

    @Test
    public void laterReadKeepsUnsentTimerEditsAndSyncTakesTheDevicesBack() {
        // Mode 12 opens with the second timer on and its on time at 05:00, both in the edit and
        // the read-back views.
        open(12);
        CheckBox second = page.findViewById(R.id.time_2_cb);
        CheckBox secondRead = page.findViewById(R.id.time_2_read_cb);
        assertTrue(second.isChecked());
        assertTrue(secondRead.isChecked());
        assertEquals("05:00", text(R.id.on_2_read_tv));
        second.performClick();
        pickTime(R.id.on_2_tv, 4, 15);

        // Read refreshes only the read-back views: the unsent unchecked box and 04:15 stay in the
        // edit views.
        page.findViewById(R.id.read_btn).performClick();
        AppDriver.idle(500);
        assertFalse(second.isChecked());
        assertTrue(secondRead.isChecked());
        assertEquals("04:15", text(R.id.on_2_tv));
        assertEquals("05:00", text(R.id.on_2_read_tv));

        // Sync copies the read-back values over the edits, undoing both changes.
        page.findViewById(R.id.sync_rl).performClick();
        AppDriver.idle();
        assertTrue(second.isChecked());
        assertEquals("05:00", text(R.id.on_2_tv));
    }

    @Test
    public void lightControlVoltageIsShownAndSentAtTheRatedLevel() {
        // A rated voltage of 2400 doubles the shown voltage. The register value 500 shows 5.0 at
        // 1200 and 10.0 here. Sending 12.0 at this level writes 12.0 / 2 * 100 = 600.
        open(1, 2400);
        assertEquals("10.0", text(R.id.d2d_gkdy_tv));
        assertEquals("10.0", text(R.id.d2d_gkdy_read_tv));
        page.findViewById(R.id.d2d_gkdy_tv).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((SignSeekBar) dialog.findViewById(R.id.set_dialog_seek_bar)).setProgress(12f);
        dialog.findViewById(R.id.confirm_set_btn).performClick();
        AppDriver.idle();
        page.findViewById(R.id.d2d_gkys_tv).performClick();
        dialog = ShadowDialog.getLatestDialog();
        ((SignSeekBar) dialog.findViewById(R.id.gkys_dialog_seek_bar)).setProgress(20);
        dialog.findViewById(R.id.confirm_set_gkys_btn).performClick();
        AppDriver.idle();
        send("1234");
        assertEquals(600, controller.word(0x903C));
        assertEquals(20, controller.word(0x903D));
        assertEquals("12.0", text(R.id.d2d_gkdy_read_tv));

        // Sync and read bring 12.0 back into the edit view. Resending writes 600 again, so the
        // value is not scaled twice.
        page.findViewById(R.id.sync_rl).performClick();
        AppDriver.idle();
        page.findViewById(R.id.read_btn).performClick();
        AppDriver.idle(500);
        assertEquals("12.0", text(R.id.d2d_gkdy_tv));
        send(null);
        assertEquals(600, controller.word(0x903C));
    }

    @Test
    public void readBackVoltageUsesTheDivisorOfTheReadBatteryType() {
        // A read battery type of 0 overrides the 2400 scaling, so 500 shows as 5.0 in both views
        // and after sync.
        AppData.batteryTypeRead = 0;
        open(1, 2400);
        assertEquals("5.0", text(R.id.d2d_gkdy_tv));
        assertEquals("5.0", text(R.id.d2d_gkdy_read_tv));
        page.findViewById(R.id.sync_rl).performClick();
        AppDriver.idle();
        assertEquals("5.0", text(R.id.d2d_gkdy_tv));
    }

    private void open(int mode) {
        open(mode, 1200);
    }

    /**
     * The registers are seeded before connecting so that the page's first read picks them up; the
     * test always uses the first simulated controller in range.
     */
    private void open(int mode, int ratedVoltage) {
        BleConnectActivity scan = AppDriver.launch(true);
        controller = SolarController.IN_RANGE.get(0);
        controller.setWord(0x902B, mode);
        controller.setWord(0x3032, ratedVoltage);
        MainActivity main = AppDriver.connect(scan, controller.getName());
        AppDriver.idle(1000);
        main.findViewById(R.id.layout_set_load).performClick();
        ParametersSettingActivity activity = AppDriver.next(ParametersSettingActivity.class);
        AppDriver.idle(1000);
        // When several fragments are present, the last SettingLoadFragment found becomes page.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof SettingLoadFragment) {
                page = f.getView();
            }
        }
    }

    /**
     * Expects exactly the panel `shown` to be VISIBLE and the other four to be GONE; an id
     * matching none makes all five GONE.
     */
    private void assertPanel(int shown) {
        for (int id : new int[]{R.id.mode_manual_ll, R.id.mode_dc_ll, R.id.mode_light_on_ll, R.id.mode_tot_ll, R.id.mode_zd_ll}) {
            assertEquals(id == shown ? View.VISIBLE : View.GONE, page.findViewById(id).getVisibility());
        }
    }

    private String text(int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    private void pickMode(int name) {
        page.findViewById(R.id.tv_setting_load_mode).performClick();
        pickRow(page.getContext().getString(name));
    }

    /**
     * Each row is built from the adapter rather than read from laid-out children, and the first
     * row whose name matches is clicked. A name that is not listed fails the test.
     */
    private void pickRow(String wanted) {
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.listview_load_mode);
        for (int i = 0; i < list.getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (wanted.contentEquals(((TextView) row.findViewById(R.id.load_mode_name_tv)).getText())) {
                list.performItemClick(row, i, i);
                AppDriver.idle(500);
                return;
            }
        }
        throw new AssertionError("no mode " + wanted);
    }

    /**
     * Sets both wheels in the latest popup and confirms; the popup must close on confirm, or the
     * edit was rejected.
     */
    private void pickTime(int field, int hour, int minute) {
        page.findViewById(field).performClick();
        PopupWindow popup = shadowOf(AppDriver.app()).getLatestPopupWindow();
        View view = popup.getContentView();
        ((NumberPickerView) view.findViewById(R.id.hour_num_picker)).setValue(hour);
        ((NumberPickerView) view.findViewById(R.id.minute_num_picker)).setValue(minute);
        view.findViewById(R.id.confirm_btn).performClick();
        assertFalse(popup.isShowing());
        AppDriver.idle();
    }

    /**
     * The password dialog is filled only when a password is given. With null, the send must go
     * through without a dialog. The long idle leaves time for the write and the read-back.
     */
    private void send(String password) {
        page.findViewById(R.id.send_btn).performClick();
        AppDriver.idle(500);
        if (password != null) {
            Dialog dialog = ShadowDialog.getLatestDialog();
            ((EditText) dialog.findViewById(R.id.et_change_pwd_new)).setText(password);
            dialog.findViewById(R.id.changepwd_dialog_define).performClick();
        }
        AppDriver.idle(2500);
    }
}
