// Stand-in for Firebase's FirebaseMessagingService: a plain Service nothing delivers to (f: message hook, g: new-token hook).
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import unnamed.wa0;

public abstract class FirebaseMessagingService extends Service {
    public void f(wa0 message) {
    }

    public void g(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
