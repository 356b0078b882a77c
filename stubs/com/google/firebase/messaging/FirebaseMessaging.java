// Stand-in for Firebase Cloud Messaging (a server that can't be had): answers with real Tasks, a
// token made for this install and a topic subscription that succeeds.
package com.google.firebase.messaging;

import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public class FirebaseMessaging {
    private static final FirebaseMessaging instance = new FirebaseMessaging();
    /**
     * Fresh in each process, unlike FCM, whose token lasts across restarts until reset.
     */
    private final String token = UUID.randomUUID().toString();

    public static FirebaseMessaging getInstance() {
        return instance;
    }

    public Task<String> getToken() {
        return Tasks.forResult(token);
    }

    public Task<Void> subscribeToTopic(String topic) {
        Log.d("Firebase", "subscribeToTopic " + topic);
        return Tasks.forResult(null);
    }
}
