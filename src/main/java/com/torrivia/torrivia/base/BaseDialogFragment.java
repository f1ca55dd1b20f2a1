package com.torrivia.torrivia.base;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialogFragment;

import com.torrivia.torrivia.app.App;

/**
 * Base of the app's simple dialogs. mActivity is kept after detach: a request started from the
 * dialog may still report to it once the dialog is gone.
 */
public class BaseDialogFragment extends AppCompatDialogFragment {

    protected View mView;
    protected BaseActivity mActivity;
    protected App mApp;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof BaseActivity) {
            mActivity = (BaseActivity) context;
        }
        mApp = (App) context.getApplicationContext();
    }
}
