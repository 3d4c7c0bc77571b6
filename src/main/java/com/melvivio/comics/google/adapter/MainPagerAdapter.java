/*
 * Supplies a one-page ViewPager with a MainFragment built from the Main data passed to the
 * constructor. Each fragment it creates is recorded as a ScrollTabHolder keyed by page index. A
 * listener set through setTabHolderScrollingContent is only handed to fragments created after that
 * call, so it must be set before the pager first asks for the page.
 */
package com.melvivio.comics.google.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.util.SparseArrayCompat;

import com.melvivio.comics.google.R;
import com.melvivio.comics.google.model.Main;
import com.melvivio.comics.google.page.MainFragment;
import com.melvivio.comics.google.widget.ScrollTabHolder;

public class MainPagerAdapter extends FragmentPagerAdapter {

	private final String TAG = "MainPagerAdapter";
	private final int TAB_COUNT = 1;
	private Context context;
	Main body;
	private SparseArrayCompat<ScrollTabHolder> mScrollTabHolders;
	private ScrollTabHolder mListener;

	private MainFragment mMainFragment;

	public MainPagerAdapter(Context context, FragmentManager fm, Main data) {
		super(fm);
		this.context = context;
		body = data;
		mScrollTabHolders = new SparseArrayCompat<ScrollTabHolder>();
	}

	public void setTabHolderScrollingContent(ScrollTabHolder listener) {
		mListener = listener;
	}

	@Override
	public CharSequence getPageTitle(int index) {

		switch (index) {
		case 0:
			return context.getString(R.string.str_primary);
		default:
		}
		// Any index other than 0 gets an empty title.
		return "";

	}

	@Override
	public int getCount() {
		return TAB_COUNT;
	}

	@Override
	public Fragment getItem(int index) {

		// A new fragment is made on every call. The put below replaces the entry for that index,
		// so getScrollTabHolders holds the most recent one.
		mMainFragment = new MainFragment(body);

		switch (index) {
		case 0:
			mScrollTabHolders.put(index, mMainFragment);
			if (mListener != null) {
				mMainFragment.setScrollTabHolder(mListener);
			}

			return mMainFragment;
		default:
			mScrollTabHolders.put(index, mMainFragment);
			if (mListener != null) {
				mMainFragment.setScrollTabHolder(mListener);
			}

			return mMainFragment;
		}

	}

	public SparseArrayCompat<ScrollTabHolder> getScrollTabHolders() {
		return mScrollTabHolders;
	}

}
