/*
 * Lists the user's owned or purchased books in a grid and lets the user select some of them and
 * delete them on the server. After the layout is inflated, setController binds the views and calls
 * requestServer, which fills arr_book. The GridAdapter draws from that same list. Which of
 * fl_default_mode and fl_edit_mode is shown decides whether a grid tap opens a book or toggles its
 * selection. Selected content numbers go into contentList. Delete runs in this order:
 * showDeleteDialog, then requestDeleteMyBook, then a fresh requestServer on success.
 */
package com.melvivio.comics.google.page;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvivio.comics.google.MelvivioApp;
import com.melvivio.comics.google.R;
import com.melvivio.comics.google.data.DataBook;
import com.melvivio.comics.google.databinding.DialogDeleteGiftBinding;
import com.melvivio.comics.google.model.Books;
import com.melvivio.comics.google.model.Default;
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

public class MyBookTab3Fragment extends BaseFragment {
    public final String TAG = "MyBookTab3Fragment";
    /**
     * Filled from a string resource in onCreate. It is used as the analytics screen name and as
     * the "[...]" prefix of every toast in the list request.
     */
    private String TAB_NAME = "";

    private View v;

    // 컨트롤러
    private LinearLayout ll_main_content, ll_empty_content;
    private GridViewWithHeaderAndFooter gridView;
    private GridAdapter gridAdapter;
    FrameLayout fl_default_mode, fl_edit_mode;
    AppCompatCheckBox cb_select_all;

    /**
     * This is the same instance the GridAdapter holds, so it is changed in place with clear/addAll
     * followed by notifyDataSetChanged and is never reassigned.
     */
    private ArrayList<DataBook> arr_book = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before the tracker call because the screen name reuses it.
        TAB_NAME = getString(R.string.str_own);

        // 구글 애널리틱스 설정
        MelvivioApp application = (MelvivioApp) getActivity().getApplication();
        Tracker tracker = application.getTracker(MelvivioApp.TrackerName.APP_TRACKER);
        tracker.setScreenName(TAB_NAME);    // 화면이름
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        v = inflater.inflate(R.layout.fragment_my_book_tab3, container, false);

        // v must be assigned first, since every view lookup in setController goes through it.
        setController();

