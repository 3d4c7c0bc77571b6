/*
 * Shows the user's recent reading history as a grid of books fetched from the server, and lets the
 * user delete chosen entries. setController finds the views, wires every listener and starts the
 * first load through requestServer, whose callback fills the shared arr_book list that GridAdapter
 * draws. The edit button switches to a mode where taps toggle each book's isChecked flag and
 * contentList collects the matching cno ids, and the select-all box fills or empties that list in
 * one step. The delete button opens a confirmation dialog whose confirm button calls
 * requestDeleteRead, which on success resets the selection and reloads through requestServer.
 */
package com.melvivio.comics.google.page;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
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
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import in.srain.cube.views.GridViewWithHeaderAndFooter;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyBookTab1Fragment extends BaseFragment {
    public final String TAG = "MyBookTab1Fragment";
    private View rootView;
    /**
     * Filled from a string resource in onCreate, then used both as the analytics screen name and
     * as the bracketed prefix of every error toast.
     */
    private String TAB_NAME = "";
    private GridViewWithHeaderAndFooter gridView;
    private GridAdapter gridAdapter;
    private LinearLayout ll_empty_content, ll_main_content;
    /**
     * The same list instance is handed to GridAdapter, so each clear or addAll here followed by
     * notifyDataSetChanged is what the grid shows.
     */
    private ArrayList<DataBook> arr_book = new ArrayList<>();

    /**
     * Exactly one of these frames is visible at a time, and whether fl_default_mode is shown
     * decides if a grid tap opens a book or toggles its selection.
     */
    FrameLayout fl_default_mode, fl_edit_mode;
    AppCompatCheckBox cb_select_all;
    /**
     * Holds the cno of every checked book; it is the payload of the delete request and must stay
     * in step with the isChecked flags in arr_book.
     */
    ArrayList<String> contentList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TAB_NAME = getString(R.string.str_latest_history);
        // Reports one screen view per fragment creation, so it is not repeated when only the view
        // is recreated.
        Tracker t = ((MelvivioApp) getActivity().getApplication()).getTracker(MelvivioApp.TrackerName.APP_TRACKER);
        t.setScreenName(TAB_NAME);
        t.send(new HitBuilders.ScreenViewBuilder().build());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_my_book_tab1, container, false);
        // Needs rootView, so it can only run after the inflate above.
        setController();
        return rootView;
    }

    private void setController() {
        ll_empty_content = (LinearLayout) rootView.findViewById(R.id.ll_empty_content);
        ll_main_content = (LinearLayout) rootView.findViewById(R.id.ll_main_content);
        gridView = (GridViewWithHeaderAndFooter) rootView.findViewById(R.id.gridView);
        // Uses the context field from BaseFragment, which GridAdapter later casts to Activity to
        // get its inflater.
        gridAdapter = new GridAdapter(context, R.layout.cell_book_tab3, arr_book);
        gridView.setAdapter(gridAdapter);
        // fl_default_mode is looked up a few lines below, which is enough because this listener
        // only runs on a later tap.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (arr_book != null && arr_book.size() > 0) {
                    // In normal mode the tap opens BookActivity for that book; in edit mode it
                    // only flips the selection.
                    if (fl_default_mode.isShown()) {
                        final DataBook dataBook = arr_book.get(position);
                        Intent intent = new Intent(getActivity(), BookActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("cid", dataBook.cno);
                        bundle.putString("title", dataBook.title);
                        bundle.putString("ctype", dataBook.ctype);
                        // Always opens with sel_num 0, whatever the book was last read at.
                        bundle.putInt("sel_num", 0);
                        intent.putExtras(bundle);
                        getActivity().startActivity(intent);
                    } else {
                        // Toggling the flag and contentList together keeps them matched; remove
                        // takes the cno string, so it removes the first equal id.
                        if (arr_book.get(position).isChecked) {    // 체크 해제
                            arr_book.get(position).isChecked = false;
                            contentList.remove(arr_book.get(position).cno);
                        } else {
                            arr_book.get(position).isChecked = true;
                            contentList.add(arr_book.get(position).cno);
                        }
                        gridAdapter.notifyDataSetChanged();
                    }
                }
            }
        });

        fl_default_mode = (FrameLayout) rootView.findViewById(R.id.fl_default_mode);
        fl_edit_mode = (FrameLayout) rootView.findViewById(R.id.fl_edit_mode);

        rootView.findViewById(R.id.btn_edit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fl_default_mode.setVisibility(View.GONE);
                fl_edit_mode.setVisibility(View.VISIBLE);
                if (arr_book != null && arr_book.size() > 0) {
                    // Marks every item so getView shows its checkbox and dim overlay; the flags
                    // live in the data, not the rows, so recycled rows stay correct.
                    for (int i = 0; i < arr_book.size(); i++) {
                        arr_book.get(i).isCheckVisible = true;
                        gridAdapter.notifyDataSetChanged();
                    }
                }
            }
        });

        rootView.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fl_default_mode.setVisibility(View.VISIBLE);
                fl_edit_mode.setVisibility(View.GONE);
                if (arr_book != null && arr_book.size() > 0) {
                    // Hides the checkboxes again but leaves isChecked and contentList as they
                    // were, so the previous selection returns on the next edit.
                    for (int i = 0; i < arr_book.size(); i++) {
                        arr_book.get(i).isCheckVisible = false;
                        gridAdapter.notifyDataSetChanged();
                    }
                }
            }
        });

        rootView.findViewById(R.id.btn_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Stops an empty selection here, which also spares requestDeleteRead from building
                // an id string out of an empty list.
                if (contentList.size() == 0) {
                    CommonUtil.showToast("삭제할 컨텐츠를 선택해주세요.", getActivity());
                    return;
                }
                showDeleteDialog();
            }
        });

        cb_select_all = (AppCompatCheckBox) rootView.findViewById(R.id.cb_select_all);
        cb_select_all.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    if (arr_book != null && arr_book.size() > 0) {
                        // Clearing first drops ids that were checked one by one, so selecting all
                        // never leaves duplicates; after the clear, add(i, …) with rising i is an
                        // append.
                        contentList.clear();
                        for (int i = 0; i < arr_book.size(); i++) {
                            arr_book.get(i).isChecked = true;
                            gridAdapter.notifyDataSetChanged();
                            contentList.add(i, arr_book.get(i).cno);
                        }
                    }
                } else {
                    // Unchecking empties the whole selection, including books that were checked
                    // one by one before select-all was used.
                    if (arr_book != null && arr_book.size() > 0) {
                        for (int i = 0; i < arr_book.size(); i++) {
                            arr_book.get(i).isChecked = false;
                            gridAdapter.notifyDataSetChanged();
                            contentList.clear();
                        }
                    }
                }
            }
        });
        // The first load starts here, once every view reference the callback needs has been
        // assigned.
        requestServer();
    }

    @Override
    public void onStart() {
        super.onStart();
        GoogleAnalytics.getInstance(context).reportActivityStart(getActivity());
    }

    @Override
    public void onStop() {
        super.onStop();
        GoogleAnalytics.getInstance(context).reportActivityStop(getActivity());
    }

    /**
     * Stays true until the first load answers, and is passed to BaseFragment's
     * checkNetworkConnection so a failing first request can be handled apart from later ones.
     */
    boolean isFirstRequest = true;

    private void requestServer() {
        // Callbacks may arrive after the fragment is detached, and getActivity would then be
        // unusable, so the request is skipped in that state.
        if (!isAdded() || getActivity().isFinishing()) return;
        ServerUtil.service.getRecentMyBook("0").enqueue(new Callback<Books>() {
            @Override
            public void onResponse(Call<Books> call, Response<Books> response) {
                isFirstRequest = false;
                try {
                    if (response.isSuccessful()) {
                        Books books = response.body();
                        // A result of 0 means success; any other result goes on to the retcode and
                        // message checks below.
                        if (books.getResult() == 0) {
                            // An empty list shows the empty view but leaves arr_book untouched;
                            // after a delete it has already been cleared, so nothing stale
                            // remains.
                            if (books.getContents().size() != 0) {
                                ll_main_content.setVisibility(View.VISIBLE);
                                ll_empty_content.setVisibility(View.GONE);
                                arr_book.clear();
                                arr_book.addAll(books.getContents());
                                gridAdapter.notifyDataSetChanged();
                            } else {
                                ll_main_content.setVisibility(View.GONE);
                                ll_empty_content.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // Retcode "21" sends the user to the login alert in BaseFragment
                            // instead of showing a toast.
                            if ("21".equals(books.getRetcode())) {
                                goLoginAlert(getActivity());
                            } else {
                                // Prefers the server's own message and falls back to the common
                                // error text only when the message equals the empty string, giving
                                // for example "[<tab name>] <server message>".
                                String msg_error = !"".equals(books.getMsg()) ? books.getMsg() : getActivity().getString(R.string.msg_error_common);
                                CommonUtil.showToast("[" + TAB_NAME + "] " + msg_error, getActivity());
                            }
                        }
                    } else {
                        CommonUtil.showToast("[" + TAB_NAME + "] " + getActivity().getString(R.string.msg_fail_dataloading), getActivity());
                    }
                } catch (Exception e) {
                    // The inner try keeps a failure while showing the toast itself, such as with
                    // the fragment detached, down to a logged stack trace.
                    try {
                        CommonUtil.showToast("[" + TAB_NAME + "] " + getActivity().getString(R.string.msg_fail_dataloading), getActivity());
                        e.printStackTrace();
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }

            }

            @Override
            public void onFailure(Call<Books> call, Throwable t) {
                try {
                    t.printStackTrace();
                    checkNetworkConnection(getActivity(), isFirstRequest, TAB_NAME, t);
                    // Cleared after the network check so only the very first failing request is
                    // reported with the first-request flag set.
                    isFirstRequest = false;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    private void requestDeleteRead() {

        // Same attachment guard as requestServer, because the dialog's confirm button can be
        // pressed while the fragment is leaving.
        if (!isAdded() || getActivity().isFinishing()) return;

        // "[a, b, c]" -> "a,b,c"
        String delete_list = contentList.toString().trim().replace(" ", "");
        // Strips the brackets left by ArrayList.toString: ids "12" and "34" give "[12, 34]", then
        // "[12,34]" after the space removal, then "12,34".
        delete_list = delete_list.substring(1, delete_list.length() - 1);
        ServerUtil.service.setDeleteMyBook(delete_list).enqueue(new Callback<Default>() {
            @Override
            public void onResponse(Call<Default> call, Response<Default> response) {
                try {
                    if (response != null && response.isSuccessful()) {
                        final Default book = response.body();
                        if (book.getResult() == 0) {
                            // arr_book is cleared before cb_select_all is unchecked, so the
                            // listener that setChecked triggers loops over an empty list and does
                            // nothing.
                            arr_book.clear();
                            contentList.clear();
                            cb_select_all.setChecked(false);
                            // Reloads from the server instead of removing entries locally, so the
                            // grid matches what the server kept.
                            requestServer();
                            // Returns to normal mode only if edit mode is still shown; the
                            // checkbox flags of the reloaded items come from the new data.
                            if (fl_edit_mode.isShown()) {
                                fl_edit_mode.setVisibility(View.GONE);
                                fl_default_mode.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // With a failed result the toast appears only when the message is not
                            // the empty string; otherwise nothing is shown.
                            if (!"".equals(book.getMsg())) {
                                CommonUtil.showToast(response.body().getMsg(), getActivity());
                            }
                        }
                    } else {
                        CommonUtil.showToast(getString(R.string.msg_fail_dataloading), getActivity());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<Default> call, Throwable t) {
                try {
                    t.printStackTrace();
                    // Does not clear isFirstRequest, unlike the load failure, so a failed delete
                    // before the first load completes is reported as a first request.
                    checkNetworkConnection(getActivity(), isFirstRequest, TAB_NAME, t);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });

    }

    private class GridAdapter extends BaseAdapter {
        int layoutResourceId;
        Context context;
        /**
         * Replaced by the constructor argument, so the adapter reads and writes the fragment's
         * arr_book itself.
         */
        private ArrayList<DataBook> data = new ArrayList<>();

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
            // Returns null and 0 for every position, so item access goes through data directly, as
            // in getView and the fragment's click listener.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View row = convertView;
            Holder holder;

            // Inflates and finds the child views only for a new row and caches them in a Holder
            // tag; recycled rows reuse that Holder.
            if (row == null) {
                LayoutInflater inflater = ((Activity) context).getLayoutInflater();
                row = inflater.inflate(layoutResourceId, parent, false);
                holder = new Holder();

                holder.img_thumb = (SimpleDraweeView) row.findViewById(R.id.img_thumb);
                holder.txt_title = (TextView) row.findViewById(R.id.txt_title);
                holder.txt_writer = (TextView) row.findViewById(R.id.txt_writer);
                holder.txt_genre = (TextView) row.findViewById(R.id.txt_genre);
                holder.tv_up = (TextView) row.findViewById(R.id.tv_up);         //  업데이트
                holder.tv_fin = (TextView) row.findViewById(R.id.tv_fin);        //  완결
                holder.tv_event = (TextView) row.findViewById(R.id.tv_event);     //  이벤트
                holder.iv_wait_free = (ImageView) row.findViewById(R.id.iv_wait_free);
                holder.iv_share_view = (ImageView) row.findViewById(R.id.iv_share_view);
                holder.iv_flatrate = (ImageView) row.findViewById(R.id.iv_flatrate);
                holder.checkbox = (AppCompatCheckBox) row.findViewById(R.id.checkbox);
                holder.view_dim = row.findViewById(R.id.view_dim);
                holder.txt_reg_date = (TextView) row.findViewById(R.id.txt_reg_date);
                row.setTag(holder);
            } else {
                holder = (Holder) row.getTag();
            }


            // Every badge below is set in both branches, so a recycled row never keeps the
            // visibility of the book it showed before.
            if (data != null && data.size() > 0) {
                DataBook item = data.get(position);

                // Loads the thumbnail through a controller built by APIUtil with 200 by 200 as its
                // size arguments.
                DraweeController mDraweeController = APIUtil.getDraweeController(context, item.image_url, 200, 200);
                holder.img_thumb.setController(mDraweeController);

                if ("1".equals(item.iswaitfree)) {        //  기다리면 무료
                    holder.iv_wait_free.setVisibility(View.VISIBLE);
                } else {
                    holder.iv_wait_free.setVisibility(View.GONE);
                }
                if ("1".equals(item.isshareread)) {      //  열람권
                    holder.iv_share_view.setVisibility(View.VISIBLE);
                } else {
                    holder.iv_share_view.setVisibility(View.GONE);
                }

                // Only the s_state value "02" shows the finished label; any other value, null
                // included, hides it.
                if ("02".equals(item.s_state)) {    //  완결
                    holder.tv_fin.setVisibility(View.VISIBLE);
                } else {
                    holder.tv_fin.setVisibility(View.GONE);
                }

                if ("".equals(item.reg_date)) {
                    holder.txt_reg_date.setVisibility(View.GONE);
                } else {
                    holder.txt_reg_date.setVisibility(View.VISIBLE);
                    holder.txt_reg_date.setText(item.reg_date);
                }

                holder.txt_title.setText(item.title);
                // The writer field is filled with read_date, so this slot shows when the book was
                // read.
                holder.txt_writer.setText(item.read_date);
                // The update badge wins: the event badge is considered only when isupdate is not
                // "1", so both never show together.
                if ("1".equals(item.isupdate)) {
                    holder.tv_up.setVisibility(View.VISIBLE);
                    holder.tv_event.setVisibility(View.GONE);
                } else {
                    holder.tv_up.setVisibility(View.GONE);
                    if ("1".equals(item.isevent)) {
                        holder.tv_event.setVisibility(View.VISIBLE);
                    } else {
                        holder.tv_event.setVisibility(View.GONE);
                    }

                }
                // The genre line is hidden for every book in this list.
                holder.txt_genre.setVisibility(View.GONE);


                if (item.isCheckVisible) {
                    holder.checkbox.setVisibility(View.VISIBLE);
                    holder.view_dim.setVisibility(View.VISIBLE);
                } else {
                    holder.checkbox.setVisibility(View.GONE);
                    holder.view_dim.setVisibility(View.GONE);
                }
                // Set on each bind from the item's flag, because the checkbox's own state would
                // otherwise carry over from a recycled row.
                holder.checkbox.setChecked(item.isChecked);

            }

            return row;
        }

        class Holder {
            SimpleDraweeView img_thumb;
            TextView txt_title, txt_writer, txt_genre, tv_up, tv_fin, tv_event;
            ImageView iv_wait_free, iv_share_view, iv_flatrate;
            TextView txt_reg_date;
            AppCompatCheckBox checkbox;
            View view_dim;
        }
    }

    private void showDeleteDialog() {
        try {
            // Inflated with a null parent, so the window layout params set below decide its size.
            DialogDeleteGiftBinding binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.dialog_delete_gift, null, false);

            final Dialog dialog = new Dialog(getActivity());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // A ColorDrawable of 0 is fully transparent, removing the default dialog background
            // behind the custom layout.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            dialog.setContentView(binding.getRoot());
            // These params are read and written back after setContentView, stretching the dialog
            // to full width while its height follows the content.
            WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;

            dialog.getWindow().setAttributes(layoutParams);
            dialog.show();
            binding.tvTitle.setText(R.string.alert_delete_mybook);

            // 닫기
            binding.btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            // 삭제
            binding.btnConfirm.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Dismisses before sending the delete, so the dialog is gone whether or not
                    // requestDeleteRead goes on after its attachment check.
                    dialog.dismiss();
                    requestDeleteRead();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
