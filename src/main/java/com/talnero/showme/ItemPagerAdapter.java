/*
 * Pages a fixed list of prebuilt views in a ViewPager. Each page object is the view itself, added
 * to the container at index 0 and removed again by reference, and no state is saved or restored.
 */
package com.talnero.showme;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class ItemPagerAdapter extends PagerAdapter {

	private List items;

	public ItemPagerAdapter(List items) {
		this.items = items;
	}

	@Override
	public Object instantiateItem(View collection, int position) {
		View view = (View) items.get(position);
		((ViewGroup) collection).addView(view, 0);
		// The position tag goes on the container, while getItemPosition reads the tag of the page
		// view.
		collection.setTag(Integer.valueOf(position));
		return items.get(position);
	}

	@Override
	public int getItemPosition(Object object) {
		// A page view with no tag is reported as POSITION_NONE, so the ViewPager drops and
		// re-creates it on notifyDataSetChanged. Tagged views keep their place.
		return ((View) object).getTag() == null ? POSITION_NONE : POSITION_UNCHANGED;
	}

	@Override
	public void destroyItem(View collection, int position, Object object) {
		((ViewGroup) collection).removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public int getCount() {
		// A null list gives zero pages.
		return items != null ? items.size() : 0;
	}

	@Override
	public void startUpdate(View container) {
	}

	@Override
	public void finishUpdate(View container) {
	}

	@Override
	public Parcelable saveState() {
		return null;
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
	}

}
