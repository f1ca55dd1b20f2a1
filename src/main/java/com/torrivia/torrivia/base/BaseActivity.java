package com.torrivia.torrivia.base;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import com.torrivia.torrivia.app.App;
import com.torrivia.torrivia.listeners.AlertDialogListener;

/**
 * Base of the app's screens: the fragment manager and App for subclasses, a progress dialog with a
 * message, a bare loader, and a two-button alert. The dialogs are built in code.
 */
public class BaseActivity extends AppCompatActivity {

    private static final String TAG = "BaseActivity";

    protected FragmentManager mFragmentManager;
    protected App mApp;

    private Dialog mProgressDialog;
    private Dialog mLoader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFragmentManager = getSupportFragmentManager();
        mApp = (App) getApplication();
    }

    /**
     * A spinner with the message beside it ("" shows the spinner alone). It cannot be cancelled by
     * the user; hideProgressDialog removes it.
     */
    public void showProgressDialog(String message) {
        if (isFinishing()) {
            return;
        }
        hideProgressDialog();
        int padding = dp(20);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setPadding(padding, padding, padding, padding);
        layout.addView(new ProgressBar(this));
        if (!TextUtils.isEmpty(message)) {
            TextView messageTv = new TextView(this);
            messageTv.setText(message);
            messageTv.setPadding(padding, 0, 0, 0);
            layout.addView(messageTv);
        }
        mProgressDialog = new Dialog(this);
        mProgressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mProgressDialog.setContentView(layout);
        mProgressDialog.setCancelable(false);
        mProgressDialog.show();
    }

    public void hideProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        mProgressDialog = null;
    }

    /**
     * A spinner over the screen while a request runs. Showing it again while it is shown does
     * nothing.
     */
    public void showLoader() {
        if (isFinishing() || (mLoader != null && mLoader.isShowing())) {
            return;
        }
        mLoader = new Dialog(this);
        mLoader.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mLoader.setContentView(new ProgressBar(this));
        if (mLoader.getWindow() != null) {
            mLoader.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        mLoader.setCancelable(false);
        mLoader.show();
    }

    public void hideLoader() {
        if (mLoader != null && mLoader.isShowing()) {
            mLoader.dismiss();
        }
        mLoader = null;
    }

    /**
     * An alert whose buttons report to the listener. An empty positive text shows "OK"; an empty
     * negative text shows no negative button. isCancelable lets back or a tap outside close it
     * without a callback.
     */
    public void showAlertDialog(final AlertDialogListener listener, String title, String message,
                                String positiveText, String negativeText, boolean isCancelable) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        builder.setMessage(message);
        builder.setCancelable(isCancelable);
        builder.setPositiveButton(TextUtils.isEmpty(positiveText) ? getString(android.R.string.ok) : positiveText,
                (dialog, which) -> listener.positiveButtonClicked(dialog, which));
        if (!TextUtils.isEmpty(negativeText)) {
            builder.setNegativeButton(negativeText,
                    (dialog, which) -> listener.negativeButtonClikced(dialog, which));
        }
        builder.show();
    }

    @Override
    protected void onDestroy() {
        hideProgressDialog();
        hideLoader();
        super.onDestroy();
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
