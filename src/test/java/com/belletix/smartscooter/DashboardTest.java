/*
 * Drives the dashboard tab of MainActivity against StandInScooter. open() saves the scooter's MAC
 * or leaves it unsaved, starts the activity, clicks the second tab and keeps the MiddleFragment
 * binding. Each test then changes the scooter's status or configuration bytes and checks the
 * rendered text, the gauge fields and what the app wrote back. Actions are followed by Rig.idle so
 * the main looper delivers the Bluetooth and messenger callbacks before the asserts run.
 */
package com.belletix.smartscooter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.belletix.smartscooter.databinding.FragmentMiddleBinding;
import com.belletix.smartscooter.ui.devsetting.DevSettingActivity;
import com.belletix.smartscooter.ui.search.SearchActivity;
import com.belletix.smartscooter.ui.tab_bar.activity.MainActivity;
import com.belletix.smartscooter.ui.tab_bar.fragment.MiddleFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.data.source.injection.Injection;
import me.goldze.mvvmhabit.bus.Messenger;
import standin.StandInScooter;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {
    private StandInScooter scooter;
    private MainActivity activity;
    private FragmentMiddleBinding b;

    @Before
    public void setUp() {
        Rig.up();
        scooter = StandInScooter.getDefault();
    }

    private void open(boolean saved) {
        // The address must be saved before the activity starts, since on start the app either
        // connects to it or offers the search dialog.
        if (saved) {
            Injection.provideDemoRepository().saveDeviceAddress(StandInScooter.DEFAULT_MAC);
        }
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Rig.idle();
        ((ViewGroup) activity.binding.tab.getChildAt(0)).getChildAt(1).performClick();
        Rig.idle();
        // Fragments are tagged by tab index, so tag "1" is the tab just clicked.
        MiddleFragment f = (MiddleFragment) activity.getSupportFragmentManager().findFragmentByTag("1");
        b = f.binding;
    }

    private void click(View v) {
        v.performClick();
        Rig.idle();
    }

    /**
     * Values are raw tenths: speed 253 shows as 25.3, mileage 1234 as 123.4KM and remain 310 as
     * "Range: 31.0KM".
     */
    private void status(int speed, int mileage, int remain, int error) {
        scooter.status.speed = speed;
        scooter.status.mileage = mileage;
        scooter.status.remainMileage = remain;
        scooter.status.errorCode = error;
        scooter.pushStatus();
        Rig.idle();
    }

    @Test
    public void dashboardShowsAndDrivesTheScooter() {
        open(true);
        assertEquals("Connected", b.tvConnectStatus.getText().toString());
        assertEquals("Scooter-01", b.tvDeviceName.getText().toString());

        // Battery is not a parameter of status(), so it is set on the scooter before the push that
        // carries it.
        scooter.status.batteryPercent = 80;
        status(253, 1234, 310, 0);
        assertEquals("25.3", b.tvSpeed.getText().toString());
        assertEquals("123.4KM", b.tvMileage.getText().toString());
        assertEquals("Battery: 80%", b.tvBattery.getText().toString());
        assertEquals("Range: 31.0KM", b.tvRemainingMileage.getText().toString());
        assertEquals(25.3f, b.dashboardView.speed, 0.01f);
        assertEquals(80f, b.dashboardView.battery, 0.01f);
        assertEquals(31f, b.dashboardView.range, 0.01f);
        assertEquals(View.GONE, b.tvError.getVisibility());
        // A non-zero error code shows tvError as "#" plus the code, and a zero code hides it
        // again.
        status(0, 1234, 310, 12);
        assertEquals(View.VISIBLE, b.tvError.getVisibility());
        assertEquals("#12", b.tvError.getText().toString());
        status(0, 1234, 310, 0);
        assertEquals(View.GONE, b.tvError.getVisibility());

        assertEquals("Unlocked", b.tvLock.getText().toString());
        assertEquals("Comfort", b.tvRunMode.getText().toString());
        assertEquals("KM/H", b.tvSpeedUnit.getText().toString());
        assertEquals(35, b.dashboardView.maxSpeed);
        assertEquals(30, b.dashboardView.maxRange);
        // Lock, lamp and cruise each toggle one configuration byte (1, 2 and 3) on the scooter,
        // and the UI state follows what was written.
        click(b.tvLock);
        click(b.lampView);
        click(b.cruiseView);
        byte[] conf = scooter.getConf();
        assertEquals(1, conf[1]);
        assertEquals(1, conf[2]);
        assertEquals(1, conf[3]);
        assertEquals("Locked", b.tvLock.getText().toString());
        assertTrue(b.lampView.isSelected());
        assertTrue(b.cruiseView.isSelected());
        click(b.tvLock);
        assertEquals(0, scooter.getConf()[1]);
        assertEquals("Unlocked", b.tvLock.getText().toString());

        click(b.settingsView);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(DevSettingActivity.class.getName(), next.getComponent().getClassName());
        assertNotNull(next.getExtras().getParcelable("manufactureCharacter"));

        // Tapping the connection status drops the link, and the selection token below connects it
        // again without reopening the screen.
        click(b.tvConnectStatus);
        assertFalse(scooter.isConnected());
        assertEquals("Disconnected", b.tvConnectStatus.getText().toString());
        Messenger.getDefault().send("MESSAGE_SELECTVIEWMODEL_MAC"); // the scooter is selected again
        Rig.idle();
        assertTrue(scooter.isConnected());
    }

    @Test
    public void gaugeTakesTheMaxSpeedOfTheProductType() {
        // The product type is part of the manufacture data read on connect, so it must be set
        // before open(). The default type gives a gauge maximum of 35 and this one gives 45.
        scooter.manufacture.productType = 0x20;
        open(true);
        assertEquals(45, b.dashboardView.maxSpeed);
    }

    @Test
    public void noSavedDeviceOffersSearch() {
        open(false);
        // With no saved address the screen opens a dialog; its positive action dismisses it and
        // starts SearchActivity.
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("No scooter is connected. Search for one now?", dialog.getContentView().getText().toString());
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        Rig.idle();
        assertFalse(dialog.isShowing());
        assertEquals(SearchActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void runModeBouncesBetweenEcoAndSport() {
        // Byte 8 holds the run mode. From 0 (Eco), five taps write 1, 2, 1, 0, 1, so the mode
        // climbs to Sport and comes back down instead of wrapping round, and a sixth tap reaches
        // 2, shown as Sport.
        byte[] conf = scooter.getConf();
        conf[8] = 0;
        scooter.setConf(conf);
        open(true);
        assertEquals("Eco", b.tvRunMode.getText().toString());
        byte[] modes = new byte[5];
        for (int i = 0; i < modes.length; i++) {
            click(b.tvRunMode);
            modes[i] = scooter.getConf()[8];
        }
        assertArrayEquals(new byte[]{1, 2, 1, 0, 1}, modes);
        click(b.tvRunMode);
        assertEquals("Sport", b.tvRunMode.getText().toString());
    }

    @Test
    public void imperialUnitsConvertSpeedMileageRangeAndGauges() {
        open(true);
        byte[] conf = scooter.getConf();
        // Byte 5 switches units. The expected values follow kilometres to miles at about 0.621:
        // 25.3 gives 15.72, 123.4 gives 76.7 and 31.0 gives 19.26. The gauge maxima 35 and 30
        // become 21 and 18, so those are cut to whole numbers rather than rounded.
        conf[5] = 1;
        scooter.setConf(conf);
        Rig.idle();
        assertEquals("MPH", b.tvSpeedUnit.getText().toString());
        assertEquals(21, b.dashboardView.maxSpeed);
        assertEquals(18, b.dashboardView.maxRange);
        status(253, 1234, 310, 0);
        assertEquals("15.7", b.tvSpeed.getText().toString());
        assertEquals("76.7MILE", b.tvMileage.getText().toString());
        assertEquals("Range: 19.3MILE", b.tvRemainingMileage.getText().toString());
        assertEquals(15.72f, b.dashboardView.speed, 0.01f);
        assertEquals(19.26f, b.dashboardView.range, 0.01f);

        conf[5] = 0;
        scooter.setConf(conf);
        Rig.idle();
        status(253, 1234, 310, 0);
        assertEquals("KM/H", b.tvSpeedUnit.getText().toString());
        assertEquals("25.3", b.tvSpeed.getText().toString());
        assertEquals(35, b.dashboardView.maxSpeed);
    }
}
