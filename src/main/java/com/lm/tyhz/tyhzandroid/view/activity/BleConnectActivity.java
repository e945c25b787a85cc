/*
 * Lets the user scan for BLE devices, pick one and connect to it through the shared BleService
 * instance. After a connection to a listed device it opens MainActivity. The activity registers
 * itself as the service's state listener in onResume. Scan, connect, disconnect and failure events
 * then arrive as callbacks that update searchResultList, the adapter and the connected-device
 * header. canBack decides whether Back leaves the screen normally or goes through a double-press
 * exit that stops the service and ends the process. Scanning needs Bluetooth switched on and
 * hasGpsPermission set, which location() and the permission callback supply.
 */
package com.lm.tyhz.tyhzandroid.view.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.inuker.bluetooth.library.search.SearchResult;
import com.lm.tyhz.tyhzandroid.MyApp;
import com.lm.tyhz.tyhzandroid.R;
import com.lm.tyhz.tyhzandroid.adapter.BleListAdapter;
import com.lm.tyhz.tyhzandroid.utils.AppData;
import com.lm.tyhz.tyhzandroid.utils.BleService;
import com.lm.tyhz.tyhzandroid.utils.Constants;
import com.lm.tyhz.tyhzandroid.utils.ToastUitl;
import com.lm.tyhz.tyhzandroid.widget.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

