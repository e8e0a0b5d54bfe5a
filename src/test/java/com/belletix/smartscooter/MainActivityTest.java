/*
 * Tests MainActivity's start-up permission request, tab switching and double-back exit.
 * askedActivity denies fine location before the activity starts, so the activity has to ask for
 * it. answer then replies to that request the way the system would, and the test checks whether
 * the saved scooter connects or the tip toast appears. The exit path calls System.exit, so a
 * temporary SecurityManager turns that call into an exception, which back() reports as a string.
 */
package com.belletix.smartscooter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.pm.PackageManager;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.belletix.smartscooter.entity.UserInfo;
import com.belletix.smartscooter.ui.tab_bar.activity.MainActivity;
import com.belletix.smartscooter.ui.tab_bar.fragment.HomeFragment;
import com.belletix.smartscooter.ui.tab_bar.fragment.MiddleFragment;
import com.belletix.smartscooter.ui.tab_bar.fragment.MineFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;
import java.util.Arrays;

import app.data.source.injection.Injection;
import app.scooter.core.util.SpStore;
import standin.StandInScooter;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Toast text shown when fine location is refused; both tests look for it.
     */
    private static final String TIP = "Location permission is needed to find the scooter";

    @Before
    public void setUp() {
        Rig.up();
    }

    @Test
    public void tabsBluetoothReconnectAndDoubleBackExit() throws InterruptedException {
        Injection.provideDemoRepository().saveDeviceAddress(StandInScooter.DEFAULT_MAC);
        new SpStore(RuntimeEnvironment.getApplication(), "sp_user_info").putObject("user_info", new UserInfo());
        // Bluetooth starts off and the scooter unpowered, so the activity must switch Bluetooth
        // on, and no connection can form before the permission answer.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        StandInScooter.getDefault().setPowered(false);
        MainActivity activity = askedActivity();
        assertTrue(BluetoothAdapter.getDefaultAdapter().isEnabled());
        assertFalse(StandInScooter.getDefault().isConnected());
        StandInScooter.getDefault().setPowered(true);
        answer(activity, PackageManager.PERMISSION_GRANTED); // the grant connects the saved scooter
        assertTrue(StandInScooter.getDefault().isConnected());
        assertFalse(ShadowToast.showedToast(TIP));

        FragmentManager fm = activity.getSupportFragmentManager();
        assertTrue(fm.findFragmentByTag("0") instanceof HomeFragment);
        ViewGroup tabs = (ViewGroup) activity.binding.tab.getChildAt(0);
        // Tab children are indexed the same way the fragments are tagged. Child 2 shows fragment
        // "2" and hides the current one instead of removing it.
        tabs.getChildAt(2).performClick();
        Rig.idle();
        Fragment mine = fm.findFragmentByTag("2");
        assertTrue(mine instanceof MineFragment);
        assertTrue(mine.isVisible());
        assertTrue(fm.findFragmentByTag("0").isHidden());
        tabs.getChildAt(1).performClick();
        Rig.idle();
        assertTrue(fm.findFragmentByTag("1") instanceof MiddleFragment);
        assertTrue(mine.isHidden());
        // The tab fragments are placed directly inside frameLayout.
        assertEquals(activity.findViewById(R.id.frameLayout), fm.findFragmentByTag("1").getView().getParent());
        SecurityManager old = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() { // System.exit would end the test JVM
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            ShadowToast.reset();
            assertNull(back(activity));
            // The first press only warns. After a pause longer than the exit window, the second
            // press warns again, and a third press right after it exits with status 0.
            assertEquals("Press back again to exit", ShadowToast.getTextOfLatestToast());
            Thread.sleep(1600); // the app reads the wall clock: System.currentTimeMillis is not intercepted there
            ShadowToast.reset();
            assertNull(back(activity));
            assertEquals("Press back again to exit", ShadowToast.getTextOfLatestToast());
            assertFalse(activity.isFinishing());
            ShadowToast.reset();
            assertEquals("exit 0", back(activity));
        } finally {
            System.setSecurityManager(old);
        }
        // After the caught exit the activity is finishing and no further toast was shown.
        assertTrue(activity.isFinishing());
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void permissionDenialShowsTip() {
        MainActivity activity = askedActivity();
        assertFalse(ShadowToast.showedToast(TIP));
        answer(activity, PackageManager.PERMISSION_DENIED);
        assertTrue(ShadowToast.showedToast(TIP));
    }

    /** MainActivity started without the fine-location permission, which it then asks for. */
    private static MainActivity askedActivity() {
        // Rig.up granted this permission, so it is taken back here before the activity starts.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Rig.idle();
        // The request may include other permissions; fine location only has to be among them.
        assertTrue(Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.ACCESS_FINE_LOCATION));
        return activity;
    }

    /** Answers the last permission request as the system does: fine location as given, the rest granted. */
    private static void answer(MainActivity activity, int fineLocation) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Results follow the request's own order, one per requested permission.
        int[] results = new int[request.requestedPermissions.length];
        for (int i = 0; i < results.length; i++) {
            results[i] = Manifest.permission.ACCESS_FINE_LOCATION.equals(request.requestedPermissions[i])
                    ? fineLocation : PackageManager.PERMISSION_GRANTED;
        }
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        Rig.idle();
    }

    /** Presses back; returns how the app tried to exit, or null. */
    private static String back(MainActivity activity) {
        try {
            activity.onBackPressed();
            return null;
        } catch (SecurityException e) {
            return e.getMessage();
        }
    }
}
