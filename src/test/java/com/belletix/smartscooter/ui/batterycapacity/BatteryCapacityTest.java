/*
 * Tests the battery capacity editor against the connected StandInScooter default device. The field
 * shows conf bytes 6 and 7 in hundredths. A click on the title saves the entered value back into
 * those bytes and closes the screen. Empty or out-of-range input only shows a toast and saves
 * nothing.
 */
package com.belletix.smartscooter.ui.batterycapacity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.belletix.smartscooter.Rig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.StandInScooter;

@RunWith(RobolectricTestRunner.class)
public class BatteryCapacityTest {
    private BatteryCapacityActivity activity;

    @Before
    public void setUp() {
        Rig.up();
        Rig.connectSavedScooter();
        activity = Robolectric.buildActivity(BatteryCapacityActivity.class).setup().get();
        Rig.idle();
    }

    /**
     * Clicking the title view is what submits the field.
     */
    private void save(String text) {
        activity.binding.capacityEdit.setText(text);
        activity.binding.titleView.performClick();
        Rig.idle();
    }

    /**
     * Little-endian 16-bit value of conf bytes 6 and 7; for example 0x40,0x9c gives 0x9c40, which
     * is 40000.
     */
    private static int capacity() {
        byte[] conf = StandInScooter.getDefault().getConf();
        return (conf[6] & 0xff) | (conf[7] & 0xff) << 8;
    }

    @Test
    public void savesCapacityAndCloses() {
        // The stored 1000 shows as 10.0, and saving 12.5 stores 1250.
        assertEquals("10.0", activity.binding.capacityEdit.getText().toString());
        save("12.5");
        assertEquals(1250, capacity());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void checksInput() {
        save("");
        assertEquals("Please enter the battery capacity", ShadowToast.getTextOfLatestToast());
        // 1.99 and 655.31 fall just outside 2 to 655.3; the toast is reset each time so every
        // value is checked on its own toast.
        for (String bad : new String[]{"1.99", "655.31"}) {
            ShadowToast.reset();
            save(bad);
            assertEquals(bad, "Please enter a capacity from 2 to 655.3 Ah", ShadowToast.getTextOfLatestToast());
        }
        // The field accepts at most two decimals, so the appended 5 is dropped, and typing alone
        // saves nothing.
        activity.binding.capacityEdit.setText("12.34");
        activity.binding.capacityEdit.append("5");
        assertEquals("12.34", activity.binding.capacityEdit.getText().toString());
        assertEquals(1000, capacity());
        assertFalse(activity.isFinishing());
        save("2.1");
        assertEquals(210, capacity());
        byte[] conf = StandInScooter.getDefault().getConf();
        // Reopening the screen after the bytes change to 40000 shows 400.0.
        conf[6] = 0x40;
        conf[7] = (byte) 0x9c;
        StandInScooter.getDefault().setConf(conf);
        activity = Robolectric.buildActivity(BatteryCapacityActivity.class).setup().get();
        Rig.idle();
        assertEquals("400.0", activity.binding.capacityEdit.getText().toString());
    }
}
