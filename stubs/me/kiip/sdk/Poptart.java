// Stand-in for the Kiip SDK's reward notice (Poptart): the moment it rewards and its text.
package me.kiip.sdk;

import java.util.UUID;

public class Poptart {
    final String momentId;
    final String transactionId = UUID.randomUUID().toString();

    Poptart(String momentId) {
        this.momentId = momentId;
    }

    String getText() {
        return "Reward for " + momentId;
    }

    @Override
    public String toString() {
        return "Poptart{" + momentId + ", " + transactionId + "}";
    }
}
