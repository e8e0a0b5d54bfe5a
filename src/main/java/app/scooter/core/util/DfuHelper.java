package app.scooter.core.util;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.belletix.smartscooter.ui.firmware.DfuService;

import java.util.regex.Pattern;

import no.nordicsemi.android.dfu.DfuServiceInitiator;

/** Starting a firmware update, the app's version name and the phone-number check. */
public class DfuHelper {
    private static final Pattern MOBILE = Pattern.compile("1[3-9]\\d{9}");

    /** Starts the DFU service for the device with the zip at uri or, when uri is null, at path. */
    public static void startDfu(Context context, Uri uri, String path, BluetoothDevice device) {
        if (device == null) {
            return;
        }
        new DfuServiceInitiator(device.getAddress())
                .setDeviceName(device.getName())
                .setKeepBond(false)
                .setZip(uri, path)
                .start(context, DfuService.class);
    }

    public static String getVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** Eleven digits starting with 1, the second digit 3 to 9. */
    public static boolean isMobileNumber(String phone) {
        return phone != null && MOBILE.matcher(phone).matches();
    }
}
