/*
 * Android service that holds one BLE link: search() finds devices, connect() opens the link, and
 * hex-string commands go out through a write characteristic while replies come back on a notify
 * characteristic. On a successful connect it chooses one of two UUID sets, depending on whether
 * the device's GATT profile has ff02 under ff00, and sizes later writes from the MTU it
 * negotiates. Notify chunks pile up in one buffer until they pass a CRC16 Modbus check, then go to
 * OnBleResponseListener as hex strings. Other classes reach it through getInstance() once it has
 * been started.
 */
package com.lm.tyhz.tyhzandroid.utils;

import android.app.Service;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.Log;

import com.inuker.bluetooth.library.BluetoothClient;
import com.inuker.bluetooth.library.connect.listener.BleConnectStatusListener;
import com.inuker.bluetooth.library.connect.options.BleConnectOptions;
import com.inuker.bluetooth.library.connect.response.BleConnectResponse;
import com.inuker.bluetooth.library.connect.response.BleMtuResponse;
import com.inuker.bluetooth.library.connect.response.BleNotifyResponse;
import com.inuker.bluetooth.library.connect.response.BleUnnotifyResponse;
import com.inuker.bluetooth.library.connect.response.BleWriteResponse;
import com.inuker.bluetooth.library.model.BleGattProfile;
import com.inuker.bluetooth.library.receiver.listener.BluetoothBondListener;
import com.inuker.bluetooth.library.search.SearchRequest;
import com.inuker.bluetooth.library.search.SearchResult;
import com.inuker.bluetooth.library.search.response.SearchResponse;
import com.lm.tyhz.tyhzandroid.R;
import com.lm.tyhz.tyhzandroid.view.activity.BleConnectActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

public class BleService extends Service {
    /**
     * The older UUID set. It is the default and is used again whenever a connected profile lacks
     * ff02 under ff00.
     */
    public static final String SERVICE_UUID = "00008957-786e-4340-8bbb-2201c8699534";
    public static final String CHARACTER_UUID_WRITE = "89560002-b5a3-f393-e0a9-e50e24dcca9e";
    public static final String CHARACTER_UUID_NOTIFY = "89560001-b5a3-f393-e0a9-e50e24dcca9e";
    /**
     * The newer UUID set, chosen in connect() when the profile contains ff02 under ff00.
     */
    private static final String SERVICE_UUID_NEW = "0000ff00-0000-1000-8000-00805f9b34fb";
    private static final String CHARACTER_UUID_WRITE_NEW = "0000ff02-0000-1000-8000-00805f9b34fb";
    private static final String CHARACTER_UUID_NOTIFY_NEW = "0000ff01-0000-1000-8000-00805f9b34fb";
    /**
     * Rename writes and rename notifications share the same characteristic, ff04.
     */
    private static final String CHARACTER_UUID_WRITE_NAME = "0000ff04-0000-1000-8000-00805f9b34fb";
    private static final String CHARACTER_UUID_NOTIFY_NAME = "0000ff04-0000-1000-8000-00805f9b34fb";
    /**
     * Assigned in onStartCommand, so getInstance() returns null until the service has been started
     * once, and again after onDestroy.
     */
    private static volatile BleService instance = null;
    /**
     * Taken from ClientManager in onStartCommand. Every method that touches the radio dereferences
     * it, so the service must be started first.
     */
    private BluetoothClient bleClient;
    private String bleName = "";
    private SearchResult bleInfo;
    private OnBleResponseListener bleResponseListener;
    private OnBleStateChangedListener bleStateChangedListener;
    private BluetoothBondListener bondListener;
    private BleConnectStatusListener connectListener;
    /**
     * The address the current connectListener was registered under, kept so that listener can
     * still be unregistered after bleInfo has changed.
     */
    private String connectMac;
    private boolean isConnected = false;
    private BleGattProfile gattProfile;
    private UUID serviceUuid = UUID.fromString(SERVICE_UUID);
    private UUID characterUuidWrite = UUID.fromString(CHARACTER_UUID_WRITE);
    private UUID characterUuidNotify = UUID.fromString(CHARACTER_UUID_NOTIFY);
    public boolean isNewDevice = false;
    /**
     * Static, so it outlives any single service instance. It collects notify chunks until a full
     * frame passes the CRC, and it is emptied after each frame and before each write.
     */
    private static byte[] notifyBuffer = new byte[0];
    /**
     * While true, a drop to status 32 counts as requested and no reconnect screen opens.
     */
    private boolean isUserDisconnect = false;
    /**
     * Milliseconds since the epoch, taken when sendCmd last wrote while connected.
     */
    public long lastSendTime = 0;
    /**
     * Largest chunk length for split writes, counted in characters of the command string rather
     * than in bytes. It is 200 after an MTU of at least 103 is granted, and 40 otherwise.
     */
    private int packageMax = 40;

