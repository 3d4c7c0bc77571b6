/*
 * Shows a grid of recommended books for one work, fetched from the server with the "cid" fragment
 * argument. onCreate reads the arguments and records a screen view under the tab name.
 * onCreateView builds the grid over the arr_book list and starts the first request, and reload()
 * sends the same request again. The response callback clears and refills arr_book in place and
 * then notifies the adapter, which reads that same list object, so the grid always shows the
 * latest reply. Tapping a cell opens BookActivity for that book and closes the current activity.
 */
package com.melvivio.comics.google.page;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melvivio.comics.google.MelvivioApp;
import com.melvivio.comics.google.R;
import com.melvivio.comics.google.data.DataBook;
import com.melvivio.comics.google.model.Books;
import com.melvivio.comics.google.util.APIUtil;
import com.melvivio.comics.google.util.CommonUtil;
import com.melvivio.comics.google.util.ServerUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import in.srain.cube.views.GridViewWithHeaderAndFooter;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 작품추천 탭 페이지
 */
public class BookTab3Fragment extends BaseFragment {
    private static String TAG = "BookTab3Fragment";
    private GridViewWithHeaderAndFooter gridView;

    // variable check login
    public static String LOGIN_YN = "N";

    /**
     * Set in onCreate from a string resource; it is both the analytics screen name and the
     * bracketed prefix of every error toast this fragment shows.
     */
    private String TAB_NAME = ""; // GA
    private String mCid = "";
    private String mCtype = "";


    // 도서 list
    private ArrayList<DataBook> arr_book = new ArrayList<DataBook>();
    // adapter
    private GridAdapter gridAdapter;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 작품 추천
        this.TAB_NAME = getResources().getString(R.string.str_recommend);
        // getArguments() must hold a Bundle, or this throws; "cid" is the value sent as the second
        // parameter of getRecommendBooks.
        this.mCid = getArguments().getString("cid");
        this.mCtype = getArguments().getString("ctype");

