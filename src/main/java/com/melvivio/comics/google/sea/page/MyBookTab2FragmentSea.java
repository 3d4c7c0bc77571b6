/*
 * Shows a grid of titles fetched from the server with the stored login token, and lets each cell
 * turn update notifications for its title on or off. onCreateView binds the grid to a GridAdapter
 * over arr_book and then calls requestServer. The requestServer callback refills that same list
 * and tells the adapter to redraw. Tapping a cell opens BookActivitySea for that title. Tapping a
 * cell's notification icon calls sendUpdateNoti, which changes that row's up_noti in place after a
 * confirmed response, so the icon follows the server state. Screen views and the host activity's
 * start and stop are reported to Google Analytics.
 */
package com.melvivio.comics.google.sea.page;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvivio.comics.google.MelvivioApp;
import com.melvivio.comics.google.R;
import com.melvivio.comics.google.data.DataBook;
import com.melvivio.comics.google.model.Books;
import com.melvivio.comics.google.model.Default;
import com.melvivio.comics.google.page.BaseFragment;
import com.melvivio.comics.google.util.APIUtil;
import com.melvivio.comics.google.util.CODE;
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

public class MyBookTab2FragmentSea extends BaseFragment {
    public final String TAG = "MyBookTab2Fragment";
    public static String LOGIN_YN = "N";
    private GridViewWithHeaderAndFooter gridView;
    private GridAdapter gridAdapter;
    private LinearLayout llBlank;

