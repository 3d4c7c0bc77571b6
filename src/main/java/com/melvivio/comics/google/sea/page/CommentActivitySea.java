/*
 * Shows and edits the comment thread of one episode. onCreate reads the episode and title extras,
 * sets the locale and analytics tracker, then setController and setMainView bind the views and
 * call requestServer, which fills the shared list that the inner CommentListAdapter renders.
 * Posting, editing, deleting, liking and unliking each send a Retrofit request, and on success
 * each one calls requestServer again, so the screen always shows the list the server returns
 * rather than a locally patched copy. Editing spans two steps: a dialog writes the new text into
 * the row and switches it to edit mode, and the row's save button then sends the update.
 */
package com.melvivio.comics.google.sea.page;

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
import com.melvivio.comics.google.model.Comment;
import com.melvivio.comics.google.model.Comment2;
import com.melvivio.comics.google.model.DataLike;
import com.melvivio.comics.google.page.BaseActivity;
import com.melvivio.comics.google.util.APIUtil;
import com.melvivio.comics.google.util.CODE;
import com.melvivio.comics.google.util.CommonUtil;
import com.melvivio.comics.google.util.ServerUtil;
import com.google.android.gms.analytics.GoogleAnalytics;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * [Screen] 댓글 주요
 **/
public class CommentActivitySea extends BaseActivity {

    private final String TAG = CommentActivitySea.class.getSimpleName();

    /**
     * Built in setMainView. It reads the outer list field directly, so every change to that list
     * must be followed by notifyDataSetChanged.
     */
    private CommentListAdapter adapter;                        // 댓글 List View 어답터
    /**
     * Rows currently on screen. requestServer replaces its contents, and the edit dialog changes
     * entries in place.
     */
    private ArrayList<DataComment> list = new ArrayList<>();

    private EditText et_comment;                        // 댓글 내용이 입력되는 EditText
    private ListView listView;                            // 댓글 List
    private TextView tv_title_main;                            // 타이틀 표시
    private TextView tv_comment_title;

    /**
     * Filled from the launching Intent in onCreate. getStringExtra returns null for a missing
     * extra, so these can become null even though they start as empty strings.
     */
    private String mEpNo = "";
    private String mTitle = "";
    private String mTitleId = "";
    private String mEpTitle = "";
    private String mEpTitleId = "";
    /**
     * Index of the row whose edit button was last tapped. Written by the adapter and read by
     * showInputCommentAlert.
     */
    private int selectedPosition = 0;
    /**
     * Text of the row as it was when edit was last tapped. The row cancel button restores it. It
     * holds only the most recent tap's text.
     */
    private String beforeComment = "";


    /**
     * [life cycle] onCreate
     **/
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before setController runs, because every view lookup there
        // depends on it.
        setContentView(R.layout.activity_comment);

        // parse intent
        if (getIntent() != null) {
            mEpNo = getIntent().getStringExtra("ep_no");
            mTitle = getIntent().getStringExtra("title");
            mTitleId = getIntent().getStringExtra("title_id");
            mEpTitle = getIntent().getStringExtra("ep_title");
            mEpTitleId = getIntent().getStringExtra("ep_title_id");
        }

        // Uses the stored language, or "in" when none has been saved.
        CommonUtil.setLocale(this, CommonUtil.read(context, CODE.CURRENT_LANGUAGE, "in"));

        // [Google Analytics] Tracking....
        APIUtil.setTracker(((MelvivioApp) getApplication()), "댓글_ID");

