// Stand-in for the Easemob chat SDK 2.x: EMMessage, a chat message with one body and string attributes.
package com.easemob.chat;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public class EMMessage {
    public enum Type {
        TXT
    }

    private static final AtomicLong counter = new AtomicLong();

    final String msgId;
    final Type type;
    MessageBody body;
    final Map<String, String> attributes = new HashMap<String, String>();
    String from;
    String to;

    private EMMessage(Type type) {
        this.type = type;
        this.msgId = System.currentTimeMillis() + "-" + counter.incrementAndGet();
    }

    public static EMMessage createSendMessage(Type type) {
        return new EMMessage(type);
    }

    public void addBody(MessageBody body) {
        this.body = body;
    }

    /**
     * The SDK also sets boolean and int attributes; this stub keeps only strings, and
     * getBooleanAttribute parses them, so only "true" in any case reads true.
     */
    public void setAttribute(String name, String value) {
        attributes.put(name, value);
    }

    public void setReceipt(String username) {
        this.to = username;
    }

    public MessageBody getBody() {
        return body;
    }

    public String getStringAttribute(String name, String defaultValue) {
        String value = attributes.get(name);
        return value == null ? defaultValue : value;
    }

    public boolean getBooleanAttribute(String name, boolean defaultValue) {
        String value = attributes.get(name);
        return value == null ? defaultValue : Boolean.parseBoolean(value);
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }
}
