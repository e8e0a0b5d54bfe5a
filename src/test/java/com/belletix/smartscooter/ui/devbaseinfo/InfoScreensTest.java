/*
 * Checks that the base-info and battery-info screens format the connected StandInScooter's status
 * and manufacture data. Both screens are created first. New status values are then set on the
 * device, and MainViewModel reads the status characteristic. The assertions therefore show that
 * screens already open update from that read.
 */
package com.belletix.smartscooter.ui.devbaseinfo;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.belletix.smartscooter.Rig;
import com.belletix.smartscooter.app.AppViewModelFactory;
import com.belletix.smartscooter.databinding.ActivityBatteryInfoBindingImpl;
import com.belletix.smartscooter.databinding.ActivityDevBaseInfoBindingImpl;
import com.belletix.smartscooter.ui.batteryinfo.BatteryInfoAcitivity;
import com.belletix.smartscooter.ui.tab_bar.activity.MainViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInScooter;

@RunWith(RobolectricTestRunner.class)
public class InfoScreensTest {
    private static String[] texts(TextView... views) {
        String[] out = new String[views.length];
        for (int i = 0; i < views.length; i++) {
            out[i] = views[i].getText().toString();
        }
        return out;
    }

    @Test
    public void baseAndBatteryInfoShowTheScooter() {
        Rig.up();
        StandInScooter s = StandInScooter.getDefault();
        byte[] conf = s.getConf();
        // Setting conf byte 5 to 1 puts the screens in imperial units.
        conf[5] = 1;
        s.setConf(conf);
        s.manufacture.driverVer = "0102";
        Rig.connectSavedScooter();
        ActivityDevBaseInfoBindingImpl base = (ActivityDevBaseInfoBindingImpl) Robolectric
                .buildActivity(DevBaseInfoActivity.class).setup().get().binding;
        ActivityBatteryInfoBindingImpl battery = (ActivityBatteryInfoBindingImpl) Robolectric
                .buildActivity(BatteryInfoAcitivity.class).setup().get().binding;
        Rig.idle();

        // Traced to the text: temp 253 → 25.3℃, speed 250 → 15.5MPH, mileage 1000 → 62.1MILE,
        // curMileage 50 → 3.1MILE, runTime 3723 → 01:02:03, errorCode 12 → 12, driverVer "0102" →
        // 1.0.2.
        s.status.speed = 250;
        s.status.mileage = 1000;
        s.status.curMileage = 50;
        s.status.runTime = 3723;
        s.status.temp = 253;
        s.status.current = 150;
        s.status.power = 3605;
        s.status.batteryPercent = 80;
        s.status.batteryRemain = 8000;
        s.status.errorCode = 12;
        AppViewModelFactory.getInstance(RuntimeEnvironment.getApplication())
                .create(MainViewModel.class).readStatusCharacteristic();
        Rig.idle();

        assertEquals("25.3℃, 15.5MPH, 62.1MILE, 3.1MILE, 15.5MILE, 01:02:03, 12, 80%, 1.0.0, 1.0.2, BLE00000001",
                String.join(", ", texts(base.mboundView1, base.mboundView2, base.mboundView3, base.mboundView4,
                        base.mboundView5, base.mboundView6, base.mboundView7, base.mboundView8,
                        base.mboundView9, base.mboundView10, base.mboundView11)));
        // batteryRemain 8000 → 8000mAh, current 150 → 1.5A, power 3605 → 360.5W; the voltage and
        // the status text keep their StandInScooter values.
        assertEquals("8000mAh, 36.5V, 1.5A, 360.5W, Normal", String.join(", ", texts(battery.mboundView1,
                battery.mboundView2, battery.mboundView3, battery.mboundView4, battery.mboundView5)));
    }
}
