/*
 * Shows the user's own comments in a list, with inline editing and deletion. requestServer fills
 * the shared list from the server, and the inner adapter reads that list directly. Update and
 * delete posts both call requestServer again on success, so the rows are rebuilt from what the
 * server now holds. Editing takes two steps: btn_edit records the row position and its shown text,
 * and the dialog writes new text into that list item and marks it isEdit. The row's save or cancel
 * buttons then post that text or restore the recorded original.
 */
package com.melvivio.comics.google.page;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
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
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.IdentityHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyInfoTab2Fragment extends BaseFragment {

    private final String TAG = "MyInfoTab2Fragment";

    private View mView;

    private TextView tv_empty_msg;
    private ListView listview;

    private CommentListAdapter adapter;
    /**
     * Rows for CommentListAdapter, which reads this field on every getCount and getView, so it is
     * cleared and refilled in place rather than reassigned.
     */
    ArrayList<DataComment> list = new ArrayList<>();

    /**
     * Text shown in the row when its edit button was pressed; it is handed to the dialog as the
     * starting text.
     */
    private String beforeComment = "";
    /**
     * Row index recorded by the edit button; the dialog's send handler uses it to pick which list
     * item to change.
     */
    private int selectedPosition = 0;
    // Text each row had before its first unsaved edit, kept per item.
    private final IdentityHashMap<DataComment, String> originalComments = new IdentityHashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is kept in mView so setController can look up the list and empty-message
        // views inside it.
        mView = inflater.inflate(R.layout.fragment_myinfo_tab2, container, false);
        setController();
        return mView;
    }

    private void setController() {
        tv_empty_msg = (TextView) mView.findViewById(R.id.tv_empty_msg);
        listview = (ListView) mView.findViewById(R.id.listview);
        // The adapter is attached before requestServer starts, so the reply only has to fill list
        // and call notifyDataSetChanged.
        adapter = new CommentListAdapter(context);
        listview.setAdapter(adapter);
        requestServer();
    }

    /**
     * Posts the stored login token, or an empty string when none is stored, to the my-comment
     * endpoint and rebuilds list from the reply's data array. A reply whose result is false goes
     * to getErrorMessage with its retcode and leaves the current rows as they are.
     */
    private void requestServer() {
        AsyncHttpClientEx myClient = new AsyncHttpClientEx(context);
        RequestParams params = new RequestParams();
        params.put("access_token", CommonUtil.read(context, CODE.LOCAL_login_token, ""));

        myClient.post(MelvivioApp.getServerUrl(context) + MelvivioApp.getMyCommentUrl(), params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    String jsonStr = new String(responseBody);
                    JSONObject jRoot = new JSONObject(jsonStr);
                    if (jRoot.getBoolean("result")) {
                        // The list is cleared when the reply arrives so it replaces the old rows
                        // instead of appending to them.
                        list.clear();
                        // Saved originals are keyed on the old item objects, which are gone after
                        // the clear. IdentityHashMap compares keys by reference, so newly parsed
                        // items never match these entries even when their text is equal.
                        originalComments.clear();
                        JSONArray arr = jRoot.getJSONArray("data");
                        for (int i = 0; i < arr.length(); i++) {
                            JSONObject obj = arr.getJSONObject(i);
                            DataComment item = new DataComment();
                            item.reg_date = obj.getString("reg_date");
                            item.user_no = obj.getString("user_no");
                            item.user_name = obj.getString("user_name");
                            item.comment = obj.getString("comment");
                            item.like = obj.getString("like");
                            item.episode = obj.getString("episode");
                            item.date = obj.getString("date");

                            // The language setting is read for each item and defaults to "in".
                            // With "in" the title_id and ep_title_id fields are read; any other
                            // value reads title and ep_title.
                            if("in".equals(CommonUtil.read(context, CODE.CURRENT_LANGUAGE, "in"))) {
                                item.title = obj.getString("title_id");
                                item.ep_title = obj.getString("ep_title_id");
                            }else {
                                item.title = obj.getString("title");
                                item.ep_title = obj.getString("ep_title");
                            }

                            list.add(item);
                        }
                        // An empty data array hides the list and shows the empty message, and any
                        // other size does the reverse. For example, a reload after deleting the
                        // only comment switches to the message.
                        if (list.size() == 0) {
                            listview.setVisibility(View.GONE);
                            tv_empty_msg.setVisibility(View.VISIBLE);
                        } else {
                            listview.setVisibility(View.VISIBLE);
                            tv_empty_msg.setVisibility(View.GONE);
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        MelvivioApp.getErrorMessage(context, jRoot.getString("retcode"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // getString needs the fragment to be attached, so the toast is shown only
                    // while isAdded is true.
                    if (isAdded()) {
                        CommonUtil.showToast(getString(R.string.msg_fail_dataloading), context);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // A network or HTTP-status failure leaves list and its rows unchanged and only
                // reports a server error.
                hideProgress();
                error.printStackTrace();
                if (isAdded()) {
                    CommonUtil.showToast(getString(R.string.msg_error_server), context);
                }
            }
        });
    }

    /**
     * Sends new text for one comment, identified by its reg_date within episode ep_no. The episode
     * goes into the URL, while reg_date and comment go into the form.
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
                    JSONObject jRoot = new JSONObject(jsonStr);
                    if (jRoot.getBoolean("result")) {
                        if (isAdded()) {
                            CommonUtil.showToast(getString(R.string.msg_success_update_comment), context);
                        }
                        // Reloading rather than patching the row replaces every item with a
                        // freshly parsed one and clears originalComments.
                        requestServer();
                    } else {
                        MelvivioApp.getErrorMessage(context, jRoot.getString("retcode"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (isAdded()) {
                        CommonUtil.showToast(getString(R.string.msg_fail_dataloading), context);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                hideProgress();
                error.printStackTrace();
                if (isAdded()) {
                    CommonUtil.showToast(getString(R.string.msg_error_server), context);
                }
            }
        });
    }

    /**
     * Follows the same flow as the update post but sends no comment field; a true result shows a
     * toast and reloads the list.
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
                    JSONObject jRoot = new JSONObject(jsonStr);
                    if (jRoot.getBoolean("result")) {
                        if (isAdded()) {
                            CommonUtil.showToast(getString(R.string.msg_success_delete_comment), context);
                        }
                        requestServer();
                    } else {
                        MelvivioApp.getErrorMessage(context, jRoot.getString("retcode"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (isAdded()) {
                        CommonUtil.showToast(getString(R.string.msg_fail_dataloading), context);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                hideProgress();
                error.printStackTrace();
                if (isAdded()) {
                    CommonUtil.showToast(getString(R.string.msg_error_server), context);
                }
            }
        });
    }


    /**
     * Reads the fragment's list directly, so it must be notified after any change to that list;
     * each item id is simply its position.
     */
    public class CommentListAdapter extends BaseAdapter {

        Context context;
        LayoutInflater inflater;

        public CommentListAdapter(Context context) {
            this.context = context;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            // A new row is inflated on every call, so each row's texts, visibility and listeners
            // come entirely from its own DataComment.
            view = inflater.inflate(R.layout.item_comment, viewGroup, false);

            final TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
            final TextView tv_date = (TextView) view.findViewById(R.id.tv_date);
            TextView tv_like_count = (TextView) view.findViewById(R.id.tv_like_count);
            final TextView tv_comment = (TextView) view.findViewById(R.id.tv_comment);
            Button btn_edit = (Button) view.findViewById(R.id.btn_edit);
            Button btn_delete = (Button) view.findViewById(R.id.btn_delete);
            Button btn_save = (Button) view.findViewById(R.id.btn_save);
            Button btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
            final LinearLayout ll_default = (LinearLayout) view.findViewById(R.id.ll_default);
            final LinearLayout ll_edit = (LinearLayout) view.findViewById(R.id.ll_edit);

            // The listeners below capture this object and change it directly instead of looking
            // the position up again later.
            final DataComment item = list.get(position);
            // Title and episode title are joined with " # ": title "A" and ep_title "B" show as "A
            // # B".
            tv_title.setText(item.title + " # " + item.ep_title);
            tv_comment.setText(item.comment);
            tv_like_count.setText(item.like);
            tv_date.setText(item.date);
            // is_like chooses between the colored and the plain icon beside the like count.
            if (item.is_like) {
                tv_like_count.setCompoundDrawablesWithIntrinsicBounds(R.drawable.btn_best_color, 0, 0, 0);
            } else {
                tv_like_count.setCompoundDrawablesWithIntrinsicBounds(R.drawable.btn_best, 0, 0, 0);
            }

            // isEdit is set by the dialog's send button; it swaps the normal button bar for the
            // save and cancel bar.
            if (item.isEdit) {
                ll_default.setVisibility(View.GONE);
                ll_edit.setVisibility(View.VISIBLE);
            } else {
                ll_edit.setVisibility(View.GONE);
                ll_default.setVisibility(View.VISIBLE);
            }

            btn_edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The first edit stores item.comment as the original, and later edits keep it.
                    // If server text "hi" is edited to "a" and then "b" before saving, the map
                    // still holds "hi" for cancel to restore.
                    selectedPosition = position;
                    beforeComment = tv_comment.getText().toString();
                    if (!originalComments.containsKey(item)) {
                        originalComments.put(item, item.comment);
                    }
                    showInputCommentAlert(beforeComment);
                }
            });
            btn_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // reg_date and episode together identify the comment. Nothing changes locally
                    // until the server confirms and the list reloads.
                    showCommentDeleteDialog(item.reg_date, item.episode);
                }
            });
            btn_save.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if ("".equals(tv_comment.getText().toString())) {
                        CommonUtil.showToast(context.getString(R.string.msg_input_comment), context);
                    }
                    // Sends the text shown in the row, which the dialog has set to item.comment.
                    // The row stays in edit mode until the reload replaces the items.
                    postServerUpdateComment(item.reg_date, tv_comment.getText().toString(), item.episode);
                }
            });
            btn_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Restores the text captured when editing of this row began and clears
                    // item.isEdit.
                    ll_edit.setVisibility(View.GONE);
                    ll_default.setVisibility(View.VISIBLE);
                    // remove both returns and discards the saved original, so the next edit
                    // captures a fresh one. A null result leaves the current text in place.
                    String original = originalComments.remove(item);
                    if (original != null) {
                        item.comment = original;
                    }
                    item.isEdit = false;
                    tv_comment.setText(item.comment);
                }
            });
            return view;
        }
    }


    /**
     * Opens an untitled, full-width dialog prefilled with comment. Send with non-empty text writes
     * into list.get(selectedPosition) and marks it isEdit, so that row shows its save and cancel
     * bar. Nothing is sent to the server at this step.
     */
    private void showInputCommentAlert(String comment) {
        //layout inflate
        View innerView = getActivity().getLayoutInflater().inflate(R.layout.dialog_input_comment, null);
        // Context에 대한 Dialog의 사용자 정의 인스턴스
        final Dialog dialog = new Dialog(context);
        // Android requires window features to be requested before setContentView below, or it
        // throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // dialog background 투명
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // layout을 dialog에 set
        dialog.setContentView(innerView);
        dialog.setCanceledOnTouchOutside(true);

        // The window attributes are changed after the content is set and then applied with
        // setAttributes. This makes the dialog span the screen width and wrap its height.
        ViewGroup.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes((WindowManager.LayoutParams) params);
        dialog.show();

        // 뷰 참조하기
        final EditText et_modify_comment = (EditText) innerView.findViewById(R.id.et_modify_comment);
        et_modify_comment.setText(comment);
        // Puts the cursor after the last character; for "hello" the cursor goes to index 5.
        et_modify_comment.setSelection(et_modify_comment.length());

        innerView.findViewById(R.id.btn_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("".equals(et_modify_comment.getText().toString())) {
                    CommonUtil.showToast(getString(R.string.msg_input_comment), context);
                } else {
                    DataComment item = new DataComment();
                    // item is now the list's own object, the same one the row and the
                    // originalComments key refer to, so list.set stores that same object back.
                    item = list.get(selectedPosition);
                    item.comment = et_modify_comment.getText().toString();
                    item.isEdit = true;
                    list.set(selectedPosition, item);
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
     * Asks for confirmation: the negative button only dismisses the dialog, and the positive
     * button posts the delete with the given reg_date and episode.
     */
    public void showCommentDeleteDialog(final String reg_date, final String episode) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage(getString(R.string.msg_alert_delete))
                .setNegativeButton(getString(R.string.str_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton(getString(R.string.str_delete), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        postServerDeleteComment(reg_date, episode);
                    }
                }).show();
    }
}
