/*
 * Checks the scan screen's search: turning Bluetooth on through its prompt, listing the simulated
 * controllers in range, asking for location permission and opening the menu's screens. Each test
 * launches the scan screen through AppDriver with Bluetooth on or off and triggers a search. It
 * then reads the rows shown through rows, which lays the list out before reading it.
 */
package com.lm.tyhz.tyhzandroid.view.activity;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lm.tyhz.tyhzandroid.AppDriver;
import com.lm.tyhz.tyhzandroid.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import controller.SolarController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BleConnectScanTest {

    @Test
    public void bluetoothOffSearchAsksAndAllowTurnsItOnAndScans() {
        BleConnectActivity activity = AppDriver.launch(false);
        activity.findViewById(R.id.search_btn).performClick();
        PopupWindow popup = shadowOf(AppDriver.app()).getLatestPopupWindow();
        // With Bluetooth off, a search shows a prompt whose text is the app name, a space and the
        // request to turn Bluetooth on.
        assertTrue(popup.isShowing());
        assertEquals(activity.getString(R.string.app_name) + " " + activity.getString(R.string.ble_open),
                text(popup.getContentView(), R.id.prompt_tv));
        // Refusing closes the prompt and leaves the adapter off.
        popup.getContentView().findViewById(R.id.refuse_tv).performClick();
        assertFalse(popup.isShowing());
        assertFalse(BluetoothAdapter.getDefaultAdapter().isEnabled());

        activity.findViewById(R.id.search_btn).performClick();
        popup = shadowOf(AppDriver.app()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.allow_tv).performClick();
        assertFalse(popup.isShowing());
        assertTrue(BluetoothAdapter.getDefaultAdapter().isEnabled());
        // Nothing is listed after 1.9 s; after 4.4 s in total, both controllers are listed.
        AppDriver.idle(1900);
        assertEquals(Collections.emptyList(), rows(activity));
        AppDriver.idle(2500);
        assertEquals(2, rows(activity).size());
    }

    @Test
    public void searchListsControllersInRangeOrNoDevice() {
        BleConnectActivity activity = AppDriver.launch(true);
        AppDriver.search(activity);
        List<String> expected = new ArrayList<>();
        for (SolarController c : SolarController.IN_RANGE) {
            expected.add(c.getName() + " " + c.getAddress());
        }
        // Pins the simulated devices' names and addresses so the row check below compares against
        // known values, in list order.
        assertEquals(Arrays.asList("MPPT-BLE-01 C8:FD:19:0A:11:01", "MPPT-BLE-02 C8:FD:19:0A:11:02"), expected);
        assertEquals(expected, rows(activity));
        assertEquals(activity.getString(R.string.keyongshebei), text(activity.getWindow().getDecorView(), R.id.title_list_tv));

        // Clearing the shared in-range list makes the next search find nothing, and the list title
        // switches to the no-device text.
        SolarController.IN_RANGE.clear();
        AppDriver.search(activity);
        assertEquals(Collections.emptyList(), rows(activity));
        assertEquals(activity.getString(R.string.no_ble), text(activity.getWindow().getDecorView(), R.id.title_list_tv));
    }

    @Test
    public void searchWithoutLocationPermissionOnlyAsksForIt() {
        AppDriver.launch(true);
        // Denies the permission before a fresh scan screen is built, so the search requests only
        // that permission and lists nothing.
        shadowOf(AppDriver.app()).denyPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        BleConnectActivity activity = Robolectric.buildActivity(BleConnectActivity.class).setup().get();
        AppDriver.search(activity);
        assertEquals(Collections.singletonList(Manifest.permission.ACCESS_COARSE_LOCATION),
                Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions));
        assertEquals(Collections.emptyList(), rows(activity));

        shadowOf(AppDriver.app()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        // After the grant, the first search still lists nothing; only a second search lists the
        // two controllers.
        AppDriver.search(activity);
        assertEquals(Collections.emptyList(), rows(activity));
        AppDriver.search(activity);
        assertEquals(2, rows(activity).size());
    }

    @Test
    public void menuOpensDemoAndInstruction() {
        BleConnectActivity activity = AppDriver.launch(true);
        // Both menu entries open their own screen from the same popup, one after the other, and
        // nothing else is started.
        activity.findViewById(R.id.action_bar_right_iv).performClick();
        View menu = shadowOf(AppDriver.app()).getLatestPopupWindow().getContentView();
        menu.findViewById(R.id.demo_tv).performClick();
        AppDriver.next(DemoActivity.class);
        menu.findViewById(R.id.instruction_tv).performClick();
        AppDriver.next(InstructionActivity.class);
        assertNull(shadowOf(AppDriver.app()).getNextStartedActivity());
    }

    /**
     * Reads a TextView's text by id below root; it is also used on popup content and on the
     * window's decor view.
     */
    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * The rows the list shows, "name MAC".
     */
    static List<String> rows(BleConnectActivity activity) {
        // A RecyclerView attaches row views only once it is laid out, so the list is measured and
        // laid out at a fixed 480×800 before its children are read.
        RecyclerView list = activity.findViewById(R.id.ble_list_rv);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            rows.add(text(row, R.id.ble_name_tv) + " " + text(row, R.id.ble_mac_tv));
        }
        return rows;
    }
}
