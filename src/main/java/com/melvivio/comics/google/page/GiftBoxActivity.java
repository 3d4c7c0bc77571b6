/*
 * Runs a paged gift-box screen: it loads gifts from the server page by page into a list shown by
 * an inner adapter, and lets the user claim, open or delete them. Every load goes through
 * requestServer, whose callback hands the body to requestServerResult; that method appends to
 * mList, records the total page count and switches between the main and empty layouts. mList holds
 * the rows the adapter draws, and giftList holds the seq values picked for deletion. Claiming,
 * deleting, or a local broadcast on CODE.LB_GIFTBOX each trigger a refresh that reloads from page
 * 1. Two frames, flDefaultMode and flEditMode, act as the mode flag that click handling and row
 * animation read.
 */
package com.melvivio.comics.google.page;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvivio.comics.google.MelvivioApp;
import com.melvivio.comics.google.R;
import com.melvivio.comics.google.data.DataGift;
import com.melvivio.comics.google.databinding.ActivityGiftBoxBinding;
import com.melvivio.comics.google.databinding.DialogDeleteGiftBinding;
import com.melvivio.comics.google.databinding.FooterMoveTopBinding;
import com.melvivio.comics.google.model.Default;
import com.melvivio.comics.google.model.Gift;
import com.melvivio.comics.google.model.Login;
import com.melvivio.comics.google.util.APIUtil;
import com.melvivio.comics.google.util.CODE;
import com.melvivio.comics.google.util.CommonUtil;
import com.melvivio.comics.google.util.ServerUtil;
import com.melvivio.comics.google.widget.onClickTask;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Depends on BaseActivity for context, showProgress/hideProgress and checkNetworkConnection, and
 * pairs each layout change with a change to the shared lists.
 */
public class GiftBoxActivity extends BaseActivity {
    private final String TAG = "GiftBoxActivity";
    /**
     * Root layout binding; its views (listview, mode frames, cbSelectAll, content layouts) are
     * read throughout.
     */
    private ActivityGiftBoxBinding actBinding;
    /**
     * Binding for the list footer, inflated once and only attached once more than five gifts are
     * loaded.
     */
    private FooterMoveTopBinding footBinding;
    /**
     * Backing data for the list; the adapter reads this list directly through getCount and
     * getView, so adding or clearing items here must be followed by notifyDataSetChanged.
     */
    ArrayList<DataGift> mList = new ArrayList<DataGift>();
    /**
     * Built without its own items, so ArrayAdapter's internal store stays empty and mList is the
     * only source of rows.
     */
    GiftBoxAdapter adapter;

    /**
     * Stays true until the first gift-box response or failure arrives, and is passed to
     * checkNetworkConnection by every failure handler.
     */
    boolean isFirstRequest = true;
    /**
     * Set by onScroll when the last row is on screen; onScrollStateChanged reads it to decide
     * whether to load the next page.
     */
    boolean lastItemVisibleFlag = false;

    /**
     * One-based page requested next; raised by scrolling and reset to 1 by a refresh.
     */
    int mPage = 1;
    /**
     * Last page number reported by the server; starts at 1 so no extra page is asked for until a
     * response arrives.
     */
    int mTotalPage = 1;

