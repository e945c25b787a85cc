/*
 * Checks the version-update action against a local UpdateServer reached over a real socket. A
 * newer version code offers a dialog showing its notes, whose update button opens the APK link; an
 * equal version code gets a latest-version toast. The base URL comes from the apis.baseUrl system
 * property, so the server's port is written there before the tap. Because the reply arrives
 * outside the looper, await polls in real time while also advancing the looper.
 */
package com.lm.tyhz.tyhzandroid.view.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lm.tyhz.tyhzandroid.AppDriver;
import com.lm.tyhz.tyhzandroid.R;
import com.lm.tyhz.tyhzandroid.net.Apis;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import updateserver.UpdateServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RightSettingVersionTest {
    /**
     * Kept in a field so that tearDown stops the server even when an assertion fails partway
     * through.
     */
    private UpdateServer server;

    @After
    public void tearDown() {
        if (server != null) server.stop();
        AppDriver.idle();
    }

    @Test
    public void newerVersionOffersTheDownloadElseTheServerSaysLatest() throws Exception {
        final RightSettingActivity activity = RightSettingTest.open();
        int code = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
        String apk = "http://127.0.0.1/solar-" + (code + 1) + ".apk";
        // Port 0 is passed in and the port actually in use is read back; the server reports
        // version code + 1, the notes and the APK link.
        server = new UpdateServer(0, code + 1, "Faster charging", apk);
        int port = server.getPort();
        System.setProperty("apis.baseUrl", "http://127.0.0.1:" + port);
        // The URL is read after the property is set, so it points at the local server.
        assertEquals("http://127.0.0.1:" + port + "/index.php", Apis.GetAppVersion.url);

        activity.findViewById(R.id.layout_version_update).performClick();
        final String update = activity.getString(R.string.refresh);
        // Waits until the latest dialog shows a visible view whose text is the update label.
        await(() -> ShadowDialog.getLatestDialog() != null
                && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), update) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        View root = dialog.getWindow().getDecorView();
        assertNotNull(find(root, activity.getString(R.string.notifyTitle)));
        assertNotNull(find(root, "Faster charging"));
        find(root, update).performClick();
        // Tapping update closes the dialog and starts an ACTION_VIEW intent for the APK link.
        assertFalse(dialog.isShowing());
        Intent view = shadowOf(AppDriver.app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse(apk), view.getData());

        server.stop();
        // A new server on the same port reports the installed version code, so the app must answer
        // that it is up to date.
        server = new UpdateServer(port, code, "", "");
        AppDriver.idle();
        activity.findViewById(R.id.layout_version_update).performClick();
        await(() -> "This is the latest version".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
    }

    /**
     * Polls done every 50 ms of real time, advancing the looper by 50 ms each round, and fails
     * once 10 s pass without it becoming true.
     */
    private static void await(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!done.call()) {
            assertTrue("no answer from the update server", System.currentTimeMillis() < end);
            Thread.sleep(50);
            AppDriver.idle(50);
        }
    }

    /**
     * Depth-first search for the first visible TextView whose text equals text; returns null when
     * there is none.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE
                && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
