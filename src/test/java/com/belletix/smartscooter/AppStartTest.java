/*
 * Checks what a cold start leaves behind. The application registers its notification channels,
 * including the DFU library's channel, and the package's launch intent opens LoginActivity. That
 * activity starts in its account-login state, with the agreement shown and the code and password
 * inputs hidden. Rig.up runs first so StandInServer and StandInScooter are running and the app's
 * singletons start fresh.
 */
package com.belletix.smartscooter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.belletix.smartscooter.ui.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import no.nordicsemi.android.dfu.DfuBaseService;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void appStartsWithChannelsAndLoginScreen() {
        Rig.up();
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channel names are compared with the string resources rather than literal text, so the
        // check holds in whatever locale the test runs under.
        assertEquals(app.getString(R.string.channel_connected_devices_title),
                nm.getNotificationChannel("connected_device_channel").getName());
        assertEquals(app.getString(R.string.channel_files_title), nm.getNotificationChannel("file_saved_channel").getName());
        assertEquals(app.getString(R.string.channel_proximity_warnings_title),
                nm.getNotificationChannel("proximity_warnings_channel").getName());
        assertNotNull(nm.getNotificationChannel(DfuBaseService.NOTIFICATION_CHANNEL_DFU));

        // Resolving the launcher through the package manager checks the manifest's launcher entry,
        // not just that LoginActivity can be built.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(LoginActivity.class.getName(), launch.getComponent().getClassName());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, launch).setup().get();
        assertEquals(app.getString(R.string.login_account), login.binding.accountText.getText().toString());
        assertEquals(app.getString(R.string.login_phone_hint), login.binding.phoneEdit.getHint().toString());
        // confirmPasswordEdit carries the password hint while passwordEdit is gone, so the first
        // screen shows a single password field.
        assertEquals(app.getString(R.string.please_input_pwd), login.binding.confirmPasswordEdit.getHint().toString());
        assertEquals(View.VISIBLE, login.binding.agreementLayout.getVisibility());
        assertEquals(View.GONE, login.binding.codeLayout.getVisibility());
        assertEquals(View.GONE, login.binding.passwordEdit.getVisibility());
        assertEquals(app.getString(R.string.login), login.binding.submitButton.getText().toString());
    }
}