    /**
     * Seq values of the rows checked in edit mode, kept in step with each DataGift.isChecked and
     * sent as a comma-joined list on delete.
     */
    ArrayList<String> giftList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The binding is stored before anything else because setController and its helpers reach
        // every view through it.
        actBinding = DataBindingUtil.setContentView(this, R.layout.activity_gift_box);
        actBinding.setActivity(this);
        // The shared context field is set before setController, since the adapter and the
        // broadcast registration both take it.
        context = this;
        setTracker();
        setController();
    }

    @Override
    protected void onDestroy() {
        // Unregisters the receiver registered in setController so refresh broadcasts stop reaching
        // a destroyed activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
        super.onDestroy();
    }

    /**
     * Sends one Google Analytics screen view, named from the str_gift_box string, each time the
     * activity is created.
     */
    private void setTracker() {
        Tracker mTracker = ((MelvivioApp) getApplication()).getTracker(MelvivioApp.TrackerName.APP_TRACKER);
        mTracker.setScreenName(getString(R.string.str_gift_box));
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    /**
     * Builds the toolbar and list, which also starts the first page load, and then listens for
     * local broadcasts that ask for a refresh.
     */
    private void setController() {
        setActionBarView();
        setMainView();
        LocalBroadcastManager.getInstance(context).registerReceiver(mMessageReceiver, new IntentFilter(CODE.LB_GIFTBOX));
    }

    private void setMainView() {
        // Inflated without a parent so it can be added to the list later as a footer.
        footBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.footer_move_top, null, false);

        // Passes the activity as context; getView casts it to Activity to obtain a layout
        // inflater.
        adapter = new GiftBoxAdapter(context, R.layout.cell_gift_box);
        actBinding.listview.setAdapter(adapter);
        // A row tap acts by mode: in default mode it opens a ticket's book or shows a notice, and
        // in edit mode it flips the row's selection.
        actBinding.listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    if (mList != null && mList.size() > 0) {
                        final DataGift data = mList.get(position);
                        // Visibility of the default frame is what marks the screen as being in
                        // default mode rather than edit mode.
                        if (actBinding.flDefaultMode.isShown()) {
                            // Gift types 03 and 04 carry a contents_no, which is passed to
                            // BookActivity as cid with empty ctype and title; every other type
                            // shows its subject and contents in a dialog.
                            if ("03".equals(data.gift_type) || "04".equals(data.gift_type)) {
                                Intent intent = new Intent(BaseActivity.context, BookActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("cid", data.contents_no);
                                bundle.putString("ctype", "");
                                bundle.putString("title", "");
                                intent.putExtras(bundle);
                                startActivity(intent);
                            } else {
                                showGiftNoticeDialog(data.subject, data.contents);
                            }
                        } else {
                            // Selection is kept both on the item and in giftList, so both change
                            // together; remove takes the seq as an object and drops its first
                            // match.
                            final DataGift item = mList.get(position);
                            if (item.isChecked) {
                                item.isChecked = false;
                                giftList.remove(item.seq);
                            } else {
                                item.isChecked = true;
                                giftList.add(item.seq);
                            }
                            adapter.notifyDataSetChanged();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Infinite scroll: onScroll marks when the end is reached, and the next page is only
        // requested once scrolling settles.
        actBinding.listview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                //스크롤이 멈추고, 마지막 목록이 보여질 때
                if (AbsListView.OnScrollListener.SCROLL_STATE_IDLE == scrollState && lastItemVisibleFlag) {
                    //다음 페이지 요청
                    if (mPage < mTotalPage) {
                        // The page is raised before the call because requestServer reads mPage
                        // when it builds the request.
                        mPage++;
                        requestServer(false);
                    }
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Example: firstVisibleItem 10 with 5 visible rows and 15 in total gives 15 >= 15,
                // so the flag is true; an empty list never sets it.
                lastItemVisibleFlag = (totalItemCount > 0) && (firstVisibleItem + visibleItemCount >= totalItemCount);
            }
        });

        // Select all marks every loaded item and fills giftList with all their seq values in list
        // order; clearing it unmarks every item and empties giftList.
        actBinding.cbSelectAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                if (mList != null && mList.size() > 0) {
                    if (checked) {
                        //선택 시 선택된 목록에 전체 추가
                        giftList.clear();
                        // giftList was cleared just above, so add(i, ...) always inserts at the
                        // current end.
                        for (int i = 0; i < mList.size(); i++) {
                            mList.get(i).isChecked = true;
                            adapter.notifyDataSetChanged();
                            giftList.add(i, mList.get(i).seq);
                        }
                    } else {
                        //전체 선택 해제 시 선택 목록에서 전체 삭제
                        for (int i = 0; i < mList.size(); i++) {
                            // Also runs when the delete callback unchecks cbSelectAll in code,
                            // which clears the marks left on the old rows.
                            mList.get(i).isChecked = false;
                            adapter.notifyDataSetChanged();
                            giftList.clear();
                        }
                    }
                }
            }
        });
        // Loads page 1 as a plain load, not a refresh, because both lists are still empty.
        requestServer(false);
    }

    /**
     * Uses the layout's toolbar as the action bar with a gray back arrow and no title text.
     */
    private void setActionBarView() {
        setSupportActionBar(actBinding.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back_gray);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    /**
     * Click entry point taking views by id; it is public, and onCreate hands this activity to the
     * layout binding.
     */
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.iv_search) {
            Intent i1 = new Intent(this, SearchActivity.class);
            startActivity(i1);
        } else if (i == R.id.btn_edit) {
            // Entering edit mode swaps the frames and shows a checkbox and dim overlay on every
            // row through isCheckVisible.
            actBinding.flDefaultMode.setVisibility(View.GONE);
            actBinding.flEditMode.setVisibility(View.VISIBLE);

            if (mList != null && mList.size() > 0) {
                // notifyDataSetChanged runs on each pass, so the last call is the one that matters
                // once every flag is set.
                for (int j = 0; j < mList.size(); j++) {
                    mList.get(j).isCheckVisible = true;
                    adapter.notifyDataSetChanged();
                }
            }
        } else if (i == R.id.btn_cancel) {
            // Cancel restores default mode and hides the checkboxes; isChecked and giftList are
            // not changed here.
            actBinding.flDefaultMode.setVisibility(View.VISIBLE);
            actBinding.flEditMode.setVisibility(View.GONE);

            if (mList != null && mList.size() > 0) {
                for (int j = 0; j < mList.size(); j++) {
                    mList.get(j).isCheckVisible = false;
                    adapter.notifyDataSetChanged();
                }
            }
        } else if (i == R.id.btn_delete) {
            // Delete needs at least one selected seq; an empty selection only gets a toast and no
            // dialog.
            if (giftList.size() == 0) {
                CommonUtil.showToast("삭제할 컨텐츠를 선택해주세요.", GiftBoxActivity.this);
            } else {
                showDeleteDialog();
            }
        }
    }

    /**
     * Requests the page in mPage; with isRefresh true it starts again from page 1 and swaps the
     * current rows for the new ones.
     */
    private void requestServer(final boolean isRefresh) {
        if (isFinishing()) return;
        // A refresh starts again from the first page.
        if (isRefresh) mPage = 1;
        showProgress(this);
        // The first argument is always "0"; a progress indicator is shown until a callback or
        // requestServerResult hides it.
        ServerUtil.service.getGiftBox("0", mPage).enqueue(new Callback<Gift>() {
            @Override
            public void onResponse(Call<Gift> call, Response<Gift> response) {
                // Cleared on any response, successful or not, so later failures are reported as
                // non-first requests.
                isFirstRequest = false;
                try {
                    if (response.isSuccessful()) {
                        // Old rows and selections are dropped only when the refresh succeeds with
                        // result 0 and retcode "00"; otherwise the current list stays on screen.
                        if (isRefresh && response.body().getResult() == 0 && "00".equals(response.body().getRetcode())) {
                            mList.clear();
                            giftList.clear();
                        }
                        // An exception in this path, such as from a null body, is caught below,
                        // which hides progress and shows a load-failure toast.
                        requestServerResult(response.body());
                    } else hideProgress();
                } catch (Exception e) {
                    hideProgress();
                    e.printStackTrace();
                    CommonUtil.showToast(getString(R.string.msg_fail_dataloading), GiftBoxActivity.this);
                }
            }

            // On a transport failure progress is hidden and the error goes to
            // checkNetworkConnection along with whether this was the first request.
            @Override
            public void onFailure(Call<Gift> call, Throwable t) {
                hideProgress();
                try {
                    // isFirstRequest is read before it is cleared, so only the first failure
                    // before any response passes true.
                    checkNetworkConnection(GiftBoxActivity.this, isFirstRequest, t);
                    isFirstRequest = false;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Handles a gift-box body: a result of 0 with retcode "00" appends the page; any other outcome
     * shows the server message when it is not empty.
     */
    private void requestServerResult(final Gift info) {
        try {
            if (info.getResult() == 0) {
                if ("00".equals(info.getRetcode())) {
                    // A successful load clears the app-wide IS_GET_NEW_GIFT flag.
                    MelvivioApp.IS_GET_NEW_GIFT = false;
                    // Rows are appended, so a plain page load adds to the earlier pages, and a
                    // refresh relies on the clear done in onResponse.
                    mList.addAll(info.getGift());

                    // Checked after appending, so an empty first page or an empty refresh shows
                    // the empty layout.
                    if (mList.size() == 0) {
                        actBinding.llMainContent.setVisibility(View.GONE);
                        actBinding.llEmptyContent.setVisibility(View.VISIBLE);
                    } else {
                        actBinding.llMainContent.setVisibility(View.VISIBLE);
                        actBinding.llEmptyContent.setVisibility(View.GONE);
                        // more than 5 items: show the Move_Top button
                        if (mList.size() > 5) {
                            // The click task is given the list view so the footer's button can act
                            // on it; it is rebuilt on every qualifying load.
                            footBinding.setClickTask(new onClickTask(GiftBoxActivity.this, actBinding.listview));
                            // ListView keeps footers across loads, so the count check keeps the
                            // same footer from being added twice.
                            if (actBinding.listview.getFooterViewsCount() == 0)
                                actBinding.listview.addFooterView(footBinding.getRoot());
                            footBinding.getRoot().setVisibility(View.VISIBLE);
                        } else footBinding.getRoot().setVisibility(View.GONE);
                    }
                    adapter.notifyDataSetChanged();
                    // Total pages are updated only on success; the scroll listener compares mPage
                    // with this value.
                    mTotalPage = info.getTotalpage();
                } else if (!"".equals(info.getMsg())) {
                    CommonUtil.showToast(info.getMsg(), GiftBoxActivity.this);
                }
                hideProgress();
            } else {
                hideProgress();
                if (!"".equals(info.getMsg())) CommonUtil.showToast(info.getMsg(), GiftBoxActivity.this);
                if (mList.size() == 0) {
                    actBinding.llMainContent.setVisibility(View.GONE);
                    actBinding.llEmptyContent.setVisibility(View.VISIBLE);
                } else {
                    actBinding.llMainContent.setVisibility(View.VISIBLE);
                    actBinding.llEmptyContent.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A local broadcast on CODE.LB_GIFTBOX reloads the list from page 1.
     */
    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            requestServer(true);
        }
    };

    /**
     * Claims a ticket gift (type 03 or 04) and, on success, opens the received dialog that leads
     * to the book named by contents_no.
     */
    private void requestGetGift(String seq, final String subject, final String quantity, final String gift_type_string, final String contents_no) {
        if (isFinishing()) return;

        // setGetGift is the same claim call used by requestGetGiftCoin; only the dialog that
        // follows differs.
        ServerUtil.service.setGetGift(seq).enqueue(new Callback<Login>() {
            @Override
            public void onResponse(Call<Login> call, Response<Login> response) {
                try {
                    if (response != null && response.isSuccessful()) {
                        Login info = response.body();
                        if (info.getResult() == 0) {
                            final String coin_str = info.getCoin();
                            final String point_str = info.getPoint();
                            // A coin or point value from the response is stored locally only when
                            // it is neither null nor empty, so a missing value leaves the stored
                            // one as it was.
                            if (!"".equals(coin_str) && coin_str != null) {
                                CommonUtil.write(context, CODE.LOCAL_coin, coin_str);
                            }

                            if (!"".equals(point_str) && point_str != null) {
                                CommonUtil.write(context, CODE.LOCAL_point, point_str);
                            }

                            // The dialog opens before the refresh is sent, and the refresh then
                            // reloads the list so the claimed row shows its new state.
                            showRecieveGiftDialog(subject, quantity, gift_type_string, contents_no);
                            // Refresh replaces mList and clears giftList once its response
                            // succeeds.
                            requestServer(true);
                        } else if (!"".equals(info.getMsg())) {
                            CommonUtil.showToast(info.getMsg(), GiftBoxActivity.this);
                        }
                    } else {
                        CommonUtil.showToast(getString(R.string.msg_fail_dataloading), GiftBoxActivity.this);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<Login> call, Throwable t) {
                try {
                    t.printStackTrace();
                    checkNetworkConnection(GiftBoxActivity.this, isFirstRequest, t);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Claims any non-ticket gift other than type 00 and then shows its subject and contents in the
     * notice dialog, not the received dialog.
     */
    private void requestGetGiftCoin(String seq, final String subject, final String quantity, final String gift_type_string, final String content) {
        if (isFinishing()) return;

        // Same endpoint and the same coin and point storage rules as requestGetGift.
        ServerUtil.service.setGetGift(seq).enqueue(new Callback<Login>() {
            @Override
            public void onResponse(Call<Login> call, Response<Login> response) {
                try {
                    if (response != null && response.isSuccessful()) {
                        Login info = response.body();
                        if (info.getResult() == 0) {
                            final String coin_str = info.getCoin();
                            final String point_str = info.getPoint();
                            if (!"".equals(coin_str) && coin_str != null) {
                                CommonUtil.write(context, CODE.LOCAL_coin, coin_str);
                            }

                            if (!"".equals(point_str) && point_str != null) {
                                CommonUtil.write(context, CODE.LOCAL_point, point_str);
                            }

                            // Shows the content passed in, the gift's contents field, not
                            // contents_no.
                            showGiftNoticeDialog(subject, content);
                            requestServer(true);
                        } else if (!"".equals(info.getMsg())) {
                            CommonUtil.showToast(info.getMsg(), GiftBoxActivity.this);
                        }
                    } else {
                        CommonUtil.showToast(getString(R.string.msg_fail_dataloading), GiftBoxActivity.this);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<Login> call, Throwable t) {
                try {
                    t.printStackTrace();
                    checkNetworkConnection(GiftBoxActivity.this, isFirstRequest, t);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Sends every seq in giftList to the delete endpoint; reached only from the confirm button,
     * after onClick has checked that giftList is not empty.
     */
    private void requestDeleteGift() {
        if (isFinishing()) return;

        // "[a, b]" -> "a,b"
        String sGiftList = giftList.toString().trim().replace(" ", "");
        // Drops the square brackets that ArrayList.toString wraps around the items.
        sGiftList = sGiftList.substring(1, sGiftList.length() - 1);

        // The call is sent whatever the server then does; giftList is kept unless the server
        // returns result 0.
        ServerUtil.service.setDeleteGift(sGiftList).enqueue(new Callback<Default>() {
            @Override
            public void onResponse(Call<Default> call, Response<Default> response) {
                try {
                    if (response != null && response.isSuccessful()) {
                        if (response.body().getResult() == 0) {
                            // Selections are cleared before the refresh so no stale seq survives
                            // into the next delete.
                            giftList.clear();
                            // Unchecking here fires cbSelectAll's listener, which resets isChecked
                            // on the rows still loaded.
                            actBinding.cbSelectAll.setChecked(false);
                            requestServer(true);
                            // After a delete the screen goes back to default mode, but only if
                            // edit mode is showing.
                            if (actBinding.flEditMode.isShown()) {
                                actBinding.flEditMode.setVisibility(View.GONE);
                                actBinding.flDefaultMode.setVisibility(View.VISIBLE);
                            }
                        } else if (!"".equals(response.body().getMsg())) {
                            CommonUtil.showToast(response.body().getMsg(), GiftBoxActivity.this);
                        }
                    } else {
                        CommonUtil.showToast(getString(R.string.msg_fail_dataloading), GiftBoxActivity.this);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<Default> call, Throwable t) {
                try {
                    t.printStackTrace();
                    checkNetworkConnection(GiftBoxActivity.this, isFirstRequest, t);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Opens a full-width, untitled dialog with a transparent window background that shows a
     * subject and body until OK is pressed.
     */
    public void showGiftNoticeDialog(final String subject, final String contents) {
        try {
            final View popupView = getLayoutInflater().inflate(R.layout.dialog_gift_notice, null);
            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // The transparent background lets only the inflated layout's own drawing show.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(popupView);

            // The window attributes are changed and written back after setContentView so the
            // dialog spans the screen width and wraps its height.
            ViewGroup.LayoutParams params = dialog.getWindow().getAttributes();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            dialog.getWindow().setAttributes((WindowManager.LayoutParams) params);
            dialog.show();

            TextView tv_title = (TextView) popupView.findViewById(R.id.tv_title);
            TextView tv_content = (TextView) popupView.findViewById(R.id.tv_content);
            tv_title.setText(subject);
            tv_content.setText(contents);

            // OK only closes the dialog; nothing else changes.
            View ll_ok = popupView.findViewById(R.id.btn_ok);
            ll_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the gift-received dialog after a successful ticket claim; its title is a fixed string,
     * and its second button opens the book for contents_no.
     */
    public void showRecieveGiftDialog(final String subject, String quantity, String gift_type_string, final String contents_no) {
        try {
            final View popupView = getLayoutInflater().inflate(R.layout.dialog_gift_recieve, null);
            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(popupView);

            ViewGroup.LayoutParams params = dialog.getWindow().getAttributes();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            dialog.getWindow().setAttributes((WindowManager.LayoutParams) params);
            dialog.show();

            TextView tv_title = (TextView) popupView.findViewById(R.id.tv_title);
            // The title comes from the msg_recieved_gift string, not from subject.
            tv_title.setText(getString(R.string.msg_recieved_gift));

            View ll_cancel = popupView.findViewById(R.id.btn_cancel);
            ll_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            // Closes the dialog before starting BookActivity with the same cid, ctype and title
            // extras used elsewhere.
            View ll_go_giftbox = popupView.findViewById(R.id.btn_go_giftbox);
            ll_go_giftbox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();

                    Intent intent = new Intent(BaseActivity.context, BookActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("cid", contents_no);
                    bundle.putString("ctype", "");
                    bundle.putString("title", "");
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks for confirmation through a data-bound dialog with the same window sizing as the other
     * dialogs.
     */
    private void showDeleteDialog() {
        try {
            final DialogDeleteGiftBinding binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.dialog_delete_gift, null, false);
            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(binding.getRoot());

            ViewGroup.LayoutParams params = dialog.getWindow().getAttributes();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            dialog.getWindow().setAttributes((WindowManager.LayoutParams) params);
            dialog.show();

            binding.btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            // Deletion starts only from this button, and the dialog closes first.
            binding.btnConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    requestDeleteGift();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Inner class so it can read mList, the mode frames and the claim methods of the activity
     * directly.
     */
    public class GiftBoxAdapter extends ArrayAdapter<DataGift> {
        private final String TAG = "GiftBoxAdapter";
        /**
         * Context given to the constructor, used for inflating rows, loading animations and
         * building image controllers.
         */
        Context context;
        int layoutResourceId;
        /**
         * Position of the last row drawn, used to tell scroll direction; starts at -1 so the first
         * row counts as moving down.
         */
        private int lastPosition = -1;

        /**
         * Hands the layout id to ArrayAdapter but adds no items, since getCount reads mList
         * instead.
         */
        GiftBoxAdapter(Context context, int layoutResourceId) {
            super(context, layoutResourceId);
            this.layoutResourceId = layoutResourceId;
            this.context = context;
        }

        /**
         * Caches each row's child views in the row's tag so reused rows skip findViewById.
         */
        class Holder {
            SimpleDraweeView img_thumb;
            TextView tv_title;
            TextView tv_writer;
            TextView tv_state;
            CheckBox checkbox;
            LinearLayout ll_gift_type;
            ImageView iv_gift_type;
            TextView tv_rent_count;
            TextView tv_due_date;
            View view_dim;
        }

        /**
         * Counts rows from the activity's mList, since the adapter's own store stays empty.
         */
        @Override
        public int getCount() {
            return mList.size();
        }

        /**
         * Binds one DataGift to a row: the thumbnail, texts, state button, type badge and edit
         * checkbox, plus an entry animation outside edit mode.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View row = convertView;
            final Holder holder;
            // A new row is inflated and its views cached only when there is no recycled row to
            // reuse.
            if (row == null) {
                LayoutInflater inflater = ((Activity) context).getLayoutInflater();
                row = inflater.inflate(R.layout.cell_gift_box, parent, false);
                holder = new Holder();
                holder.img_thumb = row.findViewById(R.id.img_thumb);
                holder.tv_title = row.findViewById(R.id.tv_title);
                holder.tv_writer = row.findViewById(R.id.tv_writer);
                holder.tv_state = row.findViewById(R.id.tv_state);
                holder.checkbox = row.findViewById(R.id.checkbox);
                holder.ll_gift_type = row.findViewById(R.id.ll_gift_type);
                holder.iv_gift_type = row.findViewById(R.id.iv_gift_type);
                holder.tv_rent_count = row.findViewById(R.id.tv_rent_count);
                holder.tv_due_date = row.findViewById(R.id.tv_due_date);
                holder.view_dim = row.findViewById(R.id.view_dim);
                row.setTag(holder);
            } else holder = (Holder) row.getTag();

            // cancel animation to load data in edit mode
            if (!actBinding.flEditMode.isShown()) {
                // A position above the last drawn one means the list moved down, so the row slides
                // up from the bottom; otherwise it drops from the top.
                Animation animation = AnimationUtils.loadAnimation(context, (position > lastPosition) ? R.anim.up_from_bottom : R.anim.down_from_top);
                row.startAnimation(animation);
            }
            // Updated even in edit mode so direction stays right once animations resume.
            lastPosition = position;

            // Guard for an empty list; getCount is then 0, so getView is normally not called.
            if (mList != null && mList.size() > 0) {
                final DataGift item = mList.get(position);

                // Loads the image URL through a Fresco controller, passing 200 and 200 as size
                // arguments.
                holder.img_thumb.setController(APIUtil.getDraweeController(context, item.image_url, 200, 200));
                holder.tv_title.setText(item.subject);
                holder.tv_writer.setText(item.w_name);
                // Quantity is shown with an "x" prefix, so "3" reads "x3".
                holder.tv_rent_count.setText(("x" + item.quantity));

                // Dots in p_name become slashes and the item is changed in place, so rebinding
                // finds no dots left; a p_name of "A.B" shows as w_name + "/A/B".
                if (!"".equals(item.p_name) && item.p_name != null) {
                    item.p_name = item.p_name.replace(".", "/");
                    holder.tv_writer.setText(item.w_name + "/" + item.p_name);
                } else holder.tv_writer.setText(item.w_name);

                //end_date
                // drop the trailing time part (" hh:mm:ss"); null when the date is missing or short
                String end_date = item.getDueDateTime();
                // A null due date leaves the field empty, so a reused row keeps no text from an
                // earlier item.
                if (end_date != null) {
                    holder.tv_due_date.setText(end_date);
                } else holder.tv_due_date.setText("");

                //받기 상태(0: 받을 수 있음, 1: 받음)
                if ("1".equals(item.isget)) {
                    // A claimed ticket (03/04) gets a purple-bordered view-work label; other
                    // claimed gifts get a gray done label, and anything not "1" gets the purple
                    // claim label.
                    if ("03".equals(item.gift_type) || "04".equals(item.gift_type)) {
                        holder.tv_state.setBackgroundResource(R.drawable.border_dpurple_bg_white_r2);
                        holder.tv_state.setText("작품보기");
                        holder.tv_state.setTextColor(ContextCompat.getColor(GiftBoxActivity.this, R.color.melvivio_purple_sub_btn));
                    } else {
                        holder.tv_state.setBackgroundResource(R.drawable.round_bg_gray_r2);
                        holder.tv_state.setText("받기완료");
                        holder.tv_state.setTextColor(ContextCompat.getColor(GiftBoxActivity.this, R.color.melvivio_gray_genre));
                    }
                } else {
                    holder.tv_state.setBackgroundResource(R.drawable.round_bg_purple37);
                    holder.tv_state.setText("선물받기");
                    holder.tv_state.setTextColor(ContextCompat.getColor(GiftBoxActivity.this, R.color.melvivio_white_1));
                }

                // A new listener is set on every bind, so a reused row always acts on its current
                // item.
                holder.tv_state.setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                // Type 00 rows do nothing when the state button is tapped; their
                                // row tap still opens the notice dialog.
                                if ("00".equals(item.gift_type)) {
                                    return;
                                }

                                // The button does nothing in edit mode, so taps there only change
                                // selection through the row.
                                if (actBinding.flDefaultMode.isShown()) {
                                    // Unclaimed tickets go through requestGetGift, other unclaimed
                                    // types through requestGetGiftCoin; a claimed ticket opens its
                                    // book, and a claimed non-ticket does nothing.
                                    if ("0".equals(item.isget)) {//받기
                                        if ("03".equals(item.gift_type) || "04".equals(item.gift_type)) {
                                            requestGetGift(item.seq, item.subject, item.quantity, item.gift_type_string, item.contents_no);
                                        } else {
                                            requestGetGiftCoin(item.seq, item.subject, item.quantity, item.gift_type_string, item.contents);
                                        }
                                    } else if ("03".equals(item.gift_type) || "04".equals(item.gift_type)) {
                                        Intent intent = new Intent(context, BookActivity.class);
                                        Bundle bundle = new Bundle();
                                        bundle.putString("cid", item.contents_no);
                                        bundle.putString("ctype", "");
                                        bundle.putString("title", "");
                                        intent.putExtras(bundle);
                                        startActivity(intent);
                                    }
                                }
                            }
                        });

                // Runs after the state styling, so for type 00 it overrides the label with a
                // detail label; any unlisted type keeps the badge visibility and gift_type_string
                // left over from earlier binds.
                switch (item.gift_type) {
                    case "00":
                        // Type 00 shows no badge, and its state button gets the purple style
                        // whatever isget says.
                        holder.ll_gift_type.setVisibility(View.GONE);
                        holder.tv_state.setBackgroundResource(R.drawable.round_bg_purple37);
                        holder.tv_state.setText("상세보기");
                        holder.tv_state.setTextColor(ContextCompat.getColor(GiftBoxActivity.this, R.color.melvivio_white_1));
                        break;
                    case "03":
                        holder.ll_gift_type.setVisibility(View.VISIBLE);
                        holder.iv_gift_type.setImageResource(R.drawable.icon_rent_ticket);
                        // gift_type_string is stored on the item during binding, and the claim
                        // calls read it from there.
                        item.gift_type_string = "유료대여권";
                        break;
                    case "04":
                        holder.ll_gift_type.setVisibility(View.VISIBLE);
                        holder.iv_gift_type.setImageResource(R.drawable.icon_rent_ticket);
                        item.gift_type_string = "무료대여권";
                        break;
                    case "05":
                        holder.ll_gift_type.setVisibility(View.VISIBLE);
                        holder.iv_gift_type.setImageResource(R.drawable.icon_free_coin_ticket);
                        item.gift_type_string = "냥";
                        break;
                    case "06":
                        holder.ll_gift_type.setVisibility(View.VISIBLE);
                        holder.iv_gift_type.setImageResource(R.drawable.icon_free_coin_ticket);
                        item.gift_type_string = "무료냥";
                        break;
                    case "07":
                        holder.ll_gift_type.setVisibility(View.VISIBLE);
                        holder.iv_gift_type.setImageResource(R.drawable.icon_free_coin_ticket);
                        item.gift_type_string = "기간 냥";
                        break;
                    case "08":
                        holder.ll_gift_type.setVisibility(View.VISIBLE);
                        holder.iv_gift_type.setImageResource(R.drawable.icon_free_coin_ticket);
                        item.gift_type_string = "기간 무료냥";
                        break;
                    case "09":
                        holder.ll_gift_type.setVisibility(View.VISIBLE);
                        holder.iv_gift_type.setImageResource(R.drawable.icon_free_coin_ticket);
                        item.gift_type_string = "덕";
                        break;
                }

                // The checkbox and dim overlay appear together, following the flag set by the edit
                // and cancel buttons.
                if (item.isCheckVisible) {
                    holder.checkbox.setVisibility(View.VISIBLE);
                    holder.view_dim.setVisibility(View.VISIBLE);
                } else {
                    holder.checkbox.setVisibility(View.GONE);
                    holder.view_dim.setVisibility(View.GONE);
                }

                // Set on every bind so reused rows do not keep another item's check state.
                holder.checkbox.setChecked(item.isChecked);
            }
            return row;
        }
    }
}
