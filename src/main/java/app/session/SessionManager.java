/*
 * Links ad-session tracking to audio and playback. start builds a SessionReceiver with this object
 * as the listener. resume and pause, called by ObserverRegistry, register or unregister that
 * receiver and start or stop ImpressionTracker. Volume changes are stored and pushed to each
 * active session's volume controller, and playback changes start the tracker or stop its polling.
 */
package app.session;

import app.adsession.AdSession;

import android.content.Context;
import android.os.Handler;

import app.audio.AudioListener;
import app.audio.AudioSettings;
import app.audio.AudioSource;
import app.audio.SessionReceiver;
import app.audio.SessionSource;
import app.viewability.ImpressionTracker;

public class SessionManager implements AudioListener, PlaybackMonitor.Listener {
    private static SessionManager INSTANCE;
    private ObserverRegistry registry;

    private final SessionSource sessionSource;
    private final AudioSource audioSource;
    private SessionReceiver receiver;

    private float volume = 0;

    /**
     * Built on the first call with new sources; an instance made with the public constructor does
     * not become INSTANCE.
     */
    public static SessionManager getInstance() {
        if (INSTANCE == null) {
            AudioSource audioSource = new AudioSource();
            SessionSource sessionSource = new SessionSource();
            INSTANCE = new SessionManager(sessionSource, audioSource);
        }
        return INSTANCE;
    }

    private ObserverRegistry getRegistry() {
        if (registry == null) {
            registry = ObserverRegistry.getInstance();
        }
        return registry;
    }

    public SessionManager(SessionSource sessionSource, AudioSource audioSource) {
        this.sessionSource = sessionSource;
        this.audioSource = audioSource;
    }

    /**
     * Must run before resume or pause, because both use receiver, which is null until then.
     */
    public void start(Context context) {
        AudioSettings settings = audioSource.getSettings();
        receiver = sessionSource.createReceiver(new Handler(), context, settings, this);
    }

    public void resume() {
        // Registers and refreshes playback state first, so isPlaying is current when deciding
        // whether to start the tracker.
        PlaybackMonitor.getInstance().addListener(this);
        PlaybackMonitor.getInstance().updateState();
        if (PlaybackMonitor.getInstance().isPlaying()) {
            ImpressionTracker.getInstance().start();
        }
        receiver.register();
    }

    public void pause() {
        ImpressionTracker.getInstance().stop();
        // pause stops the tracker fully, while onPlaybackChanged(false) only stops its polling.
        PlaybackMonitor.getInstance().release();
        receiver.unregister();
    }

    public float getVolume() {
        return volume;
    }


    @Override
    public void onVolumeChanged(float volume) {
        // Stored for getVolume; only sessions active at this moment receive the new value.
        this.volume = volume;
        for (AdSession adSession : getRegistry().getActiveItems()) {
            adSession.getVolumeController().setVolume(volume);
        }
    }

    @Override
    public void onPlaybackChanged(boolean isPlaying) {
        if (isPlaying) {
            ImpressionTracker.getInstance().start();
        } else {
            ImpressionTracker.getInstance().stopPolling();
        }
    }
}
