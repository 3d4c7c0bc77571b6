/*
 * Shows the comments for one episode, loaded from a server, and lets a logged-in user post, edit,
 * delete and like them. onCreate reads the episode and title extras, applies the stored language
 * and builds the screen through setController and setMainView, which wires the post button and
 * starts the first load with requestServer. requestServer clears and refills the shared list that
 * the inner adapter reads for every row. Each successful post, update, delete, like or unlike
 * calls requestServer again, so the rows are always rebuilt from the server's answer. Editing
 * takes two steps: the edit dialog only changes the list item and flags it isEdit, and the row's
 * save button then sends the update.
 */
package com.melvivio.comics.google.page;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.melvivio.comics.google.MelvivioApp;
import com.melvivio.comics.google.R;
import com.melvivio.comics.google.data.DataComment;
import com.melvivio.comics.google.util.AsyncHttpClientEx;
import com.melvivio.comics.google.util.CODE;
import com.melvivio.comics.google.util.CommonUtil;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen for one episode's comments; every request below uses the same stored access token and
 * reports failures through toasts, never by throwing.
 */
public class CommentActivity extends BaseActivity {

    private final String TAG = "CommentActivity";
    /**
     * Created in setMainView and reads the outer list directly, so any change to list must be
     * followed by notifyDataSetChanged to show up.
     */
    private CommentListAdapter adapter;
    private TextView tv_title_main, tv_comment_title;
    private Toolbar toolbar;
    private EditText et_comment;
    private ListView listView;
    /**
     * The only store of rows. requestServer clears and refills it with new objects, and the edit
     * dialog and the row cancel button change items in place.
     */
    private ArrayList<DataComment> list = new ArrayList<DataComment>();
    /**
     * Episode number for loading and posting; update, delete and like calls use each item's own
     * episode value instead.
     */
    private String mEpNo = "";

    /**
     * These four titles are only sent along with a new comment in sendServerMyComment.
     */
    private String mTitle = "";
    private String mTitleId = "";
    private String mEpTitle = "";
    private String mEpTitleId = "";
    
