/*
 * Shows comics grouped by weekday plus a finished group, loaded from the server in one request,
 * with one list view switched between the groups by tab buttons. Startup runs onCreate, then
 * setController, then setMainView, then requestServer. The response callback fills the per-day
 * lists through setDailyData and picks the tab for the server's current day. setFocus then
 * restyles the tabs and copies the chosen day's items into arr_cur, the list passed to the
 * adapter. Tapping a row opens either a coming-soon popup or the book screen, and a local
 * broadcast can refresh the slide menu.
 */
package com.melvivio.comics.google.sea.page;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.melvivio.comics.google.MelvivioApp;
import com.melvivio.comics.google.R;
import com.melvivio.comics.google.data.DataBook;
import com.melvivio.comics.google.interfaces.SlideMenuInterface;
import com.melvivio.comics.google.model.DailyWebtoon;
import com.melvivio.comics.google.page.BaseActivity;
import com.melvivio.comics.google.sea.SlideMenu;
import com.melvivio.comics.google.sea.adapter.SeaDailyWebtoonAdapter;
import com.melvivio.comics.google.util.APIUtil;
import com.melvivio.comics.google.util.CODE;
import com.melvivio.comics.google.util.CommonUtil;
import com.melvivio.comics.google.util.ServerUtil;
import com.melvivio.comics.google.widget.CommingSoonPopupActivity;
import com.google.android.gms.analytics.GoogleAnalytics;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DailyWebtoonActivitySea extends BaseActivity {

    private final String TAG = "DailyWebtoonActivity";

    /**
     * List given to the adapter at creation. It is never reassigned, only cleared and refilled in
     * setFocus, and each change is followed by notifyDataSetChanged so the list view shows the
     * selected group.
     */
    private ArrayList<DataBook> arr_cur = new ArrayList<>();
    /**
     * The per-day lists and arr_finish are cleared at the start of each requestServer call and
     * refilled from the response, so they hold only the latest result.
     */
    private ArrayList<DataBook> arr_sun = new ArrayList<>();
    private ArrayList<DataBook> arr_mon = new ArrayList<>();
    private ArrayList<DataBook> arr_tue = new ArrayList<>();
    private ArrayList<DataBook> arr_wed = new ArrayList<>();
    private ArrayList<DataBook> arr_thu = new ArrayList<>();
    private ArrayList<DataBook> arr_fri = new ArrayList<>();
    private ArrayList<DataBook> arr_sat = new ArrayList<>();
    private ArrayList<DataBook> arr_finish = new ArrayList<>();

    private SeaDailyWebtoonAdapter adapter ;

    private TextView txt_mon, txt_tue, txt_wed, txt_thu, txt_fri, txt_sat, txt_sun, txt_finish;
    private ListView listview;

    private SlideMenu mSlidingMenu;

    /**
     * Day number from the server's sysday. The switch in onResponse maps 1 to 7 onto Sunday
     * through Saturday; any other value selects no tab.
     */
    private int currentWeek;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daily_webtoon_sea);
        // Applies the stored language setting, or "in" when nothing is stored, before the slide
        // menu and views are built.
        CommonUtil.setLocale(this, CommonUtil.read(context, CODE.CURRENT_LANGUAGE, "in"));

        // sInterface is a field initializer, so it is already set when onCreate passes it here.
        mSlidingMenu = new SlideMenu(DailyWebtoonActivitySea.this, sInterface, "");

        APIUtil.setTracker((MelvivioApp) getApplication(), "요일별 웹툰_ID");

        setController();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Menu callbacks: goAttend and showTicketAlert do nothing, and goLogin ignores its Context
     * argument and shows the login alert on this activity.
     */
    private SlideMenuInterface sInterface = new SlideMenuInterface() {
        @Override
        public void goAttend() {

        }

        @Override
        public void goLogin(Context c) {
            goLoginAlert(DailyWebtoonActivitySea.this);
        }

        @Override
        public void showTicketAlert(String msg) {

        }
    };

    @Override
    protected void onStart() {
        super.onStart();
        GoogleAnalytics.getInstance(this).reportActivityStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        GoogleAnalytics.getInstance(this).reportActivityStop(this);
    }

    @Override
    protected void onDestroy() {
        // Unregisters the receiver that setController registered, so it stops getting LB_MAIN
        // broadcasts after the activity is gone.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
        super.onDestroy();
    }

    private void setController(){
        mSlidingMenu.setNavigationDrawer(1);

        setMainView();

        // Registered after setMainView, so a nav refresh message only reaches the menu once its
        // drawer has been set up.
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver,
                new IntentFilter(CODE.LB_MAIN));
    }

    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String message = intent.getStringExtra("message");
            // Only MSG_NAV_REFRESH (matched ignoring case) triggers a menu refresh; other messages
            // are ignored.
            if (message.equalsIgnoreCase(CODE.MSG_NAV_REFRESH)) {
                    mSlidingMenu.refreshNavUi();
            }
        }
    };

    /**
     * Binds the eight tab views and the list, then starts the download. The tabs must be assigned
     * before requestServer, because its callback calls setFocus on them.
     */
    private void setMainView(){

        txt_mon = (TextView)findViewById(R.id.txt_mon);
        txt_tue = (TextView)findViewById(R.id.txt_tue);
        txt_wed = (TextView)findViewById(R.id.txt_wed);
        txt_thu = (TextView)findViewById(R.id.txt_thu);
        txt_fri = (TextView)findViewById(R.id.txt_fri);
        txt_sat = (TextView)findViewById(R.id.txt_sat);
        txt_sun = (TextView)findViewById(R.id.txt_sun);
        txt_finish = (TextView)findViewById(R.id.txt_finish);

        // One listener serves all eight tabs; the clicked view itself tells setFocus which group
        // to show.
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setFocus((TextView) v);
            }
        };

        txt_mon.setOnClickListener(clickListener);
        txt_tue.setOnClickListener(clickListener);
        txt_wed.setOnClickListener(clickListener);
        txt_thu.setOnClickListener(clickListener);
        txt_fri.setOnClickListener(clickListener);
        txt_sat.setOnClickListener(clickListener);
        txt_sun.setOnClickListener(clickListener);
        txt_finish.setOnClickListener(clickListener);

        listview = (ListView)findViewById(R.id.listview);
        listview.setDividerHeight(1);
        adapter = new SeaDailyWebtoonAdapter(context, R.layout.cell_sea_daily_webtoon, arr_cur);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Guards against clicks while arr_cur is empty, for example when no tab has been
                // focused yet.
                if (arr_cur != null && arr_cur.size() > 0) {
                    DataBook item = arr_cur.get(position);
                    // Items with state "99" open the coming-soon popup instead of the book screen.
                    if ("99".equals(item.state)) {
                        Intent intent = new Intent(BaseActivity.context, CommingSoonPopupActivity.class);
                        startActivity(intent);
                    }else {
                            Intent intent = new Intent(BaseActivity.context, BookActivitySea.class);
                            Bundle bundle = new Bundle();
                            // The book screen receives the item's cno under the key "cid", along
                            // with its ctype and title.
                            bundle.putString("cid", item.cno);
                            bundle.putString("ctype", item.ctype);
                            bundle.putString("title", item.title);
                            intent.putExtras(bundle);
                            startActivity(intent);
                    }
                }
            }
        });

        requestServer();
    }


    private void requestServer(){

        // Skips the request and the progress dialog when the activity is already closing.
        if (isFinishing()) {
            return;
        }

        showProgress(this);

        arr_sun.clear();
        arr_mon.clear();
        arr_tue.clear();
        arr_wed.clear();
        arr_thu.clear();
        arr_fri.clear();
        arr_sat.clear();
        arr_finish.clear();

        // Sends the device code, "1", the saved login token ("" when none is stored) and "id" as
        // the request arguments.
        Call<DailyWebtoon> call = ServerUtil.service.getDailyWebToonSea(
                CODE.LOGIN_DEVICE, "1",CommonUtil.read(context, CODE.LOCAL_login_token, ""), "id");

        call.enqueue(new Callback<DailyWebtoon>() {
            @Override
            public void onResponse(@NonNull Call<DailyWebtoon> call, @NonNull Response<DailyWebtoon> response) {

                try {
                    if (response.isSuccessful()) {

                        final DailyWebtoon resultData = response.body();

                        // A body with result 0 is the success case; anything else shows the error
                        // message for its retcode.
                        if (null != resultData && resultData.getResult() == 0) {

                            arr_sun.addAll(setDailyData(resultData.getSUN()));
                            arr_mon.addAll(setDailyData(resultData.getMON()));
                            arr_tue.addAll(setDailyData(resultData.getTUE()));
                            arr_wed.addAll(setDailyData(resultData.getWED()));
                            arr_thu.addAll(setDailyData(resultData.getTHU()));
                            arr_fri.addAll(setDailyData(resultData.getFRI()));
                            arr_sat.addAll(setDailyData(resultData.getSAT()));
                            arr_finish.addAll(setDailyData(resultData.getEND()));

                            // For example, a sysday that converts to 2 focuses txt_mon, which
                            // loads arr_mon into the list.
                            currentWeek = CommonUtil.DayOfWeekToNum(resultData.getSysday());

                            switch (currentWeek) {
                                case 1:
                                    setFocus(txt_sun);
                                    break;
                                case 2:
                                    setFocus(txt_mon);
                                    break;
                                case 3:
                                    setFocus(txt_tue);
                                    break;
                                case 4:
                                    setFocus(txt_wed);
                                    break;
                                case 5:
                                    setFocus(txt_thu);
                                    break;
                                case 6:
                                    setFocus(txt_fri);
                                    break;
                                case 7:
                                    setFocus(txt_sat);
                                    break;
                                // No tab is highlighted here, and arr_cur keeps whatever it held
                                // before.
                                default:
                                    break;
                            }

                            adapter.notifyDataSetChanged();

                        }else{
                            CommonUtil.showToast(MelvivioApp.getErrorMessage(DailyWebtoonActivitySea.this , resultData.getRetcode()), DailyWebtoonActivitySea.this);
                        }

                    } else {
                        CommonUtil.showToast("Gagal memuat. Cobalah sekali lagi!", DailyWebtoonActivitySea.this);
                    }

                    // Reached on both the success and the error branches, so the progress dialog
                    // is closed in either case.
                    hideProgress();

                } catch (Exception e) {
                    hideProgress();
                    e.printStackTrace();
                    CommonUtil.showToast("Gagal memuat. Cobalah sekali lagi!", DailyWebtoonActivitySea.this);
                }
            }

            @Override
            public void onFailure(@NonNull Call<DailyWebtoon> call, @NonNull Throwable t) {
                // Transport failures, such as no connection, close the dialog and show a
                // no-response toast instead.
                hideProgress();
                t.printStackTrace();
                CommonUtil.showToast("Server tidak merespon. Silakan periksa kembali koneksi internet Anda!", DailyWebtoonActivitySea.this);
            }
        });

    }

    // Copies the Indonesian ("_id") fields into the displayed fields; returns an empty list for null or empty input.
    private ArrayList<DataBook> setDailyData(ArrayList<DataBook> arr) {
        if (arr != null && arr.size() > 0) {
            for (int i = 0; i < arr.size(); i++) {
                DataBook item = arr.get(i);
                item.title = item.title_id;
                item.w_name = item.w_name_id;
                item.p_name = item.p_name_id;
                item.genre = item.genre_id;
                // pd_comment and link_url are replaced only when the localized value is non-null,
                // so the base value stays otherwise. Title, writer, painter and genre are always
                // overwritten, even with null.
                if (item.pd_comment_id != null) {
                    item.pd_comment = item.pd_comment_id;
                }
                if (item.link_url_id != null) {
                    item.link_url = item.link_url_id;
                }
            }
        }else{
            // A fresh empty list lets the addAll calls in onResponse work even when the response
            // lacks a day.
            arr = new ArrayList<>();
        }
        return arr;
    }

    /**
     * Clears the background and resets the text color on every tab, then highlights v with the
     * blue color and the gray circle. It then swaps arr_cur to v's group.
     */
    private void setFocus(TextView v){
        txt_mon.setBackgroundResource(0);
        txt_tue.setBackgroundResource(0);
        txt_wed.setBackgroundResource(0);
        txt_thu.setBackgroundResource(0);
        txt_fri.setBackgroundResource(0);
        txt_sat.setBackgroundResource(0);
        txt_sun.setBackgroundResource(0);
        txt_finish.setBackgroundResource(0);

        txt_mon.setTextColor(ContextCompat.getColor(this, R.color.melvivio_white_1));
        txt_tue.setTextColor(ContextCompat.getColor(this, R.color.melvivio_white_1));
        txt_wed.setTextColor(ContextCompat.getColor(this, R.color.melvivio_white_1));
        txt_thu.setTextColor(ContextCompat.getColor(this, R.color.melvivio_white_1));
        txt_fri.setTextColor(ContextCompat.getColor(this, R.color.melvivio_white_1));
        txt_sat.setTextColor(ContextCompat.getColor(this, R.color.melvivio_white_1));
        txt_sun.setTextColor(ContextCompat.getColor(this, R.color.melvivio_white_1));
        txt_finish.setTextColor(ContextCompat.getColor(this, R.color.melvivio_white_1));

        v.setTextColor(ContextCompat.getColor(this, R.color.melvivio_blue9));
        v.setBackgroundResource(R.drawable.circle_bg_gray);

        // The adapter is notified of the empty list before the refill and again after it.
        arr_cur.clear();
        adapter.notifyDataSetChanged();

        // Each check tests v against one tab view. A given tab matches exactly one check, and a
        // view that is no tab leaves arr_cur empty.
        if(v.equals(txt_mon)){
            arr_cur.addAll(arr_mon);
        }
        if(v.equals(txt_tue)){
            arr_cur.addAll(arr_tue);
        }
        if(v.equals(txt_wed)){
            arr_cur.addAll(arr_wed);
        }
        if(v.equals(txt_thu)){
            arr_cur.addAll(arr_thu);
        }
        if(v.equals(txt_fri)){
            arr_cur.addAll(arr_fri);
        }
        if(v.equals(txt_sat)){
            arr_cur.addAll(arr_sat);
        }
        if(v.equals(txt_sun)){
            arr_cur.addAll(arr_sun);
        }
        if(v.equals(txt_finish)){
            arr_cur.addAll(arr_finish);
        }

        adapter.notifyDataSetChanged();
        // Scrolls back to the first row so a newly chosen group starts at its top.
        listview.setSelection(0);
    }

}
