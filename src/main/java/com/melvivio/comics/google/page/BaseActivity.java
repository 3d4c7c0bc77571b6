/*
 * Gives every screen that extends it the same setup: portrait lock, up navigation that finishes
 * the screen, and hidden keyboard on entry. A single progress dialog is created lazily, reused,
 * and dropped when it is hidden or the screen is destroyed. Most helpers read the stored IS_SEA
 * value, compared with the string "true", to choose between two sets of dialogs and styling. The
 * static context is overwritten with each new instance, and setActionbarTheme reads IS_SEA through
 * it.
 */
package com.melvivio.comics.google.page;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.melvivio.comics.google.R;
import com.melvivio.comics.google.sea.page.CoinActivitySea;
import com.melvivio.comics.google.util.CODE;
import com.melvivio.comics.google.util.CommonUtil;
import com.melvivio.comics.google.widget.GoLoginPopupActivity;

/**
 * 기본 화면 활동 클래스
 */
public class BaseActivity extends AppCompatActivity {
    /**
     * Shared by both showProgress overloads and by hideProgress. A null value means no dialog has
     * been built since the last dismissal.
     */
    private Dialog mProgressDialog;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each subclass instance overwrites this static field, so it always refers to the most
        // recently created screen, not necessarily the current one.
        context = this;
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // The action bar is null when the theme provides none, so the styling is skipped in that
        // case.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setElevation(0);
        }

        //화면 진입 시 키보드를 항상 숨긴 상태로 시작합니다.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before destruction so its window does not outlive the screen
        // that owns it.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the up button finishes the screen. True is returned for every item, so any other
        // item is reported as handled without doing anything.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return true;
    }

    /**
     * A dialog that already exists is shown again rather than rebuilt. setCancelable(false) stops
     * the back key from closing it, and clearing FLAG_DIM_BEHIND keeps the screen behind it
     * undimmed.
     */
    public void showProgress() {
        /* 인디케이터 표시 함수 */
        if (null == mProgressDialog) {
            mProgressDialog = new Dialog(this, R.style.TransDialog);
            ProgressBar progressBar = new ProgressBar(this);
            ActionBar.LayoutParams params = new ActionBar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            mProgressDialog.addContentView(progressBar, params);
            mProgressDialog.setCancelable(false);
            mProgressDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            mProgressDialog.show();
        } else {
            mProgressDialog.show();
        }
    }

    /**
     * The context is cast to Activity, so passing any other kind of Context throws a
     * ClassCastException. A newly built dialog is not shown when that screen is already finishing.
     */
    public void showProgress(Context context) {
        /* 인디케이터 표시 함수 */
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

    /**
     * After dismissal the field is cleared, so the next showProgress builds a new dialog. A dialog
     * that exists but is not showing is kept as it is.
     */
    public void hideProgress() {
        /* 인디케이터 종료 함수 */
        if (null != mProgressDialog && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }


    /**
     * A null network info is treated as offline and produces a blocking alert. When online, a
     * server-error toast appears only if a Throwable was passed; with t null nothing happens.
     */
    public void checkNetworkConnection(final Context context, final boolean isFirstRequest, @Nullable final Throwable t) {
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
                    // On a first request there is nothing to show offline, so confirming the alert
                    // also closes the screen. The context must be an Activity for this cast to
                    // work.
                    if (isFirstRequest)
                        ((Activity) context).finish();
                }
            });
            AlertDialog alertDialog = builder.create();
            // With both cancel flags off, the alert closes only through its button.
            alertDialog.setCanceledOnTouchOutside(false);
            alertDialog.setCancelable(false);
            alertDialog.show();
        } else {
            if (null != t)
                CommonUtil.showToast(getString(R.string.msg_error_server), context);
        }
    }
    /**
     * In SEA mode a confirm dialog opens LoginActivity with a pageType extra. Otherwise
     * GoLoginPopupActivity starts directly, and FLAG_ACTIVITY_SINGLE_TOP keeps repeated calls from
     * stacking a second copy that is already on top.
     */
    public void goLoginAlert(final Context context) {
        if ("true".equals(CommonUtil.read(context, CODE.IS_SEA, "false"))) {
                    new AlertDialog.Builder(context)
                    .setMessage("Anda belum login~Silakan login terlebih dahulu!")
                    .setNegativeButton("Batal", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .setPositiveButton("Login", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent goLoginIntent = new Intent(context, LoginActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("pageType", getString(R.string.str_login));
                            goLoginIntent.putExtras(bundle);
                            context.startActivity(goLoginIntent);
                            dialog.dismiss();
                        }
                    }).show();

        } else {
            Intent goLoginIntent = new Intent(context, GoLoginPopupActivity.class);
            goLoginIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            context.startActivity(goLoginIntent);
        }
    }

    /**
     * This method acts only in SEA mode and does nothing otherwise. The coin screen is started
     * from this activity, not from the passed context.
     */
    public void goCoinAlert(final Context context) {
        if ("true".equals(CommonUtil.read(context, CODE.IS_SEA, "false"))) {
            new AlertDialog.Builder(context)
                    .setMessage("Anda perlu koin untuk membaca episode ini.\nIngin langsung isi koin?")
                    .setPositiveButton("Pengisian Koin", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(context, CoinActivitySea.class);
                            startActivity(intent);
                            dialog.dismiss();
                        }
                    })
                    .setNeutralButton("Batal", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).show();
        }
    }
    /**
     * With a null listener, the OK button simply closes the dialog.
     */
    public void commonAlert(Context context, String message) {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton("OK", null)
                .show();
    }
    /**
     * getSupportActionBar() is not null-checked here, so an action bar must already be set before
     * this call. The built-in title is hidden and the passed TextView shows the text instead. Both
     * branches use a white background and differ only in title color and back icon.
     */
    public void setActionbarTheme(Toolbar toolbar, TextView title, String string) {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        title.setText(string);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // This branch reads IS_SEA through the static context, not through this instance.
        if ("true".equals(CommonUtil.read(context, CODE.IS_SEA, "false"))) {
            toolbar.setBackgroundColor(Color.WHITE);
            title.setTextColor(ContextCompat.getColor(this, R.color.melvivio_purple25));
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back_purple);
        } else {
            toolbar.setBackgroundColor(Color.WHITE);
            title.setTextColor(ContextCompat.getColor(this, R.color.melvivio_purple_point));
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back_gray);
        }
    }

    static {
        // Runs once when the class loads, before any instance is created, so AppCompat can load
        // vector drawables from resources for every subclass.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    public static Context context;
}
