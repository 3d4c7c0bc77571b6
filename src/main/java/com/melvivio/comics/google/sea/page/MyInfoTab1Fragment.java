/*
 * Shows and edits the signed-in user's account settings: login type, email or profile, password,
 * nickname, gender and birthday. onCreateView inflates the layout, and setController binds the
 * views, wires every click listener, then calls requestUserInfo to load the current values from
 * the login server. That load fills the radio buttons, the date picker and the nickname label. The
 * fields mCurrentGender, mBirthday and mCurrentNickname are shared: the listeners and the load
 * write them, and the save button and sendMyInfo read them. Password change, nickname check and
 * info save each send their own Retrofit call through ServerUtil.service and report the outcome
 * with toasts.
 */
package com.melvivio.comics.google.sea.page;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.melvivio.comics.google.MelvivioApp;
import com.melvivio.comics.google.R;
import com.melvivio.comics.google.model.Default;
import com.melvivio.comics.google.model.UserInfo;
import com.melvivio.comics.google.page.BaseFragment;
import com.melvivio.comics.google.restful.InterfaceRestful;
import com.melvivio.comics.google.util.CODE;
import com.melvivio.comics.google.util.CommonUtil;
import com.melvivio.comics.google.util.DateUtil;
import com.melvivio.comics.google.util.ServerUtil;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class MyInfoTab1Fragment extends BaseFragment {
    private final String TAG = MyInfoTab1Fragment.class.getSimpleName();
    private View mView;
    /**
     * An empty string means no value is known yet; the save button refuses to send while gender or
     * birthday is still empty.
     */
    private String mCurrentGender = "";
    private String mBirthday = "";
    private String mCurrentContry = "";
    private String mCurrentNickname = "";
    private Button btn_check_nickname, btn_change_nickname;
    private LinearLayout ll_change_password, ll_change_password_title;
    private RadioGroup rg_gender;
    private RadioButton rb_gender1, rb_gender2;
    private ImageView iv_login_type;
    private TextView tv_login_type, tv_nickname, tv_current_nickname;
    private EditText et_current_password, et_new_password, et_re_input_password, et_set_nickname;
    private DatePicker datepicker;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated without attaching because the fragment returns it; setController
        // must run after this, since every lookup goes through mView.
        mView = inflater.inflate(R.layout.fragment_myinfo_tab1, container, false);
        setController();
        return mView;
    }

    /**
     * All listeners are registered before requestUserInfo runs at the end, so the radio group
     * listener is already in place when the loaded gender checks a button.
     */
    private void setController() {
        iv_login_type = (ImageView) mView.findViewById(R.id.iv_login_type);
        tv_login_type = (TextView) mView.findViewById(R.id.tv_login_type);
        tv_nickname = (TextView) mView.findViewById(R.id.tv_nickname);
        tv_current_nickname = (TextView) mView.findViewById(R.id.tv_current_nickname);
        datepicker = (DatePicker) mView.findViewById(R.id.datepicker);
        ll_change_password_title = (LinearLayout) mView.findViewById(R.id.ll_change_password_title);
        ll_change_password = (LinearLayout) mView.findViewById(R.id.ll_change_password);
        et_current_password = (EditText) mView.findViewById(R.id.et_current_password);
        et_new_password = (EditText) mView.findViewById(R.id.et_new_password);
        et_re_input_password = (EditText) mView.findViewById(R.id.et_re_input_password);
        btn_change_nickname = (Button) mView.findViewById(R.id.btn_change_nickname);
        btn_check_nickname = (Button) mView.findViewById(R.id.btn_check_nickname);
        et_set_nickname = (EditText) mView.findViewById(R.id.et_set_nickname);
        rb_gender1 = (RadioButton) mView.findViewById(R.id.rb_gender1);
        rb_gender2 = (RadioButton) mView.findViewById(R.id.rb_gender2);
        // 닉네임
        tv_current_nickname.setText("Belum ada Nickname");
        // 로그인 타입, 이메일
        tv_login_type.setText(CommonUtil.read(context, CODE.LOCAL_loginType, ""));
        // The login type is read from local storage. Only a melvivio login shows the password change
        // section. Facebook and Google logins hide it, and any other value leaves its layout
        // default as is.
        if (CODE.LOGIN_TYPE_MELVIVIO.equals(CommonUtil.read(context, CODE.LOCAL_loginType, ""))) {
            // The stored login type is read again for each branch with an empty default, so a
            // missing value matches none of the three and leaves the icon and title visibility as
            // the layout defines them.
            iv_login_type.setBackgroundResource(R.drawable.login_melvivio);
            // 비번 바꾸기 버튼 보이기
            ll_change_password_title.setVisibility(View.VISIBLE);
        } else if (CODE.LOGIN_TYPE_FACEBOOK.equals(CommonUtil.read(context, CODE.LOCAL_loginType, ""))) {
            iv_login_type.setBackgroundResource(R.drawable.icon_facebook);
            // 비번 바꾸기 버튼 감추기
            ll_change_password_title.setVisibility(View.GONE);
        } else if (CODE.LOGIN_TYPE_GOOGLE.equals(CommonUtil.read(context, CODE.LOCAL_loginType, ""))) {
            iv_login_type.setBackgroundResource(R.drawable.btn_google);
            // 비번 바꾸기 버튼 감추기
            ll_change_password_title.setVisibility(View.GONE);
        }
        // 이메일 아이디
        if (!"".equals(CommonUtil.read(context, CODE.LOCAL_email, ""))) {
            // Falls back to the stored profile value when no email is stored, so the label shows
            // one of the two.
            tv_nickname.setText(CommonUtil.read(context, CODE.LOCAL_email, ""));
        } else {
            tv_nickname.setText(CommonUtil.read(context, CODE.Local_oprofile, ""));
        }
        // 비밀번호 재설정
        mView.findViewById(R.id.btn_set_password).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // isShown is true only when this layout and all its ancestors are visible, so the
                // button toggles the password form open or closed.
                if (ll_change_password.isShown()) {
                    ll_change_password.setVisibility(View.GONE);
                } else {
                    ll_change_password.setVisibility(View.VISIBLE);
                }
            }
        });
        // 취소
        mView.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ll_change_password.setVisibility(View.GONE);
            }
        });
        // 닉네임 변경
        btn_change_nickname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Swaps the nickname label for an edit field; sendMyInfo sends the typed text only
                // while that field is shown, so this swap decides which nickname is saved.
                tv_current_nickname.setVisibility(View.GONE);
                btn_change_nickname.setVisibility(View.GONE);
                et_set_nickname.setVisibility(View.VISIBLE);
                btn_check_nickname.setVisibility(View.VISIBLE);
            }
        });
        // 닉네임 중복체크
        btn_check_nickname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Check if the nickname field is empty.
                if ("".equals(et_set_nickname.getText().toString())) {
                    CommonUtil.showToast("Silakan masukan nama panggilan Anda!", getActivity());
                    et_set_nickname.setSelected(true);
                } else {
                    CommonUtil.downKeyboard(context, et_set_nickname);
                    // The check result is only shown as a toast; no state records it, and saving
                    // does not depend on it.
                    checkMyNickname();
                }
            }
        });

        // 성별
        rg_gender = (RadioGroup) mView.findViewById(R.id.rg_gender);
        rg_gender.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int selected) {
                // Any other id, such as -1 when the group is cleared, leaves mCurrentGender
                // unchanged.
                switch (selected) {
                    case R.id.rb_gender1:
                        mCurrentGender = "M";
                        break;
                    case R.id.rb_gender2:
                        mCurrentGender = "W";
                        break;
                }
            }
        });
        // 비밀번호 변경
        mView.findViewById(R.id.btn_change_password).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in order (current, new, re-entered, then match), and only the first
                // failure is reported; nothing is sent until all pass.
                String strCurrentPassword = et_current_password.getText().toString();
                String strNewPassword = et_new_password.getText().toString();
                String strReInputPassword = et_re_input_password.getText().toString();
                // Check if the current password field is empty.
                if ("".equals(strCurrentPassword)) {
                    CommonUtil.showToast("Silakan masukkan sandi Anda saat ini!", getActivity());
                    et_current_password.setFocusable(true);
                }
                // Check if the new password field is empty.
                else if ("".equals(strNewPassword)) {
                    CommonUtil.showToast("Silakan masukkan sandi baru Anda!", getActivity());
                    et_new_password.setFocusable(true);
                }
                // Check if the re input password field is empty.
                else if ("".equals(strReInputPassword)) {
                    CommonUtil.showToast("Silakan masukkan sandi baru Anda sekali lagi!", getActivity());
                    et_re_input_password.setFocusable(true);
                } else if (!et_re_input_password.getText().toString().equals(et_new_password.getText().toString())) {
                    CommonUtil.showToast("Pasword baru tidak cocok. silahkan masukkan lagi", getActivity());
                } else {
                    sendMyPassword();
                }
            }
        });


        // Simpan
        mView.findViewById(R.id.btn_do_change).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Gender and birthday must both be set, by the load or by the user, before any
                // save is sent.
                if ("".equals(mCurrentGender)) {
                    CommonUtil.showToast("Silakan pilih jenis kelamin Anda!", getActivity());
                } else if ("".equals(mBirthday)) {
                    CommonUtil.showToast("Silakan isi tanggal lahir Anda!", getActivity());
                } else {
                    // The placeholder text set in setController and in requestUserInfo is compared
                    // here, so it must match those strings exactly; a label showing it, or empty
                    // text, saves "" as the nickname, while a label showing "abc" saves "abc".
                    if ("".equals(tv_current_nickname.getText().toString()) || "Belum ada Nickname".equals(tv_current_nickname.getText().toString()))
                        mCurrentNickname = "";
                    else
                        mCurrentNickname = tv_current_nickname.getText().toString();
                    sendMyInfo();
                }
            }
        });

        requestUserInfo();
    }

    /**
     * Server communication: Changing password
     */
    private void sendMyPassword() {
        // When the fragment is detached or its activity is finishing, nothing is sent and no toast
        // appears.
        if (isAdded() && !getActivity().isFinishing()) {
            // Both passwords are read from the fields at call time, together with the stored login
            // token and the device code.
            Call<Default> call = ServerUtil.service.setMyPassword(
                    MelvivioApp.SERVER_VERSION,
                    CommonUtil.read(context, CODE.LOCAL_login_token, ""),
                    CODE.LOGIN_DEVICE,
                    et_current_password.getText().toString(),
                    et_new_password.getText().toString());
            call.enqueue(new Callback<Default>() {
                @Override
                public void onResponse(Call<Default> call, Response<Default> response) {
                    try {
                        if (response != null && response.isSuccessful()) {
                            // A result of 0 means success; any other result is turned into a
                            // message from its retcode.
                            if (response.body().getResult() == 0) {
                                CommonUtil.showToast("Sandi berhasil diubah.", getActivity());
                            } else {
                                CommonUtil.showToast(MelvivioApp.getErrorMessage(context, response.body().getRetcode()), getActivity());
                            }
                        } else {
                            CommonUtil.showToast("Gagal memuat. Cobalah sekali lagi!", getActivity());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // The callback can arrive after the fragment is detached, when getActivity
                        // returns null, so the toast is skipped then.
                        if (isAdded()) {
                            CommonUtil.showToast("Gagal memuat. Cobalah sekali lagi!", getActivity());
                        }
                    }
                }

                @Override
                public void onFailure(Call<Default> call, Throwable t) {
                    t.printStackTrace();
                    if (isAdded()) {
                        CommonUtil.showToast("Server tidak merespon. Silakan periksa kembali koneksi internet Anda!", getActivity());
                    }
                }
            });
        }
    }

    /**
     *  Server communication: Nickname check
     */
    private void checkMyNickname() {
        if (isAdded() && !getActivity().isFinishing()) {
            // Only the server version, login token and typed nickname are sent; unlike the
            // password call, no device code is passed.
            Call<Default> call = ServerUtil.service.checkMyNickName(
                    MelvivioApp.SERVER_VERSION,
                    CommonUtil.read(context, CODE.LOCAL_login_token, ""),
                    et_set_nickname.getText().toString());
            call.enqueue(new Callback<Default>() {
                @Override
                public void onResponse(@NonNull Call<Default> call, @NonNull Response<Default> response) {
                    try {
                        if (response.isSuccessful()) {
                            Default body = response.body();
                            if (body.getResult() == 0) {
                                CommonUtil.showToast("Nama panggilan ini dapat digunakan.", getActivity());
                            } else {
                                CommonUtil.showToast(MelvivioApp.getErrorMessage(context, body.getRetcode()), getActivity());
                            }
                        } else {
                            CommonUtil.showToast("Gagal memuat. Cobalah sekali lagi!", getActivity());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(@NonNull Call<Default> call, @NonNull Throwable t) {
                    try {
                        t.printStackTrace();
                        CommonUtil.showToast("Server tidak merespon. Silakan periksa kembali koneksi internet Anda!", getActivity());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Server communication: My info
     */
    private void sendMyInfo() {
        if (isAdded() && !getActivity().isFinishing()) {
            // Final so the success callback can store the same nickname value that was sent.
            final String nickname;
            // With the edit field open, the typed text is sent even if empty; otherwise the value
            // prepared by the save button is used, which is "" when the label shows the
            // placeholder.
            if (et_set_nickname.isShown())
                nickname = et_set_nickname.getText().toString();
            else
                nickname = mCurrentNickname;

            // mCurrentContry is passed as the last argument exactly as the field holds it.
            Call<Default> call = ServerUtil.service.setMyInfoUpdate(
                    MelvivioApp.SERVER_VERSION,
                    CommonUtil.read(context, CODE.LOCAL_login_token, ""),
                    mCurrentGender,
                    mBirthday,
                    nickname,
                    mCurrentContry);
            call.enqueue(new Callback<Default>() {
                @Override
                public void onResponse(@NonNull Call<Default> call, @NonNull Response<Default> response) {
                    try {
                        if (response.isSuccessful()) {
                            if (response.body().getResult() == 0) {
                                // Only the toast depends on the fragment being added; the nickname
                                // below is stored locally either way.
                                if (isAdded()) {
                                    CommonUtil.showToast("Perubahan info berhasil.", getActivity());
                                }
                                CommonUtil.write(context, CODE.LOCAL_Nickname, nickname);
                            } else {
                                CommonUtil.showToast(MelvivioApp.getErrorMessage(context, response.body().getRetcode()), getActivity());
                            }
                        } else {
                            CommonUtil.showToast("Gagal memuat. Cobalah sekali lagi!", getActivity());
                        }
                    } catch (Exception e) {
                        // The toast inside the catch is wrapped again so a failure while showing
                        // it is only logged.
                        try {
                            e.printStackTrace();
                            CommonUtil.showToast("Gagal memuat. Cobalah sekali lagi!", getActivity());
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(@NonNull Call<Default> call, @NonNull Throwable t) {
                    try {
                        CommonUtil.showToast("Server tidak merespon. Silakan periksa kembali koneksi internet Anda!", getActivity());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Set retrofit for get user info
     * @return REST interface bound to the login server
     */
    private InterfaceRestful setUserInfoRetrofit() {
        // A new OkHttp client and Retrofit instance are built on every call, pointed at the login
        // server URL rather than ServerUtil.service, with Gson converting the JSON reply into
        // UserInfo.
        OkHttpClient.Builder client = new OkHttpClient.Builder();
        Retrofit retrofit = new Retrofit.Builder()
                .client(client.build())
                .baseUrl(CODE.SERVER_SEA_LOGIN_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        return retrofit.create(InterfaceRestful.class);
    }

    /**
     * Server communication: Loads gender, birthday and nickname of the user
     */
    public void requestUserInfo() {
        if (isAdded() && !getActivity().isFinishing()) {
            // Only the stored login token and the device code identify the user for this request.
            Call<UserInfo> call = setUserInfoRetrofit().getMyInfoSea(
                    CommonUtil.read(context, CODE.LOCAL_login_token, ""),
                    CODE.LOGIN_DEVICE);
            call.enqueue(new Callback<UserInfo>() {
                @Override
                public void onResponse(Call<UserInfo> call, Response<UserInfo> response) {
                    try {
                        if (response != null && response.isSuccessful()) {
                            UserInfo userInfo = response.body();
                            // Checking a button fires the group listener, which sets
                            // mCurrentGender to "M" or "W"; any other gender checks nothing and
                            // leaves the save blocked until the user picks one.
                            if (userInfo.getGender() != null) {
                                if ("M".equals(userInfo.getGender())) {
                                    rb_gender1.setChecked(true);
                                } else if ("W".equals(userInfo.getGender())) {
                                    rb_gender2.setChecked(true);
                                }
                            }
                            if (userInfo.getBirthday() != null) {
                                // An 8-character birthday is split as year, month and day; for
                                // "19900315" this gives 1990, month 3 minus 1 = 2 (DatePicker
                                // months start at 0) and day 15, and non-numeric parts throw into
                                // the catch below.
                                if (userInfo.getBirthday().trim().length() == 8) {
                                    String birthday = userInfo.getBirthday();
                                    String year = birthday.substring(0, 4);
                                    String month = birthday.substring(4, 6);
                                    String day = birthday.substring(6, 8);
                                    datepicker.init(Integer.parseInt(year), Integer.parseInt(month) - 1, Integer.parseInt(day),
                                            new DatePicker.OnDateChangedListener() {
                                                @Override
                                                public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                                                    // Any later change of the picker replaces mBirthday
                                                    // with the date rebuilt by DateUtil.
                                                    mBirthday = DateUtil.datePickerToString(year, monthOfYear, dayOfMonth);
                                                }
                                            });
                                    // Set directly so a save works without the user touching the
                                    // picker.
                                    mBirthday = birthday.trim();
                                } else {
                                    // For any other length the picker keeps its current date and
                                    // mBirthday stays "" until the user changes the date, so
                                    // saving is refused until then.
                                    datepicker.init(datepicker.getYear(), datepicker.getMonth(), datepicker.getDayOfMonth(),
                                            new DatePicker.OnDateChangedListener() {
                                                @Override
                                                public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                                                    mBirthday = DateUtil.datePickerToString(year, monthOfYear, dayOfMonth);
                                                }
                                            });
                                }
                            } else {
                                // A missing birthday is handled like a malformed one: the date is
                                // kept, only the listener is attached.
                                datepicker.init(datepicker.getYear(), datepicker.getMonth(), datepicker.getDayOfMonth(),
                                        new DatePicker.OnDateChangedListener() {
                                            @Override
                                            public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                                                mBirthday = DateUtil.datePickerToString(year, monthOfYear, dayOfMonth);
                                            }
                                        });
                            }
                            // A null or empty nickname shows the placeholder and clears
                            // mCurrentNickname, so the save handler sends "" for it.
                            if (userInfo.getNickname() == null) {
                                tv_current_nickname.setText("Belum ada Nickname");
                                mCurrentNickname = "";
                            } else if ("".equals(userInfo.getNickname())) {
                                tv_current_nickname.setText("Belum ada Nickname");
                                mCurrentNickname = "";
                            } else {
                                tv_current_nickname.setText(userInfo.getNickname());
                                mCurrentNickname = userInfo.getNickname();
                            }
                        } else {
                            // An unsuccessful HTTP status changes no field, so the saved state
                            // stays empty and the save button keeps refusing.
                            CommonUtil.showToast("Gagal memuat. Cobalah sekali lagi!", getActivity());
                        }
                    } catch (Exception e) {
                        try {
                            e.printStackTrace();
                            CommonUtil.showToast("Gagal memuat. Cobalah sekali lagi!", getActivity());
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(Call<UserInfo> call, Throwable t) {
                    // Wrapped so an exception while showing the toast is only logged.
                    try {
                        t.printStackTrace();
                        CommonUtil.showToast("Server tidak merespon. Silakan periksa kembali koneksi internet Anda!", getActivity());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }
}
