/*
 * Shows a permission-consent screen whose clicks reach onClick through data binding. The consent
 * button asks for external-storage write permission with TedPermission. Both outcomes open
 * MainActivity and close this screen; a denial also shows a toast first. The privacy text opens
 * the privacy policy in WebViewActivity.
 */
package com.melvivio.comics.google.page;

import android.Manifest;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.Html;
import android.view.View;

import com.melvivio.comics.google.MelvivioApp;
import com.melvivio.comics.google.MainActivity;
import com.melvivio.comics.google.R;
import com.melvivio.comics.google.databinding.ActivityPermissionBinding;
import com.melvivio.comics.google.util.CommonUtil;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;

import java.util.ArrayList;

public class PermissionActivity extends BaseActivity {

    private ActivityPermissionBinding actBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        actBinding = DataBindingUtil.setContentView(this, R.layout.activity_permission);
        // Gives the layout this activity so its click bindings can call onClick.
        actBinding.setActivity(this);
        // The HTML u tag draws the privacy label underlined.
        actBinding.tvAuthPrivacy.setText(Html.fromHtml("<u>"+getString(R.string.str_auth_privacy)+"</u>"));
    }

    @Override
    public void onBackPressed() {
        // Back leaves the app entirely: the task moves to the background, this activity finishes,
        // and the process is killed.
        moveTaskToBack(true);
        finish();
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * 권한 체크
     */
    private void checkAppPermission() {

        PermissionListener permissionListener = new PermissionListener() {
            @Override
            public void onPermissionGranted() {
                // The clear-top, single-top and new-task flags reuse an existing MainActivity if
                // one is running, and finish drops this screen from the back stack.
                startActivity(new Intent(PermissionActivity.this, MainActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                                | Intent.FLAG_ACTIVITY_SINGLE_TOP
                                | Intent.FLAG_ACTIVITY_NEW_TASK));
                finish();
            }

            @Override
            public void onPermissionDenied(ArrayList<String> deniedPermissions) {
                CommonUtil.showToast(getString(R.string.msg_permission_denied1), PermissionActivity.this);

                // Same navigation as when permission is granted, so the app continues even without
                // storage permission.
                startActivity(new Intent(PermissionActivity.this, MainActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                                | Intent.FLAG_ACTIVITY_SINGLE_TOP
                                | Intent.FLAG_ACTIVITY_NEW_TASK));
                finish();
            }

        };

        // TedPermission shows msg_permission_denied2 when the user refuses, and then reports the
        // result to the listener above.
        new TedPermission(this)
                .setPermissionListener(permissionListener)
                .setDeniedMessage(getString(R.string.msg_permission_denied2))
                .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .check();
    }

    /**
     * 클릭 처리
     *
     * @param v 클릭된 뷰
     */
    public void onClick(View v) {
        // Views other than these two are ignored.
        switch (v.getId()) {

            // 권한동의
            case R.id.btn_auth:
                checkAppPermission();
                break;

            // 개인정보 약관 URL
            case R.id.tv_auth_privacy:
                Intent intent = new Intent(PermissionActivity.this, WebViewActivity.class);
                intent.putExtra("title", getString(R.string.str_policy_privacy));
                // The policy URL is built by appending a fixed path to the base URL that
                // MelvivioApp supplies.
                intent.putExtra("url", MelvivioApp.getWebUrl()+"policy/privacy.html");
                startActivity(intent);
        }
    }

}
