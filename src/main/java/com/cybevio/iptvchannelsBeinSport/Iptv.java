/*
 * Turns on the Realtime Database's local disk cache once per app process, before any screen uses
 * it.
 */
package com.cybevio.iptvchannelsBeinSport;

import android.app.Application;

import com.google.firebase.database.FirebaseDatabase;

public class Iptv extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        FirebaseDatabase.getInstance().setPersistenceEnabled(true);
    }
}
