/*
 * Launches the app with Bluetooth on through AppDriver and checks the scan screen's intent extra
 * and title. It then renders the whole window to a PNG file using native graphics.
 */
package com.lm.tyhz.tyhzandroid;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

import com.lm.tyhz.tyhzandroid.view.activity.BleConnectActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Starts the app as its host does and saves the screen that opens as target/start.png:
 * mvn -B test -Dtest=StartTest
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    @Test
    public void splashOpensTheScanScreen() throws Exception {
        BleConnectActivity activity = AppDriver.launch(true);
        // The default of 1 makes this check fail when the extra is absent, so only an explicit 0
        // passes.
        assertEquals(0, activity.getIntent().getIntExtra("from", 1));
        assertEquals(activity.getString(R.string.bluetooth),
                ((TextView) activity.findViewById(R.id.title_tv)).getText().toString());
        View screen = activity.getWindow().getDecorView();
        // Sized to the decor view, which setup has already laid out. NATIVE graphics mode makes
        // draw produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new android.graphics.Canvas(bitmap));
        File file = new File("target/start.png");
        // Creates the target directory if it is missing, because FileOutputStream does not create
        // directories.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // compress returns false when encoding fails, so the test fails rather than leaving a
            // broken file.
            assertTrue(bitmap.compress(Bitmap.CompressFormat.PNG, 100, out));
        }
    }
}