        setController();
    }

    /**
     * [life cycle] onStart
     **/
    @Override
    protected void onStart() {
        super.onStart();
        // Paired with reportActivityStop in onStop so that analytics counts the time this screen
        // is visible.
        GoogleAnalytics.getInstance(this).reportActivityStart(this);
    }

    /**
     * [life cycle] onStop
     **/
    @Override
    protected void onStop() {
        super.onStop();
        GoogleAnalytics.getInstance(this).reportActivityStop(this);
    }

    /**
     * [inner method] set Ui control
     **/
    private void setController() {

        // back button
        findViewById(R.id.ll_drawer).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The drawer area acts as a back button that simply closes this screen.
                finish();
            }
        });

        setMainView();
    }

    /**
     * [inner method] set Ui control
     **/
    private void setMainView() {

        et_comment = ((EditText) findViewById(R.id.et_comment));    // 댓글 내용이 입력되는 EditText
        listView = ((ListView) findViewById(R.id.listView));        // 댓글 List
        tv_title_main = ((TextView) findViewById(R.id.tv_title_main));  // 타이틀
        // The page title and the comment section title get the same fixed text.
        tv_title_main.setText("Komentar");
        tv_comment_title = ((TextView) findViewById(R.id.tv_comment_title));
        tv_comment_title.setText("Komentar");
        et_comment.setHint("Komentar berbahaya seperti memaki, menghina, dan spoiler akan dihapus tanpa peringatan terlebih dahulu. Setelah itu, Anda bisa mendapat perbatasan dalam menggunakan layanan.");

        // The adapter is attached before requestServer runs, so the callback's
        // notifyDataSetChanged always has a list view to refresh.
        adapter = new CommentListAdapter(context);
        listView.setAdapter(adapter);

        // 댓글 확인 버튼
        findViewById(R.id.btn_post).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The user counts as logged in only if the stored flag is "Y", in any case. The
                // default "N" covers the case where nothing is stored.
                if (CommonUtil.read(context, CODE.LOCAL_loginYn, "N").equalsIgnoreCase("Y")) {
                    // Rejects only text that is exactly empty. A comment made of spaces, such as "
                    // ", still gets sent.
                    if ("".equals(et_comment.getText().toString())) {
                        CommonUtil.showToast("Silakan tulis komentar!", context);
                        return;
                    }

                    sendServerMyComment();

                } else {
                    goLoginAlert(CommentActivitySea.this);
                }
                // Hides the keyboard after a send or the login prompt. The empty-text return above
                // skips this step.
                CommonUtil.downKeyboard(CommentActivitySea.this, et_comment);
            }
        });

        requestServer();
    }

    /**
     * [Inner Method] - Server Request (Comment List)
     **/
    private void requestServer() {
        // Skips the request while the activity is finishing, so no progress dialog is opened on a
        // closing screen.
        if (!CommentActivitySea.this.isFinishing()) {
            showProgress(this);

            // Sends the episode number, the app's server version and the stored login token. The
            // token is an empty string when the user is not logged in.
            ServerUtil.service.getCommentListSea(mEpNo, MelvivioApp.SERVER_VERSION,
                CommonUtil.read(context, CODE.LOCAL_login_token, "")
            ).enqueue(new Callback<Comment>() {
                @Override
                public void onResponse(Call<Comment> call, Response<Comment> response) {
                    try {
                        if (response.isSuccessful()) {
                            Comment data = response.body();
                            if (data != null && data.isResult()) {
                                // The list is cleared only when the server reports success, so a
                                // failed reload leaves the previous rows on screen.
                                list.clear();
                                adapter.notifyDataSetChanged();

                                if (data.getData() != null && data.getData().size() > 0) {
                                    for (int i = 0; i < data.getData().size(); i++) {
                                        DataComment comment = data.getData().get(i);
                                        // Copies title_id into title and ep_title_id into ep_title
                                        // for each row before it is stored.
                                        comment.title = comment.title_id;
                                        comment.ep_title = comment.ep_title_id;
                                        list.add(comment);

                                        // Notifies once per added row, so the list grows row by
                                        // row while the loop runs.
                                        adapter.notifyDataSetChanged();
                                    }
                                }

                            } else {
                                CommonUtil.showToast("Gagal memuat. Cobalah sekali lagi!", CommentActivitySea.this);
                            }
                        } else {
                            CommonUtil.showToast("Gagal memuat. Cobalah sekali lagi!", CommentActivitySea.this);
                        }
                        // The progress shown at the start is closed on every path: success, a
                        // result flag that is false, an HTTP error, an exception, or onFailure.
                        hideProgress();
                    } catch (Exception e) {
                        hideProgress();
                        e.printStackTrace();
                        CommonUtil.showToast("Gagal memuat. Cobalah sekali lagi!", CommentActivitySea.this);
                    }
                }

                @Override
                public void onFailure(Call<Comment> call, Throwable t) {
                    hideProgress();
                    t.printStackTrace();
                    CommonUtil.showToast("Server tidak merespon. Silakan periksa kembali koneksi internet Anda!", CommentActivitySea.this);
                }
            });
        }
    }

    /**
     * [Inner Method]
     * 댓글 확인 서버 전송
     **/
    private void sendServerMyComment() {
        if (!CommentActivitySea.this.isFinishing()) {
            // The author name is the stored nickname. If there is none it falls back to the stored
            // email, and then to an empty string.
            ServerUtil.service.setAddCommentSea(mEpNo,
                CommonUtil.read(context, CODE.LOCAL_login_token, ""),
                CommonUtil.read(context, CODE.LOCAL_Nickname, CommonUtil.read(context, CODE.LOCAL_email, "")),
                et_comment.getText().toString(),
                mTitle, mTitleId, mEpTitle, mEpTitleId
            ).enqueue(new Callback<Comment2>() {
                @Override
                public void onResponse(Call<Comment2> call, Response<Comment2> response) {
                    try {
                        if (response != null && response.isSuccessful()) {
                            Comment2 data3 = response.body();
                            // A successful response with no body makes data3 null. The call then
                            // throws, and the catch below turns it into the generic failure toast.
                            if (data3.isResult()) {

                                CommonUtil.showToast("Komentar Anda telah terkirim.", CommentActivitySea.this);
                                // Clears the input box and then reloads the list, so the new
                                // comment appears as the server stores it.
                                et_comment.setText("");
                                requestServer();

                            } else {
                                // Maps the server's return code to a message through
                                // MelvivioApp.getErrorMessage.
                                CommonUtil.showToast(MelvivioApp.getErrorMessage(context, data3.getRetcode()), CommentActivitySea.this);
                            }
                        } else {
                            CommonUtil.showToast("Gagal memuat. Cobalah sekali lagi!", CommentActivitySea.this);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        CommonUtil.showToast("Gagal memuat. Cobalah sekali lagi!", CommentActivitySea.this);
                    }
                }

                @Override
                public void onFailure(Call<Comment2> call, Throwable t) {
                    hideProgress();
                    t.printStackTrace();
                    CommonUtil.showToast("Server tidak merespon. Silakan periksa kembali koneksi internet Anda!", CommentActivitySea.this);
                }
            });
        }
    }


    /**
     * [Inner Method] postServerUpdateComment
     **/
    private void postServerUpdateComment(final String reg_date, final String comment, String episode) {
        // Identifies the comment by episode plus reg_date, together with the token. On success,
        // requestServer rebuilds the list from the server's rows.
        if (!CommentActivitySea.this.isFinishing()) {

            ServerUtil.service.setUpdateCommentSea(
                episode,
                CommonUtil.read(context, CODE.LOCAL_login_token, ""),
                reg_date,
                comment
            ).enqueue(new Callback<Comment2>() {
                @Override
                public void onResponse(Call<Comment2> call, Response<Comment2> response) {
                    try {
                        if (response != null && response.isSuccessful()) {
                            Comment2 data3 = response.body();
                            if (data3.isResult()) {

                                CommonUtil.showToast("Komentar berhasil diedit.", CommentActivitySea.this);

                                // The reload replaces the edited row with the server's version of
                                // it.
                                requestServer();

                            } else {
                                CommonUtil.showToast(MelvivioApp.getErrorMessage(CommentActivitySea.this, data3.getRetcode()), CommentActivitySea.this);
                            }
                        } else {
                            CommonUtil.showToast("Gagal memuat. Cobalah sekali lagi!", CommentActivitySea.this);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        CommonUtil.showToast("Gagal memuat. Cobalah sekali lagi!", CommentActivitySea.this);
                    }
                }

                @Override
                public void onFailure(Call<Comment2> call, Throwable t) {
                    CommonUtil.showToast("Server tidak merespon. Silakan periksa kembali koneksi internet Anda!", CommentActivitySea.this);
                    t.printStackTrace();
                }
            });

        }
    }

    /**
     * [Inner Method] postServerDeleteComment
     **/
    private void postServerDeleteComment(final String reg_date, String episode) {
        // Uses the same episode plus reg_date key as the update. It is reached only through the
        // confirmation dialog in showCommentDeleteDialog.
        if (!CommentActivitySea.this.isFinishing()) {

            ServerUtil.service.setDeleteCommentSea(
                episode,
                CommonUtil.read(context, CODE.LOCAL_login_token, ""),
                reg_date
            ).enqueue(new Callback<Comment2>() {
                @Override
                public void onResponse(Call<Comment2> call, Response<Comment2> response) {
                    try {
                        if (response != null && response.isSuccessful()) {
                            Comment2 data3 = response.body();
                            if (data3.isResult()) {

                                CommonUtil.showToast("Komentar telah dihapus.", CommentActivitySea.this);
                                requestServer();

                            } else {
                                CommonUtil.showToast(MelvivioApp.getErrorMessage(CommentActivitySea.this, data3.getRetcode()), CommentActivitySea.this);
                            }
                        } else {
                            CommonUtil.showToast("Gagal memuat. Cobalah sekali lagi!", CommentActivitySea.this);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        CommonUtil.showToast("Gagal memuat. Cobalah sekali lagi!", CommentActivitySea.this);
                    }
                }

                @Override
                public void onFailure(Call<Comment2> call, Throwable t) {
                    hideProgress();
                    t.printStackTrace();
                    CommonUtil.showToast("Server tidak merespon. Silakan periksa kembali koneksi internet Anda!", CommentActivitySea.this);
                }
            });
        }
    }

    /**
     * [dialog event method]
     * 댓글 수정 입력
     **/
    private void showInputCommentAlert(String comment) {
        if (!CommentActivitySea.this.isFinishing()) {
            // Captures the row object instead of its index. The bounds check gives null when a
            // reload has shrunk the list below selectedPosition, for example when the index is 3
            // and only 2 rows remain.
            final DataComment selectedItem = selectedPosition < list.size() ? list.get(selectedPosition) : null;
            final View deleteView = getLayoutInflater().inflate(R. layout.dialog_input_comment, null);
            final Dialog alertDialogBuilder = new Dialog(this);

            // Removes the title bar and makes the window background transparent, so only the
            // inflated layout is drawn.
            alertDialogBuilder.requestWindowFeature(Window.FEATURE_NO_TITLE);
            alertDialogBuilder.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            alertDialogBuilder.setContentView(deleteView);
            alertDialogBuilder.setCanceledOnTouchOutside(true);

            // Stretches the dialog to the full screen width and lets its height follow the
            // content.
            WindowManager.LayoutParams params = alertDialogBuilder.getWindow().getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            alertDialogBuilder.getWindow().setAttributes(params);
            alertDialogBuilder.show();

            final EditText et_modify_comment = (EditText) deleteView.findViewById(R.id.et_modify_comment);
            et_modify_comment.setText(comment);
            // Places the cursor after the last character of the prefilled text.
            et_modify_comment.setSelection(et_modify_comment.length());

            // Send
            deleteView.findViewById(R.id.btn_send).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if ("".equals(et_modify_comment.getText().toString())) {
                        CommonUtil.showToast("Silakan tulis komentar!", CommentActivitySea.this);
                        return;
                    }

                    // When the tapped comment is no longer in the list there is no row to write to,
                    // so the dialog stays open and nothing changes.
                    int index = list.indexOf(selectedItem);
                    if (index >= 0) {
                        // The dialog does not contact the server. It writes the new text into the
                        // row and sets isEdit, and the refreshed row then shows its edit bar,
                        // whose save button calls postServerUpdateComment.
                        DataComment comment = list.get(index);
                        comment.comment = et_modify_comment.getText().toString();
                        comment.isEdit = true;
                        list.set(index, comment);
                        adapter.notifyDataSetChanged();

                        alertDialogBuilder.dismiss();
                    }

                }
            });

            // Cancel-button
            deleteView.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismisses the dialog and leaves the row and the list unchanged.
                    alertDialogBuilder.dismiss();
                }
            });

        }
    }

    /**
     * [dialog event method]
     * 댓글 삭제
     **/
    public void showCommentDeleteDialog(final String reg_date, final String episode) {
        // Asks for confirmation before deleting. Cancel only closes the dialog, and confirm sends
        // the delete request with this row's keys.
        new AlertDialog.Builder(this)
            .setMessage("Apakah Anda yakin akan menghapusnya?")
            .setNegativeButton("Batal", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                }
            })
            .setPositiveButton("Hapus", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    postServerDeleteComment(reg_date, episode);
                }
            })
            .show();
    }

    /**
     * Renders the outer list field, with no copy of its own. Each row's buttons call back into the
     * activity for editing, deleting and the edit state, and into this adapter's own methods for
     * likes.
     */
    public class CommentListAdapter extends BaseAdapter {

        LayoutInflater inflater;
        Context context;

        public CommentListAdapter(Context context) {
            this.context = context;
            inflater = LayoutInflater.from(context);
        }


        @Override
        public int getCount() {
            // The count always tracks the shared list, so the adapter has to be notified after
            // every change to it.
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as its id, because rows carry no numeric key here.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Inflates a fresh row on every call and ignores convertView. This means listeners and
            // visibility are always set on a new view.
            View view = inflater.inflate(R.layout.item_comment, parent, false);

            final TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
            final TextView tv_date = (TextView) view.findViewById(R.id.tv_date);
            final TextView tv_like_count = (TextView) view.findViewById(R.id.tv_like_count);
            final TextView tv_comment = (TextView) view.findViewById(R.id.tv_comment);

            // edit button
            final Button btn_edit = (Button) view.findViewById(R.id.btn_edit);
            // delete button
            final Button btn_delete = (Button) view.findViewById(R.id.btn_delete);
            // save button
            final Button btn_save = (Button) view.findViewById(R.id.btn_save);
            // cancel button
            final Button btn_cancel = (Button) view.findViewById(R.id.btn_cancel);

            final LinearLayout ll_default = (LinearLayout) view.findViewById(R.id.ll_default);
            final LinearLayout ll_edit = (LinearLayout) view.findViewById(R.id.ll_edit);

            final LinearLayout ll_footer = (LinearLayout) view.findViewById(R.id.ll_footer);

            // With an empty list no row data is bound, and the bare inflated layout is returned.
            if (list != null && list.size() > 0) {
                final DataComment item = list.get(position);

                tv_title.setText(item.user_name);
                tv_comment.setText(item.comment);
                tv_like_count.setText(item.like);
                tv_date.setText(item.date);

                // 현재 계정 확인
                if (item.is_user) {
                    // The footer holding edit and delete is shown only for rows the server flags
                    // as the current user's own.
                    ll_footer.setVisibility(View.VISIBLE);

                } else {
                    ll_footer.setVisibility(View.GONE);
                }

                // 좋아요 여부
                if (item.is_like) {
                    // A filled icon marks comments the user has already liked, and the outline
                    // icon marks the rest.
                    tv_like_count.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_fill_like, 0, 0, 0);
                } else {
                    tv_like_count.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_like, 0, 0, 0);
                }

                // isEdit, which the edit dialog sets, chooses between the normal layout and the
                // save/cancel bar.
                if (item.isEdit) {
                    ll_default.setVisibility(View.GONE);
                    ll_edit.setVisibility(View.VISIBLE);
                } else {
                    ll_edit.setVisibility(View.GONE);
                    ll_default.setVisibility(View.VISIBLE);
                }

                // 좋아요
                tv_like_count.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Liking needs a login, and the user's own comments cannot be liked.
                        // Otherwise the tap toggles the like, cancelling it when is_like is
                        // already set.
                        if (CommonUtil.read(context, CODE.LOCAL_loginYn, "N").equalsIgnoreCase("Y")) {
                            if (item.is_user) {
                                CommonUtil.showToast("Anda tidak bisa merekomendasikan komentar Anda sendiri.", context);

                            } else {
                                if (item.is_like) {
                                    postServerLikeCancelComment(item.reg_date, item.episode);
                                } else {
                                    postServerLikeComment(item.reg_date, item.episode);
                                }
                            }
                        } else {
                            goLoginAlert(CommentActivitySea.this);
                        }
                    }
                });

                // 수정 버튼
                btn_edit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Records which row is being edited and its text before the edit, so the
                        // dialog and the cancel button both know what to change or restore.
                        selectedPosition = position;
                        beforeComment = tv_comment.getText().toString();
                        showInputCommentAlert(beforeComment);
                    }
                });

                // 삭제 버튼
                btn_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showCommentDeleteDialog(item.reg_date, item.episode);
                    }
                });

                // 저장버튼
                btn_save.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Sends the row's displayed text. After the dialog has written
                        // item.comment and the row is rebound, that text is the edited comment.
                        if ("".equals(tv_comment.getText().toString())) {
                            CommonUtil.showToast("Silakan tulis komentar!", context);
                            return;
                        }

                        postServerUpdateComment(item.reg_date, tv_comment.getText().toString(), item.episode);

                    }
                });

                // 취소버튼
                btn_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Cancel switches the row back to the normal layout in place. It restores
                        // the saved text both on screen and in the item and clears isEdit, so a
                        // later rebind still shows the original text.
                        ll_edit.setVisibility(View.GONE);
                        ll_default.setVisibility(View.VISIBLE);
                        tv_comment.setText(beforeComment);
                        item.comment = beforeComment;
                        item.isEdit = false;
                    }
                });
            }

            return view;
        }

        /**
         * [Inner Method]
         * 댓글 좋아요
         **/
        private void postServerLikeComment(final String reg_date, String episode) {
            if (!CommentActivitySea.this.isFinishing()) {
                ServerUtil.service.setLikeCommentSea(
                    episode,
                    CommonUtil.read(context, CODE.LOCAL_login_token, ""),
                    reg_date
                ).enqueue(new Callback<DataLike>() {
                    @Override
                    public void onResponse(Call<DataLike> call, Response<DataLike> response) {
                        try {
                            if (response != null && response.isSuccessful()) {
                                // On success the list is reloaded, so the like count and icon come
                                // from the server. On a false result the server's message is shown
                                // only if it is present, and otherwise nothing is shown.
                                if (response.body().isResult()) {
                                    requestServer();
                                } else {
                                    if (response.body().getMsg() != null) {
                                        CommonUtil.showToast(response.body().getMsg(), CommentActivitySea.this);
                                    }
                                }
                            } else {
                                CommonUtil.showToast("Gagal memuat. Cobalah sekali lagi!", CommentActivitySea.this);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            CommonUtil.showToast("Gagal memuat. Cobalah sekali lagi!", CommentActivitySea.this);
                        }
                    }

                    @Override
                    public void onFailure(Call<DataLike> call, Throwable t) {
                        t.printStackTrace();
                        CommonUtil.showToast("Server tidak merespon. Silakan periksa kembali koneksi internet Anda!", CommentActivitySea.this);
                    }
                });
            }
        }

        /**
         * [Inner Method]
         * 좋아요 취소
         **/
        private void postServerLikeCancelComment(final String reg_date, String episode) {
            if (!CommentActivitySea.this.isFinishing()) {
                ServerUtil.service.setLikeCancelCommentSea(
                    episode,
                    CommonUtil.read(context, CODE.LOCAL_login_token, ""),
                    reg_date
                ).enqueue(new Callback<DataLike>() {
                    @Override
                    public void onResponse(Call<DataLike> call, Response<DataLike> response) {
                        try {
                            if (response != null && response.isSuccessful()) {
                                // Unlike a failed like, a false result here always shows the
                                // generic failure toast.
                                if (response.body().isResult()) {
                                    requestServer();
                                } else {
                                    CommonUtil.showToast("Gagal memuat. Cobalah sekali lagi!", CommentActivitySea.this);
                                }
                            } else {
                                CommonUtil.showToast("Gagal memuat. Cobalah sekali lagi!", CommentActivitySea.this);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            CommonUtil.showToast("Gagal memuat. Cobalah sekali lagi!", CommentActivitySea.this);
                        }
                    }

                    @Override
                    public void onFailure(Call<DataLike> call, Throwable t) {
                        CommonUtil.showToast("Server tidak merespon. Silakan periksa kembali koneksi internet Anda!", CommentActivitySea.this);
                        t.printStackTrace();
                    }
                });
            }
        }
    }
}
