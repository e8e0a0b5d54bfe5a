// Stand-in for the physical scooter (a Bluetooth LE device), which cannot be had here. It keeps the
// state the app reads and writes over the scooter's one service; the stand-in BLE client
// (com.inuker.bluetooth.library.BluetoothClient) reaches it by its address.
package standin;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * A scooter that advertises its name and address and offers service 8880 with conf (8881: 17 bytes,
 * read, write, notify on change), status (8882: notify while connected) and manufacture (8883:
 * 42 bytes, read). All values are little-endian. Reads answer the current state, a conf write
 * replaces it and notifies conf subscribers, status goes out when a subscriber enables it and on
 * every pushStatus.
 * <p>
 * The registry holds the scooters in range: reset() leaves only the default one
 * ({@link #DEFAULT_NAME} at {@link #DEFAULT_MAC}); add(name, mac) brings another, e.g. one named
 * with "Dfu".
 */
public class StandInScooter {
    public static final UUID SERVICE = UUID.fromString("00008880-1212-efde-1523-785feabcd123");
    public static final UUID CONF = UUID.fromString("00008881-1212-efde-1523-785feabcd123");
    public static final UUID STATUS = UUID.fromString("00008882-1212-efde-1523-785feabcd123");
    public static final UUID MANUFACTURE = UUID.fromString("00008883-1212-efde-1523-785feabcd123");
    public static final int CONF_SIZE = 17;
    public static final String DEFAULT_NAME = "Scooter-01";
    public static final String DEFAULT_MAC = "C4:7F:51:00:00:01";

    /** The phone end of a link: it gets the notifications and hears when the link is lost. */
    public interface Central {
        void onNotify(String mac, UUID service, UUID character, byte[] value);

        void onLinkLost(String mac);
    }

    private static final Map<String, StandInScooter> devices = new LinkedHashMap<>();

    static {
        reset();
    }

    /** Forgets every scooter (their links end without a word) and brings back the default one. */
    public static synchronized void reset() {
        for (StandInScooter s : devices.values()) {
            s.dropLink(false);
        }
        devices.clear();
        add(DEFAULT_NAME, DEFAULT_MAC);
    }

    /** Brings a scooter with default state into range; one already at that address is replaced. */
    public static synchronized StandInScooter add(String name, String mac) {
        StandInScooter s = new StandInScooter(name, mac.toUpperCase(Locale.ROOT));
        StandInScooter old = devices.put(s.mac, s);
        if (old != null) {
            old.dropLink(false);
        }
        return s;
    }

    public static synchronized StandInScooter find(String mac) {
        return mac == null ? null : devices.get(mac.toUpperCase(Locale.ROOT));
    }

    public static synchronized List<StandInScooter> all() {
        return new ArrayList<>(devices.values());
    }

    /** The scooter at {@link #DEFAULT_MAC}, or null once a test replaced the registry's content. */
    public static StandInScooter getDefault() {
        return find(DEFAULT_MAC);
    }

    private final String name;
    private final String mac;
    private boolean powered = true;
    private Central central;
    private final Set<UUID> notifying = new HashSet<>();
    private byte[] conf = defaultConf();
    /** Live readings; change them, then pushStatus() sends them. */
    public final Status status = new Status();
    /** Factory data answered on 8883; change it before the app reads it. */
    public final Manufacture manufacture = new Manufacture();

    private StandInScooter(String name, String mac) {
        this.name = name;
        this.mac = mac;
    }

    public String getName() {
        return name;
    }

    public String getMac() {
        return mac;
    }

    /** Advertisement: flags, complete local name, the 128-bit service UUID. */
    public byte[] getScanRecord() {
        byte[] n = name.getBytes(StandardCharsets.UTF_8);
        ByteBuffer b = ByteBuffer.allocate(3 + 2 + n.length + 18).order(ByteOrder.LITTLE_ENDIAN);
        b.put((byte) 2).put((byte) 0x01).put((byte) 0x06);
        b.put((byte) (n.length + 1)).put((byte) 0x09).put(n);
        b.put((byte) 17).put((byte) 0x07);
        b.putLong(SERVICE.getLeastSignificantBits()).putLong(SERVICE.getMostSignificantBits());
        return b.array();
    }

    // ---- the radio side, used by the BLE client ----

    public synchronized boolean isPowered() {
        return powered;
    }

    /** Accepts a link when switched on and not linked to another phone. */
    public synchronized boolean connect(Central c) {
        if (!powered || (central != null && central != c)) {
            return false;
        }
        if (central != c) {
            central = c;
            notifying.clear();
        }
        return true;
    }

    public synchronized void disconnect(Central c) {
        if (central == c) {
            dropLink(false);
        }
    }

    public synchronized boolean isConnectedTo(Central c) {
        return c != null && central == c;
    }

    public synchronized boolean isConnected() {
        return central != null;
    }

    /** The characteristic's current value, or null when it cannot be read. */
    public synchronized byte[] read(UUID service, UUID character) {
        if (!SERVICE.equals(service)) {
            return null;
        }
        if (CONF.equals(character)) {
            return conf.clone();
        }
        if (MANUFACTURE.equals(character)) {
            return manufacture.toBytes();
        }
        return null;
    }

    /** Only conf can be written, and only with its 17 bytes; true when the value was taken. */
    public synchronized boolean write(UUID service, UUID character, byte[] value) {
        if (!SERVICE.equals(service) || !CONF.equals(character)) {
            return false;
        }
        return setConf(value);
    }

    /** Turns notifications of conf or status on or off for the linked phone. */
    public synchronized boolean setNotify(Central c, UUID service, UUID character, boolean on) {
        if (!isConnectedTo(c) || !SERVICE.equals(service)
                || !(CONF.equals(character) || STATUS.equals(character))) {
            return false;
        }
        if (!on) {
            notifying.remove(character);
        } else if (notifying.add(character) && STATUS.equals(character)) {
            pushStatus();
        }
        return true;
    }

    // ---- the scooter's own side, used by runs and tests ----

    /** Switching off ends a link (the phone hears it is lost) and stops advertising. */
    public synchronized void setPowered(boolean on) {
        powered = on;
        if (!on) {
            dropLink(true);
        }
    }

    public synchronized byte[] getConf() {
        return conf.clone();
    }

    /** Replaces conf (17 bytes) and notifies conf subscribers; false for any other length. */
    public synchronized boolean setConf(byte[] value) {
        if (value == null || value.length != CONF_SIZE) {
            return false;
        }
        conf = value.clone();
        send(CONF, conf);
        return true;
    }

    /** Sends the current {@link #status} to a linked phone that enabled status notifications. */
    public synchronized void pushStatus() {
        send(STATUS, status.toBytes());
    }

    /** Sends these bytes as a status notification, as they are; {@link #status} stays. */
    public synchronized void pushStatus(byte[] value) {
        send(STATUS, value.clone());
    }

    private void send(UUID character, byte[] value) {
        if (central != null && notifying.contains(character)) {
            central.onNotify(mac, SERVICE, character, value);
        }
    }

    private synchronized void dropLink(boolean tell) {
        Central c = central;
        central = null;
        notifying.clear();
        if (tell && c != null) {
            c.onLinkLost(mac);
        }
    }

    /** Unlocked, lamp off, ACC off, no regeneration, metric, 10.00 Ah, run mode 1, 15/20/25 km/h. */
    private static byte[] defaultConf() {
        ByteBuffer b = ByteBuffer.allocate(CONF_SIZE).order(ByteOrder.LITTLE_ENDIAN);
        b.put((byte) 0).put((byte) 0).put((byte) 0); // freeze, lock, lamp always on
        b.put((byte) 0).put((byte) 0).put((byte) 0); // acc, regeneration, metric (0) / british
        b.putShort((short) 1000);                     // battery capacity, 0.01 Ah
        b.put((byte) 1);                              // run mode
        b.put((byte) 15).put((byte) 20).put((byte) 25); // mode 0..2 speeds, km/h; modes 3..7 stay 0
        return b.array();
    }

    /** The readings of a status notification, in the order the app decodes them. */
    public static class Status {
        public int speed;                 // 0.1 km/h
        public int mileage;               // total, 0.1 km
        public int curMileage;            // this ride, 0.1 km
        public int remainMileage = 250;   // 0.1 km
        public int runTime;               // s
        public int vol = 3650;            // 0.01 V
        public int current;               // 0.01 A
        public int power;                 // 0.1 W
        public int temp = 250;            // 0.1 degC
        public int batteryPercent = 100;
        public int batteryTemp = 250;     // 0.1 degC
        public int batteryRemain = 10000; // mAh
        public int batteryStatus;         // 0 normal
        public int errorCode;             // 0 none

        /** 32 bytes: speed s16, mileage s32, cur/remain s16, run time s32, nine s16 values. */
        public byte[] toBytes() {
            ByteBuffer b = ByteBuffer.allocate(32).order(ByteOrder.LITTLE_ENDIAN);
            b.putShort((short) speed).putInt(mileage).putShort((short) curMileage)
                    .putShort((short) remainMileage).putInt(runTime);
            for (int v : new int[]{vol, current, power, temp, batteryPercent, batteryTemp,
                    batteryRemain, batteryStatus, errorCode}) {
                b.putShort((short) v);
            }
            return b.array();
        }
    }

    /** Factory data: versions "MMmm" as four characters, uids in 12 bytes padded with zeros. */
    public static class Manufacture {
        public int hwVer = 1;
        public int errorRecordCapacity = 16;
        public int clientId;
        public int productType;
        public String bleUid = "BLE00000001";
        public String bleVer = "0100";
        public String driverUid = "DRV00000001";
        public String driverVer = "0100";
        public int protocolVer = 1;

        /** 42 bytes: hw ver, error record capacity, client, product type (s16), the four strings
         *  (12, 4, 12, 4 bytes), protocol ver (s16). */
        public byte[] toBytes() {
            ByteBuffer b = ByteBuffer.allocate(42).order(ByteOrder.LITTLE_ENDIAN);
            b.putShort((short) hwVer).putShort((short) errorRecordCapacity)
                    .putShort((short) clientId).putShort((short) productType);
            putText(b, bleUid, 12);
            putText(b, bleVer, 4);
            putText(b, driverUid, 12);
            putText(b, driverVer, 4);
            b.putShort((short) protocolVer);
            return b.array();
        }

        private static void putText(ByteBuffer b, String s, int size) {
            byte[] t = s == null ? new byte[0] : s.getBytes(StandardCharsets.UTF_8);
            for (int i = 0; i < size; i++) {
                b.put(i < t.length ? t[i] : 0);
            }
        }
    }
}
