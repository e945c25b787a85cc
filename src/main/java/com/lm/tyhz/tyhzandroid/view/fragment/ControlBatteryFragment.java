/*
 * Shows a battery's live readings and a chart of daily maximum and minimum voltages, fetched over
 * BLE through BleService as a chain of four request and reply steps. Becoming visible, or a
 * pull-to-refresh, sends the first command. onBleResponse tells the replies apart by their word
 * count (8, 61, 62, then 60), fills the views and sends the next command after a 200 ms pause.
 * Each send schedules message 99 three seconds out as a timeout, and each matching reply cancels
 * it before going on. The run dates go into MyApp.runDays for the x-axis labels, while dataHigh
 * and dataLow keep both series for the detail screen.
 */
package com.lm.tyhz.tyhzandroid.view.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.TextUtils;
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
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.lm.tyhz.tyhzandroid.MyApp;
import com.lm.tyhz.tyhzandroid.R;
import com.lm.tyhz.tyhzandroid.utils.BleService;
import com.lm.tyhz.tyhzandroid.utils.Constants;
import com.lm.tyhz.tyhzandroid.utils.ToastUitl;
import com.lm.tyhz.tyhzandroid.utils.Util;
import com.lm.tyhz.tyhzandroid.view.activity.BatteryDataActivity;
import com.lm.tyhz.tyhzandroid.widget.LoadingDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Becomes the BleService response listener in setUserVisibleHint(true); onBleResponse is the only
 * path by which device data reaches this screen.
 */
public class ControlBatteryFragment extends Fragment implements BleService.OnBleResponseListener {
    Unbinder unbinder;
    @BindView(R.id.v_tv)
    TextView vTv;
    @BindView(R.id.a_tv)
    TextView aTv;
    @BindView(R.id.c_tv)
    TextView cTv;
    @BindView(R.id.battery_state_tv)
    TextView batteryStateTv;
    @BindView(R.id.charge_state_tv)
    TextView chargeStateTv;
    @BindView(R.id.discharge_state_tv)
    TextView dischargeStateTv;
    @BindView(R.id.chart_lc)
    LineChart chartLc;
    @BindView(R.id.full_times_tv)
    TextView fullTimesTv;
    @BindView(R.id.low_times_tv)
    TextView lowTimesTv;

