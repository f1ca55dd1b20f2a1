// Stand-in for the carousel library's view: a FrameLayout that creates an androidx ViewPager
// inside itself showing setPageCount(n) pages, each an ImageView filled by the ImageListener;
// a tap on a page calls the ImageClickListener with its position. After inflation it finds a
// CirclePageIndicator among its XML children, keeps it on top of the pager and keeps its dots in
// step with the pages. No automatic sliding.
package com.synnapps.carouselview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public class CarouselView extends FrameLayout {

    private final ViewPager mViewPager;
    private CirclePageIndicator mIndicator;
    private ImageListener mImageListener;
    private ImageClickListener mImageClickListener;
    private int mPageCount;

    public CarouselView(Context context) {
        this(context, null);
    }

    public CarouselView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mViewPager.setAdapter(new ImagePagerAdapter());
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (mIndicator != null) {
                    mIndicator.setCurrentItem(position);
                }
            }
        });
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof CirclePageIndicator) {
                mIndicator = (CirclePageIndicator) getChildAt(i);
            }
        }
        // The indicator is taken from the XML children here, while the real view brings its own
        // indicator in its own layout.
        if (mIndicator != null) {
            mIndicator.bringToFront();
            mIndicator.setCount(mPageCount);
            mIndicator.setCurrentItem(mViewPager.getCurrentItem());
        }
    }

    public void setImageListener(ImageListener imageListener) {
        mImageListener = imageListener;
    }

    public void setImageClickListener(ImageClickListener imageClickListener) {
        mImageClickListener = imageClickListener;
    }

    /** Rebuilds every page; each is filled again through the ImageListener. */
    public void setPageCount(int pageCount) {
        mPageCount = pageCount;
        mViewPager.getAdapter().notifyDataSetChanged();
        if (mIndicator != null) {
            mIndicator.setCount(pageCount);
            mIndicator.setCurrentItem(mViewPager.getCurrentItem());
        }
    }

    public void addOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mViewPager.addOnPageChangeListener(listener);
    }

    private class ImagePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mPageCount;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, final int position) {
            ImageView imageView = new ImageView(getContext());
            // Each page gets this app's placeholder colour as background, which the real library,
            // knowing nothing of the app, does not set.
            imageView.setBackgroundResource(com.torrivia.torrivia.R.color.image_placeholder);
            container.addView(imageView, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mImageClickListener != null) {
                        mImageClickListener.onClick(position);
                    }
                }
            });
            if (mImageListener != null) {
                mImageListener.setImageForPosition(position, imageView);
            }
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            return POSITION_NONE;
        }
    }
}
