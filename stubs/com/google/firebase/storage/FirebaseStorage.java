// Stand-in for the cloud file store's FirebaseStorage: there is no such store here, so files are
// kept on this machine, in <app files dir>/storage/<path> (whatever bucket is named).
package com.google.firebase.storage;

import android.content.Context;

import java.io.File;

public class FirebaseStorage {

    private static final FirebaseStorage sInstance = new FirebaseStorage();

    private FirebaseStorage() {
    }

    public static FirebaseStorage getInstance() {
        return sInstance;
    }

    public static FirebaseStorage getInstance(String url) {
        return sInstance;
    }

    public StorageReference getReference() {
        return new StorageReference("");
    }

    static File getRootDir() {
        return new File(getApplicationContext().getFilesDir(), "storage");
    }

    /** The running application (this stand-in has no app object of its own to take it from). */
    static Context getApplicationContext() {
        try {
            return (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("No running application", e);
        }
    }
}
