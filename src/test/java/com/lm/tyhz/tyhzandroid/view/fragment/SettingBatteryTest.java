/*
 * Tests the battery parameters page against a simulated controller: reading values, choosing
 * battery type and voltage level, editing voltages by slider or text dialog, and sending behind a
 * password. reset puts the AppData and MyApp statics back to fixed values, so no test depends on
 * what an earlier one left. open walks to the page and keeps its root view in page. The other
 * helpers act on that page or on the latest dialog, and most advance the clock so replies land
 * before the next step.
 */
package com.lm.tyhz.tyhzandroid.view.fragment;

import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lm.tyhz.tyhzandroid.AppDriver;
import com.lm.tyhz.tyhzandroid.MyApp;
import com.lm.tyhz.tyhzandroid.R;
import com.lm.tyhz.tyhzandroid.utils.AppData;
import com.lm.tyhz.tyhzandroid.view.activity.MainActivity;
import com.lm.tyhz.tyhzandroid.view.activity.ParametersSettingActivity;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import controller.SolarController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SettingBatteryTest {

    /**
     * All three are set by open.
     */
    private SolarController controller;
    private ParametersSettingActivity activity;
    private View page;

    @Before
    public void reset() {
        AppData.batteryIsFirst = true;
        AppData.batteryType = AppData.batteryTypeRead = -1;
        AppData.eddydj = AppData.eddydjRead = AppData.ldldcd = 0;
        AppData.dybh = AppData.dyhf = AppData.gcbh = AppData.gchf = AppData.qcdy = AppData.jhcdy = AppData.fcdy = -1;
        MyApp.isVerified = false;
        MyApp.password = "";
    }

    @Test
    public void readEditTypeLevelAndVoltagesThenSendBehindPassword() {
        open(2);
        // Words 0x9022 to 0x9026 feed the five read fields in order, each shown as word / 100f;
        // for example 1120 shows as "11.2".
        assertEquals(activity.getString(R.string.jiaoti), text(R.id.battery_type_read_tv));
        int[] read = {R.id.dybh_read_tv, R.id.dyhf_read_tv, R.id.qcdy_read_tv, R.id.jhcdy_read_tv, R.id.fcdy_read_tv};
        for (int i = 0; i < read.length; i++) {
            assertEquals(String.valueOf(controller.word(0x9022 + i) / 100f), text(read[i]));
        }
        assertEquals("12V", text(R.id.eddydj_read_tv));

        tap(R.id.battery_type_ll);
        // Row 3 of the type list is AGM. Choosing 24V next doubles the charge value from 14.4 to
        // 28.8.
        pick(3);
        assertEquals("AGM", text(R.id.battery_type_tv));
        assertEquals("14.4", text(R.id.qcdy_tv));
        tap(R.id.eddydj_ll);
        pick(2);
        assertEquals("24V", text(R.id.eddydj_tv));
        assertEquals("28.8", text(R.id.qcdy_tv));

        tap(R.id.dyhf_ll);
        // A press at the left edge asks for a recovery too close to its protection, so the toast
        // names the 1.0 gap and the field becomes 23.4 instead.
        drag(0);
        assertEquals(activity.getString(R.string.diyabaohuyudiyahuifu) + "1.0", ShadowToast.getTextOfLatestToast());
        assertEquals("23.4", field().getText().toString());
        confirm();
        assertEquals("23.4", text(R.id.dyhf_tv));
        tap(R.id.fcdy_ll);
        drag(1000);
        confirm();
        assertEquals("29.0", text(R.id.fcdy_tv));

        // Send opens the password dialog. "1234" matches the default controller's password.
        tap(R.id.send_btn);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_change_pwd_new)).setText("1234");
        ShadowDialog.getLatestDialog().findViewById(R.id.changepwd_dialog_define).performClick();
        AppDriver.idle(1000);
        // Values go back at the 12 V scale in hundredths, so 23.4 at 24 V is written as 1170 and
        // 28.8 as 1440. Type 3 comes first and level 2 last, across 0x9021 to 0x9027.
        int[] sent = {3, 1120, 1170, 1440, 1470, 1450, 2};
        for (int i = 0; i < sent.length; i++) {
            assertEquals(sent[i], controller.word(0x9021 + i));
        }
        assertEquals("AGM", text(R.id.battery_type_read_tv));
    }

    @Test
    public void replyArrivingAfterThePageViewIsGoneIsDropped() {
        open(2);
        Fragment battery = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof SettingBatteryFragment) battery = f;
        }
        // commitNow destroys the view at once, so the read's reply arrives with no view. Any
        // exception while handling it would fail the test.
        page.findViewById(R.id.read_btn).performClick();
        activity.getSupportFragmentManager().beginTransaction().detach(battery).commitNow();
        AppDriver.idle(6000);
        assertNull(battery.getView());
    }

    @Test
    public void settingDialogRefusesValuesOutOfRangeOrTooCloseToTheirPair() {
        open(0);
        tap(R.id.dybh_ll);
        // 12.5 is out of range, so the dialog stays open and the page keeps 11.2.
        type("12.5");
        assertEquals(activity.getString(R.string.qingshuruquzhifanweineideshuzi), ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("11.2", text(R.id.dybh_tv));
        // 11.8 is in range but breaks the 0.5 gap to its recovery. The field is rewritten to 11.5,
        // which the next confirm accepts.
        type("11.8");
        assertEquals(activity.getString(R.string.diyabaohuyudiyahuifu) + "0.5", ShadowToast.getTextOfLatestToast());
        assertEquals("11.5", field().getText().toString());
        confirm();
        assertEquals("11.5", text(R.id.dybh_tv));

        tap(R.id.ld_gchf_ll);
        // Both corrections fit a protection of 14.6. 12.8 is more than 1.5 below it, so 14.6 − 1.5
        // = 13.1 is offered. 14.5 is less than 0.3 below it, so 14.6 − 0.3 = 14.3 is offered.
        type("12.8");
        assertEquals(activity.getString(R.string.guochongbaohuyuguochonghuifuzuida) + "1.5", ShadowToast.getTextOfLatestToast());
        assertEquals("13.1", field().getText().toString());
        type("14.5");
        assertEquals(activity.getString(R.string.guochongbaohuyuguochonghuifuzuixiao) + "0.3", ShadowToast.getTextOfLatestToast());
        assertEquals("14.3", field().getText().toString());
        confirm();
        assertEquals("14.3", text(R.id.ld_gchf_tv));
    }

    @Test
    public void recoveryLoweredByAProtectionConfirmIsNotRestoredByLaterDialogs() {
        open(0);
        tap(R.id.ld_gchf_ll);
        type("13.1");
        tap(R.id.ld_gcbh_ll);
        type("15.0");
        // Raising the protection to 15.0 pulls the recovery up to 15.0 − 1.5 = 13.5.
        assertEquals("13.5", text(R.id.ld_gchf_tv));
        tap(R.id.ld_gchf_ll);
        type("13.8");
        tap(R.id.ld_gcbh_ll);
        type("14.6");
        // The 0.8 gap is allowed, so 13.8 stays and the earlier 13.1 is not brought back.
        assertEquals("14.6", text(R.id.ld_gcbh_tv));
        assertEquals("13.8", text(R.id.ld_gchf_tv));
    }

    @Test
    public void sliderWithNoDetectedVoltageLevelKeepsValuesUnscaled() {
        open(2);
        // With both words zero the read finds no voltage level, so the slider's bounds stay at
        // their 12 V values, 11.7 and 12.8.
        controller.setWord(0x9027, 0);
        controller.setWord(0x3032, 0);
        tap(R.id.read_btn);
        tap(R.id.eddydj_ll);
        pick(0);
        tap(R.id.dyhf_ll);
        drag(1000);
        assertEquals("12.8", field().getText().toString());
        drag(0);
        assertEquals(activity.getString(R.string.diyabaohuyudiyahuifu) + "0.5", ShadowToast.getTextOfLatestToast());
        assertEquals("11.7", field().getText().toString());
    }

    /**
     * Connects to a controller holding this battery type and opens the battery parameters.
     */
    private void open(int batteryType) {
        MainActivity main = AppDriver.connected();
        AppDriver.idle(1000);
        controller = SolarController.IN_RANGE.get(0);
        // The type is set before the page opens so its first read reports it. Tab 1 holds the
        // entry to the battery settings.
        controller.setWord(0x9021, batteryType);
        ((SmartTabLayout) main.findViewById(R.id.tab_layout)).getTabAt(1).performClick();
        AppDriver.idle(500);
        main.findViewById(R.id.layout_set_battery).performClick();
        activity = AppDriver.next(ParametersSettingActivity.class);
        AppDriver.idle(1000);
        // page stays null if no SettingBatteryFragment is attached.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof SettingBatteryFragment) page = f.getView();
        }
    }

    private void tap(int id) {
        page.findViewById(id).performClick();
        // One second lets any exchange the click starts finish.
        AppDriver.idle(1000);
    }

    private void pick(int row) {
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.listview_load_mode);
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
    }

    /**
     * Down and up land at the same x with no move between, so the bar jumps to that spot.
     */
    private void drag(float x) {
        View bar = ShadowDialog.getLatestDialog().findViewById(R.id.seek_bar);
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 10, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, 10, 0));
        AppDriver.idle(100);
    }

    private EditText field() {
        return ShadowDialog.getLatestDialog().findViewById(R.id.set_v_et);
    }

    /**
     * A refused value leaves the dialog open for the next type or confirm.
     */
    private void type(String volts) {
        field().setText(volts);
        confirm();
    }

    private void confirm() {
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn).performClick();
        AppDriver.idle(100);
    }

    private String text(int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }
}