        // Google Analytics - 캐치 (작품 추천)
        Tracker mTracker = ((MelvivioApp) getActivity().getApplication()).getTracker(MelvivioApp.TrackerName.APP_TRACKER);
        // The screen name has to be set before send so that the hit is recorded under this tab.
        mTracker.setScreenName(TAB_NAME);
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_book_tab3, container, false);

        // 리스트
        gridView = (GridViewWithHeaderAndFooter) view.findViewById(R.id.gridView);
        // The adapter keeps a reference to arr_book itself, so the clear-and-refill in
        // requestServer plus notifyDataSetChanged is all it takes to redraw the grid.
        gridAdapter = new GridAdapter(context, R.layout.cell_book_tab3, arr_book);
        gridView.setAdapter(gridAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 상세 페이지 이동
                if (null != arr_book && arr_book.size() > 0) {
                    DataBook item = arr_book.get(position);
                    if (null != item) {
                        // The book's cno is passed as "cid", together with its title and ctype, so
                        // the new screen can load that work.
                        Intent intent = new Intent(getActivity(),BookActivity.class);
                        Bundle extras = new Bundle();
                        extras.putString("cid", item.cno);
                        extras.putString("title", item.title);
                        extras.putString("ctype", item.ctype);
                        intent.putExtras(extras);
                        getActivity().startActivity(intent);
                        // Finishing after startActivity replaces the current activity with the new
                        // BookActivity instead of stacking it on top.
                        getActivity().finish();
                    }


                }
            }
        });

        // 서버 요청
        requestServer();

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Google Analytics
        GoogleAnalytics.getInstance(context).reportActivityStart(getActivity());
    }

    @Override
    public void onStop() {
        super.onStop();

        // Google Analytics
        GoogleAnalytics.getInstance(context).reportActivityStop(getActivity());
    }

    /**
     * Public way to fetch again; it goes through the same attached/finishing guard as the first
     * request.
     */
    public void reload() {
        requestServer();
    }

    //======================================================================
    /**
     * 서버 요청
     */
    private void requestServer() {
        // The isAdded() check comes first, so getActivity() is only called while the fragment is
        // attached; a detached or finishing host means no request is sent.
        if (!isAdded() || getActivity().isFinishing()) return;

        // 서버 Call
        Call<Books> call = ServerUtil.service.getRecommendBooks("0", this.mCid);
        // 응답 콜백 등록
        call.enqueue(new Callback<Books>() {
            @Override
            public void onResponse(Call<Books> call, Response<Books> response) {
                try {
                    // A null response or a non-2xx status falls through to the data-loading
                    // failure toast below.
                    if (response != null && response.isSuccessful()) {
                        Books json = response.body();
                        // 결과 체크
                        if (response.body().getResult() == 0) {
                            // 데이터
                            arr_book.clear();
                            // 리스트
                            if (null != response.body().getContents() && response.body().getContents().size() > 0) {
                                // A reply with result 0 but null or empty contents still clears
                                // arr_book, so the grid ends up empty.
                                for (int i = 0 ; i < response.body().getContents().size() ; i++) {
                                    DataBook book = (DataBook) response.body().getContents().get(i);
                                    arr_book.add(book);
                                }
                            }

                            // 갱신
                            gridAdapter.notifyDataSetChanged();
                        } else {
                            // When the result is not 0, the server's message is shown unless it is
                            // empty or the retcode is "91"; an empty message gets the generic
                            // error text instead.
                            if (!"".equals(json.getMsg())) {
                                if (!"91".equals(json.getRetcode())) {
                                    CommonUtil.showToast("[" + TAB_NAME + "] " + json.getMsg(), getActivity());
                                }
                            } else {
                                CommonUtil.showToast("[" + TAB_NAME + "] " + getString(R.string.msg_error_common), getActivity());
                            }
                        }
                    } else {
                        CommonUtil.showToast("[" + TAB_NAME + "] " + context.getResources().getString(R.string.msg_fail_dataloading), getActivity());
                    }
                } catch (Exception e) {
                    // Any exception while handling the reply, such as a null body, is only
                    // printed, and the grid keeps whatever it showed before.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<Books> call, Throwable t) {
                try {
                    t.printStackTrace();
                    // The server-error toast appears only when CommonUtil.getNetworkInfo returns a
                    // non-null value for the activity.
                    if (CommonUtil.getNetworkInfo(getActivity()) != null) {
                        CommonUtil.showToast("[" + TAB_NAME + "] " + context.getResources().getString(R.string.msg_error_server), getActivity());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //====================================================================================
    /**
     * GridAdapter
     */
    public class GridAdapter extends BaseAdapter {

        /**
         * getView casts this to Activity to get an inflater, so the adapter must be built with an
         * Activity context.
         */
        Context context;
        int layoutResourceId;
        private ArrayList<DataBook> data;

        public GridAdapter(Context context, int layoutResourceId, ArrayList<DataBook> data) {
            this.layoutResourceId = layoutResourceId;
            this.context = context;
            this.data = data;
        }

        @Override
        public int getCount() {
            // Reports the live size of the shared list, so the count changes as soon as
            // requestServer refills it.
            return data.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Holder holder;
            // New cells are inflated once and their child views are cached in a Holder through
            // setTag; recycled cells reuse that Holder and skip findViewById.
            if (convertView == null) {
                LayoutInflater inflater = ((Activity) context).getLayoutInflater();
                convertView = inflater.inflate(layoutResourceId, parent, false);

                holder = new Holder();

                holder.img_thumb = (SimpleDraweeView) convertView.findViewById(R.id.img_thumb);
                holder.txt_title = (TextView) convertView.findViewById(R.id.txt_title);
                holder.txt_writer = (TextView) convertView.findViewById(R.id.txt_writer);
                holder.txt_genre = (TextView) convertView.findViewById(R.id.txt_genre);
                holder.tv_up = (TextView) convertView.findViewById(R.id.tv_up);

                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }

            DataBook item = data.get(position);

            // The thumbnail is loaded through a controller from APIUtil, requested at 200 by 200.
            holder.img_thumb.setController(APIUtil.getDraweeController(context, item.image_url, 200, 200));
            holder.txt_title.setText(item.title);

            // 신규 여부
            if ("0".equals(item.isupdate)) holder.tv_up.setVisibility(View.GONE);
            else holder.tv_up.setVisibility(View.VISIBLE);

            // Every branch sets the text explicitly, because recycled cells still hold the
            // previous book's values; for example, w_name "A" and p_name "B" give "A/B", and an
            // empty p_name gives just "A".
            if ("".equals(item.p_name)) holder.txt_writer.setText(item.w_name);
            else holder.txt_writer.setText(item.w_name + "/" + item.p_name);
            holder.txt_genre.setText(item.genre);

            return convertView;
        }

        /**
         * Caches the five child views of one cell layout.
         */
        class Holder {
            SimpleDraweeView img_thumb;
            TextView txt_title, txt_writer, txt_genre, tv_up;
        }
    }
}
