/*
 * Shows a ranking list with genre tabs and a category spinner for jumping to other listings.
 * onCreate sets the analytics screen and the toolbar with a back arrow and spinner, then requests
 * the ranking for the current genre. The first successful response builds the genre tabs; tapping
 * a tab moves the highlight to it, stores its param in genre and requests again. Each successful
 * response installs a new adapter and click handler that open a book screen, and it adds a
 * scroll-to-top footer once. A progress indicator is shown per request and hidden on each response
 * or failure path.
 */
package com.melvivio.comics.google.page;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvivio.comics.google.MelvivioApp;
import com.melvivio.comics.google.R;
import com.melvivio.comics.google.adapter.RankingAdapter;
import com.melvivio.comics.google.data.DataTabs;
import com.melvivio.comics.google.databinding.ActivityRankingBinding;
import com.melvivio.comics.google.databinding.FooterMoveTopBinding;
import com.melvivio.comics.google.model.Ranking;
import com.melvivio.comics.google.util.CommonUtil;
import com.melvivio.comics.google.util.ServerUtil;
import com.melvivio.comics.google.widget.onClickTask;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import io.draveza.service.Draveza;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

public class RankingActivity extends BaseActivity {

    private final String TAG = RankingActivity.class.getSimpleName();

    private ActivityRankingBinding actBinding;

    RankingAdapter adapter;
    TextView tvBefore;

    String ctype = "all";
    /**
     * Starts as "all" and is replaced by a tapped tab's param; it is sent with every ranking
     * request.
     */
    String genre = "all";

