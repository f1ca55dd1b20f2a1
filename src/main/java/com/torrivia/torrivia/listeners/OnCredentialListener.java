/*
 * Single-method callback that passes an Android Bundle to its implementer.
 */
package com.torrivia.torrivia.listeners;

import android.os.Bundle;

public interface OnCredentialListener {

    void onCredentialInput(Bundle data);

}
