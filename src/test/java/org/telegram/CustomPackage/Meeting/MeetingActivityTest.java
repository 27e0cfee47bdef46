/*
 * Checks MeetingActivity and its chat chooser. Started with a VIEW intent carrying a meeting link,
 * the activity sets the Jitsi default conference options. It also keeps the static
 * conferenceActive flag true until it is destroyed. onInvite starts SelectChatActivity with an
 * ACTION_SEND intent carrying the title and the message. The chooser lists the chats from
 * MessagesController.dialogTitles, and picking one appends the title and message to that chat's
 * dialogMessages before it finishes.
 */
package org.telegram.CustomPackage.Meeting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.Arrays;
import java.util.Map;

import org.jitsi.meet.sdk.JitsiMeet;
import org.jitsi.meet.sdk.JitsiMeetConferenceOptions;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.telegram.messenger.MessagesController;
import org.telegram.messenger.UserConfig;

@RunWith(RobolectricTestRunner.class)
public class MeetingActivityTest {

    @Test
    public void meetingStartsWithAppDefaultsAndIsActiveUntilDestroyed() {
        ActivityController<MeetingActivity> controller = Robolectric.buildActivity(MeetingActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("https://conf.meet.example/standup"))).setup();
        JitsiMeetConferenceOptions options = JitsiMeet.getDefaultConferenceOptions();
        // The server URL is the link's scheme and host, without the meeting path.
        assertEquals("https://conf.meet.example", options.getServerURL().toString());
        assertTrue(options.getWelcomePageEnabled());
        assertEquals("sampleapp", options.getFeatureFlags().getString("sdk"));
        // The static flag is true after setup and turns false on destroy.
        assertTrue(MeetingActivity.conferenceActive);

        controller.destroy();
        assertFalse(MeetingActivity.conferenceActive);
    }

    @Test
    public void inviteOpensChatChooserAndChosenChatGetsTitleAndMessage() {
        MessagesController messages = MessagesController.getInstance(UserConfig.selectedAccount);
        // Clearing and then filling the shared maps leaves exactly two chats, so the list count
        // and positions below are known.
        messages.dialogTitles.clear();
        messages.dialogMessages.clear();
        messages.dialogTitles.put(1L, "Family");
        messages.dialogTitles.put(2L, "Work");
        MeetingActivity meeting = Robolectric.buildActivity(MeetingActivity.class).setup().get();

        meeting.onInvite(Map.of("title", "Standup", "message", "https://conf.meet.example/standup"));
        Intent intent = shadowOf(meeting).getNextStartedActivity();
        assertEquals(SelectChatActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(Intent.ACTION_SEND, intent.getAction());
        assertEquals("Standup", intent.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("https://conf.meet.example/standup", intent.getStringExtra(Intent.EXTRA_TEXT));
        // The OnlySelectChat extra is true, so the chooser opens for picking a chat.
        assertTrue(intent.getBooleanExtra("OnlySelectChat", false));

        SelectChatActivity chooser = Robolectric.buildActivity(SelectChatActivity.class, intent).setup().get();
        // The content view's first child is a LinearLayout, and its second child is the chat list.
        LinearLayout layout = (LinearLayout) ((ViewGroup) chooser.findViewById(android.R.id.content)).getChildAt(0);
        ListView list = (ListView) layout.getChildAt(1);
        assertEquals(2, list.getAdapter().getCount());
        // Position 1 maps to dialog 2, the chat titled Work, in this setup.
        list.performItemClick(null, 1, 1);
        // The sent text is the title, a newline, and then the message, stored as one entry under
        // dialog 2.
        assertEquals(Arrays.asList("Standup\nhttps://conf.meet.example/standup"), messages.dialogMessages.get(2L));
        assertFalse(messages.dialogMessages.containsKey(1L));
        // The chooser finishes after a single pick, and the other chat receives nothing.
        assertTrue(chooser.isFinishing());
    }
}
