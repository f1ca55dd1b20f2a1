/*
 * Activity screen that, when created, sets the ad display layout as its content and does nothing
 * further with it.
 */
package com.torrivia.torrivia.views;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.torrivia.torrivia.R;

public class AdDisplay extends AppCompatActivity {
    TextView headline,contentbody;
    ImageView adimage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ad_display);
    }
}
