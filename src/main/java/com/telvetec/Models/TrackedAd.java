package com.telvetec.Models;

/**
 * One entry of the contacts-change log.
 */
public class TrackedAd {

    private long messageId;
    private long ownerId;

    public long getMessageId() {
        return messageId;
    }

    public long getOwnerId() {
        return ownerId;
    }
}
