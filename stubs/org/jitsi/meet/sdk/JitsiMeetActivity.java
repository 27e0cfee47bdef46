/*
 * Stand-in for the Jitsi Meet SDK's JitsiMeetActivity: no network. It shows the room it was given
 * (the launching intent's data, resolved against the default server), an invite button that calls
 * onInvite with the room's title and link, and a hang-up button that leaves and calls onConferenceTerminated.
 */
package org.jitsi.meet.sdk;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

public class JitsiMeetActivity extends Activity {
    protected static final String TAG = JitsiMeetActivity.class.getSimpleName();

    private TextView roomView;
    private String room;
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        roomView = new TextView(this);
        layout.addView(roomView);
        Button invite = new Button(this);
        invite.setText("Invite");
        invite.setOnClickListener(v -> {
            if (url != null) {
                Map<String, Object> data = new HashMap<>();
                data.put("title", room);
                data.put("message", url);
                onInvite(data);
            }
        });
        layout.addView(invite);
        Button hangUp = new Button(this);
        hangUp.setText("Hang up");
        hangUp.setOnClickListener(v -> leave());
        layout.addView(hangUp);
        setContentView(layout);
        initialize();
    }

    /**
     * Connects to nothing: the room is only shown and ends only through the hang-up button,
     * whereas the SDK's activity joins the conference on the server.
     */
    protected void initialize() {
        JitsiMeetConferenceOptions options = JitsiMeet.getDefaultConferenceOptions();
        Uri data = getIntent().getData();
        room = data == null ? null : data.getLastPathSegment();
        if (room != null && options != null && options.getServerURL() != null) {
            url = options.getServerURL().toString().replaceAll("/+$", "") + "/" + room;
            roomView.setText("Conference: " + url);
        } else if (options != null && options.getWelcomePageEnabled()) {
            roomView.setText("Welcome page: " + options.getServerURL());
        }
    }

    private void leave() {
        Map<String, Object> data = new HashMap<>();
        data.put("url", url);
        url = null;
        roomView.setText("Conference ended");
        onConferenceTerminated(data);
    }

    public void onConferenceTerminated(Map<String, Object> extraData) {
        finish();
    }

    public void onInvite(Map<String, Object> extraData) {
        Log.d(TAG, "Invite: " + extraData);
    }
}
