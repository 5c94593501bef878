// Stand-in for Firebase Cloud Messaging's RemoteMessage: holds the fields of a push message.
package com.google.firebase.messaging;

import java.util.Map;

public class RemoteMessage {
    private final String collapseKey;
    private final Map<String, String> data;
    private final String from;
    private final String messageId;
    private final String messageType;
    private final long sentTime;
    private final String to;
    private final int ttl;

    public RemoteMessage(String collapseKey, Map<String, String> data, String from, String messageId,
            String messageType, long sentTime, String to, int ttl) {
        this.collapseKey = collapseKey;
        this.data = data;
        this.from = from;
        this.messageId = messageId;
        this.messageType = messageType;
        this.sentTime = sentTime;
        this.to = to;
        this.ttl = ttl;
    }

    public String getCollapseKey() {
        return collapseKey;
    }

    /**
     * Returns the map exactly as passed, null included; Firebase's getData gives a map, which is
     * empty when the message carries no data.
     */
    public Map<String, String> getData() {
        return data;
    }

    public String getFrom() {
        return from;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getMessageType() {
        return messageType;
    }

    public long getSentTime() {
        return sentTime;
    }

    public String getTo() {
        return to;
    }

    public int getTtl() {
        return ttl;
    }
}
