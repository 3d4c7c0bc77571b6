/*
 * Shows four tutorial pages in a swipeable pager and lets other code change the page. onCreate
 * builds the pager and its adapter first, then registers a local broadcast receiver for
 * CODE.LB_TUTORIAL; each broadcast moves the pager to the fourth page, and onDestroy unregisters
 * the receiver. The pager sits in a static field so the static moveToTap can switch pages without
 * an instance, which works only after onCreate has set it. onResume and onPause start and end an
 * IgawCommon session in pairs.
 */
package com.melvivio.comics.google.page;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.util.Log;

import com.melvivio.comics.google.R;
import com.melvivio.comics.google.util.CODE;
import com.igaworks.IgawCommon;

import java.util.ArrayList;

public class TutorialActivity extends FragmentActivity {
	private final String TAG = "TutorialActivity";
	/**
	 * Static so moveToTap can reach it without an instance; it is null until the first onCreate,
	 * and each new onCreate points it at that activity's pager.
	 */
	private static ViewPager pager;
	private PagerAdapter adapter;
	
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tutorial);
        
        setController();
        // Registered after setController, so the receiver always finds the pager already set.
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver, new IntentFilter(CODE.LB_TUTORIAL));
    }
    
	@Override
	protected void onResume() {
		super.onResume();
		IgawCommon.startSession(this);
	}

	@Override
	protected void onDestroy() {
		// Matches the registration in onCreate; without it the broadcast manager would keep
		// delivering to, and holding, a destroyed activity.
		LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		IgawCommon.endSession();
	}    
    
    private void setController() {
		pager = (ViewPager) findViewById(R.id.pager);
		adapter = new PagerAdapter(getSupportFragmentManager());
		pager.setAdapter(adapter);
	}
    
    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
        	Log.e(TAG, "mMessageReceiver");
        	// Index 3 is the last of the four pages, Tutorial4Fragment.
        	pager.setCurrentItem(3);
        }
    };
    
    /**
     * Position is zero-based over the four pages, 0 to 3, and needs a prior onCreate to have set
     * pager.
     */
    public static void moveToTap(int position) {
    	pager.setCurrentItem(position);
    }
    
    /**
     * Builds all four fragments up front, in page order, so getItem only indexes the list and
     * getCount is always 4.
     */
    public class PagerAdapter extends FragmentPagerAdapter {

		public ArrayList<Fragment> mFragments = new ArrayList<Fragment>();
		
        public PagerAdapter(FragmentManager fm) {
            super(fm);
            
            Tutorial1Fragment m1 = new Tutorial1Fragment();
            mFragments.add(m1);
            
            Tutorial2Fragment m2 = new Tutorial2Fragment();
            mFragments.add(m2);
            
            Tutorial3Fragment m3 = new Tutorial3Fragment();
            mFragments.add(m3);
            
            Tutorial4Fragment m4 = new Tutorial4Fragment();
            mFragments.add(m4);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

    }

}
