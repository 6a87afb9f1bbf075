// Stand-in for Firebase Cloud Messaging: the served firebase-messaging builds are AndroidX-based and
// clash with support library 28, and the push service is out of reach. It keeps the subscribed
// topics and sends nothing.
package com.google.firebase.messaging;

import java.util.HashSet;
import java.util.Set;

public class FirebaseMessaging {

    private static final FirebaseMessaging instance = new FirebaseMessaging();

    private final Set<String> topics = new HashSet<>();

    public static FirebaseMessaging getInstance() {
        return instance;
    }

    public void subscribeToTopic(String topic) {
        topics.add(topic);
    }
}
