// Stand-in for MZBannerView's com.zhouwei.mzbanner.MZBannerView (not served by any registry here):
// a pager of banner pages that turns to the next page every few seconds while started.
package com.zhouwei.mzbanner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zhouwei.mzbanner.holder.MZHolderCreator;
import com.zhouwei.mzbanner.holder.MZViewHolder;

import java.util.ArrayList;
import java.util.List;

public class MZBannerView extends FrameLayout {

    private static final long DELAY = 3000;
    private final ViewPager viewPager;
    private List<?> datas = new ArrayList<>();
    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            if (!datas.isEmpty()) {
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % datas.size());
            }
            postDelayed(this, DELAY);
        }
    };

    public MZBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void setPages(final List<?> datas, final MZHolderCreator<?> creator) {
        this.datas = datas == null ? new ArrayList<>() : datas;
        // Here the pager's count is just the number of pages and each turn wraps to 0 by modulo,
        // unlike MZBannerView, which by default loops by giving its pager many times that count.
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return MZBannerView.this.datas.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                MZViewHolder holder = creator.createViewHolder();
                View view = holder.createView(container.getContext());
                holder.onBind(container.getContext(), position, MZBannerView.this.datas.get(position));
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
    }

    public void start() {
        pause();
        postDelayed(turn, DELAY);
    }

    public void pause() {
        removeCallbacks(turn);
    }
}
