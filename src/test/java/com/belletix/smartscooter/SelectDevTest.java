/*
 * Robolectric tests for the device selection screen, which gets its devices in the "devices" extra
 * and lists them in a RecyclerView. Clicking a row opens a MaterialDialog whose text names the
 * action, and confirming it connects to or disconnects from the matching StandInScooter. A
 * successful connection shows a toast, saves the MAC in the demo repository, fills the main and
 * middle view models and opens MainActivity. A failed connection saves nothing. Selecting Dfu-01
 * leads instead to a firmware download and a DfuService start.
 */
package com.belletix.smartscooter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.belletix.smartscooter.app.AppViewModelFactory;
import com.belletix.smartscooter.entity.BleDevice;
import com.belletix.smartscooter.ui.firmware.DfuService;
import com.belletix.smartscooter.ui.selectdev.SelectDevActivity;
import com.belletix.smartscooter.ui.tab_bar.activity.MainActivity;
import com.belletix.smartscooter.ui.tab_bar.activity.MainViewModel;
import com.belletix.smartscooter.ui.tab_bar.fragment.MiddleViewModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import app.data.source.injection.Injection;
import no.nordicsemi.android.dfu.DfuBaseService;
import standin.StandInScooter;

@RunWith(RobolectricTestRunner.class)
public class SelectDevTest {
    /**
     * MAC of the StandInScooter default device, the one that answers a connection.
     */
    private static final String MAC = StandInScooter.DEFAULT_MAC;
    private SelectDevActivity activity;
    private RecyclerView list;

    @Before
    public void setUp() {
        Rig.up();
    }

    /**
     * Starts the screen with the given devices in their given order. The list is taken as the
     * second child of the root view, so open must run before row or pick.
     */
    private void open(BleDevice... devices) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectDevActivity.class)
                .putParcelableArrayListExtra("devices", new ArrayList<>(Arrays.asList(devices)));
        activity = Robolectric.buildActivity(SelectDevActivity.class, intent).setup().get();
        Rig.idle();
        list = (RecyclerView) ((ViewGroup) activity.binding.getRoot()).getChildAt(1);
    }

    /**
     * Works only for rows the RecyclerView has already bound; the idle in open provides that.
     */
    private View row(int i) {
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    /** Clicks the row and answers its confirm dialog with OK; returns the dialog text. */
    private String pick(int i) {
        // Idles after each click so that the dialog, and then the connection result, exist before
        // they are read.
        row(i).performClick();
        Rig.idle();
        MaterialDialog d = (MaterialDialog) ShadowDialog.getLatestDialog();
        String text = d.getContentView().getText().toString();
        d.getActionButton(DialogAction.POSITIVE).performClick();
        Rig.idle();
        return text;
    }

    @Test
    public void connectSavesTellsAndOpensMainThenDisconnects() {
        Application app = RuntimeEnvironment.getApplication();
        // Taken from the factory before the screen opens, so the test can read what a connection
        // writes into them.
        MainViewModel main = AppViewModelFactory.getInstance(app).create(MainViewModel.class);
        MiddleViewModel middle = AppViewModelFactory.getInstance(app).create(MiddleViewModel.class);
        open(new BleDevice("Scooter-01", MAC));
        // A row's first child shows the device name.
        assertEquals("Scooter-01", ((TextView) ((ViewGroup) row(0)).getChildAt(0)).getText().toString());

        assertEquals("Connect to Scooter-01", pick(0));
        assertTrue(StandInScooter.getDefault().isConnected());
        assertEquals("Connected to the scooter", ShadowToast.getTextOfLatestToast());
        assertEquals(MAC, Injection.provideDemoRepository().getMac());
        assertEquals(MAC, main.macAddress);
        assertNotNull(middle.confCharacter);
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Once the device is connected, the same row offers to disconnect, and confirming that
        // starts no further screen.
        assertEquals("Disconnect from Scooter-01", pick(0));
        assertFalse(StandInScooter.getDefault().isConnected());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void connectFailureAndTimeoutAreToldAndNothingSaved() {
        // With the default device powered off, both attempts fail. The address that has no
        // StandInScooter behind it reports a failure, while the known but unpowered address times
        // out.
        StandInScooter.getDefault().setPowered(false);
        open(new BleDevice("Scooter-09", "C4:7F:51:00:00:09"), new BleDevice("Scooter-01", MAC));
        pick(0);
        assertEquals("Connection failed", ShadowToast.getTextOfLatestToast());
        pick(1);
        assertEquals("Connection timed out", ShadowToast.getTextOfLatestToast());
        assertTrue(TextUtils.isEmpty(Injection.provideDemoRepository().getMac()));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void dfuDeviceDownloadsFirmwareAndStartsDfu() {
        String dfuMac = "C4:7F:51:00:00:0D";
        // Rig.nameDevices runs after the device is added and before the screen opens. Confirming
        // the connection then brings up the upgrade question instead of opening MainActivity.
        StandInScooter.add("Dfu-01", dfuMac);
        Rig.nameDevices();
        open(new BleDevice("Dfu-01", dfuMac));
        pick(0);
        MaterialDialog upgrade = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("A new Bluetooth firmware is available. Upgrade now?",
                upgrade.getContentView().getText().toString());
        upgrade.getActionButton(DialogAction.POSITIVE).performClick();
        Application app = RuntimeEnvironment.getApplication();
        // Polls the condition instead of relying on one idle before it reads the started service.
        Rig.await(() -> shadowOf(app).peekNextStartedService() != null);

        Intent dfu = shadowOf(app).getNextStartedService();
        assertEquals(DfuService.class.getName(), dfu.getComponent().getClassName());
        assertEquals(dfuMac, dfu.getStringExtra(DfuBaseService.EXTRA_DEVICE_ADDRESS));
        // The firmware file handed to the DFU service must exist and hold data.
        File zip = new File(dfu.getStringExtra(DfuBaseService.EXTRA_FILE_PATH));
        assertTrue(zip.length() > 0);
        // More than one progress dialog can be shown. The loop keeps the last one with a positive
        // maximum, which is the bar sized to the file.
        ProgressDialog progress = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof ProgressDialog && ((ProgressDialog) d).getMax() > 0) {
                progress = (ProgressDialog) d;
            }
        }
        // A finished download leaves the bar full, with progress equal to the file length, and
        // dismissed.
        assertEquals(zip.length(), progress.getMax());
        assertEquals(progress.getMax(), progress.getProgress());
        assertFalse(progress.isShowing());
        // Connecting for an upgrade does not store the device as the saved scooter.
        assertTrue(TextUtils.isEmpty(Injection.provideDemoRepository().getMac()));
    }
}
