/*
 * Drives the app under Robolectric to check the Bluetooth link between the main screen, the scan
 * screen and BleService, using simulated SolarController devices. Each test starts from AppDriver,
 * either already connected or on the scan screen. It then changes a controller's state, meaning
 * its register words or its power, and advances the main looper with AppDriver.idle. Finally it
 * checks the shared BleService singleton, the latest toast and which activity was started next.
 * The helpers at the end tap a scan row by its shown name and read TextViews, so each test reads
 * as a series of user steps.
 */
package com.lm.tyhz.tyhzandroid.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.lm.tyhz.tyhzandroid.AppDriver;
import com.lm.tyhz.tyhzandroid.R;
import com.lm.tyhz.tyhzandroid.utils.BleService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;

import controller.SolarController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BleConnectLinkTest {
    /**
     * Register word for the battery voltage, in hundredths of a volt: 1180 shows as 11.8V and 1250
     * as 12.5V.
     */
    private static final int BATTERY_V = 0x3011 + 53;

    @Test
    public void connectPicksLayoutOpensMainAndReadsTheController() {
        // Returns the main screen already linked to the first controller in range; the voltage
        // word is set only after this, so it can appear only after the idle below.
        MainActivity main = AppDriver.connected();
        SolarController first = SolarController.IN_RANGE.get(0);
        first.setWord(BATTERY_V, 1180);
        BleService service = BleService.getInstance();
        assertTrue(service.isConnected());
        assertTrue(service.isNewDevice);
        assertEquals(first.getAddress(), service.getBleInfo().getAddress());
        assertEquals("MPPT-BLE-01", text(main, R.id.title_tv));
        // One second of looper time lets the main screen read the word set above before the text
        // is checked.
        AppDriver.idle(1000);
        assertEquals("11.8V", text(main, R.id.battery_v_tv));

        // Tapping the title opens the scan screen. Tapping the controller that is already
        // connected must not reconnect: it only toasts, starts no activity and keeps the link.
        main.findViewById(R.id.title_tv).performClick();
        BleConnectActivity scan = AppDriver.next(BleConnectActivity.class);
        tap(AppDriver.search(scan), "MPPT-BLE-01");
        assertEquals(scan.getString(R.string.dangqianshebeiyilianjie), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(AppDriver.app()).getNextStartedActivity());
        assertTrue(service.isConnected());
    }

    @Test
    public void connectToAControllerGoneSinceTheScanFails() {
        BleConnectActivity scan = AppDriver.launch(true);
        RecyclerView list = AppDriver.search(scan);
        // The controller is switched off after it was listed, so its row exists but the connect
        // attempt fails.
        SolarController.IN_RANGE.get(0).setPowered(false);
        tap(list, "MPPT-BLE-01");
        assertEquals(scan.getString(R.string.connect_ble_failed), ShadowToast.getTextOfLatestToast());
        assertFalse(BleService.getInstance().isConnected());
        // A failed connect keeps the user on the scan screen.
        assertFalse(scan.isFinishing());
        assertNull(shadowOf(AppDriver.app()).getNextStartedActivity());
    }

    @Test
    public void disconnectClosesTheLinkAndShowsNotConnected() {
        MainActivity main = AppDriver.connected();
        main.findViewById(R.id.title_tv).performClick();
        BleConnectActivity scan = AppDriver.next(BleConnectActivity.class);
        assertEquals(View.VISIBLE, scan.findViewById(R.id.disconnect_btn).getVisibility());
        scan.findViewById(R.id.disconnect_btn).performClick();
        // Half a second lets the disconnect finish before the screen and the client status are
        // checked.
        AppDriver.idle(500);
        BleService service = BleService.getInstance();
        assertEquals(scan.getString(R.string.weilianjie), text(scan, R.id.connected_name_tv));
        assertEquals(View.GONE, scan.findViewById(R.id.disconnect_btn).getVisibility());
        assertFalse(service.isConnected());
        // After the disconnect, the client reports status 0 for the first controller's address;
        // the switch and exit tests check the same value.
        assertEquals(0, service.getBleClient().getConnectStatus(SolarController.IN_RANGE.get(0).getAddress()));
        assertNull("a user's disconnect opens no scan screen", shadowOf(AppDriver.app()).getNextStartedActivity());
    }

    @Test
    public void titleSwitchesToTheOtherController() {
        MainActivity first = AppDriver.connected();
        SolarController second = SolarController.IN_RANGE.get(1);
        // Set before the switch so that the first read from the second controller returns 1250,
        // shown as 12.5V.
        second.setWord(BATTERY_V, 1250);
        switchToSecond(first);
        MainActivity main = AppDriver.next(MainActivity.class);
        AppDriver.idle(1000);
        BleService service = BleService.getInstance();
        assertEquals(second.getAddress(), service.getBleInfo().getAddress());
        // isNewDevice is true after the first connect but false after a switch between
        // controllers.
        assertFalse(service.isNewDevice);
        assertTrue(service.isConnected());
        // Switching closes the link to the first controller.
        assertEquals(0, service.getBleClient().getConnectStatus(SolarController.IN_RANGE.get(0).getAddress()));
        assertEquals("MPPT-BLE-02", text(main, R.id.title_tv));
        assertEquals("12.5V", text(main, R.id.battery_v_tv));
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() {
        MainActivity main = AppDriver.connected();
        BleService service = BleService.getInstance();
        // Counts the toasts so far, so the check below can see that the second press, more than
        // two seconds later, toasted again instead of exiting.
        int toasts = ShadowToast.shownToastCount();
        back(main);
        assertEquals(main.getString(R.string.tuichuzaianyici), ShadowToast.getTextOfLatestToast());
        // 2.1 s is past the two-second window, so the next press starts a new window rather than
        // exiting.
        AppDriver.idle(2100);
        back(main);
        assertEquals(toasts + 2, ShadowToast.shownToastCount());
        assertFalse(main.isFinishing());

        // The third press comes one second after the second one, inside its window, so it calls
        // System.exit.
        AppDriver.idle(1000);
        SecurityManager old = System.getSecurityManager();
        // Installs a security manager that turns System.exit into a SecurityException, so the exit
        // can be observed while the test JVM keeps running; finally puts the old manager back.
        System.setSecurityManager(new SecurityManager() {
            // Allowing every permission lets the test run on and restore the previous security
            // manager afterwards.
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            back(main);
            fail("System.exit was not called");
        } catch (SecurityException e) {
            // The message carries the exit status, so this checks for exit code 0.
            assertEquals("exit 0", e.getMessage());
        } finally {
            System.setSecurityManager(old);
        }
        // Work queued by the exit path still runs in the looper: the activity finishes, the
        // service stops itself and the link closes.
        AppDriver.idle(500);
        assertTrue(main.isFinishing());
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertFalse(service.isConnected());
        assertEquals(0, service.getBleClient().getConnectStatus(SolarController.IN_RANGE.get(0).getAddress()));
        assertNull(shadowOf(AppDriver.app()).getNextStartedActivity());
    }

    @Test
    public void lostLinkOpensTheScanScreen() {
        AppDriver.connected();
        // Switching the controller off while it is connected drops the link, and the scan screen
        // must then open without any user action.
        SolarController.IN_RANGE.get(0).setPowered(false);
        AppDriver.idle(500);
        BleConnectActivity scan = AppDriver.next(BleConnectActivity.class);
        assertEquals(scan.getString(R.string.weilianjie), text(scan, R.id.connected_name_tv));
        assertEquals(View.GONE, scan.findViewById(R.id.disconnect_btn).getVisibility());
    }

    @Test
    public void lostLinkAfterAReconnectOpensOneScanScreen() {
        MainActivity main = AppDriver.connected();
        main.findViewById(R.id.title_tv).performClick();
        BleConnectActivity scan = AppDriver.next(BleConnectActivity.class);
        scan.findViewById(R.id.disconnect_btn).performClick();
        AppDriver.idle(500);
        tap(AppDriver.search(scan), "MPPT-BLE-01");
        AppDriver.next(MainActivity.class);
        SolarController.IN_RANGE.get(0).setPowered(false);
        AppDriver.idle(500);
        AppDriver.next(BleConnectActivity.class);
        // Exactly one scan screen may open for the lost link, even though the link was closed and
        // opened again earlier.
        assertNull(shadowOf(AppDriver.app()).getNextStartedActivity());
    }

    @Test
    public void scanScreenOpensWhileTheServiceIsNotYetRunning() {
        // Takes the pending service start and runs a BleService through create, start and destroy,
        // so the scan screen below is built while no service instance is running.
        Intent intent = shadowOf(AppDriver.app()).getNextStartedService();
        Robolectric.buildService(BleService.class, intent).create().startCommand(0, 1).destroy();
        BleConnectActivity scan = Robolectric.buildActivity(BleConnectActivity.class).setup().get();
        assertEquals(scan.getString(R.string.weilianjie), text(scan, R.id.connected_name_tv));
        // Opened this way, the scan screen shows no back arrow, unlike when it is opened from the
        // main screen's title.
        assertEquals(View.GONE, scan.findViewById(R.id.action_bar_left_iv).getVisibility());
        // With no service running, the scan screen starts BleService itself.
        assertEquals(BleService.class.getName(), shadowOf(AppDriver.app()).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void lostLinkAfterASwitchOpensTheScanScreen() {
        switchToSecond(AppDriver.connected());
        AppDriver.next(MainActivity.class);
        // Losing the second controller after a switch must also open the scan screen.
        SolarController.IN_RANGE.get(1).setPowered(false);
        AppDriver.idle(500);
        AppDriver.next(BleConnectActivity.class);
    }

    /**
     * From the main screen's title, taps the second controller and waits for the connect.
     */
    private static void switchToSecond(MainActivity main) {
        main.findViewById(R.id.title_tv).performClick();
        BleConnectActivity scan = AppDriver.next(BleConnectActivity.class);
        // While a link exists, the scan screen shows the back arrow, the disconnect button and the
        // connected device's name.
        assertEquals(View.VISIBLE, scan.findViewById(R.id.action_bar_left_iv).getVisibility());
        assertEquals(View.VISIBLE, scan.findViewById(R.id.disconnect_btn).getVisibility());
        assertEquals("MPPT-BLE-01", text(scan, R.id.connected_name_tv));
        tap(AppDriver.search(scan), "MPPT-BLE-02");
        // 2.5 s covers closing the first link and opening the second one before the caller checks
        // the result.
        AppDriver.idle(2500);
    }

    /**
     * Clicks the first attached row whose name text equals name, then gives it 500 ms of looper
     * time. Only rows already laid out as children are searched, so any other case fails with "no
     * row".
     */
    private static void tap(RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (name.equals(text(row, R.id.ble_name_tv))) {
                row.performClick();
                AppDriver.idle(500);
                return;
            }
        }
        fail("no row for " + name);
    }

    private static void back(Activity activity) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    /**
     * Both overloads read a TextView's text by id, one from an activity and one from any view root
     * such as a list row; a missing id or a view that is not a TextView throws.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
