// Stands in for the solar charge controller: a Modbus RTU slave (address FE) behind a BLE GATT profile.
package controller;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class SolarController {
    public static final UUID SERVICE_NEW = UUID.fromString("0000ff00-0000-1000-8000-00805f9b34fb");
    public static final UUID WRITE_NEW = UUID.fromString("0000ff02-0000-1000-8000-00805f9b34fb");
    public static final UUID NOTIFY_NEW = UUID.fromString("0000ff01-0000-1000-8000-00805f9b34fb");
    public static final UUID NAME = UUID.fromString("0000ff04-0000-1000-8000-00805f9b34fb");
    public static final UUID SERVICE_OLD = UUID.fromString("00008957-786e-4340-8bbb-2201c8699534");
    public static final UUID WRITE_OLD = UUID.fromString("89560002-b5a3-f393-e0a9-e50e24dcca9e");
    public static final UUID NOTIFY_OLD = UUID.fromString("89560001-b5a3-f393-e0a9-e50e24dcca9e");

    /**
     * The controllers in range. Tests may change it; reset() brings back the two defaults.
     */
    public static final List<SolarController> IN_RANGE = new ArrayList<>();

    static {
        reset();
    }

    public static void reset() {
        IN_RANGE.clear();
        IN_RANGE.add(new SolarController("MPPT-BLE-01", "C8:FD:19:0A:11:01", true));
        IN_RANGE.add(new SolarController("MPPT-BLE-02", "C8:FD:19:0A:11:02", false));
    }

    /**
     * The controller in range with this address, or null.
     */
    public static SolarController find(String address) {
        for (SolarController c : IN_RANGE) {
            if (c.address.equals(address)) return c;
        }
        return null;
    }

    /**
     * The radio side of a link, kept by the BluetoothClient.
     */
    public interface Link {
        void notify(UUID service, UUID character, byte[] value);

        void lost();
    }

    private final String address;
    private final boolean newLayout;
    private String name;
    private boolean powered = true;
    private final Map<Integer, Integer> regs = defaults();
    private Link link;
    private int mtu = 23;
    private byte[] buffer = new byte[0];
    private String nameBuffer = "";
    private String lastFrame;

    public SolarController(String name, String address, boolean newLayout) {
        this.name = name;
        this.address = address;
        this.newLayout = newLayout;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    /**
     * True for service ff00 (write ff02, notify ff01, name ff04), false for the 8957 service.
     */
    public boolean isNewLayout() {
        return newLayout;
    }

    /**
     * The register word, or -1 when the controller does not hold that address.
     */
    public int word(int address) {
        Integer w = regs.get(address);
        return w == null ? -1 : w;
    }

    public void setWord(int address, int value) {
        regs.put(address, value & 0xFFFF);
    }

    /**
     * The last Modbus frame received whole, as upper-case hex.
     */
    public String lastFrame() {
        return lastFrame;
    }

    public boolean isPowered() {
        return powered;
    }

    /**
     * Switching off drops the link as a lost radio link would.
     */
    public void setPowered(boolean on) {
        powered = on;
        if (!on && link != null) {
            Link l = link;
            disconnect();
            l.lost();
        }
    }

    public Map<UUID, List<UUID>> services() {
        Map<UUID, List<UUID>> s = new HashMap<>();
        if (newLayout) s.put(SERVICE_NEW, Arrays.asList(NOTIFY_NEW, WRITE_NEW, NAME));
        else s.put(SERVICE_OLD, Arrays.asList(NOTIFY_OLD, WRITE_OLD));
        return s;
    }

    public boolean connect(Link l) {
        if (!powered || link != null) return false;
        link = l;
        mtu = 23;
        buffer = new byte[0];
        nameBuffer = "";
        return true;
    }

    public void disconnect() {
        link = null;
    }

    public int requestMtu(int wanted) {
        mtu = Math.max(23, Math.min(wanted, 247));
        return mtu;
    }

    /**
     * One write from the link. Chunks are gathered until they form a frame whose CRC passes.
     */
    public void receive(UUID character, byte[] value) {
        if (link == null) return;
        if (character.equals(NAME)) {
            nameBuffer += new String(value);
            int end = nameBuffer.indexOf('\r');
            if (end < 0) return;
            String cmd = nameBuffer.substring(0, end);
            nameBuffer = "";
            if (cmd.startsWith("ATN") && end > 3) {
                name = cmd.substring(3);
                link.notify(SERVICE_NEW, NAME, "ATN=OK".getBytes());
            }
            return;
        }
        buffer = Arrays.copyOf(buffer, buffer.length + value.length);
        System.arraycopy(value, 0, buffer, buffer.length - value.length, value.length);
        byte[] b = buffer;
        if (b.length == 0) return;
        boolean rename = b[0] == 1;
        if (!rename && (b[0] & 0xFF) != 0xFE || rename && b.length > 1 && (b[1] & 0xFF) != 0xFC || b.length > 512) {
            buffer = new byte[0];
        } else if (rename) {
            // The old module's own rename command: 01 FC 08, length, name.
            if (b.length >= 4 && b.length >= 4 + (b[3] & 0xFF)) {
                buffer = new byte[0];
                name = new String(b, 4, b[3] & 0xFF);
                send(new byte[]{4, (byte) 0xFC, 1, 0});
            }
        } else if (b.length >= 4 && crc(b, b.length - 2) == u16le(b, b.length - 2)) {
            buffer = new byte[0];
            StringBuilder hex = new StringBuilder();
            for (byte x : b) hex.append(String.format("%02X", x & 0xFF));
            lastFrame = hex.toString();
            answer(b);
        }
    }

    private void answer(byte[] f) {
        int fn = f[1] & 0xFF;
        int a = f.length >= 8 ? u16(f, 2) : -1, n = f.length >= 8 ? u16(f, 4) : -1;
        if ((fn == 3 || fn == 4) && f.length == 8) {
            if (n < 1 || n > 125 || !held(a, n, fn == 3)) {
                exception(fn, 2);
                return;
            }
            byte[] r = new byte[3 + 2 * n];
            r[0] = (byte) 0xFE;
            r[1] = (byte) fn;
            r[2] = (byte) (2 * n);
            for (int i = 0; i < n; i++) put16(r, 3 + 2 * i, regs.get(a + i));
            send(withCrc(r));
        } else if (fn == 5 && f.length == 8) {
            if (a != 0 && a != 1 && a != 8 && a != 12) {
                exception(fn, 2);
            } else if (n != 0xFF00 && n != 0) {
                exception(fn, 3);
            } else {
                coil(a, n == 0xFF00);
                send(f);
            }
        } else if (fn == 0x10 && f.length >= 9 && f.length == 9 + 2 * n && (f[6] & 0xFF) == 2 * n) {
            if (!held(a, n, true)) {
                exception(fn, 2);
                return;
            }
            for (int i = 0; i < n; i++) regs.put(a + i, u16(f, 7 + 2 * i));
            send(withCrc(Arrays.copyOf(f, 6)));
        } else {
            exception(fn, 1);
        }
    }

    private void coil(int coil, boolean on) {
        if (coil == 0) {
            for (int a : new int[]{0x3035, 0x30A5}) regs.put(a, on ? regs.get(a) | 1 : regs.get(a) & ~1);
        } else if (coil == 8 && on) {
            Map<Integer, Integer> d = defaults();
            for (int a = 0x901D; a <= 0x903D; a++) regs.put(a, d.get(a));
        } else if (coil == 12 && on) {
            for (int a : new int[]{0x3031, 0x3174, 0x30A6, 0x30A7}) regs.put(a, 0);
            for (int i = 0; i < 60; i++) {
                for (int a : new int[]{0x3061, 0x30AA, 0x30E6, 0x3130}) regs.put(a + i, 0);
            }
        }
    }

    private boolean held(int a, int n, boolean holding) {
        for (int i = a; i < a + n; i++) {
            if (!regs.containsKey(i) || (i >= 0x9000) != holding) return false;
        }
        return true;
    }

    private void exception(int fn, int code) {
        send(withCrc(new byte[]{(byte) 0xFE, (byte) (fn | 0x80), (byte) code}));
    }

    /**
     * Sends a reply in notifications of at most MTU - 3 bytes.
     */
    private void send(byte[] r) {
        int max = mtu - 3;
        for (int i = 0; i < r.length && link != null; i += max) {
            link.notify(newLayout ? SERVICE_NEW : SERVICE_OLD, newLayout ? NOTIFY_NEW : NOTIFY_OLD,
                    Arrays.copyOfRange(r, i, Math.min(r.length, i + max)));
        }
    }

    private static byte[] withCrc(byte[] b) {
        byte[] r = Arrays.copyOf(b, b.length + 2);
        int crc = crc(b, b.length);
        r[b.length] = (byte) crc;
        r[b.length + 1] = (byte) (crc >> 8);
        return r;
    }

    private static int crc(byte[] b, int length) {
        int crc = 0xFFFF;
        for (int i = 0; i < length; i++) {
            crc ^= b[i] & 0xFF;
            for (int j = 0; j < 8; j++) crc = (crc & 1) != 0 ? (crc >> 1) ^ 0xA001 : crc >> 1;
        }
        return crc;
    }

    private static int u16(byte[] b, int i) {
        return (b[i] & 0xFF) << 8 | b[i + 1] & 0xFF;
    }

    private static int u16le(byte[] b, int i) {
        return b[i] & 0xFF | (b[i + 1] & 0xFF) << 8;
    }

    private static void put16(byte[] b, int i, int v) {
        b[i] = (byte) (v >> 8);
        b[i + 1] = (byte) v;
    }

    /**
     * The register table. Values are hundredths (V, A, kWh, degrees C) unless noted.
     */
    private static Map<Integer, Integer> defaults() {
        Map<Integer, Integer> m = new HashMap<>();
        // 0x3011: state words (levels 1-4, battery type 2; all settable; all load modes), the
        // lithium and light-control limits (min, max, default), run days, rated 12 V, battery,
        // panel (day, charging) and load (on) states, temperature, SOC %, battery V/A, load
        // V/A/W, panel V/A/W, today's and total energy. W and totals: low word first.
        block(m, 0x3011, 0x4102, 0xFFFF, 0x007F, 0, 900, 1180, 1080, 1000, 1280, 1200, 1300, 1500, 1460,
                1250, 1450, 1360, 300, 1100, 500, 0, 0, 0, 0, 0, 150, 30, 50, 50, 0, 0, 0, 0,
                75, 1200, 0, 1, 1, 2500, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
                85, 1320, 520, 0, 0, 1310, 150, 1965, 0, 1850, 620, 11470, 0, 120, 12345, 0, 0, 0, 0);
        // 0x30A0: battery V, A, temperature, state, charging, discharging, low-voltage and full
        // counts; 0x30A8: today's highest and lowest voltage.
        block(m, 0x30A0, 1320, 520, 2500, 0, 1, 1, 3, 42, 1420, 1210);
        // 0x3125: load V, A, W, today's energy, 4 spare words, total energy.
        block(m, 0x3125, 1310, 150, 1965, 0, 40, 0, 0, 0, 0, 3215, 0);
        // 0x3174: run days, then 60 dates (day << 11 | month << 7 | year - 2000), newest first.
        m.put(0x3174, 75);
        Calendar day = new GregorianCalendar(2025, Calendar.JUNE, 30);
        for (int i = 0; i < 60; i++) {
            // Daily history, newest first: panel energy (x 10 Wh), battery highest and lowest
            // voltage, load energy (x 10 Wh).
            m.put(0x3061 + i, 120 + i * 53 % 150);
            m.put(0x30AA + i, 1380 + i * 7 % 60);
            m.put(0x30E6 + i, 1180 + i * 11 % 70);
            m.put(0x3130 + i, 40 + i * 17 % 40);
            m.put(0x3175 + i, day.get(Calendar.DAY_OF_MONTH) << 11 | (day.get(Calendar.MONTH) + 1) << 7
                    | day.get(Calendar.YEAR) - 2000);
            day.add(Calendar.DAY_OF_MONTH, -1);
        }
        // 0x9017 holding: clock (s, min, h, day, month, yy), spare, backlight s, password 1234
        // (digits reversed), id; 0x9021 battery: type gel, low-voltage protect and recover,
        // boost, equalize, float, level 12 V, lithium over-charge protect and recover,
        // lithium low-temperature charge; 0x902B load: mode D2D, manual default on, T0T times
        // (hour, minute bytes), timer on1/off1/on2/off2 (s, min, h), second pair on,
        // light-control voltage, delay min.
        block(m, 0x9017, 0, 0, 12, 30, 6, 25, 0, 60, 0x4321, 1,
                2, 1120, 1200, 1450, 1480, 1370, 1, 1460, 1360, 0,
                1, 0, 0x0400, 0x0200, 0, 0, 18, 0, 30, 23, 0, 0, 5, 0, 30, 6, 1, 500, 10);
        return m;
    }

    private static void block(Map<Integer, Integer> m, int start, int... words) {
        for (int i = 0; i < words.length; i++) m.put(start + i, words[i]);
    }
}
