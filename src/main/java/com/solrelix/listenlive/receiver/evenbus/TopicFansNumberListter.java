package com.solrelix.listenlive.receiver.evenbus;

/**
 * Event posted when the user follows (true) or unfollows (false) a topic.
 */
public class TopicFansNumberListter {

    private boolean isAttention;

    public TopicFansNumberListter(boolean isAttention) {
        this.isAttention = isAttention;
    }

    public boolean isAttention() {
        return isAttention;
    }

    public void setAttention(boolean attention) {
        isAttention = attention;
    }
}
