package com.telvetec.Models;

/**
 * One entry of the contacts-change log: the owner id is the row id, null until it is stored; the
 * message id is the id of the user whose contact changed.
 */
public class TrackedAd {

    private long messageId;
    private Long ownerId;

    public TrackedAd(Long ownerId, long messageId) {
        this.ownerId = ownerId;
        this.messageId = messageId;
    }

    public long getMessageId() {
        return messageId;
    }

    public void setMessageId(long messageId) {
        this.messageId = messageId;
    }

    public Long getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(Long ownerId) {
        this.ownerId = ownerId;
    }
}