        return v;
    }

    private void setController() {

        ll_empty_content = (LinearLayout) v.findViewById(R.id.ll_empty_content);
        ll_main_content = (LinearLayout) v.findViewById(R.id.ll_main_content);
        gridView = (GridViewWithHeaderAndFooter) v.findViewById(R.id.gridView);
        gridAdapter = new GridAdapter(context, R.layout.cell_book_tab3, arr_book);
        gridView.setAdapter(gridAdapter);
        // The adapter's getItem returns null, so the click handler indexes arr_book directly by
        // position.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                if (arr_book != null && arr_book.size() > 0) {

                    DataBook book = arr_book.get(position);
                    // The mode is read from what is on screen at click time. The edit and cancel
                    // buttons only swap these two layers' visibility and keep no separate mode
                    // flag.
                    if (fl_default_mode.isShown()) {
                        Intent intent = new Intent(getActivity(), BookActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("cid", book.cno);
                        bundle.putString("title", book.title);
                        bundle.putString("ctype", book.ctype);
                        bundle.putString("service_state", book.service_state);
                        bundle.putInt("sel_num", 2);
                        intent.putExtras(bundle);
                        getActivity().startActivity(intent);
                    } else {
                        // Keeps isChecked and contentList in step. For example, tapping a book
                        // with cno "17" twice adds "17" and then removes it, leaving the list as
                        // it was.
                        if (book.isChecked) {
                            book.isChecked = false;
                            contentList.remove(book.cno);
                        } else {
                            book.isChecked = true;
                            contentList.add(book.cno);
                        }

                        gridAdapter.notifyDataSetChanged();
                    }

                }
            }
        });

        // Looked up after the item listener is created, but before any click can happen, so the
        // listener sees these fields set.
        fl_default_mode = (FrameLayout) v.findViewById(R.id.fl_default_mode);
        fl_edit_mode = (FrameLayout) v.findViewById(R.id.fl_edit_mode);

        cb_select_all = (AppCompatCheckBox) v.findViewById(R.id.cb_select_all);

        // 편집
        v.findViewById(R.id.btn_edit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Edit mode opens only when there is at least one book. Marking every item
                // isCheckVisible makes getView show its checkbox and dim overlay.
                if (arr_book != null && arr_book.size() > 0) {
                    fl_default_mode.setVisibility(View.GONE);
                    fl_edit_mode.setVisibility(View.VISIBLE);
                    for (int i = 0; i < arr_book.size(); i++) {
                        arr_book.get(i).isCheckVisible = true;
                        gridAdapter.notifyDataSetChanged();

                    }
                }
            }
        });

        // 취소
        v.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel only hides the checkboxes. The isChecked flags and contentList stay as
                // they are, so reopening edit mode shows the earlier selection.
                fl_default_mode.setVisibility(View.VISIBLE);
                fl_edit_mode.setVisibility(View.GONE);

                if (arr_book != null && arr_book.size() > 0) {
                    for (int i = 0; i < arr_book.size(); i++) {
                        arr_book.get(i).isCheckVisible = false;
                        gridAdapter.notifyDataSetChanged();

                    }
                }
            }
        });

        // 삭제
        v.findViewById(R.id.btn_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With nothing selected, a toast appears and no request is sent. This keeps
                // requestDeleteMyBook from ever running with an empty list from this path.
                if (contentList.size() == 0) {
                    CommonUtil.showToast("삭제할 컨텐츠를 선택해주세요.", getActivity());
                } else {
                    showDeleteDialog();
                }
            }
        });

        cb_select_all.setOnCheckedChangeListener(new AppCompatCheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isCheck) {
                if (arr_book != null && arr_book.size() > 0) {
                    // Checking rebuilds contentList from scratch in arr_book order. After the
                    // clear, add(i, ...) always inserts at the current end because i equals the
                    // list size. Unchecking clears every flag and the whole list.
                    if (isCheck) {
                        contentList.clear();
                        for (int i = 0; i < arr_book.size(); i++) {
                            arr_book.get(i).isChecked = true;
                            gridAdapter.notifyDataSetChanged();
                            contentList.add(i, arr_book.get(i).cno);
                        }
                    } else {
                        for (int i = 0; i < arr_book.size(); i++) {
                            arr_book.get(i).isChecked = false;
                            gridAdapter.notifyDataSetChanged();
                            contentList.clear();
                        }
                    }
                }
            }
        });

        // 대여&구매,구매 조회
        requestServer();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reports this screen's start and stop to Google Analytics, matching onStart with onStop.
        GoogleAnalytics.getInstance(context).reportActivityStart(getActivity());
    }

    @Override
    public void onStop() {
        super.onStop();
        GoogleAnalytics.getInstance(context).reportActivityStop(getActivity());
    }

    /**
     * 대여&구매,구매 조회
     */
    private void requestServer() {
        // Skips the request when the fragment is detached or its activity is closing, since the
        // callback uses getActivity and resources.
        if (!isAdded() || getActivity().isFinishing())
            return;

        ServerUtil.service.getPurchaseList("0").enqueue(new Callback<Books>() {
                    @Override
                    public void onResponse(Call<Books> call, Response<Books> response) {
                        try {
                            if (response.isSuccessful()) {
                                Books result = response.body();
                                // Any result code other than 0 counts as an error. The server's
                                // message is shown when it is non-empty; otherwise the generic
                                // error text is shown.
                                if (result == null || result.getResult() != 0) {
                                    if (result != null && !"".equals(result.getMsg()))
                                        CommonUtil.showToast("[" + TAB_NAME + "] " + result.getMsg(), getActivity());
                                    else
                                        CommonUtil.showToast("[" + TAB_NAME + "] " + getString(R.string.msg_error_common), getActivity());
                                } else {
                                    // An empty list swaps in the empty layout and leaves arr_book
                                    // untouched here. The delete path clears arr_book before it
                                    // reloads.
                                    if (result.getContents().size() == 0) {
                                        ll_main_content.setVisibility(View.GONE);
                                        ll_empty_content.setVisibility(View.VISIBLE);
                                    } else {
                                        ll_main_content.setVisibility(View.VISIBLE);
                                        ll_empty_content.setVisibility(View.GONE);
                                        arr_book.clear();
                                        arr_book.addAll(result.getContents());
                                    }
                                    gridAdapter.notifyDataSetChanged();
                                }
                            } else {
                                CommonUtil.showToast("[" + TAB_NAME + "] " + getString(R.string.msg_fail_dataloading), getActivity());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<Books> call, Throwable t) {
                        t.printStackTrace();
                        // No toast when the fragment is detached, or when
                        // CommonUtil.getNetworkInfo returns null.
                        if (isAdded() && !getActivity().isFinishing()) {
                            if (CommonUtil.getNetworkInfo(getActivity()) == null)
                                return;
                            CommonUtil.showToast("[" + TAB_NAME + "] " + getString(R.string.msg_error_server), getActivity());
                        }
                    }
                });
    }

    /**
     * A plain adapter over the fragment's shared list. getCount follows that list, while getItem
     * and getItemId return fixed values, so callers work with positions.
     */
    public class GridAdapter extends BaseAdapter {
        int layoutResourceId;
        Context context;
        private ArrayList<DataBook> data;

        public GridAdapter(Context context, int layoutResourceId, ArrayList<DataBook> data) {
            this.layoutResourceId = layoutResourceId;
            this.context = context;
            this.data = data;
        }

        @Override
        public int getCount() {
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

        /**
         * Uses the view-holder pattern. A new row is inflated only when convertView is null, and
         * every field is rebound on each call because a recycled row still holds the previous
         * book's state.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            View row = convertView;
            Holder holder = null;

            if (row == null) {
                LayoutInflater inflater = ((Activity) context).getLayoutInflater();
                row = inflater.inflate(layoutResourceId, parent, false);

                holder = new Holder();
                holder.img_thumb = (SimpleDraweeView) row.findViewById(R.id.img_thumb);
                holder.txt_title = (TextView) row.findViewById(R.id.txt_title);
                holder.txt_writer = (TextView) row.findViewById(R.id.txt_writer);
                holder.txt_genre = (TextView) row.findViewById(R.id.txt_genre);
                holder.tv_up = (TextView) row.findViewById(R.id.tv_up);
                holder.tv_fin = (TextView) row.findViewById(R.id.tv_fin);
                holder.iv_wait_free = (ImageView) row.findViewById(R.id.iv_wait_free);
                holder.iv_share_view = (ImageView) row.findViewById(R.id.iv_share_view);
                holder.iv_flatrate = (ImageView) row.findViewById(R.id.iv_flatrate);

                // 편집모드 체크
                holder.checkbox = (AppCompatCheckBox) row.findViewById(R.id.checkbox);
                holder.view_dim = (View) row.findViewById(R.id.view_dim);

                row.setTag(holder);
            } else {
                holder = (Holder) row.getTag();
            }

            if (data != null && data.size() > 0) {
                DataBook item = data.get(position);

                // The thumbnail is requested at 200 by 200 through APIUtil.
                holder.img_thumb.setController(APIUtil.getDraweeController(context, item.image_url, 200, 200));

                // 업데이트 유무
                if ("0".equals(item.isupdate)) {
                    holder.tv_up.setVisibility(View.GONE);
                } else {
                    holder.tv_up.setVisibility(View.VISIBLE);
                }

                // 완결 여부
                if ("02".equals(item.s_state)) {
                    holder.tv_fin.setVisibility(View.VISIBLE);
                } else {
                    holder.tv_fin.setVisibility(View.GONE);
                }

                // 대기무료 여부
                if ("1".equals(item.iswaitfree)) {
                    holder.iv_wait_free.setVisibility(View.VISIBLE);
                } else {
                    holder.iv_wait_free.setVisibility(View.GONE);
                }

                // 함께보기 여부
                if ("1".equals(item.isshareread)) {
                    holder.iv_share_view.setVisibility(View.VISIBLE);
                } else {
                    holder.iv_share_view.setVisibility(View.GONE);
                }

                holder.txt_title.setText(item.title);

                // An empty p_name shows only w_name. Otherwise both are joined with a slash, so
                // w_name "A" and p_name "B" give "A/B".
                if ("".equals(item.p_name)) {
                    holder.txt_writer.setText(item.w_name);
                } else {
                    holder.txt_writer.setText(item.w_name + "/" + item.p_name);
                }

                // Genre is always hidden, and iv_flatrate is bound but not changed in this method.
                holder.txt_genre.setVisibility(View.GONE);

                // 편집모드
                if (item.isCheckVisible) {
                    holder.checkbox.setVisibility(View.VISIBLE);
                    holder.view_dim.setVisibility(View.VISIBLE);
                } else {
                    holder.checkbox.setVisibility(View.GONE);
                    holder.view_dim.setVisibility(View.GONE);
                }
                // Set on every bind so a recycled checkbox does not keep another book's state. The
                // checkbox has no listener of its own; selection changes come from grid item
                // clicks.
                holder.checkbox.setChecked(item.isChecked);
            }

            return row;
        }

        class Holder {
            SimpleDraweeView img_thumb;
            TextView txt_title, txt_writer, txt_genre;
            TextView tv_up, tv_fin;
            ImageView iv_wait_free, iv_share_view, iv_flatrate;

            // 편집모드
            AppCompatCheckBox checkbox;
            View view_dim;
        }
    }

    // 삭제모드에서 선택된 컨텐츠 번호 목록
    ArrayList<String> contentList = new ArrayList<>();

    private void requestDeleteMyBook() {
        if (!isAdded() || getActivity().isFinishing())
            return;

        // ArrayList.toString gives "[12, 34]". Removing spaces and cutting off the brackets turns
        // it into "12,34". Spaces inside a cno would be removed too.
        String params = contentList.toString().trim();
        params = params.replace(" ", "");
        params = params.substring(1, params.length() - 1);

        ServerUtil.service.setDeletePurchaseList(params).enqueue(new Callback<Default>() {
            @Override
            public void onResponse(Call<Default> call, Response<Default> response) {
                try {
                    if (response.isSuccessful()) {
                        // A null body shows the generic error. A non-zero result shows the server
                        // message only when it is non-empty; otherwise nothing is shown.
                        if (response.body() == null || response.body().getResult() != 0) {
                            if (response.body() == null)
                                CommonUtil.showToast(getString(R.string.msg_error_common), getActivity());
                            else if (!"".equals(response.body().getMsg()))
                                CommonUtil.showToast(response.body().getMsg(), getActivity());
                        } else {
                            // arr_book is cleared before setChecked(false), so the select-all
                            // listener finds an empty list and does nothing. Clearing here also
                            // keeps deleted books out of the grid if the reload comes back empty.
                            arr_book.clear();

                            // 삭제후 보유탭 리스트 갱신
                            contentList.clear();
                            cb_select_all.setChecked(false);
                            requestServer();

                            // 편집 중일시 화면 갱신
                            if (fl_edit_mode.isShown()) {
                                fl_edit_mode.setVisibility(View.GONE);
                                fl_default_mode.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        if (isAdded() && !getActivity().isFinishing())
                            CommonUtil.showToast(getString(R.string.msg_fail_dataloading), getActivity());
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<Default> call, Throwable t) {
                t.printStackTrace();

                try {
                    // Failures go to the inherited checkNetworkConnection, which is given the tab
                    // name and the error.
                    if (isAdded() && !getActivity().isFinishing())
                        checkNetworkConnection(getActivity(), false, TAB_NAME, t);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void showDeleteDialog() {
        try {

            // Inflated through data binding with no parent. The dialog's title is replaced below
            // with the book-delete prompt.
            DialogDeleteGiftBinding binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.dialog_delete_gift, null, false);

            final Dialog dialog = new Dialog(getActivity());
            // Shows no title bar on a transparent background, at full screen width and content
            // height. The window attributes are applied after the content view is set.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(binding.getRoot());
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialog.getWindow().setAttributes(lp);
            dialog.show();

            binding.tvTitle.setText(R.string.alert_delete_mybook);

            // 아니요
            binding.btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });

            // 네
            binding.btnConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The dialog is dismissed before the request is sent. "No" only dismisses it,
                    // which keeps the current selection.
                    dialog.dismiss();
                    requestDeleteMyBook();
                }
            });

        } catch (Exception e) {
            // Any failure while building or showing the dialog is only printed.
            e.printStackTrace();
        }
    }

}
