/*
 * Shows live load readings from a BLE-connected device and charts its daily discharge over up to
 * 60 run days. Becoming visible, or a pull to refresh, sends a hex command with a CRC16/Modbus
 * suffix. onBleResponse tells replies apart by their field count and chains the next request: 11
 * fields (readings) lead to the run-days request, 61 fields (dates, stored in MyApp.runDays) lead
 * to the second load request, and 60 fields (daily values) fill the chart. Each send posts message
 * 99 three seconds later; a matching reply removes it, otherwise MyHandler ends the loading state
 * with a failure toast.
 */
package com.lm.tyhz.tyhzandroid.view.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.lm.tyhz.tyhzandroid.MyApp;
import com.lm.tyhz.tyhzandroid.R;
import com.lm.tyhz.tyhzandroid.utils.BleService;
import com.lm.tyhz.tyhzandroid.utils.Constants;
import com.lm.tyhz.tyhzandroid.utils.ToastUitl;
import com.lm.tyhz.tyhzandroid.utils.Util;
import com.lm.tyhz.tyhzandroid.view.activity.PowerDataActivity;
import com.lm.tyhz.tyhzandroid.widget.LoadingDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Once setUserVisibleHint registers it with BleService, every reply in the request chain arrives
 * in onBleResponse.
 */
public class ContronLoadFragment extends Fragment implements BleService.OnBleResponseListener {