    /**
     * Set by a row's edit button just before showInputCommentAlert reads it to pick the item being
     * edited.
     */
    private int selectedPosition = 0;
    /**
     * One field shared by all rows: it holds the text of the row whose edit button was pressed
     * last, and any row's cancel button restores this text.
     */
    private String beforeComment = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment);
        // getStringExtra returns null for a missing extra, so a field can become null here instead
        // of keeping its "" default, and mEpNo is then used in the URLs as is.
        if (getIntent() != null) {
            mEpNo = getIntent().getStringExtra("ep_no");
            mTitle = getIntent().getStringExtra("title");
            mTitleId = getIntent().getStringExtra("title_id");
            mEpTitle = getIntent().getStringExtra("ep_title");
            mEpTitleId = getIntent().getStringExtra("ep_title_id");
        }
        Log.e(TAG, "mTitle : " + mTitle);
        Log.e(TAG, "mTitleId : " + mTitleId);
        Log.e(TAG, "mEpTitle : " + mEpTitle);
        Log.e(TAG, "mEpTitleId : " + mEpTitleId);
        // The saved language, or "in" when none is saved, is applied before setController fills
        // the view texts.
        CommonUtil.setLocale(CommentActivity.this, CommonUtil.read(context, CODE.CURRENT_LANGUAGE, "in"));
        setController();
        
        String screenName = "";
        // Only the value "in" selects the ID screen name; any other language selects the KR one.
        if("in".equals(CommonUtil.read(context, CODE.CURRENT_LANGUAGE, "in"))) {
            screenName = "댓글_ID";
        } else {
            screenName = "댓글_KR";
        }
        // One screen-view hit is sent per onCreate, so a recreated activity reports the screen
        // again.
        Tracker t = ((MelvivioApp) getApplication()).getTracker(MelvivioApp.TrackerName.APP_TRACKER);
        t.setScreenName(screenName);
        t.send(new HitBuilders.ScreenViewBuilder().build());
    }
    
    @Override
    protected void onStart() {
        super.onStart();
        // Paired with reportActivityStop in onStop so analytics can track when this activity is
        // visible.
        GoogleAnalytics.getInstance(this).reportActivityStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        GoogleAnalytics.getInstance(this).reportActivityStop(this);
    }

    private void setController() {
        // The ll_drawer view acts as a back control here and simply closes the screen.
        findViewById(R.id.ll_drawer).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        setMainView();
    }

    private void setMainView() {
        et_comment = (EditText) findViewById(R.id.et_comment);
        listView = (ListView) findViewById(R.id.listView);

        tv_title_main = (TextView) findViewById(R.id.tv_title_main);
        tv_title_main.setText(R.string.str_comment);

        tv_comment_title = (TextView) findViewById(R.id.tv_comment_title);
        tv_comment_title.setText(getString(R.string.str_comments));
        et_comment.setHint(R.string.str_comments_alert);

        // The adapter is attached before requestServer runs, so the callback's
        // notifyDataSetChanged reaches the ListView.
        adapter = new CommentListAdapter(context);
        listView.setAdapter(adapter);

        findViewById(R.id.btn_post).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The login flag is compared case-insensitively and defaults to "N", so a user
                // with nothing stored gets the login prompt.
                if (CommonUtil.read(context, CODE.LOCAL_loginYn, "N").equalsIgnoreCase("Y")) {
                    // Only the exact empty string is refused; text of just spaces passes and is
                    // sent.
                    if ("".equals(et_comment.getText().toString())) {
                        CommonUtil.showToast(getString(R.string.msg_input_comment), context);
                        // This early return skips the keyboard hiding below, so the keyboard stays
                        // open after the empty-text toast.
                        return;
                    } else {
                        sendServerMyComment();
                    }
                } else {
                    goLoginAlert(context);
                }
                // Runs after a send was started or the login prompt was shown.
                CommonUtil.downKeyboard(context, et_comment);
            }
        });

        // First load of the comment list, started once the views and adapter exist.
        requestServer();
    }

    /**
     * Loads all comments for mEpNo with a POST carrying the token (an empty string when not logged
     * in) and rebuilds list from the "data" array.
     */
    private void requestServer() {
        AsyncHttpClientEx myClient = new AsyncHttpClientEx(context);

        RequestParams params = new RequestParams();
        params.put("access_token", CommonUtil.read(context, CODE.LOCAL_login_token, ""));
        myClient.post(MelvivioApp.getServerUrl(context) + MelvivioApp.getCommentUrl(mEpNo), params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    String jsonStr = new String(responseBody);
                    Log.e(TAG, "loadData : " + jsonStr);
                    JSONObject jRoot = new JSONObject(jsonStr);
                    // When "result" is false the old rows stay in place and only a toast is shown.
                    if (jRoot.getBoolean("result")) {
                        // Clearing and notifying before parsing means an empty "data" array leaves
                        // an empty list on screen. If a JSONException hits partway, the rows
                        // parsed so far stay in the list.
                        list.clear();
                        adapter.notifyDataSetChanged();
                        JSONArray arr = jRoot.getJSONArray("data");
                        for (int i = 0; i < arr.length(); i++) {
                            JSONObject obj = arr.getJSONObject(i);
                            DataComment item = new DataComment();
                            item.reg_date = obj.getString("reg_date");
                            item.user_no = obj.getString("user_no");
                            item.user_name = obj.getString("user_name");
                            item.is_like = obj.getBoolean("is_like");
                            item.is_user = obj.getBoolean("is_user");
                            item.comment = obj.getString("comment");
                            item.date = obj.getString("date");
                            item.like = obj.getString("like");
                            item.episode = obj.getString("episode");
                            // With language "in" the ID title fields are shown; otherwise the
                            // plain title fields. The stored language is read again for every
                            // item.
                            if("in".equals(CommonUtil.read(context, CODE.CURRENT_LANGUAGE, "in"))) {
                                item.title = obj.getString("title_id");
                                item.ep_title = obj.getString("ep_title_id");
                            } else {
                                item.title = obj.getString("title");
                                item.ep_title = obj.getString("ep_title");
                            }
                            list.add(item);
                            // The adapter is notified after each added row, not once after the
                            // loop.
                            adapter.notifyDataSetChanged(); // update!
                        }
                    } else {
                        CommonUtil.showToast(getString(R.string.msg_fail_dataloading), context);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    CommonUtil.showToast(getString(R.string.msg_fail_dataloading), context);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // A network or HTTP failure keeps the current rows and only shows the server-error
                // toast.
                hideProgress();
                error.printStackTrace();
                CommonUtil.showToast(getString(R.string.msg_error_server), context);
            }
        });
    }

    /**
     * Posts the text typed in et_comment as a new comment on mEpNo, together with the four titles
     * from the intent.
     */
    private void sendServerMyComment() {
        AsyncHttpClientEx myClient = new AsyncHttpClientEx(context);

        RequestParams params = new RequestParams();
        params.put("access_token", CommonUtil.read(context, CODE.LOCAL_login_token, ""));
        // The nickname is used as the user name, falling back to the email and then to "" when
        // neither is stored.
        params.put("user_name", CommonUtil.read(context, CODE.LOCAL_Nickname, CommonUtil.read(context, CODE.LOCAL_email, "")));
        params.put("comment", et_comment.getText().toString());
        params.put("title", mTitle);
        params.put("title_id", mTitleId);
        params.put("ep_title", mEpTitle);
        params.put("ep_title_id", mEpTitleId);
        myClient.post(MelvivioApp.getServerUrl(context) + MelvivioApp.getSendCommentUrl(mEpNo), params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    String jsonStr = new String(responseBody);
                    Log.e(TAG, "sendServerMyComment : " + jsonStr);
                    JSONObject jRoot = new JSONObject(jsonStr);
                    if (jRoot.getBoolean("result")) {
                        CommonUtil.showToast(getString(R.string.msg_success_send_comment), context);
                        // The input is cleared only on success, so after a failure the user can
                        // press post again with the same text.
                        et_comment.setText("");
                        requestServer();
                    } else {
                        // The server's "retcode" is turned into a message by
                        // MelvivioApp.getErrorMessage; a missing retcode throws JSONException and
                        // shows the load-failure toast instead.
                        CommonUtil.showToast(MelvivioApp.getErrorMessage(context, jRoot.getString("retcode")), context);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    CommonUtil.showToast(getString(R.string.msg_fail_dataloading), context);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                hideProgress();
                error.printStackTrace();
                CommonUtil.showToast(getString(R.string.msg_error_server), context);
            }
        });
    }

    /**
     * Sends changed text for the comment identified by its reg_date under episode ep_no; called
     * from a row's save button.
     */
    private void postServerUpdateComment(String reg_date, String comment, String ep_no) {
        AsyncHttpClientEx myClient = new AsyncHttpClientEx(context);

        RequestParams params = new RequestParams();
        params.put("access_token", CommonUtil.read(context, CODE.LOCAL_login_token, ""));
        params.put("reg_date", reg_date);
        params.put("comment", comment);
        myClient.post(MelvivioApp.getServerUrl(context) + MelvivioApp.getUpdateCommentUrl(ep_no), params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    String jsonStr = new String(responseBody);
                    Log.e(TAG, "postServerUpdateComment : " + jsonStr);
                    JSONObject jRoot = new JSONObject(jsonStr);
                    if (jRoot.getBoolean("result")) {
                        CommonUtil.showToast(getString(R.string.msg_success_update_comment), context);
                        // The reload replaces every item with a new one, and nothing here sets
                        // isEdit on new items, so the edited row comes back in its read layout.
                        requestServer();
                    } else {
                        CommonUtil.showToast(getString(R.string.msg_fail_dataloading), context);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    CommonUtil.showToast(getString(R.string.msg_fail_dataloading), context);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                hideProgress();
                error.printStackTrace();
                CommonUtil.showToast(getString(R.string.msg_error_server), context);
            }
        });
    }

    /**
     * Deletes the comment identified by reg_date under episode ep_no; only called after the user
     * confirms in showCommentDeleteDialog.
     */
    private void postServerDeleteComment(String reg_date, String ep_no) {
        AsyncHttpClientEx myClient = new AsyncHttpClientEx(context);

        RequestParams params = new RequestParams();
        params.put("access_token", CommonUtil.read(context, CODE.LOCAL_login_token, ""));
        params.put("reg_date", reg_date);
        myClient.post(MelvivioApp.getServerUrl(context) + MelvivioApp.getDeleteCommentUrl(ep_no), params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    String jsonStr = new String(responseBody);
                    Log.e(TAG, "postServerDeleteComment : " + jsonStr);
                    JSONObject jRoot = new JSONObject(jsonStr);
                    if (jRoot.getBoolean("result")) {
                        CommonUtil.showToast(getString(R.string.msg_success_delete_comment), context);
                        requestServer();
                    } else {
                        CommonUtil.showToast(getString(R.string.msg_fail_dataloading), context);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    CommonUtil.showToast(getString(R.string.msg_fail_dataloading), context);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                hideProgress();
                error.printStackTrace();
                CommonUtil.showToast(getString(R.string.msg_error_server), context);
            }
        });
    }

    /**
     * Opens an edit dialog prefilled with the comment. Sending does not call the server. It writes
     * the new text into the list item that was at selectedPosition when the dialog opened and sets
     * isEdit, so that row redraws in its edit layout. The row's save button then posts it. If a
     * reload in between has replaced that item, send changes nothing and the dialog stays open.
     */
    private void showInputCommentAlert(String comment) {
        // If reloads shrank the list so that selectedPosition is past its end, null is captured
        // and the later indexOf finds nothing, because list only holds objects created in
        // requestServer.
        final DataComment selectedItem = selectedPosition < list.size() ? list.get(selectedPosition) : null;
        final View innerView = getLayoutInflater().inflate(R.layout.dialog_input_comment, null);
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The transparent window background lets the inflated layout supply its own look; the
        // width is then widened to fill the screen.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(innerView);
        dialog.setCanceledOnTouchOutside(true);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(params);
        dialog.show();

        final EditText et_modify_comment = (EditText) innerView.findViewById(R.id.et_modify_comment);
        et_modify_comment.setText(comment);
        // Puts the cursor after the prefilled text.
        et_modify_comment.setSelection(et_modify_comment.length());
        innerView.findViewById(R.id.btn_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("".equals(et_modify_comment.getText().toString())) {
                    CommonUtil.showToast(getString(R.string.msg_input_comment), context);
                    return;
                } else {

                    int index = list.indexOf(selectedItem);
                    if (index < 0) return;
                    // The new DataComment is thrown away at once; the change is written into the
                    // existing list object, and list.set stores that same reference back.
                    DataComment item = new DataComment();
                    item = list.get(index);
                    item.comment = et_modify_comment.getText().toString();
                    item.isEdit = true;
                    list.set(index, item);
                    // Redraws the rows so getView sees isEdit and shows this row's edit layout
                    // with the new text.
                    adapter.notifyDataSetChanged();
                    dialog.dismiss();
                }
            }
        });
        innerView.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Asks for confirmation first; Cancel only closes the dialog and no request is sent.
     */
    public void showCommentDeleteDialog(final String reg_date, final String episode) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(getString(R.string.msg_alert_delete)).setNegativeButton(getString(R.string.str_cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).setPositiveButton(getString(R.string.str_delete), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // The item's reg_date and episode identify the comment on the server.
                postServerDeleteComment(reg_date, episode);
            }
        })
                .show();
    }

    // ///////////////////////////////////////////////////////////////////////////////////////////////
    // /////////////////////////////// CommentListAdapter //////////////////////////////////////////////////////
    // ///////////////////////////////////////////////////////////////////////////////////////////////
    public class CommentListAdapter extends BaseAdapter {
        /**
         * Used to build a fresh row view on every getView call.
         */
        LayoutInflater inflater;
        /**
         * Inside the adapter this field, not the activity's, is the context used for reads, toasts
         * and the like requests.
         */
        Context context;

        public CommentListAdapter(Context context) {
            this.context = context;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // Row count follows list directly, so it changes as soon as list changes.
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, because items carry no numeric id of their own here.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // convertView is ignored and a new row is inflated every time, so each row's listeners
            // close over the item and position of this call only.
            View itemView = inflater.inflate(R.layout.item_comment, parent, false);

            final TextView tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            final TextView tv_date = (TextView) itemView.findViewById(R.id.tv_date);
            final TextView tv_like_count = (TextView) itemView.findViewById(R.id.tv_like_count);
            final TextView tv_comment = (TextView) itemView.findViewById(R.id.tv_comment);

            Button btn_edit = (Button) itemView.findViewById(R.id.btn_edit);
            Button btn_delete = (Button) itemView.findViewById(R.id.btn_delete);
            Button btn_save = (Button) itemView.findViewById(R.id.btn_save);
            Button btn_cancel = (Button) itemView.findViewById(R.id.btn_cancel);

            final LinearLayout ll_default = (LinearLayout) itemView.findViewById(R.id.ll_default);
            final LinearLayout ll_edit = (LinearLayout) itemView.findViewById(R.id.ll_edit);
            LinearLayout ll_footer = (LinearLayout) itemView.findViewById(R.id.ll_footer);

            // The listeners below keep this item object; after a reload it is no longer in list,
            // and changing it affects no visible row.
            final DataComment item = list.get(position);
            tv_title.setText(item.user_name);
            tv_comment.setText(item.comment);
            tv_like_count.setText(item.like);
            Log.e("jj", "position : " + position);
            Log.e("jj", "item.isEdit : " + item.isEdit);
            tv_date.setText(item.date);

            // The footer with edit and delete is shown only for comments the server marks as the
            // user's own.
            if (item.is_user) {
                ll_footer.setVisibility(View.VISIBLE);
            } else {
                ll_footer.setVisibility(View.GONE);
            }
            // The coloured icon marks comments this user already likes.
            if (item.is_like) {
                tv_like_count.setCompoundDrawablesWithIntrinsicBounds(R.drawable.btn_best_color, 0, 0, 0);
            } else {
                tv_like_count.setCompoundDrawablesWithIntrinsicBounds(R.drawable.btn_best, 0, 0, 0);
            }

            // isEdit, set by the edit dialog, chooses which of the two layouts the row shows.
            if (item.isEdit) {
                ll_default.setVisibility(View.GONE);
                ll_edit.setVisibility(View.VISIBLE);
            } else {
                ll_edit.setVisibility(View.GONE);
                ll_default.setVisibility(View.VISIBLE);
            }

            // A logged-out user gets the login prompt and own comments cannot be liked. Otherwise
            // a liked comment sends a like cancel and an unliked one sends a like; both reload the
            // list on success.
            tv_like_count.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (CommonUtil.read(context, CODE.LOCAL_loginYn, "N").equalsIgnoreCase("Y")) {
                        if (item.is_user) {
                            CommonUtil.showToast(context.getString(R.string.msg_can_not_like_own_comment), context);
                        } else {
                            if (item.is_like) { // like 취소.
                                postServerLikeCancelComment(item.reg_date, item.episode);
                            } else if (!item.is_like) {
                                postServerLikeComment(item.reg_date, item.episode);
                            }
                        }
                    } else {
                        goLoginAlert(context);
                    }
                }
            });

            btn_edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Records which row and which text are being edited; the text comes from
                    // tv_comment, which getView filled from item.comment.
                    selectedPosition = position;
                    beforeComment = tv_comment.getText().toString();
                    showInputCommentAlert(beforeComment);
                }
            });

            btn_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.e(TAG, "item.episode : " + item.episode);
                    // The delete request uses the episode stored on the item, not mEpNo.
                    showCommentDeleteDialog(item.reg_date, item.episode);
                }
            });

            btn_save.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // tv_comment holds the text written by the edit dialog, so that text is what
                    // gets checked and sent.
                    if ("".equals(tv_comment.getText().toString())) {
                        CommonUtil.showToast(context.getString(R.string.msg_input_comment), context);
                        return;
                    }
                    // On success postServerUpdateComment reloads the list, which ends this row's
                    // edit mode.
                    postServerUpdateComment(item.reg_date, tv_comment.getText().toString(), item.episode);
                }
            });

            btn_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The list item gets back the text from before editing and leaves edit mode,
                    // so later getView calls for this position show the read layout.
                    item.comment = beforeComment;
                    item.isEdit = false;
                    // The row view is switched back directly without notifying the adapter; the
                    // item changes above keep later redraws the same.
                    ll_edit.setVisibility(View.GONE);
                    ll_default.setVisibility(View.VISIBLE);
                    tv_comment.setText(beforeComment);
                }
            });
            return itemView;
        }

        /**
         * Adds this user's like to the comment identified by reg_date under episode ep_no, then
         * reloads the list on success.
         */
        private void postServerLikeComment(String reg_date, String ep_no) {
            AsyncHttpClientEx myClient = new AsyncHttpClientEx(context);

            RequestParams params = new RequestParams();
            params.put("access_token", CommonUtil.read(context, CODE.LOCAL_login_token, ""));
            params.put("reg_date", reg_date);
            myClient.post(MelvivioApp.getServerUrl(context) + MelvivioApp.getLikeCommentUrl(ep_no), params, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    try {
                        String jsonStr = new String(responseBody);
                        Log.e(TAG, "postServerLikeComment : " + jsonStr);
                        JSONObject jRoot = new JSONObject(jsonStr);
                        if (jRoot.getBoolean("result")) {
                            requestServer();
                        } else if (!jRoot.isNull("msg")) {
                            CommonUtil.showToast(jRoot.getString("msg"), context);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        CommonUtil.showToast(getString(R.string.msg_fail_dataloading), context);
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    hideProgress();
                    error.printStackTrace();
                    CommonUtil.showToast(getString(R.string.msg_error_server), context);
                }
            });
        }

        /**
         * Removes this user's like from the comment; unlike postServerLikeComment, a false result
         * shows the generic failure toast.
         */
        private void postServerLikeCancelComment(String reg_date, String ep_no) {
            AsyncHttpClientEx myClient = new AsyncHttpClientEx(context);

            RequestParams params = new RequestParams();
            params.put("access_token", CommonUtil.read(context, CODE.LOCAL_login_token, ""));
            params.put("reg_date", reg_date);
            myClient.post(MelvivioApp.getServerUrl(context) + MelvivioApp.getLikeCancelCommentUrl(ep_no), params, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    try {
                        String jsonStr = new String(responseBody);
                        Log.e(TAG, "postServerLikeCancelComment : " + jsonStr);
                        JSONObject jRoot = new JSONObject(jsonStr);
                        if (jRoot.getBoolean("result")) {
                            requestServer();
                        } else {
                            CommonUtil.showToast(getString(R.string.msg_fail_dataloading), context);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        CommonUtil.showToast(getString(R.string.msg_fail_dataloading), context);
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    hideProgress();
                    error.printStackTrace();
                    CommonUtil.showToast(getString(R.string.msg_error_server), context);
                }
            });
        }
    }
}
