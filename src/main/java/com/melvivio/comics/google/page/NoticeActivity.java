/*
 * Shows a paged list of notices, and tapping a row's subject bar expands it to show HTML content.
 * loadData posts the device and the current page, then appends the parsed notices to arr_notice.
 * The scroll listener requests the next page when the last row comes into view. loadingYn blocks
 * overlapping requests, nextPage stops paging once the server reports no more, and failed loads
 * step page back so the next scroll asks for the same page again. The stored IS_SEA and
 * CURRENT_LANGUAGE settings decide the locale, whether page is sent and which text fields are
 * read.
 */
package com.melvivio.comics.google.page;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.melvivio.comics.google.MelvivioApp;
import com.melvivio.comics.google.R;
import com.melvivio.comics.google.data.DataNotice;
import com.melvivio.comics.google.util.AsyncHttpClientEx;
import com.melvivio.comics.google.util.CODE;
import com.melvivio.comics.google.util.CommonUtil;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.igaworks.IgawCommon;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NoticeActivity extends BaseActivity {
    private final String TAG = "NoticeActivity";
    private Toolbar toolbar;
    private TextView tv_title;

    public static String LOGIN_YN = "N";
    private ListView listView;
    private ListAdapter adapter;
    private ArrayList<DataNotice> arr_notice = new ArrayList<>();

    /**
     * Paging starts at 1, and nextPage stays false until a reply allows more. Scrolling cannot
     * request a page before the first reply arrives.
     */
    private int page = 1;
    private boolean nextPage = false;
    private boolean loadingYn = false;

    /**
     * One past the last visible index from the previous scroll callback. onScroll fires
     * repeatedly, so the end check runs only when this value changes.
     */
    private int lastPosition = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice);

        // For Lang
        if("true".equals(CommonUtil.read(context, CODE.IS_SEA, "false"))){
            CommonUtil.setLocale(this, CommonUtil.read(context, CODE.CURRENT_LANGUAGE, "in"));
        }


        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Records a screen view under the notice title string.
        Tracker t = ((MelvivioApp) getApplication()).getTracker(MelvivioApp.TrackerName.APP_TRACKER);
        t.setScreenName(getString(R.string.str_notice));
        t.send(new HitBuilders.ScreenViewBuilder().build());

        listView = (ListView) findViewById(R.id.listView);
        listView.setDividerHeight(0);

        adapter = new ListAdapter(context, R.layout.cell_notice, arr_notice);
        listView.setAdapter(adapter);

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {

                // Example: with 15 as the first visible row, 5 rows visible and 20 in total,
                // lastPosition becomes 20, which is at least 20. If no load is running and
                // nextPage is true, page increases and the next page is loaded.
                if (lastPosition != (firstVisibleItem + visibleItemCount)) {
                    lastPosition = (firstVisibleItem + visibleItemCount);
                    if (lastPosition >= totalItemCount && !loadingYn && nextPage) {
                        page++;
                        loadData();
                    }
                }
            }
        });

        tv_title = (TextView) findViewById(R.id.tv_title);
        setActionbarTheme(toolbar, tv_title, getString(R.string.str_notice));

        loadData();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Analytics start and stop are paired across onStart and onStop, and the IgawCommon
        // session across onResume and onPause.
        GoogleAnalytics.getInstance(this).reportActivityStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        GoogleAnalytics.getInstance(this).reportActivityStop(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        //igaworks
        IgawCommon.startSession(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        IgawCommon.endSession();
    }

    private void loadData() {
        showProgress(context);
        // Set before the request and cleared on every reply path, so the scroll listener never
        // starts a second load while this one is running.
        loadingYn = true;

        AsyncHttpClientEx myClient = new AsyncHttpClientEx(context);
        RequestParams params = new RequestParams();
        params.put("device", CommonUtil.read(context, CODE.LOGIN_DEVICE, "google"));

        // page is sent only outside SEA
        if("false".equals(CommonUtil.read(context, CODE.IS_SEA, "false"))) {
            params.put("page", "" + page);
        }


        myClient.post(MelvivioApp.getServerUrl(context) + MelvivioApp.getNoticeUrl(context), params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    String jsonStr = new String(responseBody);
                    Log.e(TAG, "jsonStr : " + jsonStr);
                    JSONObject jRoot = new JSONObject(jsonStr);
                    String msg = "";
                    // msg stays empty when the field is absent or JSON null, because isNull is
                    // true in both cases.
                    if(!jRoot.isNull("msg")){
                        msg = jRoot.getString("msg");
                    }

                    // Success here is an integer result of 0.
                    if (jRoot.getInt("result")==0) {
                        // A nextpage of "0" stops paging and any other string allows it. An absent
                        // or null nextpage keeps nextPage as it was.
                        if (!jRoot.isNull("nextpage")) {
                            if (jRoot.getString("nextpage").equalsIgnoreCase("0")) {
                                nextPage = false;
                            } else {
                                nextPage = true;
                            }
                        }

                        JSONArray jarr = jRoot.getJSONArray("notice");
                        for (int i = 0; i < jarr.length(); i++) {
                            JSONObject jobj = jarr.getJSONObject(i);
                            DataNotice data = new DataNotice();
                            data.seq = jobj.getString("seq");
                            data.reg_date = jobj.getString("reg_date");

                           // With IS_SEA "true" and language "in", the _id fields are read; in
                           // every other case subject and content are read.
                           if("true".equals(CommonUtil.read(context, CODE.IS_SEA, "false"))) {
                                if("in".equals(CommonUtil.read(context, CODE.CURRENT_LANGUAGE, "in"))) {
                                    data.subject = jobj.getString("subject_id");
                                    data.content = jobj.getString("content_id");
                                }
                                else {
                                    data.subject = jobj.getString("subject");
                                    data.content = jobj.getString("content");
                                }




                            }else {
                                data.subject = jobj.getString("subject");
                                data.content = jobj.getString("content");
                            }

                            data.isExpansion = false;

                            // Rows are appended, so each page adds below the earlier ones.
                            arr_notice.add(data);
                        }
                        adapter.notifyDataSetChanged();
                    }else {
                        // This undoes the scroll listener's increment so the same page is
                        // requested again, and page 1 never drops below 1.
                        if (page > 1) page--;

                        // With IS_SEA "true" the toast shows getErrorMessage for the retcode.
                        // Otherwise it shows msg when non-empty, or the common error string.
                        CommonUtil.showToast("true".equals(CommonUtil.read(context, CODE.IS_SEA, "false")) ?
                                MelvivioApp.getErrorMessage(context,jRoot.getString("retcode")) : (!"".equals(msg) ? msg: getString(R.string.msg_error_common)), context);

                    }



                    loadingYn = false;
                    hideProgress();
                } catch (JSONException e) {
                    loadingYn = false;
                    hideProgress();
                    e.printStackTrace();
                    CommonUtil.showToast(getString(R.string.msg_fail_dataloading), context);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // As on a false result, page steps back so the failed page is requested again on
                // the next scroll to the end.
                if (page > 1) page--;
                loadingYn = false;
                hideProgress();
                error.printStackTrace();
                CommonUtil.showToast(getString(R.string.msg_error_server), context);
            }
        });
    }

    /**
     * Shares the arr_notice list passed in, so loadData's appends show up after
     * notifyDataSetChanged. Rows are reused through a Holder kept in the view tag.
     */
    public class ListAdapter extends ArrayAdapter<DataNotice> {
        int layoutResourceId;
        Context context;
        private ArrayList<DataNotice> data;

        public ListAdapter(Context context, int layoutResourceId, ArrayList<DataNotice> fileInfo) {
            super(context, layoutResourceId, fileInfo);
            this.layoutResourceId = layoutResourceId;
            this.context = context;
            this.data = fileInfo;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View row = convertView;
            Holder holder = null;

            // Only a new row is inflated and given a Holder; a recycled row takes its Holder back
            // from the tag.
            if (row == null) {

                LayoutInflater inflater = ((Activity) context).getLayoutInflater();
                row = inflater.inflate(layoutResourceId, parent, false);

                holder = new Holder();

                holder.lay_subject = (LinearLayout) row.findViewById(R.id.lay_subject);
                holder.txt_subject = (TextView) row.findViewById(R.id.txt_subject);
                holder.img_expen = (ImageView) row.findViewById(R.id.img_expen);

                holder.txt_date = (TextView) row.findViewById(R.id.txt_date);

                holder.txt_content = (TextView) row.findViewById(R.id.txt_content);

                row.setTag(holder);

            } else {
                holder = (Holder) row.getTag();
            }

            final DataNotice itemData = data.get(position);

            // The listener is reset on every bind so a recycled row toggles the item it now shows.
            // The toggle then refreshes the whole list.
            holder.lay_subject.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemData.isExpansion = itemData.isExpansion ? false : true;
                    adapter.notifyDataSetChanged();
                }
            });

            // isExpansion starts false for every notice loaded, and it chooses both the icon and
            // whether the content is shown.
            if (itemData.isExpansion) {
                holder.img_expen.setImageResource(R.drawable.icon_notice_close);
                holder.txt_content.setVisibility(View.VISIBLE);
            } else {
                holder.img_expen.setImageResource(R.drawable.icon_notice_open);
                holder.txt_content.setVisibility(View.GONE);
            }

            holder.txt_subject.setText(itemData.subject);
            holder.txt_date.setText(itemData.reg_date);
            // Content is parsed as HTML before display, while subject and date are shown as plain
            // text.
            holder.txt_content.setText(Html.fromHtml(itemData.content));

            return row;
        }

        class Holder {
            LinearLayout lay_subject;
            TextView txt_subject;
            ImageView img_expen;
            TextView txt_date;
            TextView txt_content;
        }
    }
}
