/*
 * Shows live solar-panel readings and a chart of up to 60 days of stored values, fetched over BLE
 * through a chain of three commands. Each command goes out through BleService and schedules
 * handler message 99 three seconds ahead. Each matching reply to onBleResponse cancels that
 * timeout, and the first two replies send the next command, so the order is panel values, then run
 * days with dates, then daily amounts. Replies are told apart only by their array length. The
 * run-day count and date strings live in MyApp statics, which the x-axis label formatter in
 * initChart also reads.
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

public class ControlSunFragment extends Fragment implements BleService.OnBleResponseListener{

    @BindView(R.id.v_tv)
    TextView vTv;
    @BindView(R.id.a_tv)
    TextView aTv;
    @BindView(R.id.w_tv)
    TextView wTv;
    @BindView(R.id.day_charge_tv)
    TextView dayChargeTv;
    @BindView(R.id.all_charge_tv)
    TextView allChargeTv;
    @BindView(R.id.chart_lc)
    LineChart chartLc;
    Unbinder unbinder;
    private YAxis yAxis;
    private XAxis xAxis;
    private Legend legend;
    /**
     * Assigned only in setUserVisibleHint(true); the pull-to-refresh and button handlers call it
     * too, so they need the page to have been shown first.
     */
    private BleService ble;
    /**
     * One decimal for V, A and W, while dff gives two decimals for energy and chart values; both
     * follow the default locale, which is why outputs get commas swapped for dots.
     */
    private DecimalFormat df=new DecimalFormat("0.0");
    private DecimalFormat dff=new DecimalFormat("0.00");
    @BindView(R.id.run_days_tv)
    TextView runDaysTv;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    /**
     * Carries only the timeout message 99; created by whichever of onCreateView or
     * setUserVisibleHint runs first.
     */
    private MyHandler mHandler;
    @BindView(R.id.unit_chart_tv)
    TextView unitChartTv;
    @BindView(R.id.title_chart_tv)
    TextView titleChartTv;
    /**
     * Daily values from the last 60-value reply, in received order and already scaled to the unit
     * shown in unitChartTv; null until such a reply arrives with a positive run-day count, and the
     * detail button checks it.
     */
    private float[] data;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_control_sun, container, false);
        unbinder = ButterKnife.bind(this, view);
        if (getUserVisibleHint()) {
            LoadingDialog.createDialog(getActivity());
        }
        // Draws the chart with a provisional y-axis top of 500; the real top is set when the
        // 60-value reply arrives.
        initChart(500);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Schedules a failed finish after 6 seconds as a fallback; the 60-value reply
                // finishes it as successful and the timeout handler finishes it as failed.
                refreshLayout.finishRefresh(6000,false);//传入false表示刷新失败
                // Starts the whole chain with the live panel-values command, followed by its
                // Modbus CRC-16 computed over the command bytes.
                ble.sendCmd(Constants.CMD_MONITOR_SOLAR_PANEL_1+Util.createCRC16Modbus(Util.hexStringToBytes(Constants.CMD_MONITOR_SOLAR_PANEL_1)));
                mHandler.sendEmptyMessageDelayed(99,3000);
            }
        });
        if(mHandler==null) {
            mHandler = new MyHandler();
        }
        return view;
    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (isVisibleToUser) { // 进入Fragment
            LoadingDialog.createDialog(getActivity());
            // Registers this fragment as the reply listener and restarts the full chain each time
            // the page becomes visible.
            ble = BleService.getInstance();
            ble.setOnBleResponseListener(this);
            //v,a,w
            ble.sendCmd(Constants.CMD_MONITOR_SOLAR_PANEL_1 + Util.createCRC16Modbus(Util.hexStringToBytes(Constants.CMD_MONITOR_SOLAR_PANEL_1)));
            if (mHandler == null) {
                mHandler = new MyHandler();
            }
            mHandler.sendEmptyMessageDelayed(99, 3000);
        }
        super.setUserVisibleHint(isVisibleToUser);
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This nulls the bound views, so the messages still pending for them are removed too.
        unbinder.unbind();
        mHandler.removeCallbacksAndMessages(null);
    }

    @OnClick({R.id.refresh_tv, R.id.detail_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.refresh_tv:
                LoadingDialog.createDialog(getActivity());
                // The refresh button skips the live-value step and starts at the run-days command,
                // so only the dates and the chart are reloaded.
                ble.sendCmd(Constants.CMD_RUN_DAYS + Util.createCRC16Modbus(Util.hexStringToBytes(Constants.CMD_RUN_DAYS)));
                mHandler.sendEmptyMessageDelayed(99, 3000);
                break;
            case R.id.detail_tv:
                // The values go out in received order, which is the reverse of their order along
                // the chart's x-axis.
                if (data!=null) {
                    Intent intent = new Intent(getActivity(), PowerDataActivity.class);
                    intent.putExtra("title",titleChartTv.getText().toString());
                    intent.putExtra("unit",unitChartTv.getText().toString());
                    Bundle b = new Bundle();
                    b.putFloatArray("data", data);
                    intent.putExtras(b);
                    startActivity(intent);
                }else{
                    ToastUitl.showShort(getActivity(),getResources().getString(R.string.wuxiangxishuju));
                }
                break;
            default:
        }
    }
    /**
     * 初始化图表
     */
    private void initChart(float yMax) {
        chartLc.setNoDataText(getText(R.string.get_data_error_refresh).toString());
        chartLc.setNoDataTextColor(Color.GRAY);//数据为空时显示的文本颜色
        chartLc.setDrawGridBackground(false);//是否显示表格颜色
        chartLc.setDrawBorders(false);//是否绘制边框
        chartLc.setDragEnabled(false);//是否可以拖动
        chartLc.setTouchEnabled(false);//是否可以触屏操作拖动
        Description desc = new Description();
        desc.setText("DAY");
        chartLc.setDescription(desc);
        chartLc.getAxisRight().setEnabled(false);

        chartLc.animateX(1500);
        chartLc.animateY(2500);

        xAxis = chartLc.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(true);//是否绘制网格线
        xAxis.enableGridDashedLine(10f, 10f, 0f);//网格虚线
        xAxis.setLabelCount(7,false);//数值标签的个数
        xAxis.setAxisMinimum(0);//最小值
        xAxis.setGranularity(1);
        xAxis.setTextSize(6);
        // A call made before the 61-value reply has filled MyApp leaves the x-axis with default
        // number labels; the call after the 60-value reply installs the date labels.
        if(MyApp.runDay!=0&&MyApp.runDays[0]!=null) {
            xAxis.setValueFormatter(new IAxisValueFormatter() {
                @Override
                public String getFormattedValue(float value, AxisBase axis) {
                    String s="";
                    if (value>59) {//为了避免没有第60天的数据
                        value=59;
                    }
                    if (value < 0) {
                        s="";
                    } else {
                        // Date strings are built as YYYY/MM/DD in onBleResponse, so characters 5
                        // to 10 give MM/DD; shorter or null entries are returned as they are.
                        String day=MyApp.runDays[(int) value];
                        if (day!=null&&day.length()>=10) {
                            s=day.substring(5, 10);
                        }else{
                            s=MyApp.runDays[(int) value];
                        }
                    }
                    return s;
                }
            });
        }

        yAxis = chartLc.getAxisLeft();
        yAxis.setAxisMinimum(0f);//0
        // The range is fixed from 0 to yMax instead of being fitted to the data, so yMax must
        // already be in the unit being drawn.
        yAxis.setAxisMaximum(yMax);
        yAxis.setLabelCount(7,false);//数值标签的个数
        yAxis.setDrawGridLines(true);//是否绘制网格线
        yAxis.enableGridDashedLine(10f, 10f, 0f);//网格虚线
        yAxis.setTextSize(8f);
        yAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // Labels are cut to whole numbers, so on a small kWh range several ticks show the
                // same integer.
                return String.valueOf((int) value);
            }
        });

        legend = chartLc.getLegend();//图标底部数据类别
        legend.setForm(Legend.LegendForm.NONE);
        // The legend is hidden by giving it no form and transparent text, not by disabling it.
        legend.setTextColor(Color.TRANSPARENT);//图例的显示颜色类型
    }

    /**
     * 初始化图线段
     */
    private void initLineDataSet(LineDataSet lineDataSet, int color, LineDataSet.Mode mode) {
        lineDataSet.setColor(color);
        lineDataSet.setCircleColor(color);
        lineDataSet.setLineWidth(1f);
        lineDataSet.setCircleRadius(3f);
        lineDataSet.setDrawCircleHole(false);
        lineDataSet.setValueTextSize(10f);
        lineDataSet.setDrawFilled(true);//是否填充折线下方区域
        lineDataSet.setFormLineWidth(1f);
        lineDataSet.setFormSize(15.f);//图例大小
        if (mode == null) {
            //设置曲线展示为圆滑曲线（如果不设置则直线绘制）
            lineDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        } else {
            //设置曲线展示
            lineDataSet.setMode(mode);
        }
    }

    @Override
    public void onBleResponse(String[] results) {
        // After onDestroyView the bound views are null while BleService may still hold this
        // fragment as its listener, so a late reply is dropped.
        if (getView()==null){
            return;
        }
        // Seven fields, each a hex number scaled by 1/100: voltage, current, power as two words,
        // today's energy, and total energy as two words.
        if (results.length==7){
            if (mHandler.hasMessages(99)){
                mHandler.removeMessages(99);
            }
            // Example: "04D2" is 1234, and dividing by 100 gives 12.34, shown as "12.3V".
            float v=Long.valueOf(results[0],16)/100f;
            vTv.setText(df.format(v).replaceAll(",",".")+"V");
            float a=Long.valueOf(results[1],16)/100f;
            aTv.setText(df.format(a).replaceAll(",",".")+"A");
            // The later field is the high word: "0001" followed by "86A0" is 0x186A0 = 100000,
            // giving 1000.00 and "1000.0W".
            float w=Long.valueOf(results[3]+results[2],16)/100f;
            wTv.setText(df.format(w).replaceAll(",",".")+"W");
            float dayKwh=Long.valueOf(results[4],16)/100f;
            // Values of 1 kWh or less switch to Wh: "0032" is 50, so 0.5 kWh is shown as
            // "500.00Wh".
            if (dayKwh>1) {
                dayChargeTv.setText(dff.format(dayKwh).replaceAll(",", ".") + "kWh");
            }else{
                dayChargeTv.setText(dff.format(dayKwh*1000).replaceAll(",", ".") + "Wh");
            }
            // Total energy uses the same high-then-low word order as power.
            float allKwh=Long.valueOf(results[6]+results[5],16)/100f;
            if (allKwh>1) {
                allChargeTv.setText(dff.format(allKwh).replaceAll(",", ".") + "kWh");
            }else{
                allChargeTv.setText(dff.format(allKwh*1000).replaceAll(",", ".") + "Wh");
            }
            try {
                // Blocks the calling thread for 200 ms before the next command is sent.
                Thread.sleep(200);
            } catch (InterruptedException e) {}
            //运行天数和60个日期
            ble.sendCmd(Constants.CMD_RUN_DAYS + Util.createCRC16Modbus(Util.hexStringToBytes(Constants.CMD_RUN_DAYS)));
            mHandler.sendEmptyMessageDelayed(99, 3000);
        }else if (results.length==61){
            if (mHandler.hasMessages(99)){
                mHandler.removeMessages(99);
            }
            //60个日期
            MyApp.runDay=Integer.valueOf(results[0],16);
            for (int i = 1; i < 61; i++) {
                // Each date field is read as a binary string: characters 0-4 give the day, 5-8 the
                // month and 9-15 the year within the century.
                String result = Util.hexString2binaryString(results[i]);
                String year=Integer.valueOf(result.substring(9, 16), 2) + "/";//年份
                if (year.length()==2){
                    year="0"+year;
                }
                // A year value of 0 becomes "0000/"; any other is padded to two digits and
                // prefixed with "20". In the same way, a month of 3 becomes "03/" and a day of 7
                // becomes "07".
                if (year.equals("00/")) {
                    year="0000/";
                }else{
                    year="20"+year;
                }
                String month=Integer.valueOf(result.substring(5, 9), 2) +"/";//月,低到高
                if (month.length()==2){
                    month="0"+month;
                }
                String day=Integer.valueOf(result.substring(0,5), 2)+"";
                if (day.length()==1){
                    day="0"+day;
                }
                MyApp.runDays[i - 1] = year +month+day;
            }
            // Only the first min(runDay, 60) dates are reversed in place; for a runDay of 3,
            // entries 0 and 2 swap and entries from 3 on keep their received order.
            int max=MyApp.runDay;
            if (MyApp.runDay>60){
                max=60;
            }
            for (int i = 0,j=max-1; i < j; i++,j--) {
                String s = MyApp.runDays[j];
                MyApp.runDays[j] = MyApp.runDays[i];
                MyApp.runDays[i] = s;
            }
            //60天发电量
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {}
            ble.sendCmd(Constants.CMD_MONITOR_SOLAR_PANEL_2 + Util.createCRC16Modbus(Util.hexStringToBytes(Constants.CMD_MONITOR_SOLAR_PANEL_2)));
            mHandler.sendEmptyMessageDelayed(99, 3000);
        }else if (results.length==60){
            if (mHandler.hasMessages(99)){
                mHandler.removeMessages(99);
            }
            //60天发电量
            runDaysTv.setText(getString(R.string.yunxingtianshu) + MyApp.runDay);
            // This is the last step of the chain, so the dialog and pull-to-refresh end here as
            // successful.
            LoadingDialog.dismissDialog();
            refreshLayout.finishRefresh(true);
            if (MyApp.runDay > 0) {
                List<Entry> chartDatas = new ArrayList<>();
                float max=0;//最大值
                boolean hasLess3=false;
                int days=MyApp.runDay;
                if (days>60){
                    days=60;
                }
                data=new float[(days)];
                for (int i = 0; i <days; i++) {//获取最大电量
                    // The raw hex is multiplied by 10: "0064" is 100, giving 1000.
                    float w= Integer.valueOf(results[i],16)*10;
                    if (w>max){
                        max=w;
                    }
                    // Records whether any day is below 3000, which decides the unit below.
                    if (w<3000){
                        hasLess3=true;
                    }
                    // Passing through the two-decimal string rounds each value, and the comma swap
                    // lets Float.valueOf parse it under comma locales.
                    data[i]= Float.valueOf(dff.format(w).replaceAll(",","."));
                }
                // Adds 20% headroom above the peak: 1000 becomes 1200.
                max=max+max/5;
                // Switches to kWh when the padded peak is over 30000 or no day is below 3000; for
                // example, 5000 on every day gives 5.0 each and an axis top of 6000/1000 = 6.
                if (max>30000||!hasLess3){
                    unitChartTv.setText("kWh");
                    for (int i = 0; i < data.length; i++) {
                        data[i]= Float.valueOf(dff.format(data[i]/1000).replaceAll(",","."));
                    }
                }else{
                    unitChartTv.setText("Wh");
                }

                if (days>0){
                    if (days==1){
                        //如果只有一个值，画图不正常，只能加多一个点。
                        chartDatas.add(new Entry(0 , 0));
                        chartDatas.add(new Entry(0 , data[0]));
                    }else{
                        for (int i = 0; i < days; i++) {
                            // Plots in the reverse of received order, so x = i pairs with
                            // runDays[i] after that array was reversed.
                            chartDatas.add(new Entry(i , data[days-1-i]));
                        }
                    }
                }
                if (max>30000||!hasLess3){
                    max=max/1000;
                }
                initChart(max);//根据最大值进行调节
                LineDataSet lineDataSet = new LineDataSet(chartDatas, "");
                lineDataSet.setDrawCircles(false);//是否绘制点坐标
                lineDataSet.setValueFormatter(new IValueFormatter() {
                    @Override
                    public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                        // Returning empty strings keeps values from being drawn at each point.
                        return "";
                    }
                });
                //设置mode
                initLineDataSet(lineDataSet, Color.BLUE, LineDataSet.Mode.HORIZONTAL_BEZIER);
                LineData lineData = new LineData(lineDataSet);
                chartLc.setData(lineData);
                chartLc.invalidate();
            } else {
                // A run-day count of 0 clears the chart so its no-data text shows; data keeps any
                // earlier values.
                chartLc.clear();
            }
        }else if (results.length==1&&results[0].length()==10){
            if (mHandler.hasMessages(99)){
                mHandler.removeMessages(99);
            }
            LoadingDialog.dismissDialog();
            ToastUitl.showShort(getActivity(),R.string.shujucuowu);
        }
    }
    /**
     * Built without a Looper argument, so it handles messages on the thread that created it in
     * onCreateView or setUserVisibleHint.
     */
    class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 99://超时
                    LoadingDialog.dismissDialog();
                    // refreshLayout is null after unbind, so a timeout that fires then only
                    // dismisses the dialog.
                    if (refreshLayout!=null){
                        refreshLayout.finishRefresh(false);//传入false表示刷新失败
                    }
                    // getText needs the fragment to be attached.
                    if(ControlSunFragment.this.isAdded()){
                        ToastUitl.showShort(getActivity(),getText(R.string.get_data_failed));
                    }
                    break;
            }
        }
    }
}
