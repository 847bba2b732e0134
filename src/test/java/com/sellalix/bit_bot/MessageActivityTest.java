/*
 * Checks the messages screen in its signed-out and signed-in states. Signed out, it shows a
 * sign-in notice and no button for more. Signed in, it loads pages newest first, and the more
 * button (ЕЩЁ!) fetches the next page and hides after a short page. An empty first page shows a
 * no-messages text instead. The last two tests write AppSettings.INSTANCE directly, the shared
 * settings the screen's periodic refresh reads: queued entries are drawn and cleared, and a
 * destroyed screen must leave the flag alone.
 */
package com.sellalix.bit_bot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import app.cybedex.AppSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MessageActivityTest extends AppHarness {
    /** Opens the messages as the app does: from the profile, in the new process after the exit. */
    private MessageActivity messages(int userId, int profileId) throws Exception {
        // The profile is opened in slot 3, the third argument of signedIn.
        signedIn(userId, profileId, 3);
        ActivityController<ProfileActivity> profile = launch(ProfileActivity.class);
        click(profile.get(), "Messages");
        // pauseAndExit hands back the intent the profile started, and launching it yields the
        // messages screen; the cast holds only while the Messages entry leads there.
        return (MessageActivity) launch(pauseAndExit(profile)).get();
    }

    @Test
    public void signedOutShowsTheSignInNotice() throws Exception {
        MessageActivity activity = launch(MessageActivity.class).get();
        // find fails when the text is missing, so this line is itself the check for the signed-in
        // notice.
        find(activity, "Необходимо авторизоваться в приложении");
        assertFalse(texts(activity).contains("ЕЩЁ!"));
    }

    @Test
    public void signedInShowsThePagesNewestFirstUntilAShortOne() throws Exception {
        // User 7 with profile 11 has more messages than one page holds: the first page has the two
        // newest, and the older "Your bot has started" is absent until the more button is pressed.
        MessageActivity activity = messages(7, 11);
        idleUntil(() -> texts(activity).contains("A trade was opened"));
        assertTrue(texts(activity).contains("New tariff available"));
        assertFalse(texts(activity).contains("Your bot has started"));
        View more = find(activity, "ЕЩЁ!");
        assertEquals(View.VISIBLE, more.getVisibility());
        more.performClick();
        // The second page is short, since it ends with the oldest message, so the button must go
        // to GONE after it loads.
        idleUntil(() -> texts(activity).contains("Welcome to the bot"));
        assertTrue(texts(activity).contains("Your bot has started"));
        assertEquals(View.GONE, more.getVisibility());
    }

    @Test
    public void anEmptyFirstPageSaysThereAreNoMessages() throws Exception {
        // User 8 with profile 12 has no messages. An empty first page gives the no-messages text,
        // and the button stays hidden.
        MessageActivity activity = messages(8, 12);
        idleUntil(() -> texts(activity).contains("Нет сообщений"));
        assertEquals(View.GONE, find(activity, "ЕЩЁ!").getVisibility());
    }

    @Test
    public void aScreenTheSystemRecreatesStaysOpenAndStopsItsTickOnceDestroyed() throws Exception {
        ActivityController<MessageActivity> controller = launch(MessageActivity.class);
        // A screen recreated by the system must not be finishing, so recreation keeps it open.
        controller.recreate();
        assertFalse(controller.get().isFinishing());
        controller.pause().stop().destroy();
        // After destroy, the flag is set and two seconds pass; it must still be true, showing no
        // refresh tick of the destroyed screen handled it.
        AppSettings.INSTANCE.messagesArrived = true;
        idleFor(2000);
        assertTrue(AppSettings.INSTANCE.messagesArrived);
    }

    @Test
    public void newEntriesAreDrawnByTheRefreshTick() throws Exception {
        MessageActivity activity = launch(MessageActivity.class).get();
        // A ResetState is the entry type the settings queue holds; here it carries id 8, a time in
        // milliseconds and the text to draw.
        ResetState entry = new ResetState();
        entry.id = 8;
        entry.updatedAt = 1710244800000L;
        entry.text = "A new signal";
        AppSettings settings = AppSettings.INSTANCE;
        settings.newMessages.add(entry);
        // lastNewMessage 0 together with messagesArrived true leads the refresh tick to draw the
        // queued entry. Afterwards the queue must be empty and lastNewMessage -1.
        settings.lastNewMessage = 0;
        settings.messagesArrived = true;
        idleUntil(() -> texts(activity).contains("A new signal"));
        assertTrue(settings.newMessages.isEmpty());
        assertEquals(-1, settings.lastNewMessage);
    }
}
