/*
 * Tests the device settings screen, which opens with a ManufactureCharacter in its intent and
 * shows the connected StandInScooter's conf block. Each control writes back to the device: unit to
 * byte 5, lamp and acc switches to bytes 2 and 3, regeneration to byte 4, and speed to bytes 9 and
 * 10. Rows on the screen start the capacity, info and firmware screens. The speed bar's range
 * depends on product type, client id and run mode (byte 8), which is checked case by case.
 */
package com.belletix.smartscooter.ui.devsetting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.belletix.smartscooter.R;
import com.belletix.smartscooter.Rig;
import com.belletix.smartscooter.databinding.ActivityDevSettingBindingImpl;
import com.belletix.smartscooter.entity.ManufactureCharacter;
import com.belletix.smartscooter.ui.batterycapacity.BatteryCapacityActivity;
import com.belletix.smartscooter.ui.batteryinfo.BatteryInfoAcitivity;
import com.belletix.smartscooter.ui.devbaseinfo.DevBaseInfoActivity;
import com.belletix.smartscooter.ui.firmware.FirmWareActivity;
import com.belletix.smartscooter.widget.BubbleSeekBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInScooter;

@RunWith(RobolectricTestRunner.class)
public class DevSettingTest {
    private StandInScooter scooter;

    @Before
    public void setUp() {
        Rig.up();
        scooter = StandInScooter.getDefault();
        Rig.connectSavedScooter();
    }

    /**
     * Builds the extra from the device's current manufacture values, so any change to
     * scooter.manufacture must come before the call.
     */
    private DevSettingActivity start() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DevSettingActivity.class)
                .putExtra("manufactureCharacter", new ManufactureCharacter(scooter.manufacture.toBytes()));
        DevSettingActivity activity = Robolectric.buildActivity(DevSettingActivity.class, intent).setup().get();
        Rig.idle();
        return activity;
    }

    /**
     * Presses and releases at the same x with no move between, so the bar jumps to that spot; an x
     * equal to the width picks the top of the range.
     */
    private static void slide(BubbleSeekBar bar, float x) {
        long t = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 1, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, 1, 0));
        Rig.idle();
    }

    @Test
    public void settingsAreWrittenToTheScooter() {
        DevSettingActivity a = start();
        ActivityDevSettingBindingImpl b = (ActivityDevSettingBindingImpl) a.binding;
        assertEquals("Metric", b.mboundView2.getText().toString());
        assertEquals("20", b.mboundView6.getText().toString());

        b.unitView.performClick();
        Rig.idle();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView list = (ListView) popup.getContentView();
        // Item 1 of the unit popup is Imperial, which is stored as 1 in byte 5.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        Rig.idle();
        assertEquals(1, scooter.getConf()[5]);
        assertEquals("Imperial", b.mboundView2.getText().toString());

        b.lampSwitch.performClick();
        b.accSwitch.performClick();
        Rig.idle();
        assertEquals(1, scooter.getConf()[2]);
        assertEquals(1, scooter.getConf()[3]);

        // A full slide stores 255 (the byte -1) and shows 100; the half slide at the end shows 50.
        slide(b.regenerationSeekBar, b.regenerationSeekBar.getWidth());
        assertEquals((byte) 255, scooter.getConf()[4]);
        assertEquals("100", b.mboundView5.getText().toString());
        slide(b.speedSeekBar, b.speedSeekBar.getWidth());
        assertEquals(25, scooter.getConf()[10]);
        assertEquals(15, scooter.getConf()[9]);

        // The capacity row first asks for confirmation in a dialog, and only its confirm button
        // opens BatteryCapacityActivity.
        b.mboundView9.performClick();
        Rig.idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.dialog_battery_confirm).performClick();
        Rig.idle();
        assertEquals(BatteryCapacityActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // The other rows open their screens directly; they are checked in order.
        View[] rows = {b.mboundView10, b.mboundView11, b.mboundView12};
        Class<?>[] screens = {DevBaseInfoActivity.class, BatteryInfoAcitivity.class, FirmWareActivity.class};
        for (int i = 0; i < rows.length; i++) {
            rows[i].performClick();
            Rig.idle();
            assertEquals(screens[i].getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        }
        slide(b.regenerationSeekBar, b.regenerationSeekBar.getWidth() / 2f);
        assertEquals("50", b.mboundView5.getText().toString());
    }

    @Test
    public void speedRangeFollowsTypeClientAndRunMode() {
        // type, client, run mode, regeneration byte; then min, max, regeneration %, speed bar shows
        int[][] cases = {{0x20, 0, 0, -1, 20, 45, 100, 20}, {1, 1, 1, -128, 11, 22, 50, 20},
                {7, 3, 2, 0, 7, 15, 0, 15}, {0, 2, 0, 0, 15, 30, 0, 15}};
        // The regeneration percent is the unsigned byte over 255: -1 is 255 and shows 100, -128 is
        // 128 and shows 50, and 0 shows 0.
        for (int[] c : cases) {
            scooter.manufacture.productType = c[0];
            scooter.manufacture.clientId = c[1];
            byte[] conf = scooter.getConf();
            conf[8] = (byte) c[2];
            conf[4] = (byte) c[3];
            scooter.setConf(conf);
            // Each case opens a new screen, so the screen reads the state just set.
            ActivityDevSettingBindingImpl b = (ActivityDevSettingBindingImpl) start().binding;
            // Names the case in each failure message.
            String at = "type " + c[0] + " client " + c[1];
            assertEquals(at, c[4], b.speedSeekBar.min, 0);
            assertEquals(at, c[5], b.speedSeekBar.max, 0);
            assertEquals(at, c[4] + "", b.mboundView7.getText().toString());
            assertEquals(at, c[5] + "", b.mboundView8.getText().toString());
            assertEquals(at, c[6] + "", b.mboundView5.getText().toString());
            assertEquals(at, c[7], b.speedSeekBar.progress, 0);
        }
    }
}
