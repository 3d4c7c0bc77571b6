/*
 * Builds a list of events from the app-wide MelvivioApp.EVENT_ARR, drops those with no image or
 * hidden within the last two days, and shows the rest in a ViewPager with a circle indicator.
 * onCreate must run setController, setData and setPager in that order. setData shows or hides the
 * indicator that setController looked up, and setPager hands the filtered eventList to the adapter
 * and binds the indicator. The checkbox listener and the page-change listener share eventList,
 * where each entry's isCheck flag keeps the checkbox state for its page as the user swipes.
 */
package com.melvivio.comics.google.page;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.melvivio.comics.google.MelvivioApp;
import com.melvivio.comics.google.R;
import com.melvivio.comics.google.adapter.EventPagerAdapter;
import com.melvivio.comics.google.data.DataEvent;
import com.melvivio.comics.google.util.CODE;
import com.melvivio.comics.google.util.CommonUtil;

import java.util.ArrayList;
import java.util.Date;

import me.relex.circleindicator.CircleIndicator;

/**
 * Shows the entries of MelvivioApp.EVENT_ARR as pager pages. The checkbox hides the current page's
 * event for two days by storing a timestamp under "event_no_" plus its event number.
 */
public class EventActivitySea extends BaseActivity {
	private final String TAG = "EventActivitySea";
	private Object curDate;
    private Toolbar toolbar;
    private TextView tv_title;
	private Button btn_close;
	private CheckBox dontShowCb;
    private ViewPager pager;
    private CircleIndicator indicator;
    private String selectedEventNo; //현재 선택된 Event Number
    /**
     * Filtered copy of EVENT_ARR that backs the pager; both listeners index it by pager position,
     * so its order must match what the adapter was given.
     */
    private ArrayList<DataEvent> eventList = new ArrayList<>();

	/**
	 * 퍼블릭 이벤트 내역
	 */
	@Override
	protected void onCreate(Bundle saveInstanceState) {

		super.onCreate(saveInstanceState);
		setContentView(R.layout.activity_event);
		// The locale switch comes after setContentView, so texts from the layout are already set;
		// setController then sets the checkbox, button and title text again through getString.
		if ("true".equals(CommonUtil.read(context, CODE.IS_SEA, "false"))){
            CommonUtil.setLocale(this, CommonUtil.read(context, CODE.CURRENT_LANGUAGE, "in"));
        }

		toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

		setController();
		setData();
        setPager();
	}



	private void setController() {
		dontShowCb = (CheckBox)findViewById(R.id.cb_dont_show);
        dontShowCb.setText(getString(R.string.str_not_show_day));
		dontShowCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

				// The event is taken from the page on screen when the box is toggled; pager itself
				// is assigned in setPager, which onCreate runs before the user can touch the box.
				selectedEventNo = eventList.get(pager.getCurrentItem()).event_no;
				if (isChecked) {
					Date curDate = new Date();
					long curMillis = curDate.getTime();
					// Storing the current time starts the two-day hiding window that setData
					// checks on a later launch.
					CommonUtil.write(context, "event_no_" + selectedEventNo, String.valueOf(curMillis));
					eventList.get(pager.getCurrentItem()).isCheck = true;
				} else {
					// An empty string marks the event as not hidden, because setData treats an
					// empty stored value as no timestamp.
					CommonUtil.write(context, "event_no_" + selectedEventNo, "");
					eventList.get(pager.getCurrentItem()).isCheck = false;
				}
			}
		});

        indicator = (CircleIndicator) findViewById(R.id.indicator);
		btn_close = (Button)findViewById(R.id.btn_close);
        btn_close.setText(getString(R.string.str_close));
		btn_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

        tv_title = (TextView)findViewById(R.id.tv_title);
        setActionbarTheme(toolbar, tv_title, getString(R.string.str_event));
    }


    private void setData() {

        try {
            // An empty source list closes the activity at once.
            if (MelvivioApp.EVENT_ARR.size() != 0) {
                for (int i = 0; i < MelvivioApp.EVENT_ARR.size(); i++) {
                    DataEvent data = new DataEvent();
                    data.event_no = MelvivioApp.EVENT_ARR.get(i).event_no;
                    data.etype = MelvivioApp.EVENT_ARR.get(i).etype;

                    // In SEA mode with language "in" the _id image, link and title fields are
                    // used; any other SEA language uses the plain fields, and outside SEA mode
                    // only image and link are copied.
                    if ("true".equals(CommonUtil.read(context, CODE.IS_SEA, "false"))){
                        if("in".equals(CommonUtil.read(context, CODE.CURRENT_LANGUAGE, "in"))){
                            data.image_url = MelvivioApp.EVENT_ARR.get(i).image_url_id;
                            data.link = MelvivioApp.EVENT_ARR.get(i).link_id;
                            data.title = MelvivioApp.EVENT_ARR.get(i).title_id;
                        } else {
                            data.image_url = MelvivioApp.EVENT_ARR.get(i).image_url;
                            data.link = MelvivioApp.EVENT_ARR.get(i).link;
                            data.title = MelvivioApp.EVENT_ARR.get(i).title;
                        }

                    } else {
                        data.image_url = MelvivioApp.EVENT_ARR.get(i).image_url;
                        data.link = MelvivioApp.EVENT_ARR.get(i).link;
                    }

                    if("".equals(data.image_url) || data.image_url == null){

                        // An event with no image is skipped, and the loop goes on for later
                        // items.
                        continue;
                    }

                    /*
                     * 체크된 날짜를 쉐어에 넣어 주고 오늘 날짜와 비교하여 2일 지났는지 확인 한다.
                     */
                    Date curDate = new Date();
                    long curMillis = curDate.getTime();    //현재 시간 millis로 변환
                    // 2 is the value for events with no stored timestamp, so they pass the diffDay
                    // > 1 test and are shown.
                    int diffDay = 2;

                    if (!"".equals(CommonUtil.read(context, "event_no_" + data.event_no, ""))) {
                        long savedMillis = Long.parseLong(CommonUtil.read(context, "event_no_" + data.event_no, ""));
                        // Whole days elapsed, truncated by integer division: 36 hours gives
                        // 129600000 / 86400 / 1000 = 1, so the event stays hidden; 48 hours gives
                        // 2 and it is shown again.
                        diffDay = (int) ((curMillis - savedMillis) / 86400L / 1000L);
                    }

                    if (diffDay > 1) {
                        eventList.add(data);
                    }
                }

                // If no event is left after filtering, the activity closes; a single page gets no
                // indicator.
                if(eventList.size() == 0){
                    finish();
                } else if(eventList.size() == 1){
                    indicator.setVisibility(View.GONE);
                } else if(eventList.size() >= 2) {

                    indicator.setVisibility(View.VISIBLE);
                }

            } else {
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
	}


    private void setPager() {
        pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(new EventPagerAdapter(context, eventList));

        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Restores the checkbox from the page's isCheck flag; when this changes the
                // checked state, the checkbox listener runs and writes the stored value for this
                // page again.
                dontShowCb.setChecked(eventList.get(position).isCheck);

            }

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}

        });

        // Bound after setAdapter so the indicator can read the page count from the pager's
        // adapter.
        indicator.setViewPager(pager);

    }
}
