/*
 * Mutable holder pairing an int position with an int message number. The constructor sets both and
 * the setters can change either later. No check is made, so negative or zero values pass through
 * unchanged.
 */
package com.solrelix.listenlive.receiver.evenbus;

public class CommentVideoUpdateMessage {

    private int position;

    private int messageNumber;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getMessageNumber() {
        return messageNumber;
    }

    public void setMessageNumber(int messageNumber) {
        this.messageNumber = messageNumber;
    }

    public CommentVideoUpdateMessage(int position, int messageNumber) {
        this.position = position;
        this.messageNumber = messageNumber;
    }
}
