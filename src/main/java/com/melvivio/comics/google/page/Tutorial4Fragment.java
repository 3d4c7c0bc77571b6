/*
 * Final tutorial page where the user chooses whether to turn on a lock-screen feature provided by
 * IgawPlusLock. Two text views act as mutually exclusive toggles through their selected state. The
 * setup image reads that choice: "use" requires a login and a storage permission before
 * activation, while "not use" deactivates directly. A single result callback starts or stops the
 * lock-screen service, stores LOCAL_IS_CHECK as "0" or "1", shows a toast and finishes the host
 * activity.
 */
package com.melvivio.comics.google.page;

import android.Manifest;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvivio.comics.google.R;
import com.melvivio.comics.google.util.CODE;
import com.melvivio.comics.google.util.CommonUtil;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import com.igaworks.adpopcorn.pluslock.IgawPlusLock;
import com.igaworks.adpopcorn.pluslock.model.ResultModel;
import com.igaworks.adpopcorn.pluslock.net.IPlusLockResultCallback;

import java.util.ArrayList;

public class Tutorial4Fragment extends Fragment{

    private final String TAG = Tutorial4Fragment.class.getSimpleName();

    private ImageView setupIv;
    private TextView tvUse;
    private TextView tvNotUse;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tutorial4, container, false);

        tvUse = (TextView) view.findViewById(R.id.tv_use);
        tvNotUse = (TextView)view.findViewById(R.id.tv_not_use);
        setupIv = (ImageView) view.findViewById(R.id.iv_setup);

        // Both start unselected, so the setup button stays blocked until the user makes an
        // explicit choice.
        tvUse.setSelected(false);
        tvNotUse.setSelected(false);

        // Tapping the selected option clears both; tapping the other one selects it and clears its
        // partner, so at most one is ever selected. For example, with Use selected, tapping Not
        // Use leaves only Not Use selected.
        tvUse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(tvUse.isSelected()) {
                    tvUse.setSelected(false);
                    tvNotUse.setSelected(false);
                } else {
                    tvUse.setSelected(true);
                    tvNotUse.setSelected(false);
                }
            }
        });

        tvNotUse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(tvNotUse.isSelected()) {
                    tvNotUse.setSelected(false);
                    tvUse.setSelected(false);
                } else {
                    tvNotUse.setSelected(true);
                    tvUse.setSelected(false);
                }
            }
        });

        IgawPlusLock.setLockScreenType(getContext(), 3);


        // Defined once and passed to activateLockScreen in both the enable and disable paths.
        final IPlusLockResultCallback iplusLockResultCallback = new IPlusLockResultCallback() {
            @Override
            public void onResult(ResultModel resultModel) {
                //콜백 호출시 아래와 같이 처리
                if(resultModel != null && resultModel.isResult() == true) {
                    // On a successful result, the library's current activation state decides the
                    // outcome: active starts the service and stores "0", inactive stops it and
                    // stores "1".
                    boolean isActivate = IgawPlusLock.IsActivateLockScreen(getContext());

                    if(isActivate){
                        IgawPlusLock.startLockScreenService(getContext());
                        IgawPlusLock.setFlagDismissKeyguard(getContext(), false);
                        CommonUtil.write(getContext(), CODE.LOCAL_IS_CHECK, "0");
                        CommonUtil.showToast(getString(R.string.msg_use_comicslide),getContext());
                    }else{
                        IgawPlusLock.stopLockScreenService(getContext());
                        CommonUtil.write(getContext(), CODE.LOCAL_IS_CHECK, "1");
                        CommonUtil.showToast(getString(R.string.msg_notuse_comicslide),getContext());
                    }
                } else {
                    // On a null or failed result, the library's reported state picks between the
                    // start-failed and cancel-failed messages.
                    boolean isActivate = IgawPlusLock.IsActivateLockScreen(getContext());

                    if(isActivate) {
                        CommonUtil.showToast(getString(R.string.msg_fail_start_comicslide), getContext());
                    }else{
                        CommonUtil.showToast(getString(R.string.msg_fail_cancel_comicslide), getContext());
                    }
                }

                // The host activity finishes after every callback outcome.
                getActivity().finish();
            }
        };


        setupIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With neither option selected, only a prompt toast is shown.
                if(!tvUse.isSelected() && !tvNotUse.isSelected()) {
                    CommonUtil.showToast(getString(R.string.msg_set_comicslide),getContext());
                } else {
                    if (tvUse.isSelected()) {
                        String loginState = CommonUtil.read(getContext(), CODE.LOCAL_loginYn, "N");

                        // Enabling requires a login; without one the tutorial moves to page index
                        // 2.
                        if(loginState.equalsIgnoreCase("N")) {
                            CommonUtil.showToast(getString(R.string.msg_set_login_comicslide),getContext());
                            TutorialActivity.moveToTap(2);
                        } else {
                            // 권한 요청 리스너 객체 생성
                            PermissionListener permissionListener = new PermissionListener() {

                                // Permission이 허가되었을 때 실행
                                @Override
                                public void onPermissionGranted() {
                                    // Once storage permission is granted, activation is requested
                                    // with true and the activity finishes without waiting for the
                                    // callback.
                                    IgawPlusLock.activateLockScreen(getContext(), true, iplusLockResultCallback);
                                    getActivity().finish();
                                }

                                // Permission을 거부했을 때 실행
                                @Override
                                public void onPermissionDenied(ArrayList<String> deniedPermissions) {
                                    // On denial nothing is activated and the page stays open.
                                    CommonUtil.showToast(getString(R.string.msg_permission_denied_comicslide1),getContext());
                                }
                            };

                            // Permission을 설정함
                            new TedPermission(getContext())
                                    .setPermissionListener(permissionListener)
                                    .setDeniedMessage(getString(R.string.msg_permission_denied_comicslide2))
                                    .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                    .check();
                        }

                    } else {
                        // Choosing not to use skips the login and permission checks and requests
                        // deactivation right away.
                        IgawPlusLock.activateLockScreen(getContext(), false, iplusLockResultCallback);
                        getActivity().finish();
                    }
                }
            }
        });

        return view;
    }
}