public class BleConnectActivity extends Activity implements BleService.OnBleStateChangedListener{
    @BindView(R.id.action_bar_left_iv)
    ImageView actionBarLeftIv;
    @BindView(R.id.action_bar_right_iv)
    ImageView actionBarRightIv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.connected_name_tv)
    TextView connectedNameTv;
    @BindView(R.id.disconnect_btn)
    Button disconnectBtn;
    @BindView(R.id.search_btn)
    Button searchBtn;
    @BindView(R.id.title_list_tv)
    TextView titleListTv;
    @BindView(R.id.ble_list_rv)
    RecyclerView bleListRv;

    /**
     * Holds the same devices given to listAdapter. It is used for the duplicate check in
     * onDeviceFounded and to find the SearchResult for a connected MAC in onConnectSucceed. It is
     * cleared together with listAdapter.clearItem() before each scan.
     */
    private List<SearchResult> searchResultList=new ArrayList<>();
    private BleListAdapter listAdapter;

    /**
     * Comes from BleService.getInstance() and can stay null until the service exists. onResume
     * reads it again on every resume.
     */
    private BleService service;
    /**
     * True for 2000 ms after a first Back press while canBack is false. A second press inside that
     * window exits the app.
     */
    private boolean mIsExit;
    private Context mContext;
    private boolean hasGpsPermission=false;
    /**
     * True lets Back finish the screen normally. False sends Back into the double-press exit path.
     */
    private boolean canBack=true;
    /**
     * Request code for the location settings screen. onActivityResult matches it to recheck GPS on
     * return.
     */
    private int GPS_REQUEST_CODE = 10;
    /**
     * Kept in a field so the allow and refuse listeners, created before the window, can dismiss
     * it.
     */
    private PopupWindow bleOpenWindow;
    /**
     * Address of the device connected when the screen opened or resumed. onConnectSucceed compares
     * against it to set AppData.isBleChanged. It stays null with no earlier connection, so a first
     * connection never sets that flag.
     */
    private String oldBleMac;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ble_connect);
        ButterKnife.bind(this);
        mContext=this;
        actionBarRightIv.setImageResource(R.drawable.ic_menu);
        titleTv.setText(getResources().getString(R.string.bluetooth));

        //从哪个页面进入界面
        int from=getIntent().getIntExtra(Constants.FROM,Constants.FROM_SETTING);
        // The extra defaults to FROM_SETTING, so only an explicit FROM_SPLASH takes this branch.
        // Here the service is not fetched, which leaves service null until onResume.
        if(from==Constants.FROM_SPLASH){
            actionBarLeftIv.setVisibility(View.GONE);
            disconnectBtn.setVisibility(View.GONE);
            canBack=false;
        }else{
            service=BleService.getInstance();
            // If no instance exists yet, the service is started and read again. startService does
            // not create it synchronously, so the second read may still be null, and the check
            // below covers that case.
            if(service==null){
                Intent intent=new Intent(this, BleService.class);
                startService(intent);
                service=BleService.getInstance();
            }
            // The back arrow and disconnect button appear only with a running service, a stored
            // device and a live connection. Otherwise Back falls into the exit path.
            if(service==null||service.getBleInfo()==null||!service.isConnected()){
                connectedNameTv.setText(R.string.weilianjie);
                actionBarLeftIv.setVisibility(View.GONE);
                disconnectBtn.setVisibility(View.GONE);
                canBack=false;
            }else {
                oldBleMac=service.getBleInfo().getAddress();
                connectedNameTv.setText(service.getBleName());
                actionBarLeftIv.setVisibility(View.VISIBLE);
                disconnectBtn.setVisibility(View.VISIBLE);
            }
        }

        LinearLayoutManager layoutManager=new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        bleListRv.setLayoutManager(layoutManager);
        listAdapter=new BleListAdapter(this);
        bleListRv.setAdapter(listAdapter);
        // Tapping the device that is already connected only shows a toast. Otherwise a loading
        // dialog opens, and onConnectSucceed or onConnectFailed dismisses it. If another device is
        // connected, its notifications (and the name notification for a new device) are closed
        // first, and the connect to the new address waits 2000 ms. With no live connection the
        // connect starts at once.
        listAdapter.setOnItemClickListener(new BleListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, final SearchResult result) {
                if(service!=null&&service.isConnected()&&service.getBleInfo().getAddress().equals(result.getAddress())){
                    ToastUitl.showShort(mContext,R.string.dangqianshebeiyilianjie);
                }else {
                    LoadingDialog.createDialog(mContext, getText(R.string.zhengzailianjie).toString());
                    if (service != null && service.isConnected()) {
                        if (BleService.getInstance().isNewDevice) {
                            BleService.getInstance().closeNotifyName();
                        }
                        service.closeNotify();
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                service.connect(result.getAddress());
                            }
                        }, 2000);
                    } else {
                        service.connect(result.getAddress());
                    }
                }
            }
        });
        // Location permission is asked for up front because BLE scanning needs it. A grant sets
        // hasGpsPermission in onRequestPermissionsResult.
        location();//扫描需要定位权限

        listAdapter.notifyDataSetChanged();
    }

    /**
     * Reads the service again on each resume, because it may have been created after onCreate, and
     * makes this activity its listener so callbacks land here. When Bluetooth is on and a device
     * is connected, the header, back arrow and disconnect button are restored and canBack is set
     * to true. This overrides the choice made in onCreate, including the splash case.
     */
    @Override
    protected void onResume() {
        super.onResume();
        //重新获取service并设置状态监听
        service = BleService.getInstance();
        if (service != null) {
            service.setOnBleStateChangedListener(this);
            if (service.getBleClient().isBluetoothOpened()) {
                // The bond listener is registered only while Bluetooth is on. The allow button in
                // showBleOpenPopup registers it after turning Bluetooth on.
                service.registerBondListener();
                if (service.isConnected()) {
                    oldBleMac=service.getBleInfo().getAddress();
                    connectedNameTv.setText(service.getBleName());
                    actionBarLeftIv.setVisibility(View.VISIBLE);
                    disconnectBtn.setVisibility(View.VISIBLE);
                    canBack=true;
                }
            }
        }
        listAdapter.notifyDataSetChanged();
    }

    /**
     * When canBack is false, the first press shows a toast and arms mIsExit for 2000 ms. For
     * example, a press at 0 s and another at 1.5 s exits, while a second press at 2.5 s only shows
     * the toast again. The exit closes notifications, stops the service, calls MyApp exit and then
     * System.exit(0).
     */
    @Override
    public void onBackPressed() {
        if(canBack){
            super.onBackPressed();
            finish();
        }else {
            if (mIsExit) {
                // The service is stopped here only when it is connected with stored bleInfo.
                // Otherwise the process exits without this shutdown step.
                if(service!=null&&service.isConnected()&&service.getBleInfo()!=null){
                    service.closeNotify();
                    if(BleService.getInstance().isNewDevice){
                        service.closeNotifyName();
                    }
                    service.stopSelf();//停止服务
                }
                MyApp.getInstance().exit();
                System.exit(0);
            } else {
                Toast.makeText(this, R.string.tuichuzaianyici, Toast.LENGTH_LONG).show();
                mIsExit = true;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mIsExit = false;
                    }
                }, 2000);
            }
        }

    }

    /**
     * Search fetches the service if needed and shows the Bluetooth prompt when Bluetooth is off.
     * Without permission it only asks again, so the user must press search once more after
     * granting. With permission the list and adapter are emptied before scanning, so the duplicate
     * check starts fresh, and onSearchStopped dismisses the dialog.
     */
    @OnClick({R.id.search_btn, R.id.disconnect_btn, R.id.action_bar_right_iv, R.id.action_bar_left_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.search_btn:
                if(service==null)service=BleService.getInstance();
                if(!service.getBleClient().isBluetoothOpened()){
                    showBleOpenPopup();
                }else {
                    if(hasGpsPermission){
                        searchResultList.clear();
                        listAdapter.clearItem();
                        service.search();//扫描
                        LoadingDialog.createDialog(this,getResources().getText(R.string.scanning).toString());
                    }else {
                        location();
                    }
                }
                break;
            // Only closes notifications. The header and button are reset later in
            // onDisconnectSucceed, not here.
            case R.id.disconnect_btn:
                if(BleService.getInstance().isNewDevice){
                    BleService.getInstance().closeNotifyName();
                }
                service.closeNotify();
                break;
            case R.id.action_bar_right_iv:
                showPopup(actionBarRightIv);
                break;
            case R.id.action_bar_left_iv:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onDeviceFounded(SearchResult device) {
        //过滤重复的设备和名称为NULL的设备
        if(!searchResultList.contains(device)&&!device.getName().equals("NULL")){
            titleListTv.setVisibility(View.VISIBLE);
            titleListTv.setText(getResources().getString(R.string.keyongshebei));
            searchResultList.add(device);
            listAdapter.addItem(device);
        }
    }

    @Override
    public void onSearchStopped() {
        //扫描结束
        LoadingDialog.dismissDialog();
        // The header switches to the no-device text only when no device passed the filter during
        // this scan.
        if (searchResultList.isEmpty()) {
            titleListTv.setText(getText(R.string.no_ble));
        }
    }

    /**
     * Acts only when the MAC matches a scanned result. A MAC outside the list just dismisses the
     * dialog and leaves the screen open. For example, with oldBleMac "A", connecting to "B" sets
     * isBleChanged, while reconnecting to "A" leaves it unchanged. A match becomes the service's
     * bleInfo before MainActivity opens.
     */
    @Override
    public void onConnectSucceed(String mac) {
        LoadingDialog.dismissDialog();
        for (int i=0;i<searchResultList.size();i++) {
            SearchResult result = searchResultList.get(i);
            if (mac.equals(result.getAddress())) {
                //判断是否切换了设备
                if (oldBleMac != null && !oldBleMac.equals(result.getAddress())) {
                    AppData.isBleChanged = true;
                }
                //设置连接上的bleInfo
                service.setBleInfo(result);
                connectedNameTv.setText(result.getName());
                disconnectBtn.setVisibility(View.VISIBLE);
                listAdapter.notifyDataSetChanged();
                //连接成功后跳转到主页
                MainActivity.startAction(this);
                finish();
                break;
            }
        }
    }

    /**
     * Resets only the header and disconnect button. The back arrow and canBack keep their current
     * values.
     */
    @Override
    public void onDisconnectSucceed(String mac) {
        connectedNameTv.setText(getResources().getString(R.string.weilianjie));
        disconnectBtn.setVisibility(View.GONE);
        listAdapter.notifyDataSetChanged();
    }

    @Override
    public void onConnectFailed() {
        //连接失败，刷新列表
        LoadingDialog.dismissDialog();
        listAdapter.notifyDataSetChanged();
    }


    /**
     * On API 23 and later the flag is set here only if coarse location is already granted.
     * Otherwise a request with code 1 is made, and the flag is set later in
     * onRequestPermissionsResult. Below API 23 the permission counts as granted.
     */
    public void location() {
        //判断是否有6.0的权限
        String[] permissions = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION};
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int permissionGpsCheck = ContextCompat.checkSelfPermission(this, permissions[0]);
            if (permissionGpsCheck == PackageManager.PERMISSION_GRANTED) {
                //已经拥有定位权限
                hasGpsPermission=true;
            } else {
                //没有定位权限去申请权限
                requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, 1);
            }
        } else {
            //6.0以下
            hasGpsPermission=true;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 1 and the first result are checked. A denial leaves the flag false, so
        // the search button asks again.
        if (requestCode == 1 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            hasGpsPermission = true;
        }
    }

    /**
     * If the GPS provider is on, this sets hasGpsPermission from the provider state rather than
     * from the permission. Otherwise a dialog that cannot be cancelled offers two choices. Cancel
     * finishes the activity. Settings opens the location settings, and on return onActivityResult
     * calls this method again, repeating until GPS is on or the user cancels.
     */
    private void openGPSSettings() {
        if (checkGPSIsOpen()) {
            hasGpsPermission=true;
        } else {
            //没有打开则弹出对话框
            new AlertDialog.Builder(this)
                    .setTitle(R.string.notifyTitle)
                    .setMessage(R.string.gpsNotifyMsg)
                    // 拒绝, 关闭页面
                    .setNegativeButton(R.string.cancel,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    finish();
                                }
                            })
                    .setPositiveButton(R.string.setting,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent intent = new Intent(
                                            Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                    startActivityForResult(intent, GPS_REQUEST_CODE);
                                }
                            }).setCancelable(false).show();
        }
    }

    /**
     * 检查GPS是否打开
     */
    private boolean checkGPSIsOpen() {
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // Only the GPS provider is checked, so network-only location counts as off.
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 返回获取GPS页面
        if (requestCode == GPS_REQUEST_CODE) {
            openGPSSettings();
        }
    }

    /**
     * Shows a dropdown menu anchored below the given view, with entries that open DemoActivity and
     * InstructionActivity. It is focusable and has a transparent background drawable, so a touch
     * outside closes it.
     */
    private void showPopup(View parent){
        View v=LayoutInflater.from(this).inflate(R.layout.view_popup_menu,null,false);
        TextView demoTv=v.findViewById(R.id.demo_tv);
        TextView instructionTv=v.findViewById(R.id.instruction_tv);
        demoTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(BleConnectActivity.this,DemoActivity.class));
            }
        });
        instructionTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(BleConnectActivity.this,InstructionActivity.class));
            }
        });

        PopupWindow window=new PopupWindow(v, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,true);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setOutsideTouchable(true);
        window.setTouchable(true);
        window.showAsDropDown(parent);
    }

    /**
     * Shows a centred prompt to turn Bluetooth on. Allow opens Bluetooth, registers the bond
     * listener and closes the prompt. With permission it clears the list and shows the scanning
     * dialog, then starts the scan 2000 ms after the open request. Without permission it asks for
     * it instead.
     */
    private void showBleOpenPopup(){
        View v=LayoutInflater.from(this).inflate(R.layout.view_popup_ble_open,null,false);
        TextView promptTv=v.findViewById(R.id.prompt_tv);
        promptTv.setText(getString(R.string.app_name)+" "+getString(R.string.ble_open));
        TextView allowTv=v.findViewById(R.id.allow_tv);
        TextView refuseTv=v.findViewById(R.id.refuse_tv);
        allowTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                service=BleService.getInstance();
                service.getBleClient().openBluetooth();
                service.registerBondListener();
                bleOpenWindow.dismiss();
                if(hasGpsPermission){
                    searchResultList.clear();
                    listAdapter.clearItem();
                    LoadingDialog.createDialog(BleConnectActivity.this,getResources().getText(R.string.scanning).toString());
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            service.search();//扫描
                        }
                    },2000);
                }else {
                    location();
                }

            }
        });
        refuseTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bleOpenWindow.dismiss();
            }
        });
        //设置窗口外部背景
        WindowManager.LayoutParams params = BleConnectActivity.this.getWindow().getAttributes();
        // Dims the whole activity window to 0.7 while the prompt is up. The dismiss listener below
        // restores 1.0 on every dismissal path, both buttons and outside touches alike.
        params.alpha=0.7f;
        BleConnectActivity.this.getWindow().setAttributes(params);

        bleOpenWindow=new PopupWindow(v,ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,true);
        bleOpenWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        bleOpenWindow.setOutsideTouchable(true);
        bleOpenWindow.setTouchable(true);
        bleOpenWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = BleConnectActivity.this.getWindow().getAttributes();
                params.alpha=1.0f;
                BleConnectActivity.this.getWindow().setAttributes(params);
            }
        });
        bleOpenWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
    }

}
