/*
 * Shows event banners from MelvivioApp.EVENT_ARR in a swipeable pager with a circle indicator.
 * Events without an image are skipped, as are events the user hid less than a day ago. The "don't
 * show today" checkbox stores the current time under "event_no_" plus the event number, or an
 * empty string when it is unchecked, and setData reads that value back on the next launch.
 * onCreate must call setController, setData and setPager in this order: setData uses the indicator
 * found in setController, and the checkbox listener reads the pager created in setPager.
 */
package com.melvivio.comics.google.sea.page;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.melvivio.comics.google.MelvivioApp;
import com.melvivio.comics.google.R;
import com.melvivio.comics.google.adapter.EventPagerAdapter;
import com.melvivio.comics.google.data.DataBanner;
import com.melvivio.comics.google.page.BaseActivity;
import com.melvivio.comics.google.util.CODE;
import com.melvivio.comics.google.util.CommonUtil;

import java.util.ArrayList;
import java.util.Date;

import me.relex.circleindicator.CircleIndicator;

public class EventActivitySea extends BaseActivity {
	private final String TAG = EventActivitySea.class.getSimpleName();

	private ArrayList<DataBanner> eventList = new ArrayList<>();
	private ViewPager pager;
	private Button btn_close;
	private CircleIndicator indicator;
	private CheckBox dontShowCb;
	private String selectedEventNo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_event);

		CommonUtil.setLocale(this, CommonUtil.read(context, CODE.CURRENT_LANGUAGE, "in"));

		setController();
		setData();
		setPager();
	}

	private void setController() {
		dontShowCb = (CheckBox)findViewById(R.id.cb_dont_show);
		dontShowCb.setText("Jangan tampilkan hari ini");
		dontShowCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(eventList != null && eventList.size() > 0) {
					// The checked state belongs to the event on the current pager page; eventList
					// indices match pager positions.
					selectedEventNo = eventList.get(pager.getCurrentItem()).event_no;

					if(isChecked) {
						long currentTime = new Date().getTime();
						CommonUtil.write(context, "event_no_" + selectedEventNo, String.valueOf(currentTime));
						eventList.get(pager.getCurrentItem()).isCheck = true;
					} else {
						CommonUtil.write(context, "event_no_" + selectedEventNo, "");
						eventList.get(pager.getCurrentItem()).isCheck = false;
					}
				}
			}
		});
		indicator = (CircleIndicator)findViewById(R.id.indicator);
		btn_close = (Button)findViewById(R.id.btn_close);
		btn_close.setText("Tutup");
		btn_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				EventActivitySea.this.finish();
			}
		});
	}

	private void setData() {
		try {
			if (MelvivioApp.EVENT_ARR != null && MelvivioApp.EVENT_ARR.size() > 0) {
				for (int i = 0; i < MelvivioApp.EVENT_ARR.size(); i++) {
					long currentTime = new Date().getTime();
					// Starts at 2 so that an event with no stored timestamp passes the one-day
					// check below.
					long diffTime = 2;

					DataBanner item = new DataBanner();
					item.event_no = MelvivioApp.EVENT_ARR.get(i).event_no;
					item.etype = MelvivioApp.EVENT_ARR.get(i).etype;

					// When the IS_SEA flag is set, the *_id fields and the title are used;
					// otherwise the title is left unset.
					if ("true".equals(CommonUtil.read(context, CODE.IS_SEA, "false"))) {
						item.image_url = MelvivioApp.EVENT_ARR.get(i).image_url_id;
						item.link = MelvivioApp.EVENT_ARR.get(i).link_id;
						item.title = MelvivioApp.EVENT_ARR.get(i).title_id;
					} else {
						item.image_url = MelvivioApp.EVENT_ARR.get(i).image_url;
						item.link = MelvivioApp.EVENT_ARR.get(i).link;
					}

					// Events with a null or empty image URL are skipped and never enter eventList.
					if (item.image_url != null && !"".equals(item.image_url)) {

					} else {
						continue;
					}

					// "오늘 하루 보지 않기" 체크 후 하루가 지났는지 확인
					if(!"".equals(CommonUtil.read(context, "event_no_" + item.event_no, ""))) {
						diffTime = currentTime - Long.parseLong(CommonUtil.read(context, "event_no_" + item.event_no , ""));
						// Converts milliseconds to whole days, truncating: 30 hours (108,000,000
						// ms) gives 1, so the event is shown again; 23 hours gives 0, so it stays
						// hidden.
						diffTime = diffTime / 1000 / 60 / 60 / 24;
					}

					if(diffTime >= 1) {
						eventList.add(item);
					}
				}

				if (eventList.size() == 0) {
					// finish() does not stop onCreate, so setPager still runs, with an empty list.
					EventActivitySea.this.finish();
				} else if(eventList.size() == 1) {
					indicator.setVisibility(View.GONE);
				} else if(eventList.size() >= 2) {
					indicator.setVisibility(View.VISIBLE);
				}
			} else {
				EventActivitySea.this.finish();
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	private void setPager() {
		pager = (ViewPager) findViewById(R.id.pager);
		pager.setAdapter(new EventPagerAdapter(context, eventList));

		pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {
				if(eventList != null && eventList.size() > 0) {
					// setChecked calls the checkbox listener when the state changes, so showing a
					// checked page rewrites that event's stored time with the current time.
					dontShowCb.setChecked(eventList.get(position).isCheck);
				}
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});

		// The indicator is bound after the adapter is set, so it takes its dot count from the
		// filtered eventList.
		indicator.setViewPager(pager);
	}
}
