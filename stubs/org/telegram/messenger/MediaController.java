/* Stand-in for the base messenger's MediaController: plays a playlist of audio messages through Android's MediaPlayer, pauses it, and tells whether a message plays. */
package org.telegram.messenger;

import android.media.MediaPlayer;

import java.util.ArrayList;

public class MediaController {
    private static final MediaController instance = new MediaController();

    public static class AudioEntry {
        public long id;
        public String author;
        public String title;
        public String genre;
        public int duration;
        public String path;
        public MessageObject messageObject;
    }

    private final ArrayList<MessageObject> playlist = new ArrayList<>();
    private MessageObject playingMessage;
    private boolean paused;
    private MediaPlayer player;

    public static MediaController getInstance() {
        return instance;
    }

    /**
     * mergeDialogId is ignored here, so the playlist holds only the given messages; the real
     * controller also draws on the merged chat's messages.
     */
    public void setPlaylist(ArrayList<MessageObject> messages, MessageObject current, long mergeDialogId) {
        playlist.clear();
        playlist.addAll(messages);
        playMessage(current);
    }

    /** Plays the message, or resumes it when it is the paused one; at its end the playlist goes on towards its start. */
    public boolean playMessage(MessageObject message) {
        if (message == null) {
            return false;
        }
        if (isPlayingMessage(message) && paused) {
            if (player != null) {
                player.start();
            }
        } else {
            release();
            playingMessage = message;
            try {
                player = new MediaPlayer();
                player.setDataSource(message.messageOwner.local_path);
                player.setOnPreparedListener(MediaPlayer::start);
                player.setOnCompletionListener(mp -> {
                    int index = playlist.indexOf(message);
                    if (index > 0) {
                        playMessage(playlist.get(index - 1));
                    }
                });
                player.prepareAsync();
            } catch (Exception e) {
                FileLog.e(e);
            }
        }
        paused = false;
        NotificationCenter.getGlobalInstance().postNotificationName(NotificationCenter.messagePlayingPlayStateChanged, message.getId());
        return true;
    }

    public boolean pauseMessage(MessageObject message) {
        if (!isPlayingMessage(message) || paused) {
            return false;
        }
        try {
            if (player != null && player.isPlaying()) {
                player.pause();
            }
        } catch (Exception e) {
            FileLog.e(e);
        }
        paused = true;
        NotificationCenter.getGlobalInstance().postNotificationName(NotificationCenter.messagePlayingPlayStateChanged, message.getId());
        return true;
    }

    public boolean isPlayingMessage(MessageObject message) {
        return message != null && playingMessage != null && playingMessage.getId() == message.getId();
    }

    public boolean isMessagePaused() {
        return paused;
    }

    public MessageObject getPlayingMessageObject() {
        return playingMessage;
    }

    private void release() {
        if (player != null) {
            try {
                player.release();
            } catch (Exception e) {
                FileLog.e(e);
            }
            player = null;
        }
    }
}