    @BindView(R.id.v_tv)
    TextView vTv;
    @BindView(R.id.a_tv)
    TextView aTv;
    @BindView(R.id.w_tv)
    TextView wTv;
    @BindView(R.id.day_discharge_tv)
    TextView dayDischargeTv;
    @BindView(R.id.all_discharge_tv)
    TextView allDischargeTv;
    @BindView(R.id.run_days_tv)
    TextView runDaysTv;
    @BindView(R.id.chart_lc)
    LineChart chartLc;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.unit_chart_tv)
    TextView unitChartTv;
    @BindView(R.id.title_chart_tv)
    TextView titleChartTv;
    private YAxis yAxis;
    private BleService ble;
    /**
     * df gives one decimal for the live readings and dff two for energy and chart values; the
     * replaceAll(",", ".") calls after them undo locales whose default decimal separator is a
     * comma.
     */
    private DecimalFormat df = new DecimalFormat("0.0");
    private DecimalFormat dff = new DecimalFormat("0.00");
    private Legend legend;
    private XAxis xAxis;
    /**
     * Daily values in the unit shown in unitChartTv, indexed in reply order; null until a 60-field
     * reply arrives with runDay above 0, and handed to PowerDataActivity by the detail button.
     */
    private float[] data;
    /**
     * Created by whichever of onCreateView or setUserVisibleHint runs first, since the visibility
     * hint can arrive before the view exists.
     */
    private MyHandler mHandler;
    Unbinder unbinder;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_control_load, container, false);
        unbinder = ButterKnife.bind(this, view);
        // If the page is not yet visible, setUserVisibleHint shows the dialog later instead.
        if (getUserVisibleHint()) {
            LoadingDialog.createDialog(getActivity());
        }
        // 500 is only the starting axis maximum; each chart reply calls initChart again with a
        // maximum from the data.
        initChart(500);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // This 6-second fallback outlasts the 3-second timeout, and a completed chain
                // closes the indicator earlier with finishRefresh(true).
                refreshlayout.finishRefresh(6000, false);//传入false表示刷新失败
                ble.sendCmd(Constants.CMD_MONITOR_LOAD_1 + Util.createCRC16Modbus(Util.hexStringToBytes(Constants.CMD_MONITOR_LOAD_1)));
                mHandler.sendEmptyMessageDelayed(99, 3000);
            }
        });
        if (mHandler == null) {
            mHandler = new MyHandler();
        }
        return view;
    }

    /**
     * Each time the page turns visible it takes over BleService's response listener and restarts
     * the chain from the first load command.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (isVisibleToUser) {
            LoadingDialog.createDialog(getActivity());
            ble = BleService.getInstance();
            ble.setOnBleResponseListener(this);
            ble.sendCmd(Constants.CMD_MONITOR_LOAD_1 + Util.createCRC16Modbus(Util.hexStringToBytes(Constants.CMD_MONITOR_LOAD_1)));
            if (mHandler == null) {
                mHandler = new MyHandler();
            }
            mHandler.sendEmptyMessageDelayed(99, 3000);
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Message 99 is the response timeout; every send in this class schedules it and every
     * recognised reply cancels it.
     */
    class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 99:
                    LoadingDialog.dismissDialog();
                    // refreshLayout is null while no view is bound.
                    if (refreshLayout != null) {
                        refreshLayout.finishRefresh(false);
                    }
                    // getText needs an attached fragment.
                    if (isAdded()) {
                        ToastUitl.showShort(getActivity(),getText(R.string.get_data_failed));
                    }
                    break;

            }
        }
    }

    /**
     * refresh_tv restarts the chain at the run-days request, so the 11-field readings are not
     * fetched again, while the dates and daily values are.
     */
    @OnClick({R.id.refresh_tv, R.id.detail_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.refresh_tv:
                LoadingDialog.createDialog(getActivity());
                ble.sendCmd(Constants.CMD_RUN_DAYS + Util.createCRC16Modbus(Util.hexStringToBytes(Constants.CMD_RUN_DAYS)));
                mHandler.sendEmptyMessageDelayed(99, 3000);
                break;
            case R.id.detail_tv:
                // data stays null until a chart reply with at least one run day, so the detail
                // page never opens empty.
                if (data != null) {
                    Intent intent = new Intent(getActivity(), PowerDataActivity.class);
                    intent.putExtra("title", titleChartTv.getText().toString());
                    intent.putExtra("unit", unitChartTv.getText().toString());
                    Bundle b = new Bundle();
                    b.putFloatArray("data", data);
                    intent.putExtras(b);
                    startActivity(intent);
                } else {
                    ToastUitl.showShort(getActivity(), getResources().getString(R.string.wuxiangxishuju));
                }
                break;
        }
    }

    /**
     * yMax becomes the left-axis maximum. This runs again after each chart response, which also
     * applies the date labels once runDays is filled.
     */
    private void initChart(float yMax) {
        chartLc.setNoDataText(getText(R.string.get_data_error_refresh).toString());
        chartLc.setNoDataTextColor(Color.GRAY);
        chartLc.setDrawGridBackground(false);//设置背景是否为网格
        chartLc.setDrawBorders(false);
        chartLc.setDragEnabled(false);
        chartLc.setTouchEnabled(false);
        Description desc = new Description();
        desc.setText("DAY");
        chartLc.setDescription(desc);
        chartLc.getAxisRight().setEnabled(false);
        chartLc.animateX(1500);
        chartLc.animateY(2500);

        xAxis = chartLc.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);//设置刻度要显示在哪边
        xAxis.setDrawGridLines(true);//设置x轴网格线是否显示
        xAxis.enableGridDashedLine(10f, 10f, 0f);//当这个x轴设置成假象线时的设置方法
        xAxis.setLabelCount(7, false);
        xAxis.setAxisMinimum(0);
        xAxis.setGranularity(1f);//设置间隔大小为1
        xAxis.setTextSize(6f);

        // 仅在已有运行日期时用日期作为x轴标签
        if (MyApp.runDay != 0 && MyApp.runDays[0] != null) {
            xAxis.setValueFormatter(new IAxisValueFormatter() {
                @Override
                public String getFormattedValue(float value, AxisBase axis) {
                    String s = "";
                    // Indexes above 59 are clamped to the last of the 60 stored dates.
                    if (value > 59) {
                        value = 59;
                    }
                    if (value < 0) {
                        s = "";
                    } else {
                        String day = MyApp.runDays[(int) value];
                        if (day == null || day.length() < 10) {
                            return MyApp.runDays[(int) value].substring(5, 10);
                        }
                        // Stored dates have the form yyyy/MM/dd, so characters 5 to 9 give the
                        // "MM/dd" label.
                        return day.substring(5, 10);
                    }
                    return s;
                }
            });
        }


        yAxis = chartLc.getAxisLeft();
        yAxis.setAxisMinimum(0f);
        yAxis.setAxisMaximum(yMax);
        yAxis.setLabelCount(7, false);
        yAxis.setDrawGridLines(true);//设置y轴网格线是否显示
        yAxis.enableGridDashedLine(10f, 10f, 0f);//当这个y轴设置成假象线时的设置方法
        yAxis.setTextSize(8f);
        // Y labels drop the fraction, so a kWh axis up to 1.2 shows labels of 0 and 1 only.
        yAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                return String.valueOf((int) value);
            }
        });

        legend = chartLc.getLegend();
        // The legend is hidden by drawing no form and transparent text.
        legend.setForm(Legend.LegendForm.NONE);
        legend.setTextColor(Color.TRANSPARENT);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        //解绑Butterknife
        unbinder.unbind();
        // Pending timeouts are removed so message 99 does not run against a view that no longer
        // exists.
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * A null mode falls back to CUBIC_BEZIER; the chart here always passes HORIZONTAL_BEZIER.
     */
    private void initLineDataSet(LineDataSet lineDataSet, int color, LineDataSet.Mode mode) {
        lineDataSet.setColor(color);
        lineDataSet.setCircleColor(color);
        lineDataSet.setLineWidth(1f);
        lineDataSet.setCircleRadius(3f);
        lineDataSet.setDrawCircleHole(false);
        lineDataSet.setValueTextSize(10f);
        lineDataSet.setDrawFilled(true);
        lineDataSet.setFormLineWidth(1f);
        lineDataSet.setFormSize(15.f);
        if (mode == null) {
            lineDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        } else {
            lineDataSet.setMode(mode);
        }
    }

    @Override
    public void onBleResponse(String[] results) {
        // After onDestroyView the bound views are null while BleService may still hold this
        // fragment as its listener, so a late reply is dropped.
        if (getView() == null) {
            return;
        }
        // Fields are hex words scaled by 1/100, e.g. "04D2" is 1234, which becomes 12.34 and shows
        // as "12.3V".
        if (results.length == 11) {
            if (mHandler.hasMessages(99)) {
                mHandler.removeMessages(99);
            }
            float v = Long.valueOf(results[0], 16) / 100f;
            vTv.setText(df.format(v).replaceAll(",", ".") + "V");
            float a = Long.valueOf(results[1], 16) / 100f;
            aTv.setText(df.format(a).replaceAll(",", ".") + "A");
            // Power spans two words with results[3] as the high half, e.g. "0001" + "86A0" is
            // 0x186A0 = 100000, shown as "1000.0W"; this holds when each field keeps four hex
            // digits.
            float w = Long.valueOf(results[3] + results[2], 16) / 100f;
            wTv.setText(df.format(w).replaceAll(",", ".") + "W");
            float dayKwh = Long.valueOf(results[4], 16) / 100f;
            // Values of 1 kWh or less are shown in Wh, e.g. 0.5 becomes "500.00Wh".
            if (dayKwh > 1) {
                dayDischargeTv.setText(dff.format(dayKwh).replaceAll(",", ".") + "kWh");
            } else {
                dayDischargeTv.setText(dff.format(1000 * dayKwh).replaceAll(",", ".") + "Wh");
            }

            float allKwh = Long.valueOf(results[10] + results[9], 16) / 100f;
            if (allKwh > 1) {
                allDischargeTv.setText(dff.format(allKwh).replaceAll(",", ".") + "kWh");
            } else {
                allDischargeTv.setText(dff.format(allKwh * 1000).replaceAll(",", ".") + "Wh");
            }

            // Waits 200 ms on the calling thread before the next command is sent.
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
            }
            ble.sendCmd(Constants.CMD_RUN_DAYS + Util.createCRC16Modbus(Util.hexStringToBytes(Constants.CMD_RUN_DAYS)));
            mHandler.sendEmptyMessageDelayed(99, 3000);
        } else if (results.length == 61) {
            if (mHandler.hasMessages(99)) {
                mHandler.removeMessages(99);
            }
            MyApp.runDay = Integer.valueOf(results[0], 16);
            for (int i = 1; i < 61; i++) {
                // In the 16-character bit string, bits 0-4 hold the day, 5-8 the month and 9-15
                // the two-digit year, e.g. year 7 gives "7/", is padded to "07/" and becomes
                // "2007/", while year 0 becomes "0000/".
                String result = Util.hexString2binaryString(results[i]);
                //年
                String year = Integer.valueOf(result.substring(9, 16), 2) + "/";
                if (year.length() == 2) {
                    year = "0" + year;
                }
                if (year.equals("00/")) {
                    year = "0000/";
                } else {
                    year = "20" + year;
                }
                String month = Integer.valueOf(result.substring(5, 9), 2) + "/";
                if (month.length() == 2) {
                    month = "0" + month;
                }
                String day = Integer.valueOf(result.substring(0, 5), 2) + "";
                if (day.length() == 1) {
                    day = "0" + day;
                }
                MyApp.runDays[i - 1] = year + month + day;
            }
            int max = MyApp.runDay;
            if (MyApp.runDay > 60) {
                max = 60;
            }
            // 将前 max 个日期倒序排列
            int x = max - 1;
            // Swaps from both ends toward the middle, e.g. max 3 swaps slots 0 and 2; with max 0
            // or 1 nothing moves, and slots from max onward keep reply order.
            for (int y = 0; y < x; y++, x--) {
                String temp = MyApp.runDays[x];
                MyApp.runDays[x] = MyApp.runDays[y];
                MyApp.runDays[y] = temp;
            }

            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
            }
            ble.sendCmd(Constants.CMD_MONITOR_LOAD_2 + Util.createCRC16Modbus(Util.hexStringToBytes(Constants.CMD_MONITOR_LOAD_2)));
            mHandler.sendEmptyMessageDelayed(99, 3000);
        } else if (results.length == 60) {
            if (mHandler.hasMessages(99)) {
                mHandler.removeMessages(99);
            }
            runDaysTv.setText(getString(R.string.yunxingtianshu) + MyApp.runDay);
            LoadingDialog.dismissDialog();
            refreshLayout.finishRefresh(true);
            // With no run days the chart is cleared and data keeps its earlier value.
            if (MyApp.runDay > 0) {
                List<Entry> chartDatas = new ArrayList<>();
                float max = 0;
                boolean hasLess3 = false;//是否有小于3000的，用于判断单位，绘图数据需要除以1000，y轴最大值转为kWh
                int days = MyApp.runDay;
                if (days > 60) {
                    days = 60;
                }
                data = new float[days];
                for (int i = 0; i < days; i++) {
                    // Raw values are scaled by 10 into Wh, e.g. "012C" is 300, giving 3000.
                    float value = Integer.valueOf(results[i], 16) * 10f;
                    if (value > max) {
                        max = value;
                    }
                    if (value < 3000) {
                        hasLess3 = true;
                    }
                    data[i] = Float.valueOf(dff.format(value).replaceAll(",", "."));
                }
                // Adds 20% headroom above the peak, e.g. 25000 becomes 30000.
                max += max / 5;
                // kWh is used when the padded peak exceeds 30000 or no day is below 3000, e.g.
                // days of 3000 and 5000 become 3.0 and 5.0 kWh.
                if (max > 30000 || !hasLess3) {
                    unitChartTv.setText("kWh");
                    for (int i = 0; i < days; i++) {
                        data[i] = Float.valueOf(dff.format(data[i] / 1000).replaceAll(",", "."));
                    }
                } else {
                    unitChartTv.setText("Wh");
                }
                if (days > 0) {
                    // A single day is drawn as a vertical segment from 0 to its value at x = 0.
                    if (days == 1) {
                        chartDatas.add(new Entry(0, 0));
                        chartDatas.add(new Entry(0, data[0]));
                    } else {
                        for (int i = 0; i < days; i++) {
                            // The order is reversed, so the last reply field sits at x = 0 and the
                            // first at the right end.
                            chartDatas.add(new Entry(i, data[days - 1 - i]));
                        }
                    }
                }
                // The axis maximum is converted to the same unit as the plotted values.
                if (max > 30000 || !hasLess3) {
                    max /= 1000;
                }
                // Rebuilding the axes here also installs the date label formatter, now that
                // MyApp.runDays is filled.
                initChart(max);
                LineDataSet lineDataSet = new LineDataSet(chartDatas, "");
                lineDataSet.setDrawCircles(false);
                // Per-point value labels are blanked out.
                lineDataSet.setValueFormatter(new IValueFormatter() {
                    @Override
                    public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                        return "";
                    }
                });
                initLineDataSet(lineDataSet, Color.BLUE, LineDataSet.Mode.HORIZONTAL_BEZIER);
                LineData lineData = new LineData(lineDataSet);
                chartLc.setData(lineData);
                chartLc.invalidate();
            } else {
                chartLc.clear();
            }
        } else if (results.length == 1) {
            // A single 10-character field counts as an error reply; other single fields are
            // ignored and the timeout stays pending.
            if (results[0].length() == 10) {
                if (mHandler.hasMessages(99)) {
                    mHandler.removeMessages(99);
                }
                LoadingDialog.dismissDialog();
                ToastUitl.showShort(getActivity(), R.string.shujucuowu);
            }
        }
    }
}
