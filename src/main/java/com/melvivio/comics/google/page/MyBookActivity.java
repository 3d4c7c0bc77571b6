/*
 * Shows the user's library as three paged tabs. The tab buttons move the ViewPagerEx, and every
 * page change, whether from a button or a swipe, goes through focusTab to highlight the matching
 * button. The starting tab comes from the sel_num extra. A local broadcast on LB_MYBOOK with
 * message BOOK_DATA_CHANGED replaces the adapter with fresh tab fragments and jumps to the tab it
 * names; the receiver is registered in onCreate and removed in onDestroy.
 */
package com.melvivio.comics.google.page;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvivio.comics.google.R;
import com.melvivio.comics.google.widget.ViewPagerEx;

import java.util.ArrayList;

public class MyBookActivity extends BaseActivity {

    private Toolbar toolbar;
    //pager
    private ViewPagerEx pagerList;
    private PagerAdapter pagerAdapter;
    private TextView tv_title;
    private Button btn_tab1, btn_tab2, btn_tab3;

    private LinearLayout lay_tab1, lay_tab2, lay_tab3;

    /**
     * Tab index taken from the launch intent, 0 to 2; the broadcast receiver uses its own local
     * value and never updates this field.
     */
    private int sel_num = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_book);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // A missing extra defaults to the first tab.
        sel_num = new Intent(getIntent()).getIntExtra("sel_num", 0);

        btn_tab1 = (Button) findViewById(R.id.btn_tab1);
        btn_tab2 = (Button) findViewById(R.id.btn_tab2);
        btn_tab3 = (Button) findViewById(R.id.btn_tab3);

        lay_tab1 = (LinearLayout) findViewById(R.id.lay_tab1);
        lay_tab2 = (LinearLayout) findViewById(R.id.lay_tab2);
        lay_tab3 = (LinearLayout) findViewById(R.id.lay_tab3);

        // These listeners read pagerList, which is assigned further down; that works because
        // clicks arrive only after onCreate returns. Passing false switches pages without
        // animation.
        btn_tab1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pagerList.setCurrentItem( 0, false );
            }
        });
        btn_tab2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pagerList.setCurrentItem( 1, false );
            }
        });
        btn_tab3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pagerList.setCurrentItem( 2, false );
            }
        });



        pagerList = (ViewPagerEx) findViewById( R.id.pagerList );
        pagerList.setPagingEnabled( true );
        // A limit of 3 covers all three pages, so none is destroyed while off screen.
        pagerList.setOffscreenPageLimit( 3 );
        pagerList.setId( "VP".hashCode() );

        pagerAdapter = new PagerAdapter( getSupportFragmentManager() );
        pagerList.setAdapter( pagerAdapter );
        pagerList.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                focusTab(position);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // focusTab is called directly because ViewPager does not report onPageSelected when the
        // item is unchanged, as with sel_num 0 on a fresh adapter.
        pagerList.setCurrentItem( sel_num, false );
        focusTab(sel_num);

        tv_title = (TextView) findViewById(R.id.tv_title);
        setActionbarTheme(toolbar,tv_title,getString(R.string.str_library));

        findViewById(R.id.iv_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, SearchActivity.class));
                finish();
            }
        });

        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver, new IntentFilter("LB_MYBOOK"));
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onPause() {

        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Removes the receiver registered in onCreate and detaches the adapter before the activity
        // is destroyed.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
        pagerList.setAdapter(null);
        super.onDestroy();
    }


    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String msg = intent.getStringExtra("message");
            int sel_num = intent.getIntExtra("sel_num", 0);

            // On BOOK_DATA_CHANGED, a new adapter with three new fragments replaces the old one
            // instead of refreshing it, and the pager jumps to the tab given in the broadcast, or
            // 0 if absent. The message extra must be present, since equalsIgnoreCase is called on
            // it.
            if (msg.equalsIgnoreCase("BOOK_DATA_CHANGED")) {
                if ( pagerList != null ) {
                    pagerAdapter = new PagerAdapter( getSupportFragmentManager() );
                    pagerList.setAdapter( pagerAdapter );
                    pagerList.setCurrentItem( sel_num, false );
                    focusTab(sel_num);
                }
            }

        }
    };

    /**
     * Holds three fragments created once per adapter. Positions 0 to 2 map to tabs one to three,
     * the same order the buttons and focusTab use, and getItem returns these prebuilt instances.
     */
    public class PagerAdapter extends FragmentPagerAdapter {

        public ArrayList<Fragment> mFragments = new ArrayList<Fragment>();

        public PagerAdapter( FragmentManager fm ) {
            super( fm );

            mFragments.add( new MyBookTab1Fragment() );
            mFragments.add( new MyBookTab2Fragment() );
            mFragments.add( new MyBookTab3Fragment() );
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public Fragment getItem( int _position ) {
            return mFragments.get( _position );
        }
    }

    /**
     * Resets all three tabs to black text and the plain border, then gives only the given position
     * purple text and the bottom border; a position outside 0 to 2 leaves every tab plain.
     */
    private void focusTab(int position) {
        btn_tab1.setTextColor(ContextCompat.getColor(this, R.color.melvivio_black));
        btn_tab2.setTextColor(ContextCompat.getColor(this, R.color.melvivio_black));
        btn_tab3.setTextColor(ContextCompat.getColor(this, R.color.melvivio_black));

        lay_tab1.setBackgroundResource(R.drawable.rect_bg_white2_top_purple39_border );
        lay_tab2.setBackgroundResource(R.drawable.rect_bg_white2_top_purple39_border);
        lay_tab3.setBackgroundResource(R.drawable.rect_bg_white2_top_purple39_border);


        if(position == 0) {
            btn_tab1.setTextColor(ContextCompat.getColor(this, R.color.melvivio_purple_point));
            lay_tab1.setBackgroundResource(R.drawable.rect_bg_white2_top_purple39_bottom_purple_border);

        } else if(position == 1){
            btn_tab2.setTextColor(ContextCompat.getColor(this, R.color.melvivio_purple_point));
            lay_tab2.setBackgroundResource(R.drawable.rect_bg_white2_top_purple39_bottom_purple_border);

        } else if(position == 2){
            btn_tab3.setTextColor(ContextCompat.getColor(this, R.color.melvivio_purple_point));
            lay_tab3.setBackgroundResource(R.drawable.rect_bg_white2_top_purple39_bottom_purple_border);
        }

    }


}
