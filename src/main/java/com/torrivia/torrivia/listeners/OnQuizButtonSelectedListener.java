/*
 * Callback carrying a Bundle, a target Fragment and a FragmentManager; SwitchingQuizFragment loads
 * that fragment.
 */
package com.torrivia.torrivia.listeners;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

public interface OnQuizButtonSelectedListener {
    void onButtonSelected(Bundle data, Fragment fragment, FragmentManager fragmentManager);
}