    private Legend legend;
    private XAxis xAxis;
    private YAxis yAxis;
    /**
     * The 62-word reply builds this list with the maximum series and the 60-word reply appends the
     * minimum series, so those two replies must arrive in that order.
     */
    private ArrayList<ILineDataSet> dataSets;
    /**
     * Assigned only in setUserVisibleHint(true); pull-to-refresh and the refresh button use it
     * after that.
     */
    private BleService ble;
    /**
     * Delivers message 99, the 3-second no-reply timeout that every send schedules and every
     * matching reply cancels.
     */
    private MyHandler mHandler;
    /**
     * One decimal place for volts, e.g. 12.34 formats as 12.3.
     */
    private DecimalFormat df = new DecimalFormat("0.0");
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    /**
     * Daily minimum and maximum voltages for up to 60 days, in reply order; the detail screen
     * opens only when both are non-null.
     */
    private float[] dataLow;
    private float[] dataHigh;
    @BindView(R.id.unit_chart_tv)
    TextView unitChartTv;
    @BindView(R.id.title_chart_tv)
    TextView titleChartTv;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_control_battery, container, false);

        unbinder = ButterKnife.bind(this, view);


        // Covers the case where the page is already visible when its view is built.
        if (getUserVisibleHint()) {
            LoadingDialog.createDialog(getActivity());
        }
        // Placeholder y range of 0 to 500 until the 62-word reply rebuilds the axes from real
        // data.
        initChart(500);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Asks the layout to end the refresh as failed after 6000 ms; the 60-word reply
                // ends it as successful sooner.
                refreshLayout.finishRefresh(6000, false);

                // Restarts the full chain from the live-readings command, with the CRC16 Modbus
                // checksum of the command bytes appended as hex.
                ble.sendCmd(Constants.CMD_MONITOR_BATTERY_1 + Util.createCRC16Modbus(Util.hexStringToBytes(Constants.CMD_MONITOR_BATTERY_1)));
                mHandler.sendEmptyMessageDelayed(99, 3000);
            }
        });
        // Whichever of this method and setUserVisibleHint(true) runs first creates the handler.
        if (mHandler == null) {
            mHandler = new MyHandler();
        }
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (isVisibleToUser) {
            LoadingDialog.createDialog(getActivity());

            // Re-registers this fragment as the listener each time it becomes visible, so replies
            // are handled here while this page is shown.
            ble = BleService.getInstance();
            ble.setOnBleResponseListener(this);

            ble.sendCmd(Constants.CMD_MONITOR_BATTERY_1 + Util.createCRC16Modbus(Util.hexStringToBytes(Constants.CMD_MONITOR_BATTERY_1)));
            if (mHandler == null) {
                mHandler = new MyHandler();
            }
            // Timeout for the first step; the 8-word reply cancels it.
            mHandler.sendEmptyMessageDelayed(99, 3000);
        }
        super.setUserVisibleHint(isVisibleToUser);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // Drops a pending timeout so that message 99 does not act after the view is gone.
        mHandler.removeCallbacksAndMessages(null);
    }

    @OnClick({R.id.refresh_tv, R.id.detail_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.refresh_tv:
                LoadingDialog.createDialog(getActivity());

                // Starts the chain at the run-dates step, so the live readings are not read again;
                // the 61-word reply then continues with the maximum and minimum voltage series.
                ble.sendCmd(Constants.CMD_RUN_DAYS + Util.createCRC16Modbus(Util.hexStringToBytes(Constants.CMD_RUN_DAYS)));
                mHandler.sendEmptyMessageDelayed(99, 3000);
                break;
            case R.id.detail_tv:
                // Both series exist only after a full chain has reached the 60-word reply with
                // runDay above 0.
                if (dataLow == null || dataHigh == null) {
                    ToastUitl.showShort(getActivity(), getResources().getString(R.string.wuxiangxishuju));
                    return;
                }
                Intent intent = new Intent(getActivity(), BatteryDataActivity.class);
                // Passes the chart's title and unit text with both arrays so that the detail
                // screen presents the same data.
                intent.putExtra("title", titleChartTv.getText().toString());
                intent.putExtra("unit", unitChartTv.getText().toString());
                Bundle b = new Bundle();
                b.putFloatArray("dataLow", dataLow);
                b.putFloatArray("dataHigh", dataHigh);
                intent.putExtras(b);
                startActivity(intent);
                break;
        }
    }

    /**
     * Sets up the chart with yMax as the top of the left axis. It runs once with 500 when the view
     * is created, and again with the data-derived maximum from the 62-word reply, before the data
     * is set.
     */
    private void initChart(float yMax) {
        chartLc.setNoDataText(getText(R.string.get_data_error_refresh).toString());   //没有数据时显示的文字
        chartLc.setNoDataTextColor(Color.GRAY); //没有数据时显示文字的颜色
        chartLc.setDrawGridBackground(false);   //不绘制绘图区背景
        chartLc.setDrawBorders(false);  //禁止绘制图表边框的线
        chartLc.setDragEnabled(false);   //是否可以拖拽
        chartLc.setTouchEnabled(false); // 设置是否可以触摸
        //背景描述
        Description description = new Description();
        description.setText("DAY");
        chartLc.setDescription(description);
        //不显示y轴右边的值
        chartLc.getAxisRight().setEnabled(false);
        // 设置动画效果
        chartLc.animateX(1500);
        chartLc.animateY(2500);

        xAxis = chartLc.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);//x轴位置 默认在上方
        xAxis.setDrawGridLines(true);//此处为false 则不会绘制那些x刻度线
        xAxis.enableGridDashedLine(10f, 10f, 0f);//虚线
        // Up to 7 x labels, one day per unit (granularity 1), starting at 0 so that day indices
        // line up with runDays.
        xAxis.setLabelCount(7, false);
        xAxis.setAxisMinimum(0);
        xAxis.setGranularity(1f);
        xAxis.setTextSize(6f);
        // The date formatter is installed only once runDays holds dates, after a 61-word reply;
        // until then the axis keeps its default numeric labels.
        if (MyApp.runDay != 0 && MyApp.runDays[0] != null) {
            xAxis.setValueFormatter(new IAxisValueFormatter() {
                @Override
                public String getFormattedValue(float value, AxisBase axis) {
                    // Indices past the 60-entry array are clamped to its last slot, and negative
                    // values get no label.
                    if (value > 59) {
                        value = 59;
                    }
                    if (value < 0) {
                        return "";
                    }
                    String s = MyApp.runDays[(int) value];
                    // Entries are ten-character 'yyyy/MM/dd' strings, so positions 5 to 10 give
                    // the 'MM/dd' label; null or shorter entries give an empty label.
                    if (s == null || s.length() < 10) {
                        return "";
                    }
                    return s.substring(5, 10);
                }
            });
        }

        yAxis = chartLc.getAxisLeft();
        yAxis.setAxisMinimum(0);
        yAxis.setAxisMaximum(yMax);
        yAxis.setLabelCount(7, false);
        yAxis.setDrawGridLines(true);
        yAxis.enableGridDashedLine(10f, 10f, 0f);//虚线
        yAxis.setTextSize(8f);
        // Left-axis labels drop the fraction, e.g. 12.8 shows as 12.
        yAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                return String.valueOf((int) value);
            }
        });

        legend = chartLc.getLegend(); // 设置比例图标示，就是那个一组Label的东西。
        legend.setForm(Legend.LegendForm.LINE); // 设置比例图的形状，默认是方形
        legend.setTextSize(8f); // 字体
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);//垂直位置
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);// 水平靠右
        legend.setOrientation(Legend.LegendOrientation.VERTICAL); //垂直排列
        legend.setDrawInside(true); //是否绘制在图表里面
    }


    /**
     * Applies the shared line style; a null mode falls back to cubic Bezier, while both callers
     * pass horizontal Bezier.
     */
    private void initLineDataSet(LineDataSet lineDataSet, int color, LineDataSet.Mode mode) {
        lineDataSet.setColor(color);
        lineDataSet.setCircleColor(color);
        lineDataSet.setLineWidth(1f);// 设置线宽
        lineDataSet.setCircleRadius(3f);// 设置焦点圆心的大小
        lineDataSet.setDrawCircleHole(false); //无空心
        lineDataSet.setValueTextSize(10f);//设置显示值得字体大小
        lineDataSet.setDrawFilled(true);//是否填充颜色

        lineDataSet.setFormLineWidth(1f);//图例线宽
        lineDataSet.setFormSize(15.f);//设置图例上Label的长度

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
        // Eight words hold the live readings: 0 voltage, 1 current, 2 temperature, 3 battery
        // state, 4 charge state, 5 discharge state, 6 and 7 the counters.
        if (results.length == 8) {
            if (mHandler.hasMessages(99)) {
                mHandler.removeMessages(99);
            }
            // Voltage is an unsigned hex value in hundredths, e.g. '04D2' = 1234 → 12.34 →
            // '12.3V'; the comma replace keeps a dot in locales that use a decimal comma.
            long v = Long.valueOf(results[0], 16);
            float f = v / 100F;
            vTv.setText(df.format(f).replaceAll(",", ".") + "V");
            long a = Long.valueOf(results[1], 16);
            // The cast to short reads current as signed 16-bit, e.g. 'FF9C' = 65436 → -100 → -1.00
            // → '-1.0A'.
            a = (short) a;
            f = a / 100F;
            aTv.setText(df.format(f).replaceAll(",", ".") + "A");
            long c = Long.valueOf(results[2], 16);
            c = (short) c;
            // Integer division truncates the hundredths of a degree, e.g. 2599 → 25.
            c = c / 100;
            cTv.setText(String.valueOf(c) + "℃");

            String binary = Util.hexString2binaryString(results[3]);
            // Binary digits 12 to 15 give the state index, e.g. '0011' → 3.
            int index = Integer.valueOf(binary.substring(12, 16), 2);
            String s = Constants.batteryStateName[index];
            // The state is shown in red when the configured battery state is positive and not 2.
            if (MyApp.configBean.getBatteryState() > 0 && MyApp.configBean.getBatteryState() != 2) {
                s = "<font color='#FF0000'>" + s + "</font>";
            }
            batteryStateTv.setText(Html.fromHtml(s));

            binary = Util.hexString2binaryString(results[4]);
            // Only the last binary digit picks the charge name, so the index is 0 or 1.
            int chargeI = Character.digit(binary.charAt(15), 10);
            String name = Constants.chargeName[chargeI];
            String solarPanelS = "<font color='#FF0000'>" + Constants.solarPanelStateName[MyApp.configBean.getSolarPanelState()] + "</font>";
            // An empty solar panel name leaves only the empty red wrapper, which gets no '-'
            // separator.
            if (!solarPanelS.equals("<font color='#FF0000'></font>")) {
                solarPanelS = "-" + solarPanelS;
            }
            chargeStateTv.setText(Html.fromHtml(name + solarPanelS));


            binary = Util.hexString2binaryString(results[5]);
            int dischargeI = Character.digit(binary.charAt(15), 10);
            String guowenName = Constants.loadStateGuowenName[MyApp.configBean.getLoadStateGuowen()];
            String duanluName = Constants.loadStateDuanluName[MyApp.configBean.getLoadStateDuanlu()];
            String guoliuName = Constants.loadStateGuoliuName[MyApp.configBean.getLoadStateGuoliu()];
            // Joins the non-empty load state names with commas inside one red span; e.g. with only
            // the second and third names set, the span holds 'second,third'.
            String loadStateS = "<font color='#FF0000'>";
            if (!TextUtils.isEmpty(guowenName)) {
                loadStateS += guowenName;
                if (!TextUtils.isEmpty(duanluName)) {
                    loadStateS += "," + duanluName;
                }
                if (!TextUtils.isEmpty(guoliuName)) {
                    loadStateS += "," + guoliuName;
                }
            } else {
                if (!TextUtils.isEmpty(duanluName)) {
                    loadStateS += duanluName;
                    if (!TextUtils.isEmpty(guoliuName)) {
                        loadStateS += "," + guoliuName;
                    }
                } else {
                    if (!TextUtils.isEmpty(guoliuName)) {
                        loadStateS += guoliuName;
                    }
                }
            }

            loadStateS += "</font>";
            // Same rule: the '-' separator is added only when at least one load state name is
            // present.
            if (!loadStateS.equals("<font color='#FF0000'></font>")) {
                loadStateS = "-" + loadStateS;
            }
            dischargeStateTv.setText(Html.fromHtml(Constants.dischargeName[dischargeI] + loadStateS));

            // Word 7 feeds fullTimesTv and word 6 feeds lowTimesTv, as plain decimal counts.
            v = Long.valueOf(results[7], 16);
            fullTimesTv.setText(getString(R.string.chongmancishu) + v);

            v = Long.valueOf(results[6], 16);
            lowTimesTv.setText(getString(R.string.diyacishu) + v);

            // 暂停0.2秒
            try {
                // Blocks the calling thread for 200 ms before the next command; an interruption is
                // ignored and the send goes ahead.
                Thread.sleep(200);
            } catch (InterruptedException e) {
            }

            // Next step: request the run dates, expecting a 61-word reply.
            ble.sendCmd(Constants.CMD_RUN_DAYS + Util.createCRC16Modbus(Util.hexStringToBytes(Constants.CMD_RUN_DAYS)));
            mHandler.sendEmptyMessageDelayed(99, 3000);
        } else if (results.length == 61) {
            if (mHandler.hasMessages(99)) {
                mHandler.removeMessages(99);
            }

            // Word 0 is the number of recorded days; only the first 60 days have dates and values.
            MyApp.runDay = Integer.valueOf(results[0], 16);

            //设置60个运行日期
            for (int i = 1; i < 61; i++) {
                // Each word packs a date in its binary string: characters 0 to 4 hold the day, 5
                // to 8 the month, and 9 to 15 a two-digit year.
                String binary = Util.hexString2binaryString(results[i]);

                String yearS = Integer.valueOf(binary.substring(9, 16), 2) + "/";
                if (yearS.length() == 2) {
                    yearS = "0" + yearS;
                }
                // A year field of 0 becomes '0000/' and any other year becomes '20' plus two
                // digits; month and day are zero-padded, which gives the axis formatter ten
                // characters.
                if (yearS.equals("00/")) {
                    yearS = "0000/";
                } else {
                    yearS = "20" + yearS;
                }
                String monthS = Integer.valueOf(binary.substring(5, 9), 2) + "/";
                if (monthS.length() == 2) {
                    monthS = "0" + monthS;
                }
                String dayS = "" + Integer.valueOf(binary.substring(0, 5), 2);
                if (dayS.length() == 1) {
                    dayS = "0" + dayS;
                }
                MyApp.runDays[i - 1] = yearS + monthS + dayS;
            }

            //把数组反过来
            int max = MyApp.runDay;
            // Reverses only the first min(runDay, 60) dates in place, e.g. runDay 3 swaps slots 0
            // and 2 and leaves slot 1; entries beyond that keep reply order.
            if (MyApp.runDay > 60) {
                max = 60;
            }
            max = max - 1;
            int min = 0;
            for (; min < max; min++, max--) {
                String tmp = MyApp.runDays[max];
                MyApp.runDays[max] = MyApp.runDays[min];
                MyApp.runDays[min] = tmp;
            }
            // 暂停0.2秒
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
            }

            // Next step: maximum voltages, expecting 62 words.
            ble.sendCmd(Constants.CMD_MONITOR_BATTERY_2 + Util.createCRC16Modbus(Util.hexStringToBytes(Constants.CMD_MONITOR_BATTERY_2)));
            mHandler.sendEmptyMessageDelayed(99, 3000);
        } else if (results.length == 62) {
            if (mHandler.hasMessages(99)) {
                mHandler.removeMessages(99);
            }
            long v;
            float f;
            float maxValue = 0f;
            //设置最大值
            List<Entry> chartDatas = new ArrayList<>();

            int max = MyApp.runDay;
            if (MyApp.runDay > 60) {
                max = 60;
            }

            // runDay comes from the 61-word reply, so that step must come first; words 0 and 1 are
            // skipped and the day values start at word 2.
            dataHigh = new float[max];

            for (int i = 2; i < max + 2; i++) {
                v = Integer.valueOf(results[i], 16);
                f = v / 100f;
                if (f > maxValue) {
                    maxValue = f;
                }
                // Each value is stored rounded to one decimal, e.g. 1423 → 14.23 → 14.2.
                dataHigh[i - 2] = Float.valueOf(df.format(f).replaceAll(",", "."));
            }
            if (max > 0) {
                // A single day gets two points at x = 0, from 0 up to the value, since one entry
                // draws nothing while circles are off.
                if (max == 1) {
                    chartDatas.add(new Entry(0, 0));
                    chartDatas.add(new Entry(0, dataHigh[0]));
                } else {
                    for (int i = 0; i < max; i++) {
                        // Plots in reverse reply order, matching the reversed runDays, so x index
                        // i lines up with its date label.
                        chartDatas.add(new Entry(i, dataHigh[(max - 1) - i]));
                    }
                }
            }
            // Adds 20% headroom above the largest value, e.g. 14.2 → 17.04; all-zero data gives a
            // maximum of 0.
            maxValue = maxValue + (maxValue / 5);
            //开始重绘
            initChart(maxValue);

            LineDataSet lineDataSet = new LineDataSet(chartDatas, getString(R.string.zuidadianya));
            lineDataSet.setDrawCircles(false);
            lineDataSet.setValueFormatter(new IValueFormatter() {
                @Override
                public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                    // Empty labels hide the per-point values.
                    return "";
                }
            });
            initLineDataSet(lineDataSet, Color.BLUE, LineDataSet.Mode.HORIZONTAL_BEZIER);

            // A fresh list for each chain, holding only this series until the 60-word reply adds
            // the minimum series.
            dataSets = new ArrayList<>();
            dataSets.add(lineDataSet);

            // 暂停0.2秒
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
            }
            // Final step: minimum voltages, expecting 60 words.
            ble.sendCmd(Constants.CMD_MONITOR_BATTERY_3 + Util.createCRC16Modbus(Util.hexStringToBytes(Constants.CMD_MONITOR_BATTERY_3)));
            mHandler.sendEmptyMessageDelayed(99, 3000);
        } else if (results.length == 60) {
            if (mHandler.hasMessages(99)) {
                mHandler.removeMessages(99);
            }
            // This is the last step of the chain, so the loading dialog and the refresh end here
            // as successful.
            LoadingDialog.dismissDialog();
            refreshLayout.finishRefresh(true);
            long v;
            float f;
            // With no recorded days the chart is cleared and dataLow keeps its earlier value.
            if (MyApp.runDay > 0) {
                List<Entry> chartDatas = new ArrayList<>();

                int max = MyApp.runDay;
                if (MyApp.runDay > 60) {
                    max = 60;
                }
                dataLow = new float[max];

                // Unlike the 62-word reply this one has no header, so the values start at word 0.
                for (int i = 0; i < max; i++) {
                    v = Integer.valueOf(results[i], 16);
                    f = v / 100f;
                    dataLow[i] = Float.valueOf(df.format(f).replaceAll(",", "."));
                }
                if (max > 0) {
                    if (max == 1) {
                        chartDatas.add(new Entry(0, 0));
                        chartDatas.add(new Entry(0, dataLow[0]));
                    } else {
                        for (int i = 0; i < max; i++) {
                            chartDatas.add(new Entry(i, dataLow[(max - 1) - i]));
                        }
                    }
                }
                LineDataSet lineDataSet = new LineDataSet(chartDatas, getString(R.string.zuixiaodianya));
                lineDataSet.setDrawCircles(false);
                lineDataSet.setValueFormatter(new IValueFormatter() {
                    @Override
                    public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                        return "";
                    }
                });
                initLineDataSet(lineDataSet, Color.RED, LineDataSet.Mode.HORIZONTAL_BEZIER);

                // Appends to the list from the 62-word reply so that both series are drawn
                // together.
                dataSets.add(lineDataSet);
                LineData mLineData = new LineData(dataSets);
                //开始重绘
                chartLc.setData(mLineData);
                chartLc.invalidate();
            } else {
                chartLc.clear();
            }

        } else if (results.length == 1 && results[0].length() == 10) {
            if (mHandler.hasMessages(99)) {
                mHandler.removeMessages(99);
            }

            LoadingDialog.dismissDialog();
            ToastUitl.showShort(getActivity(), R.string.shujucuowu);
        }
    }

    /**
     * Created with no looper argument, so it runs on the looper of the thread that created it.
     */
    class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 99:
                    // Timeout: no reply came within 3 s of the last command, so the chain stops
                    // here until a new request.
                    LoadingDialog.dismissDialog();
                    // refreshLayout is null while no view is bound.
                    if (refreshLayout != null) {
                        refreshLayout.finishRefresh(false);
                    }
                    // getActivity() and getText() need the fragment to be attached.
                    if (isAdded()) {
                        ToastUitl.showShort(getActivity(), getText(R.string.get_data_failed).toString());
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
