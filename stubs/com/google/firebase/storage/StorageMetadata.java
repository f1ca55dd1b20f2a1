// Stand-in for the cloud file store's StorageMetadata: says where an upload was stored.
package com.google.firebase.storage;

public class StorageMetadata {

    private final StorageReference mReference;

    StorageMetadata(StorageReference reference) {
        mReference = reference;
    }

    public StorageReference getReference() {
        return mReference;
    }
}
