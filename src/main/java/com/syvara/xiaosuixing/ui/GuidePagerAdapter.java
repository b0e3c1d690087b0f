/*
 * Feeds the guide ViewPager one page per drawable in guideImages, currently three. instantiateItem
 * inflates a page, adds it to the container and returns that view as its key. That is why
 * isViewFromObject compares identity and destroyItem removes the same view.
 */
package com.syvara.xiaosuixing.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.syvara.xiaosuixing.R;

class GuidePagerAdapter extends android.support.v4.view.PagerAdapter {
    final GuideActivity activity;
    private int guideImages[] = {
        R.drawable.guide1, R.drawable.guide2, R.drawable.guide3
    };

    GuidePagerAdapter(GuideActivity guideActivity)
    {
        activity = guideActivity;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object obj)
    {
        container.removeView((View)obj);
    }

    @Override
    public boolean isViewFromObject(View view, Object obj)
    {
        return view == obj;
    }

    @Override
    public int getCount()
    {
        return guideImages.length;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position)
    {
        View view = View.inflate(activity.getApplicationContext(), R.layout.guide_item, null);
        // only the last page shows the start button
        if(position == guideImages.length - 1)
        {
            Button button = (Button)view.findViewById(R.id.guide_start_BT);
            button.setVisibility(View.VISIBLE);
            button.setOnClickListener(activity);
        } else
        {
            // Other pages hide the button explicitly so it appears on the last page only.
            view.findViewById(R.id.guide_start_BT).setVisibility(View.GONE);
        }
        ((ImageView)view.findViewById(R.id.guide_image_IV)).setBackgroundResource(guideImages[position]);
        container.addView(view);
        return view;
    }
}
