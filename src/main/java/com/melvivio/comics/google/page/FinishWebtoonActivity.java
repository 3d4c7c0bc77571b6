/*
 * Lists completed comics fetched from the server and lets the user open one, switch category
 * through the toolbar spinner, or go to search or the user's book list. onCreate binds views with
 * ButterKnife, sends one analytics screen view, then sets up the toolbar and spinner and starts
 * the request. The Retrofit call runs asynchronously. Its success path hands the body to
 * requestServerResult, which builds the adapter, item clicks and footer and hides the progress
 * shown when the request began. The other paths hide the progress too.
 */
package com.melvivio.comics.google.page;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melvivio.comics.google.MelvivioApp;
import com.melvivio.comics.google.R;
import com.melvivio.comics.google.adapter.ComicBookAdapter;
import com.melvivio.comics.google.data.DataBook;
import com.melvivio.comics.google.model.FinishWebtoon;
import com.melvivio.comics.google.restful.InterfaceRestful;
import com.melvivio.comics.google.util.CODE;
import com.melvivio.comics.google.util.CommonUtil;
import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.crash.FirebaseCrash;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class FinishWebtoonActivity extends BaseActivity {
    final String TAG = "FinishWebtoonActivity";

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.spinner)
    Spinner spinner;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.iv_myBook)
    ImageView ivMybook;
    @BindView(R.id.listview)
    ListView listview;

    ComicBookAdapter adapter;

    @Override
    protected void onCreate(Bundle saveInstanceState) {

        super.onCreate(saveInstanceState);
        setContentView(R.layout.activity_finish_webtoon);

        ButterKnife.bind(this);
        // context is set before the tracker and controller setup, since the spinner adapter, the
        // request and the result handling all use it.
        context = this;
        setTracker();
        setController();

    }

    private void setTracker() {
        // Sends one screen view hit per creation, named by the str_fin string.
        Tracker t = ((MelvivioApp) getApplication()).getTracker(MelvivioApp.TrackerName.APP_TRACKER);
        t.setScreenName(getString(R.string.str_fin));
        t.send(new HitBuilders.ScreenViewBuilder().build());
    }

    private void setController() {
        setActionBarView();
        setMainView();
    }

    private void setMainView() {
        requestServer();
    }

    private void setActionBarView() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_arrow_gray);
        setSpinner();
    }

    private void setSpinner(){
        // Entries come from the main_category array; position 2 stands for this screen, so it is
        // selected at start.
        ArrayAdapter adapterSpinner = new ArrayAdapter(context, R.layout.item_spiner, getResources().getStringArray(R.array.main_category));
        adapterSpinner.setDropDownViewResource(R.layout.item_spiner_dropdown);
        spinner.setAdapter(adapterSpinner);
        spinner.setSelection(2);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // Child 0 of the spinner is the view showing the current selection, and it is
                    // recoloured each time an item is picked.
                    TextView textView = (TextView) parent.getChildAt(0);
                    if (textView != null) {
                        textView.setTextColor(Color.parseColor("#9013fe"));
                    }
                    // Each other category opens its activity and closes this one; position 0 only
                    // closes this screen, and position 2 has no case, so picking the current
                    // screen does nothing.
                    switch (position) {
                        case 0: {
                            finish();
                        }
                        break;
                        case 1: {
                            startActivity(new Intent(context, DailyWebtoonActivity.class));
                            finish();
                        }
                        break;
                        // 2: 완결 (현재 화면)
                        case 3:{
                            startActivity(new Intent(context, ComicsActivity.class));
                            finish();
                        }
                        break;
                        case 4:{
                            startActivity(new Intent(context,RankingActivity.class));
                            finish();
                        }
                        break;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    private void requestServer() {
        showProgress(context);
        // A new Retrofit instance with a Gson converter is built for each request, using the base
        // URL from MelvivioApp.getServerUrl.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(MelvivioApp.getServerUrl(context))
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        // The request sends the stored user number, or "0" when none is stored, plus
        // CODE.LOGIN_DEVICE and the type "0".
        InterfaceRestful service = retrofit.create(InterfaceRestful.class);

//    getType "0"-완결
        Call<FinishWebtoon> getFinishWebtoon = service.getFinishWebtoon(CommonUtil.read(context, CODE.LOCAL_user_no, "0"),CODE.LOGIN_DEVICE,"0");
        OkHttpClient httpClient = new OkHttpClient.Builder()
                .addNetworkInterceptor(new StethoInterceptor()).build();


        getFinishWebtoon.enqueue(new Callback<FinishWebtoon>() {
            @Override
            public void onResponse(Call<FinishWebtoon> call, Response<FinishWebtoon> response) {
                Log.e(TAG, "onResponse : " + response.message());
                // An unsuccessful response only hides the progress; a successful one leaves hiding
                // to requestServerResult.
                if (response == null || !response.isSuccessful())
                    hideProgress();
                else if (response.isSuccessful()) {
                    requestServerResult(response.body());
                } else {
                    hideProgress();
                }

            }

            @Override
            public void onFailure(Call<FinishWebtoon> call, Throwable t) {
                // On a network or conversion failure the progress is hidden, and the message is
                // logged and sent to Firebase crash reporting.
                hideProgress();
                Log.e(TAG, "onFailure : " + t.getMessage());
                //firebase crash report
                FirebaseCrash.report(new Exception(TAG +" webtoon.json.asponFailure message : " + t.getMessage()));
            }
        });
    }

    private void requestServerResult(FinishWebtoon body) {
        // Result 0 with retcode "00" is the only case that fills the list; otherwise a non-empty
        // server message is shown as a toast, and the progress is hidden in every branch.
        if (body.getResult() == 0) {
            if ("00".equals(body.getRetcode())) {

                adapter = new ComicBookAdapter(context,R.layout.cell_book,body.getComplete());
                View footer = getLayoutInflater().inflate(R.layout.footer_move_top, null, false);
                footer.findViewById(R.id.btn_top).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Scrolls the list back to its first row.
                        listview.setSelection(0);
                    }
                });
                listview.setAdapter(adapter);

                listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        // The list has no header, so the click position i indexes
                        // body.getComplete() directly; the footer cannot reach this handler
                        // because it is added as not selectable.
                        DataBook bookData = body.getComplete().get(i);
                        Intent intent = new Intent(context, BookActivity.class);
                        Bundle b = new Bundle();
                        // BookActivity receives the comic's cno under the key "cid", plus its
                        // ctype and title.
                        b.putString("cid", bookData.cno);
                        b.putString("ctype",bookData.ctype);
                        b.putString("title", bookData.title);
                        intent.putExtras(b);
                        startActivity(intent);
                    }
                });

                listview.addFooterView(footer, null, false);

            } else if (!"".equals(body.getMsg())) {
                CommonUtil.showToast(body.getMsg(), context);
            }
            hideProgress();
        } else{
            hideProgress();
            if (!"".equals(body.getMsg())) {
                CommonUtil.showToast(body.getMsg(), context);
            }
        }
    }

    @OnClick({R.id.iv_myBook, R.id.iv_search})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_myBook: {
                // The book list opens only when the stored login flag is "Y", ignoring case;
                // otherwise a login prompt is shown unless the activity is already finishing.
                if(CommonUtil.read(this, CODE.LOCAL_loginYn, "N").equalsIgnoreCase("Y")){
                    Intent intent = new Intent(this, MyBookActivity.class);
                    startActivity(intent);
                } else {
                    if (!isFinishing())
                        goLoginAlert(this);
                }
            } break;
            case R.id.iv_search: {
                // Search opens whether or not the user is logged in.
                Intent intent = new Intent(this, SearchActivity.class);
                startActivity(intent);
            } break;
        }
    }
}
