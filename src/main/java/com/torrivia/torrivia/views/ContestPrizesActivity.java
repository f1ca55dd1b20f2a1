/*
 * Shows a screen whose toolbar icons depend on stored preference values, and sends taps on those
 * icons to other screens. onCreate inflates the layout and reads three integers through
 * SharedPrefUtils: a subscribe flag, a double-up balance and a user subscription flag. It picks
 * the toolbar images from these values and registers the activity as the click listener for four
 * toolbar views. onClick then dispatches on the tapped view's id and reuses the subscription flag
 * cached in onCreate.
 */
package com.torrivia.torrivia.views;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.torrivia.torrivia.R;
import com.torrivia.torrivia.utils.SharedPrefUtils;

import pl.droidsonroids.gif.GifImageView;

public class ContestPrizesActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Read once in onCreate with default 0, and shown as plain text in the toolbar.
     */
    int doubleupbalance;
    LinearLayout doubleupintent;
    TextView doubleuptext, weeklyFourthTV, weeklyFifthTV;
    GifImageView powerup, premium_tag;
    private Toolbar mToolbar;
    private ImageView mBackButton, kbTvImage;
    /**
     * Cached in onCreate and read again in onClick. The value 1 counts as subscribed; any other
     * value, including the default 0, counts as not subscribed.
     */
    int userSubscriptionFlag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contest_prizes);
        mToolbar = findViewById(R.id.toolbar);
       // The toolbar becomes the action bar with its title hidden, so only the custom views placed
       // in it are visible.
       setSupportActionBar(mToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        //To enable toolbar back press action
        mBackButton = mToolbar.findViewById(R.id.back_button);
        mBackButton.setVisibility(View.VISIBLE);
        mBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        powerup = mToolbar.findViewById(R.id.powerup);
        doubleupintent = mToolbar.findViewById(R.id.doubleupintent);
        doubleuptext = mToolbar.findViewById(R.id.doubleuptext);
        kbTvImage = mToolbar.findViewById(R.id.kb_tv);
        // Only the values 0 and 1 choose an image. Any other stored value leaves the powerup view
        // with the image its layout gives it.
        int powerup_actual_image =SharedPrefUtils.getInstance(getApplicationContext()).fetchIntegerPrefernce("subscribeflag",0);
        if ( powerup_actual_image == 0){
            powerup.setImageResource(R.drawable.powerupheadericonanimated);
        }
        else if(powerup_actual_image == 1){
            powerup.setImageResource(R.drawable.powerup_header);
        }
        doubleupbalance = SharedPrefUtils.getInstance(getApplicationContext()).fetchIntegerPrefernce("doubleupBalance", 0);
        doubleuptext.setText(String.valueOf(doubleupbalance));
        userSubscriptionFlag = SharedPrefUtils.getInstance(ContestPrizesActivity.this).fetchIntegerPrefernce("userSubscriptionFlag",0);
        premium_tag = mToolbar.findViewById(R.id.premium_tag);
        if (userSubscriptionFlag == 1) {
            premium_tag.setImageResource(R.drawable.premium_header_icon_static);
        } else {
            premium_tag.setImageResource(R.drawable.premium_header_blinking_icon);
        }
        // Four views share one listener, and onClick tells them apart by view id.
        doubleupintent.setOnClickListener(this);
        powerup.setOnClickListener(this);
        premium_tag.setOnClickListener(this);
        kbTvImage.setOnClickListener(this);
    }

    /**
     * Puts the span over the first occurrence of SpecificWord in the view's current text. For
     * example, the word "here" in "Tap here" gets a span from 4 to 8.
     */
    public void makeLinksForWords(TextView view,String SpecificWord,ClickableSpan mClickableSpan){
        SpannableString spannableString = new SpannableString(view.getText());
        try {
            // If the word is missing, indexOf returns -1 and setSpan throws. The empty catch
            // swallows the exception, and the text is set back without any link.
            int startIndexOfLink = view.getText().toString().indexOf(SpecificWord);
            spannableString.setSpan(mClickableSpan, startIndexOfLink,
                    startIndexOfLink + SpecificWord.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        catch (Exception e){}
        // The ClickableSpan only receives taps with LinkMovementMethod installed. The transparent
        // highlight stops a coloured background from showing when the link is tapped.
        view.setHighlightColor(Color.TRANSPARENT);
        view.setMovementMethod(LinkMovementMethod.getInstance());
        view.setText(spannableString, TextView.BufferType.SPANNABLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.doubleupintent:
                startActivity(new Intent(ContestPrizesActivity.this, DoubleupActivity.class));
                break;
            case R.id.powerup:
                startActivity(new Intent(ContestPrizesActivity.this, PowerupActivity.class));
                break;
            case R.id.premium_tag:
                // This uses the flag cached at creation, so a change stored while this activity is
                // alive does not affect the routing here.
                if (userSubscriptionFlag == 1) {
                    startActivity(new Intent(ContestPrizesActivity.this, ReviewSubcriptionPlans.class));
                } else {
                    startActivity(new Intent(ContestPrizesActivity.this, ArticleSubscriptionActivity.class));
                }
                break;
           case R.id.kb_tv:
                // Opens the in-app BrowserActivity with a fixed address passed in the "URL" extra,
                // with no transition animation.
                Intent defaultBrowser = new Intent(ContestPrizesActivity.this, BrowserActivity.class);
                defaultBrowser.putExtra("URL", "https://payments.example/tv");
                defaultBrowser.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(defaultBrowser);
                break;

        }

    }

}
