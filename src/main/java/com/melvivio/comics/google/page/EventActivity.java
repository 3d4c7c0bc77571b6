/*
 * Shows event banners in a swipeable pager, with a "don't show for a day" checkbox and a close
 * button. onCreate calls setController, setData and setPager in that order: setData changes the
 * indicator found by setController, and setPager gives the adapter the eventList that setData
 * filled. Banners come from MelvivioApp.EVENT_ARR and are kept only if they have an image and
 * their per-event timestamp, stored through CommonUtil under "event_no_" plus event_no, is empty
 * or at least a day old. The checkbox writes or clears that timestamp for the current page, and
 * changing pages restores the box from each item's isCheck.
 */
package com.melvivio.comics.google.page;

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
import com.melvivio.comics.google.util.CommonUtil;

import java.util.ArrayList;
import java.util.Date;

import me.relex.circleindicator.CircleIndicator;

public class EventActivity extends BaseActivity {
    private final String TAG = "EventActivity";

    private ArrayList<DataBanner> eventList = new ArrayList<>();
    private ViewPager pager;
    private CheckBox dontShowCb;
    private CircleIndicator indicator;
    private Button btn_close;
    /**
     * Holds the event_no of the page that was showing when the checkbox last changed.
     */
    private String selectedEventNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event);

        setController();
        setData();
        setPager();
    }

    private void setController() {
        dontShowCb = (CheckBox) findViewById(R.id.cb_dont_show);
        dontShowCb.setText(getString(R.string.str_not_show_day));
        dontShowCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (null != eventList && eventList.size() > 0) {
                    // pager is only assigned in setPager, but this listener fires after onCreate
                    // has finished, so the current item is available.
                    selectedEventNo = eventList.get(pager.getCurrentItem()).event_no;
                    if (isChecked) {
                        // 하루 동안 보지않기
                        Date d = new Date();
                        // The current time in milliseconds is stored as a string; setData later
                        // parses it back with Long.parseLong.
                        long milsec = d.getTime();
                        CommonUtil.write(context, "event_no_" + selectedEventNo, String.valueOf(milsec));
                        eventList.get(pager.getCurrentItem()).isCheck = true;
                    } else {
                        // 다시 보기
                        CommonUtil.write(context,"event_no_" + selectedEventNo, "");
                        // Writing an empty string makes setData treat the event as never hidden,
                        // so it is shown the next time this screen opens.
                        eventList.get(pager.getCurrentItem()).isCheck = false;
                    }
                }
            }
        });

        // indicator
        indicator = (CircleIndicator) findViewById(R.id.indicator);

        // 닫기
        btn_close = (Button) findViewById(R.id.btn_close);
        btn_close.setText(getString(R.string.str_close));
        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void setData() {
        try {
            if (MelvivioApp.EVENT_ARR != null && MelvivioApp.EVENT_ARR.size() > 0) {
                for (int i = 0 ; i < MelvivioApp.EVENT_ARR.size() ; i++) {
                    // Copies each banner into a new object, so isCheck changes here do not touch
                    // MelvivioApp.EVENT_ARR.
                    DataBanner item = new DataBanner();
                    item.event_no = MelvivioApp.EVENT_ARR.get(i).event_no;
                    item.etype = MelvivioApp.EVENT_ARR.get(i).etype;
                    item.image_url = MelvivioApp.EVENT_ARR.get(i).image_url;
                    item.link = MelvivioApp.EVENT_ARR.get(i).link;
                    item.cno = MelvivioApp.EVENT_ARR.get(i).cno;
                    item.title = MelvivioApp.EVENT_ARR.get(i).title;
                    item.event_seq = MelvivioApp.EVENT_ARR.get(i).event_seq;
                    // An item without an image address is skipped, and the loop goes on to the
                    // next one.
                    if (item.image_url == null || "".equals(item.image_url)) continue;

                    // 하루 보이지않음 처리
                    long sysTime = new Date().getTime();
                    // 저장된 시각이 없으면 표시 대상
                    long diffTime = 2;
                    // A stored value that is not numeric makes parseLong throw; the catch below
                    // then stops the whole loop, and the size checks after it are skipped.
                    if (!"".equals(CommonUtil.read(context, "event_no_" + item.event_no, ""))) {
                        long readTime = Long.parseLong(CommonUtil.read(context, "event_no_" + item.event_no, ""));
                        // Whole days by integer division. A time stored 36h ago gives
                        // 129600000/1000/86400 = 1, which is shown again; one stored 23h ago gives
                        // 0 and stays hidden. Showing again needs 24h (1 >= 1).
                        diffTime = (sysTime - readTime) / 1000 / (24*60*60);
                    }
                    // With no stored time, the default of 2 passes this test.
                    if (diffTime >= 1) eventList.add(item);
                }

                // No visible banners closes the screen, one hides the page indicator, and two or
                // more show it.
                if (eventList.size() == 0) finish();
                else if (eventList.size() == 1) indicator.setVisibility(View.GONE);
                else if (eventList.size() >= 2) indicator.setVisibility(View.VISIBLE);
            } else {
                // A null or empty EVENT_ARR closes the screen at once.
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setPager() {
        pager = (ViewPager) findViewById(R.id.pager);

        // The adapter gets the filtered eventList, so pages match the banners that passed the
        // checks in setData.
        EventPagerAdapter adapter = new EventPagerAdapter(context, eventList);
        pager.setAdapter(adapter);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                if (null != eventList && eventList.size() > 0) {
                    // setChecked fires the checkbox listener only when the checked state actually
                    // changes, and that listener then rewrites the stored value for the new page
                    // to match its isCheck.
                    dontShowCb.setChecked(eventList.get(position).isCheck);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // The indicator is bound after the adapter is set, so it can see the pages.
        indicator.setViewPager(pager);
    }
}
