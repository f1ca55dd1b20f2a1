/*
 * Loads the address passed in the "URL" extra into a JavaScript-enabled WebView and keeps followed
 * links inside it. onCreate sets a black status bar, wires the toolbar, then loads the page. The
 * toolbar icons and balance text are chosen from stored preferences once at creation, and each
 * icon opens another screen, including a second instance of this activity for a fixed address.
 */
package com.torrivia.torrivia.views;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.torrivia.torrivia.R;
import com.torrivia.torrivia.base.BaseActivity;
import com.torrivia.torrivia.utils.SharedPrefUtils;

import pl.droidsonroids.gif.GifImageView;

public class BrowserActivity extends BaseActivity {
    private static final String TAG = BrowserActivity.class.getSimpleName();
    private WebView mWebView;
    private Toolbar mToolbar;
    private ImageView mBackButton;

    int userSubscriptionFlag;
    private Window mWindow;
    private ImageView kbTvImage;
    GifImageView powerup;
    GifImageView premium_tag;
    LinearLayout doubleupintent;
    TextView doubleuptext;
    int doubleupbalance;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        changeStatusBarColor();
        setContentView(R.layout.activity_browser);
        init();
    }

    /**
     * Runs before setContentView; setStatusBarColor only takes effect with translucent status
     * cleared and system bar backgrounds drawn, hence the two flag calls first.
     */
    private void changeStatusBarColor() {
        mWindow = getWindow();
        // clear FLAG_TRANSLUCENT_STATUS flag:
        mWindow.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        // add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
        mWindow.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        // finally change the color
        mWindow.setStatusBarColor(ContextCompat.getColor(this, R.color.black));
    }


    /**
     * initView must run first because initData uses mWebView.
     */
    private void init() {
        initView();
        initData();
    }

    /**
     * Nothing is loaded if the extra is missing, null or empty, and the page then stays blank.
     */
    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra("URL")) {
                String url = intent.getStringExtra("URL");
                if (!TextUtils.isEmpty(url)) {
                    Log.d(TAG, url);

                    mWebView.loadUrl(url);
                    mWebView.setWebViewClient(new WebViewClient() {
                        // Loads each followed link in this WebView and returns true so it is not
                        // handed to another app.
                        @Override
                        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                            webView.loadUrl(url);
                            return true;
                        }
                    });
                }
            }
        }
    }

    private void initView() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        // The back button is found in the toolbar layout and acts like the system back key.
        mBackButton = (ImageView) mToolbar.findViewById(R.id.back_button);
        mBackButton.setVisibility(View.VISIBLE);

        mBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        mWebView = (WebView) findViewById(R.id.webview);
        mWebView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        mWebView.getSettings().setJavaScriptEnabled(true);
        kbTvImage = (ImageView) mToolbar.findViewById(R.id.kb_tv);
        powerup = (GifImageView)mToolbar.findViewById(R.id.powerup);
        // A subscribeflag of 0 shows the animated powerup icon and 1 the static one; any other
        // value keeps the layout's image.
        int subscribeFlag = SharedPrefUtils.getInstance(getApplicationContext()).fetchIntegerPrefernce("subscribeflag",0);
        if (subscribeFlag ==0){
            powerup.setImageResource(R.drawable.powerupheadericonanimated);
        } else if (subscribeFlag==1){
            powerup.setImageResource(R.drawable.powerup_header);
        }
        doubleuptext = (TextView)mToolbar.findViewById(R.id.doubleuptext);
        doubleupintent = (LinearLayout)mToolbar.findViewById(R.id.doubleupintent);
        // Read once here, so the text shows the balance stored when the screen was created.
        doubleupbalance = SharedPrefUtils.getInstance(getApplicationContext()).fetchIntegerPrefernce("doubleupBalance",0);
        doubleuptext.setText(String.valueOf(doubleupbalance));
        // Kept in the field that the premium tag's click handler checks.
        userSubscriptionFlag = SharedPrefUtils.getInstance(this).fetchIntegerPrefernce("userSubscriptionFlag",0);
        premium_tag = (GifImageView) mToolbar.findViewById(R.id.premium_tag);
        if (userSubscriptionFlag==1){
            premium_tag.setImageResource(R.drawable.premium_header_icon_static);
        }else {
            premium_tag.setImageResource(R.drawable.premium_header_blinking_icon);
        }
        doubleupintent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BrowserActivity.this,DoubleupActivity.class);
                startActivity(intent);
            }
        });
        powerup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BrowserActivity.this, PowerupActivity.class);
                startActivity(intent);
            }
        });
        kbTvImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens a new instance of this same activity on a fixed address with no transition
                // animation, stacked on top of the current one.
                Intent in = new Intent(BrowserActivity.this, BrowserActivity.class);
                in.putExtra("URL", "https://payments.example/tv");
                in.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(in);
            }
        });
        premium_tag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // Subscribers go to the plan review screen and everyone else to the subscription
               // screen, judged by the flag read at creation.
               if (userSubscriptionFlag==1 ){

                    Intent intent = new Intent(BrowserActivity.this, ReviewSubcriptionPlans.class);
                    startActivity(intent);
                }
                else {
                   Intent intent = new Intent(BrowserActivity.this, ArticleSubscriptionActivity.class);
                   startActivity(intent);
               }
            }
        });
    }
}
