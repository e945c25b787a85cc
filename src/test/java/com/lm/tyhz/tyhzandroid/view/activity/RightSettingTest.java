/*
 * Checks the right-hand settings screen: its version text, its links to other screens, password
 * change, device rename, and a pending request cut off by a lost link. open connects to the first
 * simulated controller from a scan screen, waits for the reads and taps the right action-bar icon.
 * The static open and first are also used by OtherSettingTest and RightSettingVersionTest.
 * Password and name changes are checked through the controller's register word, its reported name
 * and the toasts shown.
 */
package com.lm.tyhz.tyhzandroid.view.activity;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lm.tyhz.tyhzandroid.AppDriver;
import com.lm.tyhz.tyhzandroid.MyApp;
import com.lm.tyhz.tyhzandroid.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import controller.SolarController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RightSettingTest {

    @After
    public void idle() {
        AppDriver.idle();
    }

    static RightSettingActivity open() {
        return open(AppDriver.launch(true));
    }

    /**
     * Passing the scan screen in lets a test change the controller's words after launch but before
     * the connect reads them.
     */
    static RightSettingActivity open(BleConnectActivity scan) {
        MainActivity main = AppDriver.connect(scan, first().getName());
        AppDriver.idle(1000);
        main.findViewById(R.id.action_bar_right_iv).performClick();
        return AppDriver.next(RightSettingActivity.class);
    }

    static SolarController first() {
        return SolarController.IN_RANGE.get(0);
    }

    @Test
    public void showsVersionAndOpensUserInfoCommunicationAndMenu() throws Exception {
        RightSettingActivity activity = open();
        String versionName = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        assertEquals("1.0", versionName);
        assertEquals(versionName, text(activity.findViewById(R.id.version_tv)));

        activity.findViewById(R.id.layout_user_info).performClick();
        AppDriver.next(InstructionActivity.class);
        activity.findViewById(R.id.action_bar_right_iv).performClick();
        View menu = shadowOf(AppDriver.app()).getLatestPopupWindow().getContentView();
        menu.findViewById(R.id.demo_tv).performClick();
        AppDriver.next(DemoActivity.class);
        menu.findViewById(R.id.instruction_tv).performClick();
        AppDriver.next(InstructionActivity.class);

        activity.findViewById(R.id.layout_communication).performClick();
        CommunicationSelectActivity select = AppDriver.next(CommunicationSelectActivity.class);
        select.findViewById(R.id.gprs_tv).performClick();
        AppDriver.idle();
        assertNull(shadowOf(AppDriver.app()).getNextStartedActivity());
        select.findViewById(R.id.ble_tv).performClick();
        BleConnectActivity scan = AppDriver.next(BleConnectActivity.class);
        assertEquals(2, names(scan).size());
    }

    @Test
    public void changePasswordWritesReversedDigitsAfterOneWrongOldPassword() {
        RightSettingActivity activity = open();
        // The password word holds the digits in reverse order: password 1234 is stored as 0x4321
        // and 5678 as 0x8765.
        assertEquals(0x4321, first().word(0x901F));

        Dialog dialog = openPasswordDialog(activity);
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.old_pwd_ll).getVisibility());
        // A wrong old password only toasts and writes nothing.
        confirmPassword(dialog, "1111", "5678");
        assertEquals(activity.getString(R.string.jiumimabuzhengque), ShadowToast.getTextOfLatestToast());
        assertEquals(0x4321, first().word(0x901F));

        confirmPassword(openPasswordDialog(activity), "1234", "5678");
        assertEquals(0x8765, first().word(0x901F));
        assertEquals(activity.getString(R.string.shezhimimachenggong), ShadowToast.getTextOfLatestToast());
        // The app also keeps the new password in the static MyApp.password.
        assertEquals("5678", MyApp.password);
    }

    @Test
    public void passwordZeroHidesOldFieldAndNewOneMustBeFourDigitsNotZeros() {
        BleConnectActivity scan = AppDriver.launch(true);
        // A stored password of 0 makes the dialog hide the old-password row, so only a new
        // password is entered.
        first().setWord(0x901F, 0);
        RightSettingActivity activity = open(scan);
        Dialog dialog = openPasswordDialog(activity);
        assertEquals(View.INVISIBLE, dialog.findViewById(R.id.old_pwd_ll).getVisibility());
        // The empty entry and then the all-zero entry are made in the same dialog, which
        // confirmPassword requires to still be showing; the dialog is reopened for the three-digit
        // entry.
        confirmPassword(dialog, null, "");
        assertEquals(activity.getString(R.string.please_input_pwd), ShadowToast.getTextOfLatestToast());
        confirmPassword(dialog, null, "0000");
        assertEquals(activity.getString(R.string.mimabunengquanwei0), ShadowToast.getTextOfLatestToast());
        confirmPassword(openPasswordDialog(activity), null, "123");
        assertEquals(activity.getString(R.string.mimachangdubixuwei4), ShadowToast.getTextOfLatestToast());
        assertEquals(0, first().word(0x901F));
        // 4093 is stored reversed, as 0x3904.
        confirmPassword(openPasswordDialog(activity), null, "4093");
        assertEquals(0x3904, first().word(0x901F));
    }

    @Test
    public void controllerThatForbidsPasswordSettingOpensNoDialog() {
        BleConnectActivity scan = AppDriver.launch(true);
        // With this word set, the password action only toasts that the password cannot be set; a
        // dialog that lacks the password field, such as a spinner, still passes the check.
        first().setWord(0x3012, 0xFFFE);
        RightSettingActivity activity = open(scan);
        Dialog dialog = openPasswordDialog(activity);
        assertEquals(activity.getString(R.string.bukeshezhi), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog == null || dialog.findViewById(R.id.et_change_pwd_new) == null);
    }

    @Test
    public void renameWritesAtnOnFf04AndTheNextScanShowsIt() {
        RightSettingActivity activity = open();
        rename(activity, "");
        assertEquals(activity.getString(R.string.name_error), ShadowToast.getTextOfLatestToast());
        assertEquals("MPPT-BLE-01", first().getName());

        // The input keeps at most 20 characters, so this 21-character name is cut to its first 20,
        // and the controller reports the cut name.
        rename(activity, "Garage-Controller-123");
        assertEquals(activity.getString(R.string.modify_success), ShadowToast.getTextOfLatestToast());
        assertEquals("Garage-Controller-12", first().getName());

        // The new name must reach the scan list, and the old name must be gone from it.
        activity.findViewById(R.id.layout_communication).performClick();
        AppDriver.next(CommunicationSelectActivity.class).findViewById(R.id.ble_tv).performClick();
        List<String> names = names(AppDriver.next(BleConnectActivity.class));
        assertTrue(names.contains("Garage-Controller-12"));
        assertFalse(names.contains("MPPT-BLE-01"));
    }

    @Test
    public void spinnerOfARequestCutByALostLinkClosesWhenTheScanScreenSearches() {
        RightSettingActivity activity = open();
        // The tap shows a spinner while its request is outstanding; the controller goes off before
        // it answers.
        activity.findViewById(R.id.layout_change_pwd).performClick();
        Dialog spinner = ShadowDialog.getLatestDialog();
        assertTrue(spinner.isShowing());
        first().setPowered(false);
        AppDriver.idle(500);
        // The lost link opens the scan screen, and a search there must close the spinner left by
        // the cut-off request.
        AppDriver.search(AppDriver.next(BleConnectActivity.class));
        assertFalse(spinner.isShowing());
    }

    private static Dialog openPasswordDialog(RightSettingActivity activity) {
        activity.findViewById(R.id.layout_change_pwd).performClick();
        // Half a second of looper time lets the dialog appear before it is taken as the latest
        // one.
        AppDriver.idle(500);
        return ShadowDialog.getLatestDialog();
    }

    private static void confirmPassword(Dialog dialog, String old, String pwd) {
        assertTrue(dialog.isShowing());
        // old is null when the old-password row is hidden.
        if (old != null) ((EditText) dialog.findViewById(R.id.et_change_pwd_old)).setText(old);
        ((EditText) dialog.findViewById(R.id.et_change_pwd_new)).setText(pwd);
        dialog.findViewById(R.id.changepwd_dialog_define).performClick();
        AppDriver.idle(1000);
    }

    private static void rename(RightSettingActivity activity, String name) {
        activity.findViewById(R.id.layout_change_ble_name).performClick();
        AppDriver.idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText input = dialog.findViewById(R.id.et_dialog_input);
        input.setText(name);
        // Checks that the field itself cuts the text to 20 characters before the confirm button is
        // pressed.
        assertEquals(name.substring(0, Math.min(20, name.length())), input.getText().toString());
        dialog.findViewById(R.id.confirm_set_input_btn).performClick();
        AppDriver.idle(1000);
    }

    /**
     * Runs a search and returns the name text of each row the list has attached.
     */
    private static List<String> names(BleConnectActivity scan) {
        RecyclerView list = AppDriver.search(scan);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(text(list.getChildAt(i).findViewById(R.id.ble_name_tv)));
        }
        return names;
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }
}