    public static BleService getInstance() {
        return instance;
    }

    public BluetoothClient getBleClient() {
        return bleClient;
    }

    public void setOnBleStateChangedListener(OnBleStateChangedListener bleStateChangedListener) {
        this.bleStateChangedListener = bleStateChangedListener;
    }

    public void setOnBleResponseListener(OnBleResponseListener bleResponseListener) {
        this.bleResponseListener = bleResponseListener;
    }

    public boolean isConnected() {
        return isConnected;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public SearchResult getBleInfo() {
        return bleInfo;
    }

    /**
     * Opens notifications with whatever UUIDs are current, so it belongs after connect() has
     * chosen the set. Passing null only clears bleInfo; bleName and any open notifications stay as
     * they were.
     */
    public void setBleInfo(SearchResult bleInfo) {
        this.bleInfo = bleInfo;
        if (bleInfo != null) {
            bleName = this.bleInfo.getName();
            openNotify();
            if (isNewDevice) openNotifyName();

        }
    }

    public String getBleName() {
        return bleName;
    }

    public void setBleName(String bleName) {
        this.bleName = bleName;
    }

    public long getLastSendTime() {
        return lastSendTime;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        instance = this;
        bleClient = ClientManager.getClient();
        if (bleInfo != null && bleClient.isBluetoothOpened()) {
            int state = bleClient.getConnectStatus(bleInfo.getAddress());
            // 2: connected, 0: disconnected
            if (state == 2) {
                isConnected = true;
                registerConnectListener();
            } else if (state == 0) {
                connect(bleInfo.getAddress());
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (bleClient != null) {
            bleClient.unregisterBluetoothBondListener(bondListener);
        }
        if (bleInfo != null) {
            bleClient.unregisterConnectStatusListener(bleInfo.getAddress(), connectListener);
            closeNotify();
        }
        if (getInstance().isNewDevice) getInstance().closeNotifyName();
        instance = null;
    }

    /**
     * Only logs when the tracked device reaches BOND_BONDED; other bond states and other devices
     * are ignored.
     */
    public void registerBondListener() {
        bondListener = new BluetoothBondListener() {
            @Override
            public void onBondStateChanged(String mac, int bondState) {
                // bondState = Constants.BOND_NONE, BOND_BONDING, BOND_BONDED
                if (bleInfo != null && mac.equals(bleInfo.getAddress())) {
                    if (bondState == BluetoothDevice.BOND_BONDED) {
                        Log.e("aaa", "设备" + mac + "已配对");
                    }
                }
            }
        };
        bleClient.registerBluetoothBondListener(bondListener);
    }

    /**
     * Runs after every successful connect, and on start when the link is already up. The new
     * listener replaces the one registered before.
     */
    private void registerConnectListener() {
        if (connectListener != null) bleClient.unregisterConnectStatusListener(connectMac, connectListener);
        connectMac = bleInfo.getAddress();
        connectListener = new BleConnectStatusListener() {
            @Override
            public void onConnectStatusChanged(String mac, int status) {

                // 2: connected, 32: disconnected
                if (status == 2) {
                    isConnected = true;
                } else if (status == 32) {
                    isConnected = false;
                    // Only a drop the user did not request brings BleConnectActivity to the front,
                    // started in a new task because a service has no task of its own.
                    if (!isUserDisconnect) {
                        Intent intent = new Intent(BleService.this, BleConnectActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                }
            }
        };
        bleClient.registerConnectStatusListener(connectMac, connectListener);
    }

    /**
     * One BLE scan of 2000 ms. Both a normal stop and a cancel end in onSearchStopped, and
     * bleStateChangedListener must be set before calling.
     */
    public void search() {
        SearchRequest request = new SearchRequest.Builder()
                .searchBluetoothLeDevice(2000, 1)
                .build();
        bleClient.search(request, new SearchResponse() {
            @Override
            public void onSearchStarted() {
            }

            @Override
            public void onDeviceFounded(SearchResult device) {
                bleStateChangedListener.onDeviceFounded(device);
            }

            @Override
            public void onSearchStopped() {
                bleStateChangedListener.onSearchStopped();
            }

            @Override
            public void onSearchCanceled() {
                bleStateChangedListener.onSearchStopped();
            }
        });
    }

    /**
     * Two connect retries with a 3 s timeout, then two service-discovery retries with a 2 s
     * timeout.
     */
    public void connect(final String mac) {
        BleConnectOptions options = new BleConnectOptions.Builder()
                .setConnectRetry(2)
                .setConnectTimeout(3 * 1000)
                .setServiceDiscoverRetry(2)
                .setServiceDiscoverTimeout(2 * 1000)
                .build();
        bleClient.connect(mac, options, new BleConnectResponse() {
            @Override
            public void onResponse(int code, BleGattProfile data) {
                // 0: success, -7: timed out, any other code: failed
                if (code == 0) {
                    gattProfile = data;
                    if (gattProfile.containsCharacter(UUID.fromString(SERVICE_UUID_NEW), UUID.fromString(CHARACTER_UUID_WRITE_NEW))) {
                        isNewDevice = true;
                        serviceUuid = UUID.fromString(SERVICE_UUID_NEW);
                        characterUuidWrite = UUID.fromString(CHARACTER_UUID_WRITE_NEW);
                        characterUuidNotify = UUID.fromString(CHARACTER_UUID_NOTIFY_NEW);
                    } else {
                        isNewDevice = false;
                        serviceUuid = UUID.fromString(SERVICE_UUID);
                        characterUuidWrite = UUID.fromString(CHARACTER_UUID_WRITE);
                        characterUuidNotify = UUID.fromString(CHARACTER_UUID_NOTIFY);
                    }
                    ToastUitl.showShort(BleService.this, R.string.connect_ble_succeed);
                    isConnected = true;
                    isUserDisconnect = false;
                    bleStateChangedListener.onConnectSucceed(mac);
                    registerConnectListener();
                    // Asks for an MTU of 103. For example, a granted 103 sets packageMax to 200
                    // and a granted 23 sets it to 40.
                    bleClient.requestMtu(mac, 103, new BleMtuResponse() {
                        @Override
                        public void onResponse(int code, Integer mtu) {
                            if (mtu >= 103) {
                                packageMax = 200;
                            } else {
                                packageMax = 40;
                            }
                            Log.e("ble", "当前最大数据长度：" + mtu);
                        }
                    });
                } else if (code != -7) {
                    ToastUitl.showShort(BleService.this, R.string.connect_ble_failed);
                    isConnected = false;
                    bleStateChangedListener.onConnectFailed();
                } else if (code == -7) {
                    ToastUitl.showShort(BleService.this, R.string.connect_ble_time_out);
                    isConnected = false;
                    bleStateChangedListener.onConnectFailed();
                }
            }
        });
    }

    /**
     * Called only from closeNotify's success callback, which is why a disconnect that follows
     * closeNotify is seen as user-initiated.
     */
    private void disconnect() {
        if (bleInfo != null && bleClient != null) {
            bleClient.disconnect(bleInfo.getAddress());
            isConnected = false;
            if (bleStateChangedListener != null)
                bleStateChangedListener.onDisconnectSucceed(bleInfo.getAddress());
        }
    }

    private void openNotify() {
        bleClient.notify(bleInfo.getAddress(), serviceUuid,
                characterUuidNotify, new BleNotifyResponse() {
                    @Override
                    public void onNotify(UUID service, UUID character, byte[] value) {
                        // Appends the new chunk to the end of the buffer by growing a copy of it.
                        int bufferLength = notifyBuffer.length, chunkLength = value.length;
                        notifyBuffer = Arrays.copyOf(notifyBuffer, bufferLength + chunkLength);
                        System.arraycopy(value, 0, notifyBuffer, bufferLength, chunkLength);
                        Log.e("onNotify", Util.bytesToHexString(notifyBuffer));
                        // A partial frame fails the CRC and stays in the buffer until later chunks
                        // complete it.
                        boolean isEnd = Util.checkCRC16Modbus(notifyBuffer);
                        if (isEnd) {
                            // An 8-byte frame is passed on whole, as a single hex string.
                            if (notifyBuffer.length == 8) {
                                //如果是命令的协议长度，就当成命令返回
                                if (bleResponseListener != null) {
                                    bleResponseListener.onBleResponse(new String[]{Util.bytesToHexString(notifyBuffer)});
                                }
                            } else if (notifyBuffer.length > 5) {
                                //长度大于协议的长度，就是上传的档位协议
                                byte[] result = new byte[notifyBuffer.length - 5];
                                System.arraycopy(notifyBuffer, 3, result, 0, notifyBuffer.length - 5);
                                String[] words = new String[result.length / 2];
                                byte[] split = new byte[2];
                                for (int i = 0; i + 1 < result.length; i += 2) {
                                    split[0] = result[i];
                                    split[1] = result[i + 1];
                                    words[i / 2] = Util.bytesToHexString(split);
                                }
                                if (bleResponseListener != null) {
                                    bleResponseListener.onBleResponse(words);
                                }
                            } else {
                                if (bleResponseListener != null)
                                    bleResponseListener.onBleResponse(new String[]{Util.bytesToHexString(notifyBuffer)});
                            }
                            notifyBuffer = new byte[0];
                        }
                    }

                    @Override
                    public void onResponse(int code) {
                        if (code == 0) {
                            Log.e("notify", "打开notify成功");
                        } else {
                            Log.e("notify", "打开notify失败");
                        }
                    }
                });
    }

    /**
     * Rename replies are forwarded chunk by chunk, with no buffering and no CRC check.
     */
    private void openNotifyName() {
        bleClient.notify(bleInfo.getAddress(), UUID.fromString(SERVICE_UUID_NEW),
                UUID.fromString(CHARACTER_UUID_NOTIFY_NAME), new BleNotifyResponse() {
                    @Override
                    public void onNotify(UUID service, UUID character, byte[] value) {
                        Log.e("onNotify更名", Util.bytesToHexString(value));
                        if (bleResponseListener != null)
                            bleResponseListener.onBleResponse(new String[]{Util.bytesToHexString(value)});
                    }

                    @Override
                    public void onResponse(int code) {
                        if (code == 0) {
                            Log.e("notify", "打开更名notify成功");
                        } else {
                            Log.e("notify", "打开更名notify失败");
                        }
                    }
                });
    }

    /**
     * Unnotifies the characteristic chosen at connect. On success it disconnects and reports
     * onDisconnectSucceed; on failure the link stays up.
     */
    public void closeNotify() {
        // Set before unnotify so the disconnect that follows is treated as user-initiated. The
        // next successful connect clears it.
        isUserDisconnect = true;
        bleClient.unnotify(bleInfo.getAddress(), serviceUuid,
                characterUuidNotify, new BleUnnotifyResponse() {
                    @Override
                    public void onResponse(int code) {
                        if (code == 0) {
                            Log.e("notify", "关闭notify成功");
                            disconnect();
                        } else {
                            Log.e("notify", "关闭notify失败");
                        }
                    }
                });
    }

    /**
     * Does nothing when no device is set.
     */
    public void closeNotifyName() {
        if (bleInfo != null)
            bleClient.unnotify(bleInfo.getAddress(), UUID.fromString(SERVICE_UUID_NEW),
                    UUID.fromString(CHARACTER_UUID_NOTIFY_NAME), new BleUnnotifyResponse() {
                        @Override
                        public void onResponse(int code) {
                            if (code == 0) {
                                Log.e("notify", "关闭name notify成功");
                            } else {
                                Log.e("notify", "关闭name notify失败");
                            }
                        }
                    });
    }

    /**
     * Callbacks for search(), connect() and the disconnect that follows closeNotify().
     */
    public interface OnBleStateChangedListener {
        void onDeviceFounded(SearchResult device);

        void onSearchStopped();

        void onConnectSucceed(String mac);

        void onConnectFailed();

        void onDisconnectSucceed(String mac);
    }

    /**
     * Drops the command without notice when not connected. Clearing notifyBuffer first keeps a
     * leftover partial frame from being joined to the reply to this write.
     */
    public void sendCmd(final String cmd) {
        if (isConnected) {
            lastSendTime = System.currentTimeMillis();
            notifyBuffer = new byte[0];
            byte[] bytes = Util.hexStringToBytes(cmd);
            Log.e("write", "发送" + cmd);
            bleClient.write(bleInfo.getAddress(), serviceUuid, characterUuidWrite,
                    bytes, new BleWriteResponse() {
                        @Override
                        public void onResponse(int code) {
                            if (code == 0) {
                                Log.e("write", "发送成功" + cmd);
                            } else {
                                Log.e("write", "发送失败" + cmd);
                            }
                        }
                    });
        }
    }

    /**
     * Splits by characters. For example, with packageMax 40 a 100-character command goes out as
     * chunks of 40, 40 and 20. The chunks are written one after another without waiting for write
     * responses, and each sendCmd call empties notifyBuffer again.
     */
    public void sendLongCmd(String cmd) {
        List<String> cmdList = new ArrayList<>();
        if (cmd.length() > packageMax) {
            for (int i = 0; i < cmd.length(); i = i + packageMax) {
                if (cmd.length() - i > packageMax) {
                    cmdList.add(cmd.substring(i, i + packageMax));
                } else {
                    cmdList.add(cmd.substring(i, cmd.length()));
                }
            }
            for (int i = 0; i < cmdList.size(); i++) {
                sendCmd(cmdList.get(i));
            }
        } else {
            sendCmd(cmd);
        }
    }

    /**
     * Always writes to ff04 under service ff00, whatever isNewDevice says. Unlike sendCmd, it does
     * not update lastSendTime.
     */
    private void sendChangeName(final String cmd) {
        // Clears notifyBuffer before writing, the same way sendCmd does.
        if (isConnected) {
            notifyBuffer = new byte[0];
            byte[] bytes = Util.hexStringToBytes(cmd);
            bleClient.write(bleInfo.getAddress(), UUID.fromString(SERVICE_UUID_NEW),
                    UUID.fromString(CHARACTER_UUID_WRITE_NAME), bytes, new BleWriteResponse() {
                        @Override
                        public void onResponse(int code) {
                            if (code == 0) {
                                Log.e("write", "更名发送成功" + cmd);
                            } else {
                                Log.e("write", "更名发送失败" + cmd);
                            }
                        }
                    });
        }
    }

    /**
     * Splits the command into packageMax-character chunks the same way sendLongCmd does, but
     * writes each chunk to the rename characteristic.
     */
    public void changeName(String cmd) {
        List<String> cmdList = new ArrayList<>();
        if (cmd.length() > packageMax) {
            for (int i = 0; i < cmd.length(); i = i + packageMax) {
                if (cmd.length() - i > packageMax) {
                    cmdList.add(cmd.substring(i, i + packageMax));
                } else {
                    cmdList.add(cmd.substring(i, cmd.length()));
                }
            }
            for (int i = 0; i < cmdList.size(); i++) {
                sendChangeName(cmdList.get(i));
            }
        } else {
            sendChangeName(cmd);
        }
    }

    /**
     * Receives either one whole frame as a single hex string or a parsed frame as 2-byte hex
     * words; rename replies come through here too.
     */
    public interface OnBleResponseListener {
        void onBleResponse(String[] values);
    }
}
