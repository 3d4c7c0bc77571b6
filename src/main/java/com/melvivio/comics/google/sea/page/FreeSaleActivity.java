/*
 * Shows a server-supplied list of free and discounted titles and opens the chosen one. onCreate
 * sets the locale and tracker, builds the slide menu, inflates the layout and calls setController.
 * setController sets up the drawer, builds the list and starts the request, then registers a local
 * broadcast receiver that onDestroy unregisters. The adapter and the request callback share mList:
 * requestServer empties it, onResponse fills it and then tells the adapter. A tap opens either a
 * web page or the book screen, depending on the entry's cno.
 */
package com.melvivio.comics.google.sea.page;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.melvivio.comics.google.MelvivioApp;
import com.melvivio.comics.google.R;
import com.melvivio.comics.google.data.DataBookSea;
import com.melvivio.comics.google.interfaces.SlideMenuInterface;
import com.melvivio.comics.google.model.DataResult;
import com.melvivio.comics.google.page.BaseActivity;
import com.melvivio.comics.google.sea.SlideMenu;
import com.melvivio.comics.google.sea.adapter.FreeSaleAdapter;
import com.melvivio.comics.google.util.APIUtil;
import com.melvivio.comics.google.util.CODE;
import com.melvivio.comics.google.util.CommonUtil;
import com.melvivio.comics.google.util.ServerUtil;
import com.google.android.gms.analytics.GoogleAnalytics;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FreeSaleActivity extends BaseActivity {
    private final String TAG = "FreeSaleActivity";

    private SlideMenu mSlidingMenu;

    private FreeSaleAdapter adapter;
    private ListView listview;
    private ArrayList<DataBookSea> mList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The language comes from the stored CURRENT_LANGUAGE value and falls back to "in" when
        // none is stored. This runs before setContentView, so whatever locale it applies is
        // already in place when the layout is inflated.
        CommonUtil.setLocale(FreeSaleActivity.this, CommonUtil.read(context, CODE.CURRENT_LANGUAGE, "in"));

        APIUtil.setTracker((MelvivioApp) getApplication(), "FREE & SALE_ID");

        // The menu is only constructed here. setNavigationDrawer runs later, in setController,
        // after setContentView has created the views.
        mSlidingMenu = new SlideMenu(FreeSaleActivity.this, sInterface, "");

        setContentView(R.layout.activity_free_sale);
        setController();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // This pairs with reportActivityStop in onStop, so Google Analytics sees the whole time
        // the screen is visible.
        GoogleAnalytics.getInstance(this).reportActivityStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        GoogleAnalytics.getInstance(this).reportActivityStop(this);
    }

    @Override
    protected void onDestroy() {
        // This undoes the registration in setController. It runs before super.onDestroy so the
        // receiver is removed while the activity is still intact.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
        super.onDestroy();
    }

    private void setController() {
        mSlidingMenu.setNavigationDrawer(3);
        setMainView();
        // Only broadcasts on LB_MAIN reach mMessageReceiver. Of those, only a "message" extra
        // equal to MSG_NAV_REFRESH, ignoring case, does anything.
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver,
                new IntentFilter(CODE.LB_MAIN));
    }

    private void setMainView() {
        listview = (ListView) findViewById(R.id.listview);
        // The adapter is given the same mList instance that requestServer clears and refills. That
        // is why a notifyDataSetChanged call is enough to show new rows.
        adapter = new FreeSaleAdapter(context, mList);
        listview.setAdapter(adapter);

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // This guard drops taps that arrive while the list is empty, for example before
                // the response has come in.
                if (mList == null || mList.size() <= 0) return;
                // A cno of "0" marks an entry with no book behind it. It opens a web page at
                // SEA_URL + link_id, but only when link_id is non-empty.
                if ("0".equals(mList.get(position).cno)) {
                    if (!"".equals(mList.get(position).link_id)) {
                        Intent intent = new Intent(FreeSaleActivity.this, WebViewSeaActivity.class);
                        intent.putExtra("title", "Gratis / Diskon");
                        intent.putExtra("url", CODE.SEA_URL + mList.get(position).link_id);
                        startActivity(intent);
                    }
                } else {
                    // An entry with any other non-empty cno opens BookActivitySea, passing cno as
                    // "cid" and contents_title_id as "title". An entry with an empty cno is
                    // ignored.
                    if (!"".equals(mList.get(position).cno)) {
                        Intent intent = new Intent(FreeSaleActivity.this, BookActivitySea.class);
                        intent.putExtra("cid", mList.get(position).cno);
                        intent.putExtra("title", mList.get(position).contents_title_id);
                        startActivity(intent);
                    }
                }
            }
        });

        requestServer();
    }

    private void requestServer() {
        // No request is made once the activity is finishing, so no progress indicator or toast
        // appears on a closing screen.
        if (isFinishing()) return;
        showProgress(this);
        // The list is emptied before the call so that the rows from the response replace old
        // entries instead of being appended to them.
        mList.clear();

        ServerUtil.service.getFreeDataSea(MelvivioApp.SERVER_VERSION, CODE.LOGIN_DEVICE, "id").enqueue(new Callback<DataResult>() {
            @Override
            public void onResponse(Call<DataResult> call, Response<DataResult> response) {
                try {
                    if (response != null && response.isSuccessful()) {
                        DataResult data = response.body();
                        // A result of 0 counts as success. An empty or null data list then leaves
                        // mList empty and shows no toast. A non-zero result, or a response that is
                        // not successful, shows the retry toast instead.
                        if (data.getResult() == 0) {
                            if (data.getData() != null && data.getData().size() > 0) {
                                for (int i = 0; i < data.getData().size(); i ++) {
                                    mList.add(data.getData().get(i));
                                }
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            CommonUtil.showToast("Gagal memuat. Cobalah sekali lagi!", context);
                        }
                    } else {
                        CommonUtil.showToast("Gagal memuat. Cobalah sekali lagi!", context);
                    }
                    // hideProgress runs on every path through onResponse. That includes the catch
                    // block, which handles exceptions such as one from a null body.
                    hideProgress();
                } catch (Exception e) {
                    hideProgress();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<DataResult> call, Throwable t) {
                // On a transport failure, such as no connection, the progress indicator is hidden
                // and a toast asks the user to check their internet connection.
                hideProgress();
                t.printStackTrace();
                CommonUtil.showToast("Server tidak merespon. Silakan periksa kembali koneksi internet Anda!", context);
            }
        });
    }

    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String message = intent.getStringExtra("message");

            if (message.equalsIgnoreCase(CODE.MSG_NAV_REFRESH)) {
                mSlidingMenu.refreshNavUi();
            }
        }
    };

    /**
     * Of the three menu callbacks, only goLogin does anything: it shows the login prompt for this
     * activity.
     */
    private SlideMenuInterface sInterface = new SlideMenuInterface() {
        @Override
        public void goLogin(Context context) {
            goLoginAlert(FreeSaleActivity.this);
        }

        @Override
        public void showTicketAlert(String message) {
        }

        @Override
        public void goAttend() {
        }
    };
}
