/*
 * Callback handing over a Fragment and FragmentManager; SwitchingQuizFragment loads it only while
 * visible.
 */
package com.torrivia.torrivia.listeners;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

public interface SelectCategoryListener {
    void SelectCategory(Fragment fragment, FragmentManager fragmentManager);
}
