// Stand-in for Firebase Cloud Messaging (com.google.firebase.messaging.FirebaseMessaging):
// Firebase needs the maker's credentials. A subscription is recorded and succeeds at once.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class FirebaseMessaging {

    private static FirebaseMessaging instance;

    /** Every topic subscribed to so far, in order. */
    public final List<String> topics = Collections.synchronizedList(new ArrayList<String>());

    private FirebaseMessaging() {
    }

    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null) {
            instance = new FirebaseMessaging();
        }
        return instance;
    }

    public Task<Void> subscribeToTopic(String topic) {
        topics.add(topic);
        return new Task<>(true);
    }
}
