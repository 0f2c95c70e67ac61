/*
 * setImages wraps the URL list in an adapter that repeats it 1000 times when it holds two or more
 * URLs, then jumps to the middle page, so swiping either way rarely reaches an end. Each page is a
 * new image view loaded from the URL at its position modulo the list size, and getRealItem maps
 * the current page back the same way.
 */
package com.velritia.rrdcommon.widget.infiniteviewpager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.velritia.rrdcommon.constant.BaseURLConstant;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * A ViewPager of pictures that wraps around: it holds many rounds of them and starts in the middle.
 */
public class InfiniteViewPager extends ViewPager {

    /**
     * Never null: setImages turns null into an empty list, and a non-null list is kept as given.
     */
    private List<String> mUrls = new ArrayList<>();

    public InfiniteViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImages(List<String> urls) {
        mUrls = urls == null ? new ArrayList<String>() : urls;
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // With zero or one URL there is nothing to wrap, so the count equals the list
                // size; three URLs give 3000 pages.
                return mUrls.size() < 2 ? mUrls.size() : mUrls.size() * 1000;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                SimpleDraweeView image = new SimpleDraweeView(getContext());
                image.setImageURI(BaseURLConstant.parseImageUrl(mUrls.get(position % mUrls.size())));
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // The start page is size*1000/2 = size*500, a multiple of the size, so it always shows
        // picture 0; a single URL gives page 0.
        setCurrentItem(getAdapter().getCount() / 2, false);
    }

    public int getRealCount() {
        return mUrls.size();
    }

    /** The picture shown, from 0. */
    public int getRealItem() {
        // Guarded for an empty list, where the modulo would divide by zero.
        return mUrls.isEmpty() ? 0 : getCurrentItem() % mUrls.size();
    }
}
