/*
 * Tests the feedback menu and the email compose screen. The menu's buttons must start Email and a
 * view intent for the rating page. Email's send button must hand the typed subject and message to
 * a send intent with a fixed recipient, then finish. send() clicks the button and checks the send
 * action shared by both mail tests.
 */
package com.oblatec.flashlight;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FeedBackTest {

    @Test
    public void menuOpensComposeScreenAndRatingPage() {
        FeedBack menu = Robolectric.setupActivity(FeedBack.class);
        menu.findViewById(R.id.feedback_btn_Email).performClick();
        // getNextStartedActivity removes the intent it returns, so the next call sees only the
        // rating intent.
        assertEquals(Email.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());

        menu.findViewById(R.id.feedback_btn_Validate).performClick();
        Intent rate = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("http://rate.example/app", rate.getDataString());
    }

    @Test
    public void sendHandsTypedMailOnAndFinishes() {
        Email email = Robolectric.setupActivity(Email.class);
        ((EditText) email.findViewById(R.id.email_et_subject)).setText("Bright");
        ((EditText) email.findViewById(R.id.email_et_msg)).setText("Works well");
        Intent sent = send(email);
        assertArrayEquals(new String[] {"feedback@mail.example"}, sent.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Bright", sent.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Works well", sent.getStringExtra(Intent.EXTRA_TEXT));
        // isFinishing being true means Email called finish after starting the send intent.
        assertTrue(email.isFinishing());
    }

    @Test
    public void emptyBoxesGiveEmptyStrings() {
        // Boxes left untouched must give empty-string extras, not null.
        Intent sent = send(Robolectric.setupActivity(Email.class));
        assertEquals("", sent.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("", sent.getStringExtra(Intent.EXTRA_TEXT));
    }

    private static Intent send(Activity email) {
        email.findViewById(R.id.email_btnSendEmail).performClick();
        // Takes the intent the click recorded, so the ACTION_SEND check applies to every caller.
        Intent sent = shadowOf(email).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        return sent;
    }
}
