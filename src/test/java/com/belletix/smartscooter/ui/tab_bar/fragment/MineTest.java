/*
 * Checks the Mine tab end to end under Robolectric. It registers a user through LoginTest, logs in
 * via the repository and saves the returned UserInfo in SpStore, then starts MainActivity. It
 * opens the third tab, checks the shown username and version, and checks that three entries each
 * show the not-developed toast. Last, it follows the personal entry into PersonalActivity and
 * checks its name and title.
 */
package com.belletix.smartscooter.ui.tab_bar.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belletix.smartscooter.R;
import com.belletix.smartscooter.Rig;
import com.belletix.smartscooter.app.AppViewModelFactory;
import com.belletix.smartscooter.databinding.FragmentMineBinding;
import com.belletix.smartscooter.entity.UserInfo;
import com.belletix.smartscooter.ui.login.LoginTest;
import com.belletix.smartscooter.ui.personal.PersonalActivity;
import com.belletix.smartscooter.ui.tab_bar.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.scooter.core.util.SpStore;

@RunWith(RobolectricTestRunner.class)
public class MineTest {

    @Test
    public void mineShowsUserVersionAndOpensPersonal() {
        Rig.up();
        Application app = RuntimeEnvironment.getApplication();
        String phone = LoginTest.newUser("abc123");
        // what a login stores
        UserInfo user = AppViewModelFactory.getInstance(app).dataRepository.login(phone, "abc123")
                .blockingFirst().getData().getUserinfo();
        new SpStore(app, "sp_user_info").putObject("user_info", user);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup tabs = (ViewGroup) main.binding.tab.getChildAt(0);
        // Child 2 of the tab strip is the third tab. The fragment it shows is looked up by the tag
        // "2" after idling, and the cast fails if that tag holds a fragment of another type.
        tabs.getChildAt(2).performClick();
        Rig.idle();
        MineFragment mine = (MineFragment) main.getSupportFragmentManager().findFragmentByTag("2");
        FragmentMineBinding b = mine.binding;
        // The expected name is "user" followed by the phone from its eighth character on; for
        // example, a phone of 12345678901 gives "user8901".
        assertEquals("user" + phone.substring(7), b.tvUsername.getText().toString());
        assertEquals("V" + "1.0.0", b.tvVersion.getText().toString());
        for (TextView item : new TextView[] {b.notOpenA, b.notOpenB, b.notOpenC}) {
            // Clearing toasts before each click makes the check read only this item's toast;
            // otherwise an item that showed nothing would still pass on the previous item's toast.
            ShadowToast.reset();
            item.performClick();
            Rig.idle();
            assertEquals(app.getString(R.string.not_devel_open_tips), ShadowToast.getTextOfLatestToast());
        }

        b.personalLayout.performClick();
        Rig.idle();
        // The click only records the intent it started. PersonalActivity is then built from that
        // same intent, so it receives whatever the fragment put in it.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(PersonalActivity.class.getName(), next.getComponent().getClassName());
        PersonalActivity personal = Robolectric.buildActivity(PersonalActivity.class, next).setup().get();
        assertEquals(user.getUsername(), personal.binding.tvName.getText().toString());
        assertEquals(app.getString(R.string.personal_title), personal.binding.toolbar.subtitleText.getText().toString());
    }
}