    /**
     * Stays true until a response with result 0 and retcode "00" builds the tabs, so failed or
     * rejected loads do not use up tab creation. Its value is also passed to
     * checkNetworkConnection.
     */
    boolean isFirstRequest = true;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        actBinding = DataBindingUtil.setContentView(this , R.layout.activity_ranking);
        actBinding.setClickTask(new onClickTask(this));
        setTracker();
        setController();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The gift badge is refreshed on each resume from the app-wide flag, so a change made
        // elsewhere shows on return.
        if(MelvivioApp.IS_GET_NEW_GIFT){
            actBinding.iconToolbarDgray.ivGiftNew.setVisibility(View.VISIBLE);
        }else{
            actBinding.iconToolbarDgray.ivGiftNew.setVisibility(View.GONE);
        }
    }

    /**
     * 전체 구성 시작점
     */
    private void setController(){
        setActionBarView();
        setMainView();
    }

    /**
     * 메인 컨텐츠
     */
    private void setMainView(){
        requestServer();
    }

    /**
     * 액션바 구성
     */
    private void setActionBarView(){
        setSupportActionBar(actBinding.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back_gray);
        setSpinner();
    }

    /**
     * 스피너 설정
     */
    private void setSpinner(){
        // The entries come from the main_category array; preselected index 3 falls outside the
        // positions 0 to 2 that the listener acts on.
        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<>(context, R.layout.item_spiner, getResources().getStringArray(R.array.main_category));
        spinnerAdapter.setDropDownViewResource(R.layout.item_spiner_dropdown);
        actBinding.spinner.setAdapter(spinnerAdapter);
        actBinding.spinner.setSelection(3);
        actBinding.spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                try {
                    // The text view shown for the current selection is its first child; it is
                    // recoloured with the point colour on each selection.
                    TextView text1 = (TextView) adapterView.getChildAt(0);
                    if (text1 != null) {
                        text1.setTextColor(ContextCompat.getColor(RankingActivity.this, R.color.melvivio_purple_point));
                    }

                    // Position 0 closes this screen. Positions 1 and 2 reset the spinner to 3,
                    // start the matching listing screen, then finish this one.
                    switch (position) {
                        case 0:
                            finish();
                            break;
                        case 1:
                            actBinding.spinner.setSelection(3);
                            startActivity(new Intent(context, WebtoonComicsActivity.class));
                            finish();
                            break;
                        case 2:
                            actBinding.spinner.setSelection(3);
                            startActivity(new Intent(context, WaitFreeActivity.class));
                            finish();
                            break;
                    }
                } catch (Exception e) {e.printStackTrace();}
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

    /**
     * 앱분석
     */
    private void setTracker(){
        MelvivioApp application = (MelvivioApp) getApplication();
        Tracker mTracker = application.getTracker(MelvivioApp.TrackerName.APP_TRACKER);
        mTracker.setScreenName(getString(R.string.str_ranking));
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    /**
     * 서버 데이터 요청
     */
    private void requestServer(){
        if(isFinishing()) return;

        showProgress(this);

        // The ranking is requested for the current genre, with the second argument fixed at "0".
        Call<Ranking> call = ServerUtil.service.getRanking(genre, "0");
        call.enqueue(new retrofit2.Callback<Ranking>() {
            @Override
            public void onResponse(Call<Ranking> call, Response<Ranking> response) {
                try{
                    if(response != null && response.isSuccessful()){
                        // A null body reaches requestServerResult, whose catch still hides the
                        // progress indicator.
                        requestServerResult(response.body());
                    }else{
                        hideProgress();
                    }
                }catch(Exception e){
                    hideProgress();
                    e.printStackTrace();
                    CommonUtil.showToast(getString(R.string.msg_fail_dataloading), RankingActivity.this);
                }
            }
            @Override
            public void onFailure(Call<Ranking> call, Throwable t) {
                hideProgress();
                try{
                    checkNetworkConnection(RankingActivity.this, isFirstRequest, t);
                }catch(Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    private void requestServerResult(final Ranking data){
        try {
            if(data.getResult() == 0){
                if("00".equals(data.getRetcode())){

                    // Tabs are built only on the first successful load; later genre reloads keep
                    // the existing tabs.
                    if(isFirstRequest){
                        setRankingMenu(data.getTabs());
                        isFirstRequest = false;
                    }
                    // The refresh date is updated only when the server sends a non-empty one.
                    if(!"".equals(data.getRdate())) actBinding.tvRefreshDate.setText(data.getRdate());
                    // Each response installs a new adapter and click listener, replacing the
                    // previous ranking list.
                    adapter = new RankingAdapter(context, R.layout.item_ranking, data.getRanking());
                    actBinding.listview.setAdapter(adapter);
                    actBinding.listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                            // Positions at or past the ranking size are the footer; with 20 items,
                            // the footer sits at position 20 and the click is ignored.
                            if(data.getRanking() != null && i >= data.getRanking().size()) return;
                            Intent intent = new Intent(RankingActivity.this, BookActivity.class);
                            Bundle bundle = new Bundle();
                            if(data.getRanking() != null && data.getRanking().size()>0){
                                bundle.putString("cid", data.getRanking().get(i).cno);
                                bundle.putString("ctype", data.getRanking().get(i).ctype);
                                bundle.putString("title", data.getRanking().get(i).title);
                                intent.putExtras(bundle);
                            }
                            startActivity(intent);
                        }
                    });

                    // The footer belongs to the ListView rather than the adapter, so checking the
                    // count keeps repeated responses from stacking extra footers.
                    if(actBinding.listview.getFooterViewsCount()==0) {
                        FooterMoveTopBinding footerBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.footer_move_top, null, false);
                        footerBinding.setClickTask(new onClickTask(this, actBinding.listview));
                        actBinding.listview.addFooterView(footerBinding.getRoot());
                    }

                    Draveza.addScrollView(actBinding.listview);

                }else{
                    if(!"".equals(data.getMsg())) CommonUtil.showToast(data.getMsg(), RankingActivity.this);
                }
                hideProgress();
            }else{
                hideProgress();
                if(!"".equals(data.getMsg())) CommonUtil.showToast(data.getMsg(), RankingActivity.this);
            }
        }catch(Exception e){
            e.printStackTrace();
            hideProgress();
        }
    }

    /**
     * Inflates one tab per DataTabs entry into llRanking. The first tab starts highlighted and is
     * remembered in tvBefore; a click restores the old tab's colour, highlights the new one and
     * reloads with that tab's param.
     */
    private void setRankingMenu(ArrayList<DataTabs> data){

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if(data != null && data.size()>0) {
            for(int i=0; i<data.size(); i++) {
                LinearLayout ll = (LinearLayout) inflater.inflate(R.layout.item_ranking_title, null);
                TextView tv_title = (TextView) ll.findViewById(R.id.tv_title);
                final DataTabs item = data.get(i);

                tv_title.setText(item.title);

                if(i==0) {
                    tv_title.setTextColor(ContextCompat.getColor(RankingActivity.this, R.color.melvivio_purple_point));
                    tvBefore = tv_title;
                }
                actBinding.llRanking.addView(ll);
                final TextView finalTv_title = tv_title;
                ll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // tvBefore is set by the first tab, so it is non-null whenever any tab
                        // exists to be clicked.
                        tvBefore.setTextColor(ContextCompat.getColor(RankingActivity.this, R.color.melvivio_black));
                        finalTv_title.setTextColor(ContextCompat.getColor(RankingActivity.this, R.color.melvivio_purple_point));
                        tvBefore = finalTv_title;
                        // The list is not cleared first; the old ranking stays visible until the
                        // new response replaces its adapter.
                        genre = item.param;
                        requestServer();
                    }
                });
            }
        }
    }
}
