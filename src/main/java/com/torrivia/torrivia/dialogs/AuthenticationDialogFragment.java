/*
 * Collects an email and password in a dialog and hands them to a caller-supplied listener as a
 * bundle. The caller must set the listener and the request code before the view is created.
 * onViewCreated picks the button label from the code, and the click handler copies the code into
 * the bundle. Empty fields or a malformed email show a toast and keep the dialog open.
 */
package com.torrivia.torrivia.dialogs;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;

import com.torrivia.torrivia.R;
import com.torrivia.torrivia.listeners.OnCredentialListener;
import com.torrivia.torrivia.utils.Utils;
import com.torrivia.torrivia.views.LoginActivity;

public class AuthenticationDialogFragment extends AppCompatDialogFragment {

    private View mView;
    private EditText mEmailET, mPasswordET;
    private Button mLogin;
    private OnCredentialListener mOnCredentialListener;
    private int mRequestCode;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Views are looked up and the click listener attached here, before onViewCreated runs, so
        // mLogin already exists when its label is set.
        mView = inflater.inflate(R.layout.dialog_authentication, container, false);
        init();
        return mView;
    }

    private void init() {
        initView();
        initListener();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A code matching neither constant leaves the label from the layout.
        if(mRequestCode == LoginActivity.RC_EMAIL_REGISTRATION) {
            mLogin.setText(getString(R.string.register_text));
        }
        if(mRequestCode == LoginActivity.RC_EMAIL_LOGIN) {
            mLogin.setText(getString(R.string.login));
        }
    }

    private void initListener() {
        mLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String email = mEmailET.getText().toString();
                String password = mPasswordET.getText().toString();
                Utils.hideSoftKeyboard(getActivity());
                validateCredentials(email, password);
            }
        });

    }

    private void validateCredentials(String email, String password) {
        // Both fields must be non-empty before the email format is checked. The password is not
        // checked beyond being non-empty.
        if (!TextUtils.isEmpty(email) && !TextUtils.isEmpty(password)) {
            if (!Utils.isValidEmail(email)) {
                Toast.makeText(getActivity(), getString(R.string.invalid_email), Toast.LENGTH_SHORT).show();
                return;
            }
            Bundle data = new Bundle();
            data.putString("EMAIL", email);
            data.putString("PASSWORD", password);
            data.putInt("REQUEST_CODE", mRequestCode);
            // With no listener set, the credentials go nowhere and the dialog stays open.
            if (mOnCredentialListener != null) {
                mOnCredentialListener.onCredentialInput(data);
                dismiss();
            }
        } else {
            Toast.makeText(getActivity(), getString(R.string.fill_all_details), Toast.LENGTH_SHORT).show();
        }
    }


    private void initView() {
        mEmailET = mView.findViewById(R.id.email);
        mPasswordET = mView.findViewById(R.id.password);
        mLogin = mView.findViewById(R.id.login);
    }


    public void setOnCredentialListeners(OnCredentialListener onCredentialListeners) {
        mOnCredentialListener = onCredentialListeners;
    }

    /**
     * This must be called before the view is created for the label to follow it.
     */
    public void seRequestCode(int requestCode){
        mRequestCode=requestCode;
    }

}
