/*
 * Shows the junior journalist page: a header banner loaded with Picasso, a toolbar whose icons
 * reflect subscription values stored in preferences, and text views where one phrase becomes a
 * tappable link. onCreate builds the views and ClickableSpans, and makeLinksForWords places each
 * span over its phrase in the existing text. Toolbar taps go to the activity's onClick, which
 * opens the screen for the tapped icon.
 */
package com.torrivia.torrivia.views;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.torrivia.torrivia.R;
import com.torrivia.torrivia.utils.SharedPrefUtils;
import com.squareup.picasso.Picasso;

import pl.droidsonroids.gif.GifImageView;

public class JuniorJournalistActivity extends AppCompatActivity implements View.OnClickListener {
    private Toolbar mToolbar;
    private ImageView mBackButton;
    TextView kidzbytemail, kidzbytemail2, kidzbytUrlOpn;
    ImageView mHeaderImage;
    GifImageView powerup, premium_tag;
    LinearLayout doubleupintent;
    TextView doubleuptext;
    int doubleupbalance;
    private ImageView kbTvImage;
    int userSubscriptionFlag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_junior_journalist);
        kidzbytemail = findViewById(R.id.kidzbytemail);
        kidzbytemail2 = findViewById(R.id.kidzbytemail2);
        kidzbytUrlOpn = findViewById(R.id.kidzbytUrlOpn);
        mHeaderImage = findViewById(R.id.jjHeaderImage);
        Picasso.with(JuniorJournalistActivity.this).load("https://media.example/images/banner_details.jpg").into(mHeaderImage);
        mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        mBackButton = mToolbar.findViewById(R.id.back_button);
        mBackButton.setVisibility(View.VISIBLE);
        mBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        powerup = mToolbar.findViewById(R.id.powerup);
        doubleupintent = mToolbar.findViewById(R.id.doubleupintent);

        kbTvImage = mToolbar.findViewById(R.id.kb_tv);

        doubleuptext = mToolbar.findViewById(R.id.doubleuptext);

        int subscribe_f = SharedPrefUtils.getInstance(getApplicationContext()).fetchIntegerPrefernce("subscribeflag", 0);
        // Preference value 0 shows the animated power-up icon, 1 the static one; any other value
        // leaves the icon set by the layout.
        if (subscribe_f == 0) {
            powerup.setImageResource(R.drawable.powerupheadericonanimated);
        } else if (subscribe_f == 1) {
            powerup.setImageResource(R.drawable.powerup_header);
        }

        doubleupbalance = SharedPrefUtils.getInstance(getApplicationContext()).fetchIntegerPrefernce("doubleupBalance", 0);
        doubleuptext.setText(String.valueOf(doubleupbalance));
        userSubscriptionFlag = SharedPrefUtils.getInstance(this).fetchIntegerPrefernce("userSubscriptionFlag", 0);
        premium_tag = mToolbar.findViewById(R.id.premium_tag);
        // The same flag is read again in onClick to pick the premium screen, so the icon and its
        // target always agree.
        if (userSubscriptionFlag == 1) {
            premium_tag.setImageResource(R.drawable.premium_header_icon_static);
        } else {
            premium_tag.setImageResource(R.drawable.premium_header_blinking_icon);
        }

        doubleupintent.setOnClickListener(this);
        powerup.setOnClickListener(this);
        premium_tag.setOnClickListener(this);
        kbTvImage.setOnClickListener(this);


        SpannableString ss = new SpannableString("admin@newsroom.example");
        // Opens a mail app chooser addressed to the contact phrase; the mailto data narrows the
        // choice to apps that send email.
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Log.d("spanclick", "insideclickIn");
                Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
                emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"admin@newsroom.example"});
                emailIntent.setType("message/rfc822");
                emailIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                emailIntent.setData(Uri.parse("mailto:"));
                startActivity(Intent.createChooser(emailIntent, "Choose an Email client :"));
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Colours the link text blue, on top of the default link styling applied by the
                // superclass.
                ds.setColor(getResources().getColor(R.color.blue));
            }

        };

        // Opens the link in the in-app browser activity through its URL extra, without a
        // transition animation.
        ClickableSpan clickableUrlSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent mActivity = new Intent(getApplicationContext(), BrowserActivity.class);
                mActivity.putExtra("URL", "https://link.example/junior-journalist");
                mActivity.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(mActivity);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.blue));
            }

        };
        makeLinksForWords(kidzbytemail, "admin@newsroom.example", clickableSpan);
        makeLinksForWords(kidzbytemail2, "admin@newsroom.example", clickableSpan);
        makeLinksForWords(kidzbytUrlOpn, "https://link.example/junior-journalist", clickableUrlSpan);


    }

    /**
     * Finds the first occurrence of phrase in the view's current text and covers it with the span.
     * Example: with the phrase starting at index 9, the span covers 9 up to 9 plus the phrase
     * length. If the phrase is absent, indexOf returns -1 and setSpan throws, which the catch
     * absorbs, so the text is still set but without a link.
     */
    public void makeLinksForWords(TextView tv, String phrase, ClickableSpan clickableSpan) {

        SpannableString ss = new SpannableString(tv.getText());
        try {


            int startIndexOfLink = tv.getText().toString().indexOf(phrase);
            ss.setSpan(clickableSpan, startIndexOfLink,
                    startIndexOfLink + phrase.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        } catch (Exception e) {
            // phrase not found in the text: leave it without a link
        }
        // Hides the press highlight that LinkMovementMethod would otherwise paint over the tapped
        // span.
        tv.setHighlightColor(Color.TRANSPARENT);
        // Without this movement method, ClickableSpan onClick is never called when the text is
        // tapped.
        tv.setMovementMethod(LinkMovementMethod.getInstance());
        tv.setText(ss, TextView.BufferType.SPANNABLE);
    }

    @Override
    public void onClick(View v) {
        // Dispatches toolbar taps by view id; ids not listed here do nothing.
        switch (v.getId()) {
            case R.id.powerup:
                Intent mActivity = new Intent(JuniorJournalistActivity.this, PowerupActivity.class);
                startActivity(mActivity);
                break;
            case R.id.doubleupintent:
                Intent doubleup = new Intent(JuniorJournalistActivity.this, DoubleupActivity.class);
                startActivity(doubleup);
                break;

            case R.id.kb_tv:
                Intent kbTvIntent = new Intent(JuniorJournalistActivity.this, BrowserActivity.class);
                kbTvIntent.putExtra("URL", "https://pages.example/tv");
                kbTvIntent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(kbTvIntent);
                break;

            case R.id.premium_tag:
                // Flag 1 opens ReviewSubcriptionPlans; any other value opens
                // ArticleSubscriptionActivity.
                if (userSubscriptionFlag == 1) {
                    Intent intent = new Intent(this, ReviewSubcriptionPlans.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(this, ArticleSubscriptionActivity.class);
                    startActivity(intent);
                }
                break;

        }

    }
}
