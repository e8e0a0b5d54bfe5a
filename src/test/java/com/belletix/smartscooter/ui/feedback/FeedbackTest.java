/*
 * Tests the feedback form. Submitting empty text only shows a toast. Non-empty text shows a
 * progress dialog that later closes with a success toast and clears the field. The views are found
 * by position: the text at child 1 and the submit button at child 2 of the root.
 */
package com.belletix.smartscooter.ui.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.ProgressDialog;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;

import com.belletix.smartscooter.R;
import com.belletix.smartscooter.Rig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

    @Test
    public void emptyRefusedElseSubmittedAndCleared() {
        Rig.up();
        Application app = RuntimeEnvironment.getApplication();
        FeedBackAciviy activity = Robolectric.buildActivity(FeedBackAciviy.class).setup().get();
        assertEquals(app.getString(R.string.feedback), activity.binding.toolbar.subtitleText.getText().toString());
        ViewGroup root = (ViewGroup) activity.binding.getRoot();
        EditText text = (EditText) root.getChildAt(1);

        root.getChildAt(2).performClick();
        Rig.idle();
        assertEquals(app.getString(R.string.please_intput_feedback), ShadowToast.getTextOfLatestToast());
        // No dialog shows that empty text never reached submission.
        assertNull(ShadowDialog.getLatestDialog());

        ShadowToast.reset();
        text.setText("The brake squeaks");
        root.getChildAt(2).performClick();
        Rig.idle();
        ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(app.getString(R.string.commiting), shadowOf(dialog).getMessage().toString());
        // The success toast is still absent after 790 ms and present after 20 ms more. Submission
        // therefore completes between 790 and 810 ms on the main looper clock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(790));
        assertNull(ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        assertEquals(app.getString(R.string.submit_sucess), ShadowToast.getTextOfLatestToast());
        // The same completion dismisses the dialog and empties the text.
        assertFalse(dialog.isShowing());
        assertEquals("", text.getText().toString());
    }
}
