/*
 * Checks the three control detail pages (solar panel, battery and load) against the first
 * simulated controller's register words: the values shown, pull-to-refresh, the history chart and
 * the sixty-day detail lists. open taps an area on the main screen, waits for the detail
 * activity's reads and returns the fragment. Detail lists are read by binding adapter rows
 * directly, and the chart is read by drawing it onto a canvas that records its line. tenth and
 * hundredth turn hundredths into the one- and two-decimal text the screens show.
 */
package com.lm.tyhz.tyhzandroid.view.fragment;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.lm.tyhz.tyhzandroid.AppDriver;
import com.lm.tyhz.tyhzandroid.R;
import com.lm.tyhz.tyhzandroid.view.activity.BatteryDataActivity;
import com.lm.tyhz.tyhzandroid.view.activity.ControlDetialActivity;
import com.lm.tyhz.tyhzandroid.view.activity.MainActivity;
import com.lm.tyhz.tyhzandroid.view.activity.PowerDataActivity;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

import controller.SolarController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ControlDetailTest {

    /**
     * Set by connect to the first controller in range; the tests read and write its words.
     */
    private SolarController controller;

    @Test
    public void solarPanelDetailShowsTheControllerValuesAndSixtyDays() {
        Fragment sun = open(connect(), R.id.solar_panel_ll, ControlSunFragment.class);
        assertEquals(tenth(controller.word(0x304E)) + "V", text(sun, R.id.v_tv));
        assertEquals(tenth(controller.word(0x304F)) + "A", text(sun, R.id.a_tv));
        // Power spans two words: the word at 0x3051 is the high half, shifted 16 bits above the
        // low word at 0x3050.
        assertEquals(tenth(controller.word(0x3051) << 16 | controller.word(0x3050)) + "W", text(sun, R.id.w_tv));
        assertEquals(hundredth(controller.word(0x3052)) + "kWh", text(sun, R.id.day_charge_tv));
        assertEquals(hundredth(controller.word(0x3054) << 16 | controller.word(0x3053)) + "kWh",
                text(sun, R.id.all_charge_tv));
        assertEquals("Run days: " + controller.word(0x3174), text(sun, R.id.run_days_tv));
        // With the default history, the chart unit is Wh.
        assertEquals("Wh", text(sun, R.id.unit_chart_tv));

        RecyclerView list = details(sun, PowerDataActivity.class).findViewById(R.id.data_recycler_view);
        assertEquals(60, list.getAdapter().getItemCount());
        // Rows run oldest first: row r shows the day 59 − r days before the newest, with that
        // day's word at offset 59 − r times 10, shown with one decimal.
        for (int row : new int[]{0, 30, 59}) {
            assertEquals(date(59 - row) + " " + controller.word(0x3061 + 59 - row) * 10 + ".0",
                    row(list, row, R.id.power_date_tv, R.id.power_value_tv));
        }
    }

    @Test
    public void batteryDetailShowsSignedValuesAndBothVoltageHistories() {
        Fragment battery = open(connect(), R.id.battery_ll, ControlBatteryFragment.class);
        assertEquals(tenth(controller.word(0x30A0)) + "V", text(battery, R.id.v_tv));
        // Current is signed: the word is read as a 16-bit short before it is scaled.
        assertEquals(tenth((short) controller.word(0x30A1)) + "A", text(battery, R.id.a_tv));
        // Temperature is hundredths divided as an int, so the fraction is dropped.
        assertEquals(controller.word(0x30A2) / 100 + "℃", text(battery, R.id.c_tv));
        assertEquals("Full charges: " + controller.word(0x30A7), text(battery, R.id.full_times_tv));
        assertEquals("Low-voltage events: " + controller.word(0x30A6), text(battery, R.id.low_times_tv));

        // -250 shows as -2.5A; -150 / 100 truncates to -1, which shows as -1℃.
        controller.setWord(0x30A1, -250);
        controller.setWord(0x30A2, -150);
        // The newest day's high and low voltages, 1456 and 1172, show as 14.6 and 11.7 in the last
        // row.
        controller.setWord(0x30AA, 1456);
        controller.setWord(0x30E6, 1172);
        // Pull-to-refresh rereads the words, and the header then shows its finished text.
        pull(battery);
        assertEquals(ClassicsHeader.REFRESH_HEADER_FINISH, text(battery.getView(), ClassicsHeader.class));
        assertEquals("-2.5A", text(battery, R.id.a_tv));
        assertEquals("-1℃", text(battery, R.id.c_tv));

        RecyclerView list = details(battery, BatteryDataActivity.class).findViewById(R.id.data_recycler_view);
        assertEquals(60, list.getAdapter().getItemCount());
        // Each row joins the date, the low voltage from 0x30E6 + index and the high voltage from
        // 0x30AA + index; row 0 uses index 59, the oldest day.
        assertEquals(date(59) + " " + tenth(controller.word(0x30E6 + 59)) + " " + tenth(controller.word(0x30AA + 59)),
                row(list, 0, R.id.battery_date_tv, R.id.battery_low_tv, R.id.battery_high_tv));
        assertEquals(date(0) + " 11.7 14.6",
                row(list, 59, R.id.battery_date_tv, R.id.battery_low_tv, R.id.battery_high_tv));
    }

    @Test
    public void loadDetailShowsTheControllerValuesAndItsEnergyHistory() {
        Fragment load = open(connect(), R.id.load_ll, ContronLoadFragment.class);
        assertEquals(tenth(controller.word(0x3125)) + "V", text(load, R.id.v_tv));
        assertEquals(tenth(controller.word(0x3126)) + "A", text(load, R.id.a_tv));

        // Load power is two words, with the following word as the high half: 1 << 16 | 0x86A0 =
        // 100000 hundredths, shown as 1000.0W. Total discharge works the same way: 1 << 16 |
        // 0x2710 = 75536, shown as 755.36kWh.
        controller.setWord(0x3127, 0x86A0);
        controller.setWord(0x3128, 1);
        controller.setWord(0x312E, 0x2710);
        controller.setWord(0x312F, 1);
        pull(load);
        assertEquals("1000.0W", text(load, R.id.w_tv));
        // Daily discharge is shown in Wh: the word times 10, with two decimals.
        assertEquals(hundredth(controller.word(0x3129) * 1000) + "Wh", text(load, R.id.day_discharge_tv));
        assertEquals("755.36kWh", text(load, R.id.all_discharge_tv));

        RecyclerView list = details(load, PowerDataActivity.class).findViewById(R.id.data_recycler_view);
        assertEquals(60, list.getAdapter().getItemCount());
        for (int row : new int[]{0, 59}) {
            assertEquals(date(59 - row) + " " + controller.word(0x3130 + 59 - row) * 10 + ".0",
                    row(list, row, R.id.power_date_tv, R.id.power_value_tv));
        }
    }

    @Test
    public void refreshButtonRereadsTheHistoryOldestDayFirst() {
        MainActivity main = connect();
        // With zero run days, the detail button only toasts and opens nothing.
        controller.setWord(0x3174, 0);
        Fragment sun = open(main, R.id.solar_panel_ll, ControlSunFragment.class);
        assertEquals("Run days: 0", text(sun, R.id.run_days_tv));
        click(sun, R.id.detail_tv);
        assertEquals("No detailed data", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(AppDriver.app()).getNextStartedActivity());

        controller.setWord(0x3174, 3);
        // Three days of history. Each date word packs the day from bit 11 up, the month in bits 7
        // to 10 and a two-digit year in the low bits. 0x3175 is the newest entry, matching the
        // daily value at 0x3061.
        controller.setWord(0x3175, 2 << 11 | 1 << 7 | 25);
        controller.setWord(0x3176, 1 << 11 | 1 << 7 | 25);
        controller.setWord(0x3177, 31 << 11 | 12 << 7 | 24);
        // Daily values 400, 350 and 310 show as 4.0, 3.5 and 3.1; with this history the chart unit
        // becomes kWh.
        controller.setWord(0x3061, 400);
        controller.setWord(0x3062, 350);
        controller.setWord(0x3063, 310);
        // The refresh button rereads the run days, dates and values, and a second of looper time
        // covers the replies.
        click(sun, R.id.refresh_tv);
        AppDriver.idle(1000);
        assertEquals("Run days: 3", text(sun, R.id.run_days_tv));
        assertEquals("kWh", text(sun, R.id.unit_chart_tv));

        LineChart chart = sun.getView().findViewById(R.id.chart_lc);
        // The x-axis labels are month/day and run oldest first.
        assertEquals("12/31", chart.getXAxis().getFormattedLabel(0));
        assertEquals("01/02", chart.getXAxis().getFormattedLabel(2));
        float[] line = drawnLine(chart);
        // Screen y grows downward, so the highest point has the smallest y.
        assertTrue("oldest day drawn left", line[0] < line[2]);
        assertTrue("the newest, largest day drawn highest", line[3] < line[1]);

        RecyclerView list = details(sun, PowerDataActivity.class).findViewById(R.id.data_recycler_view);
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("2024/12/31 3.1", row(list, 0, R.id.power_date_tv, R.id.power_value_tv));
        assertEquals("2025/01/01 3.5", row(list, 1, R.id.power_date_tv, R.id.power_value_tv));
        assertEquals("2025/01/02 4.0", row(list, 2, R.id.power_date_tv, R.id.power_value_tv));
    }

    @Test
    public void aPageWhoseViewIsGoneDropsTheRepliesStillOnTheirWay() {
        Fragment sun = open(connect(), R.id.solar_panel_ll, ControlSunFragment.class);
        FragmentManager manager = sun.getFragmentManager();
        ViewPager pager = sun.getActivity().findViewById(R.id.view_pager_control);
        // Visits pages 1, 2 and then 0 again. On each visit the visible fragment is detached, and
        // four seconds let its pending replies arrive; the test passes only if they cause no crash
        // and the view stays null.
        for (int item : new int[]{1, 2, 0}) {
            pager.setCurrentItem(item);
            for (Fragment f : manager.getFragments()) {
                if (f.getUserVisibleHint()) {
                    // The page's read is on its way when its view goes.
                    manager.beginTransaction().detach(f).commitNow();
                    AppDriver.idle(4000);
                    assertNull(f.getView());
                }
            }
        }
    }

    private MainActivity connect() {
        MainActivity main = AppDriver.connected();
        controller = SolarController.IN_RANGE.get(0);
        return main;
    }

    /**
     * Taps the area, waits for the detail activity plus a second of reads, and returns the first
     * attached fragment of the given type; fails when there is none.
     */
    private static <T extends Fragment> T open(MainActivity main, int area, Class<T> type) {
        main.findViewById(area).performClick();
        AppDriver.idle();
        AppCompatActivity detail = AppDriver.next(ControlDetialActivity.class);
        AppDriver.idle(1000);
        for (Fragment f : detail.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * Taps the page's detail button and returns the activity of the given type that it starts.
     */
    private static <T extends Activity> T details(Fragment fragment, Class<T> type) {
        click(fragment, R.id.detail_tv);
        return AppDriver.next(type);
    }

    private static void click(Fragment fragment, int id) {
        fragment.getView().findViewById(id).performClick();
        AppDriver.idle(20);
    }

    /**
     * Simulates a downward drag inside the refresh layout at its horizontal middle, from y 10 to y
     * 400, with every event stamped at the same time; then gives the refresh 100 ms.
     */
    private static void pull(Fragment fragment) {
        View layout = fragment.getView().findViewById(R.id.refresh_layout);
        long t = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f;
        for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 100},
                {MotionEvent.ACTION_MOVE, 300}, {MotionEvent.ACTION_MOVE, 400}, {MotionEvent.ACTION_UP, 400}}) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t, e[0], x, e[1], 0));
        }
        AppDriver.idle(100);
    }

    private static String text(Fragment fragment, int id) {
        return ((TextView) fragment.getView().findViewById(id)).getText().toString();
    }

    /**
     * Depth-first, returns the text of the first view of the given type below root, or null; used
     * to read the refresh header's state text.
     */
    private static String text(View root, Class<? extends TextView> type) {
        if (type.isInstance(root)) {
            return ((TextView) root).getText().toString();
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                String s = text(group.getChildAt(i), type);
                if (s != null) {
                    return s;
                }
            }
        }
        return null;
    }

    /** The texts of one list row as the adapter binds it, joined by spaces. */
    @SuppressWarnings("unchecked")
    private static String row(RecyclerView list, int position, int... ids) {
        RecyclerView.Adapter adapter = list.getAdapter();
        // Builds a fresh holder with a throwaway parent and view type 0 and binds it, so any
        // position can be read without the list being laid out.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(new FrameLayout(list.getContext()), 0);
        adapter.bindViewHolder(holder, position);
        StringBuilder s = new StringBuilder();
        for (int id : ids) {
            s.append(s.length() > 0 ? " " : "").append(((TextView) holder.itemView.findViewById(id)).getText());
        }
        return s.toString();
    }

    /** First and last point (x, y) of the chart's blue line as drawn. */
    private static float[] drawnLine(LineChart chart) {
        // Lays the chart out at 400×200 and draws it on a canvas that copies every blue stroke
        // path; exactly one such path must be drawn.
        chart.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        chart.layout(0, 0, 400, 200);
        final List<Path> lines = new ArrayList<>();
        Canvas canvas = new Canvas(Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawPath(Path path, Paint paint) {
                if (paint.getColor() == Color.BLUE && paint.getStyle() == Paint.Style.STROKE) {
                    lines.add(new Path(path));
                }
                super.drawPath(path, paint);
            }
        };
        chart.draw(canvas);
        assertEquals(1, lines.size());
        // approximate returns (fraction, x, y) triples, so the first point sits at indices 1 and 2
        // and the last point in the final two entries.
        float[] p = lines.get(0).approximate(0.5f);
        return new float[]{p[1], p[2], p[p.length - 2], p[p.length - 1]};
    }

    /** The date the controller's table holds for the day that many days before the newest. */
    private static String date(int daysBefore) {
        // Fixed newest day of the simulated tables; daysBefore counts back from it.
        Calendar day = new GregorianCalendar(2025, Calendar.JUNE, 30);
        day.add(Calendar.DAY_OF_MONTH, -daysBefore);
        return String.format(Locale.US, "%04d/%02d/%02d", day.get(Calendar.YEAR),
                day.get(Calendar.MONTH) + 1, day.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * Turns hundredths into one decimal, so 1180 gives 11.8; Locale.US keeps a point as the
     * decimal mark.
     */
    private static String tenth(int hundredths) {
        return String.format(Locale.US, "%.1f", hundredths / 100.0);
    }

    /**
     * Turns hundredths into two decimals, so 75536 gives 755.36.
     */
    private static String hundredth(int hundredths) {
        return String.format(Locale.US, "%.2f", hundredths / 100.0);
    }
}
