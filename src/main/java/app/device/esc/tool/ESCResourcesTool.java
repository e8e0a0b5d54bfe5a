package app.device.esc.tool;

import android.content.Context;

/** Keeps the application context for resource lookups. */
public class ESCResourcesTool {

    public static Context context;

    public static void init(Context context) {
        Context app = context.getApplicationContext();
        ESCResourcesTool.context = app != null ? app : context;
    }
}
