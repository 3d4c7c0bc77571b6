/*
 * Shows the detail of one event. It reads "title" and "event_seq" from the intent extras, sets up
 * the toolbar and title, records a screen view, and asks the server for the event. A progress
 * indicator is shown while the request runs, and every branch of the callback and of
 * requestServerResult hides it. A reply with result 0 and retcode "00" fills a vertical
 * RecyclerView with the top image and the event content; other replies show the server's message
 * as a toast.
 */
package com.melvivio.comics.google.page;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.melvivio.comics.google.MelvivioApp;
import com.melvivio.comics.google.R;
import com.melvivio.comics.google.adapter.EventDetailRecyclerAdapter;
import com.melvivio.comics.google.databinding.ActivityEventDetailBinding;
import com.melvivio.comics.google.model.EventDetail;
import com.melvivio.comics.google.util.CommonUtil;
import com.melvivio.comics.google.util.ServerUtil;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 이벤트 - 상세 page
 */
public class EventDetailActivity extends BaseActivity {
    private final String TAG = "EventDetailActivity";
    private ActivityEventDetailBinding actBinding;

    EventDetailRecyclerAdapter mAdapter;
    RecyclerView.LayoutManager mLayoutManager;

    String mEventSeq;
    String mTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        actBinding = DataBindingUtil.setContentView(this, R.layout.activity_event_detail);
        // context is set after the layout and before setController, because showProgress, the
        // layout manager and the adapter all use it.
        context = this;

        // intent
        Bundle extras = getIntent().getExtras();
        // The intent must carry extras, or this throws; "event_seq" picks which event the server
        // returns.
        mTitle = extras.getString("title");
        mEventSeq = extras.getString("event_seq");

        setController();
    }

    //==========================================================================================
    /**
     * set Controller
     */
    private void setController() {
        // Toolbar first, then screen tracking, then the server request that fills the list.
        setActionBarView();
        setTracker();
        setMainView();
    }

    private void setActionBarView() {
        // toolbar
        setSupportActionBar(actBinding.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back_gray);

        // 타이틀
        actBinding.tvTitle.setText(mTitle);
        // Selecting the title lets a TextView scroll it as a marquee, if its layout sets marquee
        // ellipsizing.
        actBinding.tvTitle.setSelected(true);
    }

    private void setTracker() {
        // 스크린 트래킹
        Tracker mTracker = ((MelvivioApp) getApplication()).getTracker(MelvivioApp.TrackerName.APP_TRACKER);
        mTracker.setScreenName(getString(R.string.str_event_detail));
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    private void setMainView() {
        requestServer();
    }

    //===========================================================================
    private void requestServer() {
        // No request is sent once the activity is finishing.
        if (isFinishing()) return;

        // 서버 요청 중 표시
        showProgress(context);

        Call<EventDetail> call = ServerUtil.service.getEventDetail("0", mEventSeq);
        call.enqueue(new Callback<EventDetail>() {
            @Override
            public void onResponse(Call<EventDetail> call, Response<EventDetail> response) {
                try {
                    if (response != null && response.isSuccessful()) {
                        // requestServerResult hides the progress indicator itself on every path,
                        // so this branch does not.
                        requestServerResult(response.body());
                    } else {
                        // 서버 요청 중 표시 비활성
                        hideProgress();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    hideProgress();
                }
            }

            @Override
            public void onFailure(Call<EventDetail> call, Throwable t) {
                // 서버 요청 중 표시 비활성
                hideProgress();

                try {
                    // After the progress indicator is hidden, the failure and its throwable are
                    // passed to checkNetworkConnection; anything that throws there is only
                    // printed.
                    checkNetworkConnection(EventDetailActivity.this, true, t);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * A null body makes getResult throw, and the catch still hides the progress indicator.
     */
    private void requestServerResult(EventDetail json) {
        try {
            if (json.getResult() == 0) {
                if ("00".equals(json.getRetcode())) {
                    // A new layout manager and adapter are created on each successful reply,
                    // replacing whatever the list showed before.
                    mLayoutManager = new LinearLayoutManager(context);
                    actBinding.recyclerView.setLayoutManager(mLayoutManager);

                    mAdapter = new EventDetailRecyclerAdapter(context, json.getTopImage(), json.getEvent());
                    actBinding.recyclerView.setAdapter(mAdapter);

                } else {
                    // Result 0 with a retcode other than "00" shows the server's message, unless
                    // it is empty, and the list stays unset.
                    if (!"".equals(json.getMsg())) CommonUtil.showToast(json.getMsg(), this);
                }
                this.hideProgress();
            } else {
                this.hideProgress();
                // A non-zero result hides progress first and then shows the server's message,
                // unless it is empty.
                if (!"".equals(json.getMsg())) CommonUtil.showToast(json.getMsg(), this);
            }
        } catch (Exception e) {
            e.printStackTrace();
            this.hideProgress();
        }
    }


}
