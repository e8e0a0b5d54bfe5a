/*
 * Tests the firmware check on the connected StandInScooter default device. startAndCheck opens the
 * screen and clicks its check view. With the default BLE version, the check offers an upgrade in a
 * MaterialDialog, and confirming it downloads a file and starts DfuService for the device. With
 * bleVer "0110", the check shows an up-to-date toast instead. Each test polls its outcome with
 * Rig.await rather than reading it after one idle.
 */
package com.belletix.smartscooter.ui.firmware;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.belletix.smartscooter.Rig;
import com.belletix.smartscooter.databinding.ActivityFirmWareBindingImpl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import no.nordicsemi.android.dfu.DfuBaseService;
import standin.StandInScooter;

@RunWith(RobolectricTestRunner.class)
public class FirmWareTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        Rig.up();
        Rig.connectSavedScooter();
    }

    /**
     * Does not wait for the check's result; each test awaits its own outcome.
     */
    private ActivityFirmWareBindingImpl startAndCheck() {
        ActivityFirmWareBindingImpl b = (ActivityFirmWareBindingImpl) Robolectric
                .buildActivity(FirmWareActivity.class).setup().get().binding;
        Rig.idle();
        b.mboundView3.performClick();
        return b;
    }

    @Test
    public void newerVersionIsDownloadedAndSentToDfu() {
        ActivityFirmWareBindingImpl b = startAndCheck();
        // The screen shows the device's default BLE version as 1.0.0.
        assertEquals("1.0.0", b.mboundView1.getText().toString());
        Rig.await(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        Rig.await(() -> shadowOf(app).peekNextStartedService() != null);
        Intent dfu = shadowOf(app).getNextStartedService();
        assertEquals(DfuService.class.getName(), dfu.getComponent().getClassName());
        assertEquals(StandInScooter.DEFAULT_MAC, dfu.getStringExtra(DfuBaseService.EXTRA_DEVICE_ADDRESS));
        assertTrue(new File(dfu.getStringExtra(DfuBaseService.EXTRA_FILE_PATH)).length() > 0);
    }

    @Test
    public void sameVersionIsUpToDate() {
        // Set before the screen opens, so the check compares this version.
        StandInScooter.getDefault().manufacture.bleVer = "0110";
        startAndCheck();
        Rig.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("The current version is up to date", ShadowToast.getTextOfLatestToast());
        // Besides the toast, no upgrade dialog has appeared.
        assertFalse(ShadowDialog.getLatestDialog() instanceof MaterialDialog);
    }
}
