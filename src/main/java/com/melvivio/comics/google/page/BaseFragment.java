package com.melvivio.comics.google.page;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ProgressBar;

import com.melvivio.comics.google.R;
import com.melvivio.comics.google.util.CODE;
import com.melvivio.comics.google.util.CommonUtil;

/**
 * Base of the tab fragments: the progress indicator, the login prompt and the network check, as
 * BaseActivity has them for activities.
 */
public class BaseFragment extends Fragment {
    private Dialog mProgressDialog;

    @Override
    public void onAttach(Context ctx) {
        super.onAttach(ctx);
        // Shared static field, read by every tab fragment: the activity the newest fragment joined.
        context = ctx;
    }

    @Override
    public void onDestroy() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
        super.onDestroy();
    }

    public void showProgress(Context context) {
        if (null == mProgressDialog) {
            mProgressDialog = new Dialog(context, R.style.TransDialog);
            ProgressBar progressBar = new ProgressBar(context);
            ActionBar.LayoutParams params = new ActionBar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            mProgressDialog.addContentView(progressBar, params);
            mProgressDialog.setCancelable(false);
            mProgressDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

            if (!((Activity) context).isFinishing())
                mProgressDialog.show();
        } else {
            mProgressDialog.show();
        }
    }

    public void hideProgress() {
        if (null != mProgressDialog && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

    /**
     * With no network, shows a blocking dialog that finishes the activity on confirm when
     * isFirstRequest. Online, a non-null t (a failed request of the tab tabName) gives a server
     * error toast.
     */
    public void checkNetworkConnection(final Context context, final boolean isFirstRequest, String tabName, @Nullable final Throwable t) {
        if (CommonUtil.getNetworkInfo(context) == null) {
            String message;
            String button;
            if ("true".equals(CommonUtil.read(context, CODE.IS_SEA, "false"))) {
                message = "";
                button = "OK";
            } else {
                message = "네트워크 연결을 확인해주세요";
                button = context.getString(R.string.str_confirm);
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage(message).setPositiveButton(button, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.dismiss();
                    if (isFirstRequest)
                        ((Activity) context).finish();
                }
            });
            AlertDialog alertDialog = builder.create();
            alertDialog.setCanceledOnTouchOutside(false);
            alertDialog.setCancelable(false);
            alertDialog.show();
        } else {
            if (null != t) {
                Log.e(tabName, "request failed", t);
                CommonUtil.showToast(context.getString(R.string.msg_error_server), context);
            }
        }
    }

    /**
     * SEA mode shows an in-place dialog that opens LoginActivity; otherwise GoLoginPopupActivity
     * is launched.
     */
    public void goLoginAlert(final Context context) {
        CommonUtil.goLoginAlert(context);
    }

    public static Context context;
}
