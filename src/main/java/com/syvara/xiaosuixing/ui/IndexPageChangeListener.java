/*
 * Keeps the banner's indicator dots in step with the selected page. It enables the new dot,
 * disables the previously selected one and records the new index in the fragment's selectedPoint.
 */
package com.syvara.xiaosuixing.ui;

class IndexPageChangeListener implements android.support.v4.view.ViewPager.OnPageChangeListener {
	final IndexFragment fragment;

	IndexPageChangeListener(IndexFragment fragment) {
		this.fragment = fragment;
	}

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    	if (fragment.advids != null) {
    		// A single advert keeps dot 0 enabled and never moves selectedPoint.
    		if (fragment.advids.size() == 1) {
	    	    fragment.pointContainer.getChildAt(0).setEnabled(true);
    		} else if (fragment.advids.size() == 2 || fragment.advids.size() == 3) {
    	        // With 2 or 3 adverts, the dot index is the position modulo the advert count, e.g.
    	        // position 7 with 3 adverts selects dot 1.
    	        fragment.pointContainer.getChildAt(position % fragment.advids.size()).setEnabled(true);
    	        fragment.pointContainer.getChildAt(fragment.selectedPoint % fragment.advids.size()).setEnabled(false);
    	        fragment.selectedPoint = position % fragment.advids.size();
    		} else {
    	        // Here, and when advids is null below, the modulus is the page view count instead.
    	        fragment.pointContainer.getChildAt(position % fragment.pageViews.size()).setEnabled(true);
    	        fragment.pointContainer.getChildAt(fragment.selectedPoint % fragment.pageViews.size()).setEnabled(false);
    	        fragment.selectedPoint = position % fragment.pageViews.size();
    		}
        } else {
	        fragment.pointContainer.getChildAt(position % fragment.pageViews.size()).setEnabled(true);
	        fragment.pointContainer.getChildAt(fragment.selectedPoint % fragment.pageViews.size()).setEnabled(false);
	        fragment.selectedPoint = position % fragment.pageViews.size();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

}
