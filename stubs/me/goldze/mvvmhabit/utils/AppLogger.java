// Stand-in for the MVVM framework me.goldze.mvvmhabit (not served by any registry): written
// here from what the app calls, not the library's code.
package me.goldze.mvvmhabit.utils;

import android.util.Log;

/** Log lines through android.util.Log; d and i only when debug is on, e always. */
public class AppLogger {
    private static final String TAG = "AppLogger";
    private static boolean debug = true;

    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }

    public static void d(Object msg) {
        if (debug) {
            Log.d(TAG, String.valueOf(msg));
        }
    }

    public static void i(Object msg) {
        if (debug) {
            Log.i(TAG, String.valueOf(msg));
        }
    }

    public static void e(Object msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
