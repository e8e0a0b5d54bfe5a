/*
 * Checks the app's message bus between two view models made by the same factory. The selection
 * token makes MainViewModel take the saved address and connect while MiddleViewModel reads the
 * scooter's characteristics. A connect-status message with an Integer body is acted on, while the
 * same token with a String body is ignored.
 */
package com.belletix.smartscooter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.belletix.smartscooter.app.AppViewModelFactory;
import com.belletix.smartscooter.ui.tab_bar.activity.MainViewModel;
import com.belletix.smartscooter.ui.tab_bar.fragment.MiddleViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import me.goldze.mvvmhabit.bus.Messenger;
import standin.StandInScooter;

@RunWith(RobolectricTestRunner.class)
public class MessengerTest {

    @Test
    public void tokenReachesAllRecipientsAndTypedOnlyItsClass() {
        Rig.up();
        Application app = RuntimeEnvironment.getApplication();
        AppViewModelFactory factory = AppViewModelFactory.getInstance(app);
        MainViewModel main = factory.create(MainViewModel.class);
        MiddleViewModel middle = factory.create(MiddleViewModel.class);
        StandInScooter scooter = StandInScooter.getDefault();
        factory.dataRepository.saveDeviceAddress(scooter.getMac());

        // as SelectViewModel does after choosing a device: both view models act on it
        Messenger.getDefault().send("MESSAGE_SELECTVIEWMODEL_MAC");
        // Rig.await is used instead of idle because parts of the reply arrive from a background
        // thread.
        Rig.await(() -> scooter.isConnected() && middle.confCharacter != null && middle.manufactureCharacter != null);
        assertEquals(scooter.getMac(), main.macAddress);
        // the link's status 16 goes from MainViewModel to MiddleViewModel as an Integer
        Rig.await(() -> scooter.getName().equals(middle.deviceName.get()));

        ShadowToast.reset();
        // A String "32" matches the token but not the Integer registration, so the name stays and
        // no toast shows. The Integer 32 is handled as a disconnect, which resets the name and
        // shows the toast.
        Messenger.getDefault().send("32", "MESSAGE_MAINEVIEWMODEL_CONNECT_STATUS");
        Rig.idle();
        assertEquals(scooter.getName(), middle.deviceName.get());
        assertNull(ShadowToast.getTextOfLatestToast());
        Messenger.getDefault().send(32, "MESSAGE_MAINEVIEWMODEL_CONNECT_STATUS");
        Rig.idle();
        assertEquals(app.getString(R.string.device_not_connected), middle.deviceName.get());
        assertEquals(app.getString(R.string.bluetooth_disconnected), ShadowToast.getTextOfLatestToast());
    }
}
