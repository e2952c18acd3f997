// Stand-in for BannerViewPager (com.github.zhpanvip:bannerviewpager): pages from a
// BaseBannerAdapter shown in a ViewPager2, with an indicator (the one given to setIndicatorView,
// else its own at the bottom), page clicks (setOnPageClickListener) and optional auto play
// (every setInterval ms, on by default). No endless looping.
package com.zhpan.bannerview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewpager2.widget.ViewPager2;

import com.zhpan.indicator.IndicatorView;

import java.util.List;

public class BannerViewPager<T> extends RelativeLayout {
    public interface OnPageClickListener {
        void onPageClick(View clickedView, int position);
    }

    private final ViewPager2 mViewPager;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private BaseBannerAdapter<T> mAdapter;
    private IndicatorView mIndicatorView;
    private IndicatorView mOwnIndicatorView;
    private boolean mCustomIndicator;
    private int mIndicatorVisibility = VISIBLE;
    private OnPageClickListener mOnPageClickListener;
    private boolean mAutoPlay = true;
    private int mInterval = 3000;
    private Integer mIndicatorStyle;
    private Integer mSlideMode;
    private Integer mSliderGap;
    private Integer mIndicatorHeight;
    private int[] mSliderColors;
    private int[] mSliderWidths;

    private final Runnable mAutoPlayRunnable = new Runnable() {
        @Override
        public void run() {
            if (mAdapter != null && mAdapter.getItemCount() > 1) {
                int next = (mViewPager.getCurrentItem() + 1) % mAdapter.getItemCount();
                // At the last page, auto play jumps back to page 0 without a slide animation,
                // whereas the library, when looping, keeps sliding forward.
                mViewPager.setCurrentItem(next, next != 0);
                mHandler.postDelayed(this, mInterval);
            }
        }
    };

    public BannerViewPager(Context context) {
        this(context, null);
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerViewPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mViewPager = new ViewPager2(context);
        addView(mViewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mViewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (mIndicatorView != null) {
                    mIndicatorView.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                if (mIndicatorView != null) {
                    mIndicatorView.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (mIndicatorView != null) {
                    mIndicatorView.onPageScrollStateChanged(state);
                }
            }
        });
    }

    public BannerViewPager<T> setAdapter(BaseBannerAdapter<T> adapter) {
        mAdapter = adapter;
        return this;
    }

    public BaseBannerAdapter<T> getAdapter() {
        return mAdapter;
    }

    public BannerViewPager<T> setIndicatorView(IndicatorView indicatorView) {
        mIndicatorView = indicatorView;
        mCustomIndicator = indicatorView != null;
        if (mOwnIndicatorView != null && mCustomIndicator) {
            removeView(mOwnIndicatorView);
            mOwnIndicatorView = null;
        }
        return this;
    }

    /** Visibility of the banner's own indicator (not of one given to setIndicatorView). */
    public BannerViewPager<T> setIndicatorVisibility(int visibility) {
        mIndicatorVisibility = visibility;
        if (mOwnIndicatorView != null) {
            mOwnIndicatorView.setVisibility(visibility);
        }
        return this;
    }

    public BannerViewPager<T> setIndicatorStyle(int indicatorStyle) {
        mIndicatorStyle = indicatorStyle;
        return this;
    }

    public BannerViewPager<T> setIndicatorSlideMode(int slideMode) {
        mSlideMode = slideMode;
        return this;
    }

    public BannerViewPager<T> setIndicatorSliderGap(int sliderGap) {
        mSliderGap = sliderGap;
        return this;
    }

    public BannerViewPager<T> setIndicatorHeight(int indicatorHeight) {
        mIndicatorHeight = indicatorHeight;
        return this;
    }

    public BannerViewPager<T> setIndicatorSliderColor(int normalColor, int checkedColor) {
        mSliderColors = new int[]{normalColor, checkedColor};
        return this;
    }

    public BannerViewPager<T> setIndicatorSliderWidth(int normalWidth, int checkedWidth) {
        mSliderWidths = new int[]{normalWidth, checkedWidth};
        return this;
    }

    public BannerViewPager<T> setAutoPlay(boolean autoPlay) {
        mAutoPlay = autoPlay;
        if (!autoPlay) {
            stopLoop();
        }
        return this;
    }

    public BannerViewPager<T> setInterval(int interval) {
        mInterval = interval;
        return this;
    }

    public BannerViewPager<T> setOnPageClickListener(OnPageClickListener onPageClickListener) {
        mOnPageClickListener = onPageClickListener;
        if (mAdapter != null) {
            mAdapter.mPageClickListener = onPageClickListener;
        }
        return this;
    }

    public void create() {
        create(null);
    }

    public void create(List<T> data) {
        if (mAdapter == null) {
            throw new NullPointerException("You must set adapter for BannerViewPager");
        }
        mAdapter.mPageClickListener = mOnPageClickListener;
        mAdapter.setData(data);
        if (mViewPager.getAdapter() != mAdapter) {
            mViewPager.setAdapter(mAdapter);
        }
        setupIndicator();
        startLoop();
    }

    public void refreshData(List<T> data) {
        if (mAdapter == null) {
            return;
        }
        stopLoop();
        mAdapter.setData(data);
        if (mViewPager.getAdapter() != mAdapter) {
            mViewPager.setAdapter(mAdapter);
        }
        mViewPager.setCurrentItem(0, false);
        setupIndicator();
        startLoop();
    }

    public List<T> getData() {
        return mAdapter == null ? null : mAdapter.getData();
    }

    public int getCurrentItem() {
        return mViewPager.getCurrentItem();
    }

    public void setCurrentItem(int item) {
        mViewPager.setCurrentItem(item);
    }

    private void setupIndicator() {
        if (!mCustomIndicator && mOwnIndicatorView == null) {
            mOwnIndicatorView = new IndicatorView(getContext());
            LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.addRule(ALIGN_PARENT_BOTTOM);
            lp.addRule(CENTER_HORIZONTAL);
            lp.bottomMargin = (int) (10 * getResources().getDisplayMetrics().density);
            addView(mOwnIndicatorView, lp);
            mOwnIndicatorView.setVisibility(mIndicatorVisibility);
            mIndicatorView = mOwnIndicatorView;
        }
        IndicatorView indicator = mIndicatorView;
        if (indicator == null) {
            return;
        }
        if (mIndicatorStyle != null) {
            indicator.setIndicatorStyle(mIndicatorStyle);
        }
        if (mSlideMode != null) {
            indicator.setSlideMode(mSlideMode);
        }
        if (mSliderGap != null) {
            indicator.setSliderGap(mSliderGap);
        }
        if (mIndicatorHeight != null) {
            indicator.setSliderHeight(mIndicatorHeight);
        }
        if (mSliderColors != null) {
            indicator.setSliderColor(mSliderColors[0], mSliderColors[1]);
        }
        if (mSliderWidths != null) {
            indicator.setSliderWidth(mSliderWidths[0], mSliderWidths[1]);
        }
        indicator.setPageSize(mAdapter == null ? 0 : mAdapter.getItemCount());
        indicator.onPageSelected(mViewPager.getCurrentItem());
        indicator.notifyDataChanged();
    }

    public void startLoop() {
        stopLoop();
        if (mAutoPlay && mAdapter != null && mAdapter.getItemCount() > 1 && isAttachedToWindow()) {
            mHandler.postDelayed(mAutoPlayRunnable, mInterval);
        }
    }

    public void stopLoop() {
        mHandler.removeCallbacks(mAutoPlayRunnable);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startLoop();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopLoop();
        super.onDetachedFromWindow();
    }
}
