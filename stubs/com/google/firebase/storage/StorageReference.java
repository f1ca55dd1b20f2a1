// Stand-in for the cloud file store's StorageReference: a path under <app files dir>/storage/
// (see FirebaseStorage). putFile copies the file there; getDownloadUrl gives its file Uri.
package com.google.firebase.storage;

import android.net.Uri;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class StorageReference {

    private static final String TAG = "StorageReference";

    private final String mPath;

    StorageReference(String path) {
        mPath = path;
    }

    public StorageReference child(String pathString) {
        String child = pathString.replaceAll("^/+|/+$", "");
        return new StorageReference(mPath.isEmpty() ? child : mPath + "/" + child);
    }

    /**
     * Copies the whole file before returning, so the task is already finished; the real upload
     * runs in the background and reports progress.
     */
    public UploadTask putFile(Uri uri) {
        File file = getFile();
        try {
            file.getParentFile().mkdirs();
            try (InputStream in = FirebaseStorage.getApplicationContext()
                    .getContentResolver().openInputStream(uri);
                 OutputStream out = new FileOutputStream(file)) {
                if (in == null)
                    throw new FileNotFoundException(uri.toString());
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1)
                    out.write(buffer, 0, read);
            }
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "Upload of " + uri + " to " + mPath + " failed", e);
            file.delete();
            return new UploadTask(Tasks.<UploadTask.TaskSnapshot>forException(e));
        }
        Log.d(TAG, "Stored " + uri + " at " + file);
        return new UploadTask(Tasks.forResult(new UploadTask.TaskSnapshot(new StorageMetadata(this))));
    }

    /** The file Uri of what is stored here; fails when nothing is. */
    public Task<Uri> getDownloadUrl() {
        File file = getFile();
        if (!file.isFile())
            return Tasks.forException(new FileNotFoundException("Nothing stored at " + mPath));
        // A local file Uri, not the web address the real store gives.
        return Tasks.forResult(Uri.fromFile(file));
    }

    private File getFile() {
        return new File(FirebaseStorage.getRootDir(), mPath);
    }
}
