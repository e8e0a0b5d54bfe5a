/*
 * Sets up the whole app process when it starts: onCreate runs the base setup, turns multidex and
 * crash-screen handling on, sets up the ESC resource helper, and on Android 8.0 and later
 * registers the notification channels. The two helper methods are called only from onCreate, in
 * that order, so the crash handler is in place before the later setup steps run.
 */
package com.belletix.smartscooter.app;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.multidex.MultiDex;

import app.device.esc.tool.ESCResourcesTool;

import com.belletix.smartscooter.R;

import me.goldze.mvvmhabit.utils.AppLogger;

import me.goldze.mvvmhabit.base.BaseApplication;
import me.goldze.mvvmhabit.crash.CaocConfig;

import no.nordicsemi.android.dfu.DfuServiceInitiator;

public class AppApplication extends BaseApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        // Lets classes from secondary dex files load before any code that needs them runs.
        MultiDex.install(this);
        // Turns off debug output from the shared logger for this build.
        AppLogger.setDebug(false);
        initCrashHandler();
        ESCResourcesTool.init(this);
        createNotificationChannels();
    }


    /** 崩溃处理配置 */
    public final void initCrashHandler() {
        // Configures the library crash screen: it is shown while the app is in the foreground,
        // with error details and a restart button, and it tracks the activity history.
        CaocConfig.Builder builder = CaocConfig.Builder.create();
        builder.backgroundMode(0);
        builder.enabled(true);
        builder.showErrorDetails(true);
        builder.showRestartButton(true);
        builder.trackActivities(true);
        // A second crash within 2000 ms of the last one is not handled by the crash screen again,
        // which stops restart loops.
        builder.minTimeBetweenCrashesMs(2000);
        builder.errorDrawable(R.mipmap.ic_launcher);
        builder.apply();
    }

    public final void createNotificationChannels() {
        // Notification channels exist only from API 26, so older devices skip this and post
        // without channels.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            // Registers the channel used by the Nordic DFU firmware-update service before the
            // app's own three channels.
            DfuServiceInitiator.createDfuNotificationChannel(this);

            // connected devices
            final NotificationChannel connectedChannel = new NotificationChannel("connected_device_channel", getString(R.string.channel_connected_devices_title), NotificationManager.IMPORTANCE_LOW);
            connectedChannel.setDescription(getString(R.string.channel_connected_devices_description));
            connectedChannel.setShowBadge(false);
            // Public lockscreen visibility shows the full notification on a locked screen; the
            // file-saved channel below uses private instead.
            connectedChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);

            // file saved
            final NotificationChannel savedChannel = new NotificationChannel("file_saved_channel", getString(R.string.channel_files_title), NotificationManager.IMPORTANCE_LOW);
            savedChannel.setDescription(getString(R.string.channel_files_description));
            savedChannel.setShowBadge(false);
            savedChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);

            // proximity warnings
            final NotificationChannel proximityChannel = new NotificationChannel("proximity_warnings_channel", getString(R.string.channel_proximity_warnings_title), NotificationManager.IMPORTANCE_LOW);
            proximityChannel.setDescription(getString(R.string.channel_proximity_warnings_description));
            proximityChannel.setShowBadge(false);
            proximityChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);

            // Creating a channel whose id already exists only updates its name and description, so
            // running this on every start is harmless.
            final NotificationManager nm = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
            nm.createNotificationChannel(connectedChannel);
            nm.createNotificationChannel(savedChannel);
            nm.createNotificationChannel(proximityChannel);
        }
    }
}
