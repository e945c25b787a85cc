// Stands in for BluetoothKit's BluetoothClient; its radio peers are controller.SolarController.
package com.inuker.bluetooth.library;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import controller.SolarController;

/**
 * Every callback is posted to the main looper, never run inside the call that caused it.
 */
public class BluetoothClient {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, Link> links = new HashMap<>();
    private final Map<String, List<BleConnectStatusListener>> statusListeners = new HashMap<>();

    /**
     * The context is ignored here, unlike the library's client, which keeps it.
     */
    public BluetoothClient(Context context) {
    }

    public boolean isBluetoothOpened() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }

    public boolean openBluetooth() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.enable();
    }

    /**
     * 2 connected, 0 disconnected.
     */
    public int getConnectStatus(String mac) {
        // Only 2 or 0 here; the library can also report the connecting and disconnecting states.
        return links.containsKey(mac) ? 2 : 0;
    }

    /**
     * Reports the powered controllers in range, then stops when the request's duration is over.
     */
    public void search(SearchRequest request, final SearchResponse response) {
        boolean on = isBluetoothOpened();
        handler.post(response::onSearchStarted);
        if (on) {
            for (SolarController c : SolarController.IN_RANGE) {
                if (!c.isPowered()) continue;
                final SearchResult result = new SearchResult(c.getName(), c.getAddress());
                // Each powered controller is reported once, 100 ms after the call, whatever the
                // duration; a real LE scan reports devices as their advertisements arrive.
                handler.postDelayed(() -> response.onDeviceFounded(result), 100);
            }
        }
        handler.postDelayed(response::onSearchStopped, on ? request.getDuration() : 0);
    }

    /**
     * 0 and the GATT profile on success, -1 when Bluetooth is off or no powered controller in
     * range has that address. The status listeners then get 2.
     */
    public void connect(String mac, BleConnectOptions options, final BleConnectResponse response) {
        // The options are ignored, so a failed connect answers -1 at once instead of after the
        // library's retries and timeouts.
        SolarController c = isBluetoothOpened() ? SolarController.find(mac) : null;
        boolean fresh = false;
        if (!links.containsKey(mac) && c != null) {
            Link link = new Link(mac, c);
            fresh = c.connect(link);
            if (fresh) links.put(mac, link);
        }
        Link link = links.get(mac);
        final BleGattProfile profile = link == null ? null : new BleGattProfile(link.controller.services());
        handler.post(() -> response.onResponse(profile == null ? -1 : 0, profile));
        if (fresh) status(mac, 2);
    }

    public void disconnect(String mac) {
        Link link = links.remove(mac);
        if (link != null) {
            link.controller.disconnect();
            status(mac, 32);
        }
    }

    public void requestMtu(String mac, int mtu, final BleMtuResponse response) {
        Link link = links.get(mac);
        final int granted = link == null ? 23 : link.controller.requestMtu(mtu);
        handler.post(() -> response.onResponse(link == null ? -1 : 0, granted));
    }

    public void notify(String mac, UUID service, UUID character, final BleNotifyResponse response) {
        Link link = links.get(mac);
        boolean ok = link != null && link.has(service, character);
        if (ok) link.notifications.put(character, response);
        handler.post(() -> response.onResponse(ok ? 0 : -1));
    }

    public void unnotify(String mac, UUID service, UUID character, final BleUnnotifyResponse response) {
        Link link = links.get(mac);
        boolean ok = link != null && link.has(service, character);
        if (ok) link.notifications.remove(character);
        handler.post(() -> response.onResponse(ok ? 0 : -1));
    }

    public void write(String mac, UUID service, final UUID character, byte[] value, final BleWriteResponse response) {
        final Link link = links.get(mac);
        boolean ok = link != null && link.has(service, character);
        // Success is posted before the controller gets the bytes; the library answers only once
        // the GATT write has completed.
        handler.post(() -> response.onResponse(ok ? 0 : -1));
        if (ok) {
            final byte[] copy = value.clone();
            handler.post(() -> link.controller.receive(character, copy));
        }
    }

    public void registerConnectStatusListener(String mac, BleConnectStatusListener listener) {
        if (!statusListeners.containsKey(mac)) statusListeners.put(mac, new ArrayList<>());
        statusListeners.get(mac).add(listener);
    }

    public void unregisterConnectStatusListener(String mac, BleConnectStatusListener listener) {
        if (statusListeners.containsKey(mac)) statusListeners.get(mac).remove(listener);
    }

    /**
     * The simulated controllers never bond, so bond listeners are never called.
     */
    public void registerBluetoothBondListener(BluetoothBondListener listener) {
    }

    public void unregisterBluetoothBondListener(BluetoothBondListener listener) {
    }

    private void status(final String mac, final int status) {
        handler.post(() -> {
            if (!statusListeners.containsKey(mac)) return;
            for (BleConnectStatusListener l : new ArrayList<>(statusListeners.get(mac))) {
                l.onConnectStatusChanged(mac, status);
            }
        });
    }

    private class Link implements SolarController.Link {
        final String mac;
        final SolarController controller;
        final Map<UUID, BleNotifyResponse> notifications = new HashMap<>();

        Link(String mac, SolarController controller) {
            this.mac = mac;
            this.controller = controller;
        }

        boolean has(UUID service, UUID character) {
            return new BleGattProfile(controller.services()).containsCharacter(service, character);
        }

        @Override
        public void notify(final UUID service, final UUID character, final byte[] value) {
            final BleNotifyResponse response = notifications.get(character);
            if (response != null) handler.post(() -> response.onNotify(service, character, value));
        }

        @Override
        public void lost() {
            links.remove(mac);
            status(mac, 32);
        }
    }
}
