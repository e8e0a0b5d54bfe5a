/*
 * Robolectric tests for the device search screen. Before each SearchActivity starts, the test
 * registers StandInScooter devices. A successful search sends the matching devices to
 * SelectDevActivity in the "devices" extra and also stores them under "devices" in the "ble_devs"
 * SpStore. When nothing is found, a chain of dialogs lets the user confirm, search again or
 * cancel. Each test calls Rig.up first and Rig.idle after each action before checking the result.
 */
package com.belletix.smartscooter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.belletix.smartscooter.entity.BleDevice;
import com.belletix.smartscooter.ui.search.SearchActivity;
import com.belletix.smartscooter.ui.selectdev.SelectDevActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.scooter.core.util.SpStore;
import standin.StandInScooter;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    @Before
    public void setUp() {
        Rig.up();
    }

    /**
     * Maps the devices to their names in list order, so the asserts compare order as well as
     * content.
     */
    private static List<String> names(List<BleDevice> devices) {
        List<String> names = new ArrayList<>();
        for (BleDevice d : devices) {
            names.add(d.getName());
        }
        return names;
    }

    /**
     * Fails unless the intent targets SelectDevActivity, then returns the names from its "devices"
     * extra.
     */
    private static List<String> selectList(Intent intent) {
        assertEquals(SelectDevActivity.class.getName(), intent.getComponent().getClassName());
        return names(intent.getExtras().<BleDevice>getParcelableArrayList("devices"));
    }

    @Test
    public void foundScootersOpenSelectAndAreCached() {
        // Phone-7 is added to show that not every device found is passed on: only the default
        // Scooter-01 and Dfu-01 reach the expected list, in that order.
        StandInScooter.add("Phone-7", "C4:7F:51:00:00:07");
        StandInScooter.add("Dfu-01", "C4:7F:51:00:00:0D");
        Rig.nameDevices();
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        Rig.idle();
        List<String> expected = Arrays.asList("Scooter-01", "Dfu-01");
        assertEquals(expected, selectList(shadowOf(activity).getNextStartedActivity()));
        // The cache holds the same list in the same order, and each address survives the round
        // trip.
        List<BleDevice> cached = new SpStore(RuntimeEnvironment.getApplication(), "ble_devs")
                .get("devices", BleDevice.class);
        assertEquals(expected, names(cached));
        assertEquals("C4:7F:51:00:00:0D", cached.get(1).getAddress());

        // The menu icon opens the selection again with the same devices.
        activity.binding.include.menuIcon.performClick();
        Rig.idle();
        assertEquals(expected, selectList(shadowOf(activity).getNextStartedActivity()));
    }

    @Test
    public void noneFoundDialogConfirmSearchAgainCancel() {
        // With the default device powered off, the search finds nothing, so a dialog appears
        // instead of the selection screen.
        StandInScooter.getDefault().setPowered(false);
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        Rig.idle();
        Dialog first = ShadowDialog.getLatestDialog();
        assertTrue(first.isShowing());
        first.findViewById(R.id.dialog_search_confirm).performClick();
        assertFalse(first.isShowing());

        // A second search builds a new dialog instance. Its search-again button dismisses it and
        // opens a third one, and cancel closes that one without starting any activity.
        activity.viewModel.searchClickCommand.execute();
        Rig.idle();
        Dialog second = ShadowDialog.getLatestDialog();
        assertNotSame(first, second);
        second.findViewById(R.id.dialog_search_again).performClick();
        Rig.idle();
        assertFalse(second.isShowing());
        Dialog third = ShadowDialog.getLatestDialog();
        assertNotSame(second, third);
        assertTrue(third.isShowing());
        third.findViewById(R.id.dialog_search_cancel).performClick();
        assertFalse(third.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
