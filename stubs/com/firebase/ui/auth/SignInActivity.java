// Stand-in sign-in screen, opened by AuthUI's sign-in Intent: a phone-number-or-e-mail field
// (tag "sign_in_account"), a name field (tag "sign_in_name") and a "Sign in" button (tag
// "sign_in_button"), built in code. The button signs that person in through FirebaseAuth
// (provider "phone" for a number, "password" for an e-mail) and returns RESULT_OK with the
// IdpResponse; back returns RESULT_CANCELED with no data.
package com.firebase.ui.auth;

import android.app.Activity;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;

public class SignInActivity extends Activity {

    private static final String TAG = "SignInActivity";

    static final String EXTRA_THEME = "com.firebase.ui.auth.EXTRA_THEME";

    public static final String TAG_ACCOUNT = "sign_in_account";
    public static final String TAG_NAME = "sign_in_name";
    public static final String TAG_BUTTON = "sign_in_button";

    private EditText mAccountET;
    private EditText mNameET;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        int theme = getIntent().getIntExtra(EXTRA_THEME, 0);
        if (theme != 0)
            setTheme(theme);
        super.onCreate(savedInstanceState);
        setTitle("Sign in");

        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(padding, padding, padding, padding);

        mAccountET = new EditText(this);
        mAccountET.setTag(TAG_ACCOUNT);
        mAccountET.setContentDescription("Phone number or e-mail");
        mAccountET.setHint("Phone number or e-mail");
        mAccountET.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        layout.addView(mAccountET);

        mNameET = new EditText(this);
        mNameET.setTag(TAG_NAME);
        mNameET.setContentDescription("Name");
        mNameET.setHint("Name");
        mNameET.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
        layout.addView(mNameET);

        Button signInButton = new Button(this);
        signInButton.setTag(TAG_BUTTON);
        signInButton.setContentDescription("Sign in");
        signInButton.setText("Sign in");
        signInButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                signIn();
            }
        });
        layout.addView(signInButton);

        setContentView(layout);
    }

    private void signIn() {
        String account = mAccountET.getText().toString().trim();
        boolean isEmail = account.contains("@");
        if (isEmail ? !Patterns.EMAIL_ADDRESS.matcher(account).matches()
                : !Patterns.PHONE.matcher(account).matches()) {
            mAccountET.setError("Enter a phone number or an e-mail address");
            return;
        }
        if (!isEmail)
            account = account.replaceAll("[^0-9+]", "");
        String provider = isEmail ? "password" : "phone";

        // Unlike the real sign-in UI, which texts a verification code to a phone number and asks
        // an e-mail user for a password, this stub asks for neither and builds the credential
        // straight from the typed account, its provider and the name.
        Task<AuthResult> task = FirebaseAuth.getInstance().signInWithCredential(
                new AuthCredential(provider, account, mNameET.getText().toString().trim()));
        if (!task.isSuccessful()) {
            Log.e(TAG, "Sign in failed", task.getException());
            mAccountET.setError("Sign in failed");
            return;
        }
        Log.d(TAG, "Signed in with " + provider);
        setResult(RESULT_OK, new IdpResponse(provider, isEmail ? account : null,
                isEmail ? null : account, null).toIntent());
        finish();
    }
}
