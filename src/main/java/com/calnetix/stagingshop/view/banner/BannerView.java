/*
 * A ViewPager whose pages are made by build from a banner list, one ImageView per entry loaded
 * with Glide. Automatic turning is a Runnable that reposts itself on the view's own message queue.
 * delayTime must be called before build, which reads it when scheduling the first turn. A click
 * listener must be set before any page is tapped, since taps call it directly.
 */
package com.calnetix.stagingshop.view.banner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.calnetix.stagingshop.R;
import com.calnetix.stagingshop.datamodel.ShopListInfo;

import java.util.List;

/**
 * Banner carousel: one page per banner, turning to the next page every delayTime seconds and
 * wrapping round after the last. Turning stops when the view is detached.
 */
public class BannerView extends ViewPager {
    /**
     * In seconds; 0 makes the turns run back to back with no pause.
     */
    private int delayTime;
    private BannerOnItemClickListener listener;

    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            // The modulo wraps to the first page: with 3 banners, page 2 turns to (2 + 1) % 3 = 0.
            setCurrentItem((getCurrentItem() + 1) % getAdapter().getCount());
            // Reposts itself, so turning goes on until removeCallbacks takes it off.
            postDelayed(this, delayTime * 1000L);
        }
    };

    public BannerView(Context context) {
        super(context);
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BannerView delayTime(int seconds) {
        delayTime = seconds;
        return this;
    }

    public void build(final List<ShopListInfo.DataBean.BannerBean> banners) {
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return banners.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                // Each page gets a new ImageView that destroyItem later removes.
                ImageView imageView = new ImageView(getContext());
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                Glide.with(getContext()).load(banners.get(position).getBanner_img()).placeholder(R.drawable.banner_default).error(R.drawable.banner_default).into(imageView);
                imageView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // position is captured when the page is made, so the listener gets the
                        // banner's index in the list passed to build.
                        listener.onBannerItemClick(position);
                    }
                });
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // Drops any pending turn first, so calling build again does not run two chains at once and
        // double the speed.
        removeCallbacks(turn);
        if (banners.size() > 1) {
            // A single banner, or none, never turns.
            postDelayed(turn, delayTime * 1000L);
        }
    }

    public void setBannerOnItemClickListener(BannerOnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the reposting chain once off screen. Reattaching does not restart it; only another
        // build does.
        removeCallbacks(turn);
    }

    public interface BannerOnItemClickListener {
        void onBannerItemClick(int position);
    }
}
