// Stand-in for the video library's player view: a FrameLayout with no video surface. The layout
// puts a PlayerControlView (id exo_controller) among its XML children; setPlayer hands the player
// to every direct PlayerControlView child.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.Player;

public class PlayerView extends FrameLayout {

    private int mResizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIT;

    public PlayerView(Context context) {
        super(context);
    }

    public PlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setPlayer(Player player) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof PlayerControlView) {
                ((PlayerControlView) child).setPlayer(player);
            }
        }
    }

    /** Kept only; there is no picture to fit. */
    public void setResizeMode(int resizeMode) {
        mResizeMode = resizeMode;
    }
}
