// Stand-in for the Firebase Realtime Database (a server, not served here): a node is read from the
// database's REST layout, <url>/<path>.json, where the URL is the system property
// firebase.database.url (a file: folder or a local http: server).
package com.google.firebase.database;

public class FirebaseDatabase {
    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(System.getProperty("firebase.database.url") + "/" + path + ".json");
    }
}
