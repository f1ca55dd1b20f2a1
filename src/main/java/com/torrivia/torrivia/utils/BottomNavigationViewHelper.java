package com.torrivia.torrivia.utils;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationBarView;

/**
 * Bottom navigation with every label shown and no shifting of the selected item.
 */
public class BottomNavigationViewHelper {

    public static void disableShiftMode(BottomNavigationView view) {
        view.setLabelVisibilityMode(NavigationBarView.LABEL_VISIBILITY_LABELED);
        view.setItemHorizontalTranslationEnabled(false);
    }
}
