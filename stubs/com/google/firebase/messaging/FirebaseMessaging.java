// Stand-in for Firebase Messaging, which no registry here serves. There is no messaging server
// here: a subscription is only recorded.
package com.google.firebase.messaging;

import java.util.LinkedHashSet;
import java.util.Set;

public class FirebaseMessaging {

    private static final FirebaseMessaging instance = new FirebaseMessaging();

    private final Set<String> topics = new LinkedHashSet<>();

    public static FirebaseMessaging getInstance() {
        return instance;
    }

    public void subscribeToTopic(String topic) {
        topics.add(topic);
    }

    /** The topics subscribed to so far. */
    public Set<String> getSubscribedTopics() {
        return topics;
    }
}