    /**
     * Single list instance shared with gridAdapter. It is only cleared and refilled, never
     * reassigned, so the adapter always reads the current rows.
     */
    private ArrayList<DataBook> arr_book = new ArrayList<>();
    /**
     * Set in onCreate and used both as the analytics screen name and as the prefix of the error
     * toasts in requestServer.
     */
    private String TAB_NAME = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must be assigned before the tracker call below, which uses it as the screen name.
        TAB_NAME = "Daftar Keinginan";
        // Sends one screen-view hit each time the fragment is created. getActivity() is usable
        // here because onCreate runs after the fragment is attached.
        Tracker tracker = ((MelvivioApp) getActivity().getApplication()).getTracker(MelvivioApp.TrackerName.APP_TRACKER);
        tracker.setScreenName(TAB_NAME);
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_book_tab2, container, false);

        llBlank = (LinearLayout) view.findViewById(R.id.ll_blank);
        gridView = (GridViewWithHeaderAndFooter) view.findViewById(R.id.gridView);

        // The adapter receives arr_book itself, so later clear and addAll calls on arr_book appear
        // after notifyDataSetChanged. The context must be an Activity, because getView casts it to
        // get a layout inflater.
        gridAdapter = new GridAdapter(context, R.layout.cell_book_tab3_sea, arr_book);
        gridView.setAdapter(gridAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Ignores a click that arrives while the list is empty. Otherwise position indexes
                // arr_book directly, since the adapter's getItem is not used for lookup.
                if (arr_book == null || arr_book.size() <= 0) return;
                DataBook m = arr_book.get(position);

                Intent intent = new Intent(getActivity(), BookActivitySea.class);
                Bundle bundle = new Bundle();
                // The book's cno travels under the key cid, and title_id travels under the key
                // title.
                bundle.putString("cid", m.cno);
                bundle.putString("ctype", m.ctype);
                bundle.putString("title", m.title_id);
                intent.putExtras(bundle);
                getActivity().startActivity(intent);
            }
        });
        // Fetches on every view creation, so the list reloads whenever this fragment's view is
        // rebuilt. The callback uses gridView and llBlank, which are assigned just above.
        requestServer();
        return view;
    }

    /**
     * Inner class, so its code can use the fragment's isAdded, getActivity, gridAdapter and
     * goLoginAlert directly.
     */
    public class GridAdapter extends BaseAdapter {
        private ArrayList<DataBook> data;
        int layoutResourceId;
        Context context;

        public GridAdapter(Context context, int layoutResourceId, ArrayList<DataBook> data) {
            this.layoutResourceId = layoutResourceId;
            this.context = context;
            this.data = data;
        }

        @Override
        public int getCount() {
            // Counts the shared list, so the grid changes size as soon as the adapter is notified
            // after arr_book changes.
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
        public View getView(final int position, View convertView, ViewGroup parent) {

            View row = convertView;
            Holder holder = null;

            // Inflates a row and looks up its child views only when no recycled row is offered. A
            // recycled row reuses the Holder stored in its tag.
            if (row == null) {
                LayoutInflater inflater = ((Activity) context).getLayoutInflater();
                row = inflater.inflate(layoutResourceId, parent, false);

                holder = new Holder();
                holder.img_thumb = (SimpleDraweeView) row.findViewById(R.id.img_thumb);
                holder.txt_title = (TextView) row.findViewById(R.id.txt_title);
                holder.txt_writer = (TextView) row.findViewById(R.id.txt_writer);
                holder.txt_genre = (TextView) row.findViewById(R.id.txt_genre);
                holder.img_up = (ImageView) row.findViewById(R.id.img_up);
                holder.img_fin = (ImageView) row.findViewById(R.id.img_fin);
                holder.iv_noti = (ImageView) row.findViewById(R.id.iv_noti);
                holder.tv_event = (TextView) row.findViewById(R.id.tv_event);
                holder.txt_reg_date = (TextView) row.findViewById(R.id.txt_reg_date);

                holder.iv_wait_free = (ImageView) row.findViewById(R.id.iv_wait_free);
                holder.iv_share_view = (ImageView) row.findViewById(R.id.iv_share_view);
                holder.iv_flatrate = (ImageView) row.findViewById(R.id.iv_flatrate);

                row.setTag(holder);
            } else {
                holder = (Holder) row.getTag();
            }

            // Each badge below is set to VISIBLE or GONE on both branches, because a recycled row
            // keeps whatever visibility its previous item left.
            if (data != null && data.size() > 0) {
                final DataBook item = data.get(position);

                // Loads the thumbnail through a Drawee controller requested at 200 by 200.
                holder.img_thumb.setController(APIUtil.getDraweeController(context, item.image_url, 200, 200));

                // The update badge takes priority over the event label. An item with isupdate "1"
                // and isevent "1" shows only the update badge.
                if ("1".equals(item.isupdate)) {
                    holder.img_up.setVisibility(View.VISIBLE);
                    holder.tv_event.setVisibility(View.GONE);
                } else {
                    holder.img_up.setVisibility(View.GONE);

                    if ("1".equals(item.isevent)) {
                        holder.tv_event.setVisibility(View.VISIBLE);
                    } else {
                        holder.tv_event.setVisibility(View.GONE);
                    }
                }

                // s_state "02" shows the fin badge. Its image depends on the IS_SEA preference,
                // which is stored as the string "true" and read as "false" when absent.
                if ("02".equals(item.s_state)) {
                    if ("true".equals(CommonUtil.read(context, CODE.IS_SEA, "false"))) {
                        holder.img_fin.setImageResource(R.drawable.fin_sea);
                    } else {
                        holder.img_fin.setImageResource(R.drawable.fin);
                    }
                    holder.img_fin.setVisibility(View.VISIBLE);
                } else {
                    holder.img_fin.setVisibility(View.GONE);
                }

                holder.txt_title.setText(item.title_id);

                // With p_name_id "", the line shows only w_name_id. Otherwise it shows both names
                // joined by a slash, for example "A/B".
                if ("".equals(item.p_name_id)) {
                    holder.txt_writer.setText(item.w_name_id);
                } else {
                    holder.txt_writer.setText(item.w_name_id + "/" + item.p_name_id);
                }

                holder.txt_genre.setVisibility(View.GONE);

                if ("".equals(item.reg_date)) {
                    holder.txt_reg_date.setVisibility(View.GONE);
                } else {
                    holder.txt_reg_date.setVisibility(View.VISIBLE);
                    holder.txt_reg_date.setText(item.reg_date);
                }

                // Any up_noti other than "0" counts as on, so the on drawable shows for "1" and
                // for any other value.
                if ("0".equals(item.up_noti)) {
                    holder.iv_noti.setImageResource(R.drawable.ic_alram_off_bg_gray);
                } else {
                    holder.iv_noti.setImageResource(R.drawable.ic_alram_on_bg_purple);
                }
                holder.iv_noti.setVisibility(View.VISIBLE);
                // A new listener is set on each bind, so a recycled row's icon acts on the item
                // now shown, using the item and position captured in this call.
                holder.iv_noti.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Example: with up_noti "0", this calls sendUpdateNoti("i", cno, position,
                        // true). After a confirmed response up_noti becomes "1", and the redraw
                        // shows the on icon.
                        if ("0".equals(item.up_noti)) {
                            sendUpdateNoti("i", item.cno, position, true);
                        } else {
                            sendUpdateNoti("d", item.cno, position, false);
                        }
                    }
                });

                if ("1".equals(item.iswaitfree)) {
                    holder.iv_wait_free.setVisibility(View.VISIBLE);
                } else {
                    holder.iv_wait_free.setVisibility(View.GONE);
                }
                if ("1".equals(item.isshareread)) {
                    holder.iv_share_view.setVisibility(View.VISIBLE);
                } else {
                    holder.iv_share_view.setVisibility(View.GONE);
                }
            }

            return row;
        }

        /**
         * Sends the new notification state for one title; the server receives procSea as "true" or
         * "false". The row at position is updated only on result 0 with retcode "00". In the off
         * branch, proc must also be "d". isAdded is checked first, so getActivity() is not null
         * when isFinishing is called.
         */
        private void sendUpdateNoti(final String proc, final String cno, final int position, final boolean procSea) {
            if (isAdded() && !getActivity().isFinishing()) {
                Call<Default> call = ServerUtil.service.setUpdateNotiSea(MelvivioApp.SERVER_VERSION, CODE.LOGIN_DEVICE, CommonUtil.read(context, CODE.LOCAL_login_token, ""), cno, String.valueOf(procSea));
                call.enqueue(new Callback<Default>() {
                    @Override
                    public void onResponse(Call<Default> call, Response<Default> response) {
                        try {
                            if (response != null && response.isSuccessful()) {
                                Default mm = response.body();
                                // A non-zero result is routed by retcode. "21" opens the login
                                // alert; otherwise the server's message is toasted, or a generic
                                // error if that message is empty.
                                if (mm.getResult() == 0) {
                                    if ("00".equalsIgnoreCase(mm.getRetcode())) {
                                        // position is the value captured when the row was bound,
                                        // so it indexes whatever the shared list holds when the
                                        // callback runs.
                                        if (data != null && data.size() > 0) {
                                            if (procSea) {
                                                data.get(position).up_noti = "1";
                                                gridAdapter.notifyDataSetChanged();
                                                CommonUtil.showToast("Notifikasi telah diaktifkan", getActivity());
                                            } else {
                                                if (proc.equals("d")) {
                                                    data.get(position).up_noti = "0";
                                                    gridAdapter.notifyDataSetChanged();
                                                    CommonUtil.showToast("Notifikasi telah dinonaktifkan", getActivity());
                                                }
                                            }
                                        }
                                    }
                                } else {
                                    if ("21".equalsIgnoreCase(mm.getRetcode())) {
                                        goLoginAlert(getActivity());
                                    } else if (!"".equals(mm.getMsg())) {
                                        CommonUtil.showToast(mm.getMsg(), getActivity());
                                    } else {
                                        CommonUtil.showToast("Terjadi kesalahan.", getActivity());
                                    }
                                }
                            } else
                                CommonUtil.showToast("Gagal memuat. Cobalah sekali lagi!", getActivity());
                        } catch (Exception e) {
                            // Any exception here, such as a null body on a successful status, ends
                            // in the same retry toast as a failed HTTP status.
                            e.printStackTrace();
                            CommonUtil.showToast("Gagal memuat. Cobalah sekali lagi!", getActivity());
                        }
                    }

                    @Override
                    public void onFailure(Call<Default> call, Throwable t) {
                        // No row state changes on failure, so the icon keeps its previous look.
                        CommonUtil.showToast("Server tidak merespon. Silakan periksa kembali koneksi internet Anda!", getActivity());
                    }
                });
            }
        }

        /**
         * Caches one row's child views, looked up once when the row is inflated and stored as the
         * row's tag.
         */
        class Holder {
            SimpleDraweeView img_thumb;
            TextView txt_title;
            TextView txt_writer;
            TextView txt_genre;
            ImageView img_up;
            ImageView img_fin;
            ImageView iv_noti;
            TextView tv_event;
            TextView txt_reg_date;

            ImageView iv_wait_free;
            ImageView iv_share_view;
            ImageView iv_flatrate;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reports the host activity, not the fragment, to Google Analytics. It is paired with the
        // stop report in onStop.
        GoogleAnalytics.getInstance(context).reportActivityStart(getActivity());
    }

    @Override
    public void onStop() {
        super.onStop();
        GoogleAnalytics.getInstance(context).reportActivityStop(getActivity());
    }

    private void requestServer() {

        // Skips the request when the fragment is detached or its activity is finishing. isAdded
        // short-circuits first, so getActivity() is not dereferenced when it could be null.
        if (isAdded() && !getActivity().isFinishing()) {
            Call<Books> call = ServerUtil.service.getMyBookMarkSea(MelvivioApp.SERVER_VERSION, CODE.LOGIN_DEVICE, CommonUtil
                    .read(context, CODE.LOCAL_login_token, ""), "1");
            call.enqueue(new Callback<Books>() {
                @Override
                public void onResponse(Call<Books> call, Response<Books> response) {
                    try {
                        if (response != null && response.isSuccessful()) {
                            Books m = response.body();
                            if (m.getResult() == 0) {
                                // Only a positive update count is passed to StoreBoxActivity. A
                                // count of zero leaves the stored total unchanged.
                                if (m.getUpdate_cnt() > 0) {
                                    StoreBoxActivity.setUpdateTotalCount(m.getUpdate_cnt());
                                }
                                // An empty result hides the grid and shows the blank view. Rows
                                // already in arr_book are left as they were.
                                if (m.getContents().size() == 0) {
                                    gridView.setVisibility(View.GONE);
                                    llBlank.setVisibility(View.VISIBLE);
                                } else {
                                    // Replaces the rows in place so the adapter's shared reference
                                    // sees the new rows.
                                    arr_book.clear();
                                    arr_book.addAll(m.getContents());

                                    if ("true".equals(CommonUtil.read(context, CODE.IS_SEA, "false")) && arr_book.size() == 0) {
                                        CommonUtil.showToast("Anda belum berlangganan apapun. Silakan berlangganan karya yang menarik minat Anda! Anda bisa melihat tiap ada pembaharuan di daftar langganan.", getActivity());
                                    }

                                    gridAdapter.notifyDataSetChanged();
                                }
                            } else
                                CommonUtil.showToast(m.getMsg(), getActivity());
                        } else
                            CommonUtil.showToast("[" + TAB_NAME + "] Gagal memuat. Cobalah sekali lagi!", getActivity());

                    } catch (Exception e) {
                        // Exceptions from parsing or UI updates, including a null body, fall back
                        // to the retry toast prefixed with the tab name.
                        e.printStackTrace();
                        CommonUtil.showToast("[" + TAB_NAME + "] Gagal memuat. Cobalah sekali lagi!", getActivity());
                    }
                }

                @Override
                public void onFailure(Call<Books> call, Throwable t) {
                    // A network or conversion failure leaves the grid and arr_book unchanged.
                    t.printStackTrace();
                    CommonUtil.showToast("[" + TAB_NAME + "] Server tidak merespon. Silakan periksa kembali koneksi internet Anda!", getActivity());
                }
            });

        }
    }
}
