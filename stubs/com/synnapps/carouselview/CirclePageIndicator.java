// Stand-in for the carousel library's page indicator: a small View drawing one dot per page, the
// current page's dot opaque white and the others half transparent. CarouselView drives it.
package com.synnapps.carouselview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class CirclePageIndicator extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mRadius;
    private final float mSpacing;
    private int mCount;
    private int mCurrentItem;

    public CirclePageIndicator(Context context) {
        this(context, null);
    }

    /**
     * Dot size and colours are fixed here; the attributes the real indicator reads for radius,
     * fill and stroke colour are ignored.
     */
    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mRadius = 3 * density;
        mSpacing = 12 * density;
    }

    void setCount(int count) {
        mCount = count;
        requestLayout();
        invalidate();
    }

    void setCurrentItem(int currentItem) {
        mCurrentItem = currentItem;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = (int) (mCount * mSpacing) + getPaddingLeft() + getPaddingRight();
        int height = (int) (mSpacing) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = (getWidth() - mCount * mSpacing) / 2 + mSpacing / 2;
        float centerY = getHeight() / 2f;
        for (int i = 0; i < mCount; i++) {
            mPaint.setColor(i == mCurrentItem ? Color.WHITE : 0x80FFFFFF);
            canvas.drawCircle(left + i * mSpacing, centerY, mRadius, mPaint);
        }
    }
}
