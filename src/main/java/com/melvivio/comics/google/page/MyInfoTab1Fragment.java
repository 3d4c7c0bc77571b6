/*
 * A fragment that shows the signed-in user's account details and lets them change gender,
 * birthday, nickname and password. onCreateView inflates the layout and calls setController.
 * setController binds the views, sets their listeners and ends by calling requestUserInfo.
 * requestUserInfo fills both the widgets and the fields mCurrentGender, mBirthday,
 * mCurrentNickname and mCurrentContry from the server reply. The listeners keep those fields
 * current, and sendMyInfo posts them. sendMyPassword, checkMyNickname and sendMyInfo each read a
 * JSON reply in which "result" 0 means success; any other value has its "retcode" turned into a
 * message by MelvivioApp.getErrorMessage.
 */
package com.melvivio.comics.google.page;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.melvivio.comics.google.MelvivioApp;
import com.melvivio.comics.google.R;
import com.melvivio.comics.google.util.AsyncHttpClientEx;
import com.melvivio.comics.google.util.CODE;
import com.melvivio.comics.google.util.CommonUtil;
import com.melvivio.comics.google.util.DateUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

/**
 * Holds the account form state between the initial server load and the later save requests; the
 * context field it uses comes from BaseFragment.
 */
public class MyInfoTab1Fragment extends BaseFragment {

    private final String TAG = MyInfoTab1Fragment.class.getSimpleName();
    private View mView;
    private TextView tv_login_type, tv_nickname, tv_current_nickname, tv_connect_nation;
    private DatePicker datepicker;
    private RadioGroup rg_gender;
    private LinearLayout ll_change_password_title, ll_change_password;
    private EditText et_current_password, et_new_password, et_re_input_password;
    private Button btn_change_nickname, btn_check_nickname;
    private EditText et_set_nickname;
    private RadioButton rb_gender1, rb_gender2;

    /**
     * Stays empty until a radio button in rg_gender is checked, by the user or by requestUserInfo;
     * while it is empty, the save button only shows a toast.
     */
    private String mCurrentGender = "";
    /**
     * Birthday string as the server sends it, for example "19900315". It is set by requestUserInfo
     * or by the date picker listener, and while it is empty, saving is refused.
     */
    private String mBirthday = "";
    /**
     * Filled only by requestUserInfo with either "ID" or "KR", and sent unchanged by sendMyInfo;
     * the form never changes it.
     */
    private String mCurrentContry = "";
    /**
     * The nickname sendMyInfo falls back to when the edit box is hidden; it is empty when the user
     * has no nickname.
     */
    private String mCurrentNickname = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Inflates without attaching to the container, since the fragment manager adds the returned
     * view itself. The view is kept in mView so setController can look up children.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_myinfo_tab1, container, false);

        setController();

        return mView;
    }

    /**
     * Must run after mView is inflated. It ends with requestUserInfo, so the server data arrives
     * only after every listener is in place, including the gender listener that setChecked
     * triggers.
     */
    private void setController() {
        tv_login_type       = (TextView)    mView.findViewById(R.id.tv_login_type);
        tv_nickname         = (TextView)    mView.findViewById(R.id.tv_nickname);
        tv_current_nickname = (TextView)    mView.findViewById(R.id.tv_current_nickname);
        tv_connect_nation   = (TextView)    mView.findViewById(R.id.tv_connect_nation);
        datepicker          = (DatePicker)  mView.findViewById(R.id.datepicker);

        ll_change_password_title = (LinearLayout)   mView.findViewById(R.id.ll_change_password_title);
        ll_change_password       = (LinearLayout)   mView.findViewById(R.id.ll_change_password);
        et_current_password      = (EditText)       mView.findViewById(R.id.et_current_password);
        et_new_password          = (EditText)       mView.findViewById(R.id.et_new_password);
        et_re_input_password     = (EditText)       mView.findViewById(R.id.et_re_input_password);
        btn_change_nickname      = (Button)         mView.findViewById(R.id.btn_change_nickname);
        btn_check_nickname       = (Button)         mView.findViewById(R.id.btn_check_nickname);
        et_set_nickname          = (EditText)       mView.findViewById(R.id.et_set_nickname);
        rb_gender1               = (RadioButton)    mView.findViewById(R.id.rb_gender1);
        rb_gender2               = (RadioButton)    mView.findViewById(R.id.rb_gender2);

        // Placeholder shown until requestUserInfo returns; the save handler treats this exact text
        // as "no nickname".
        tv_current_nickname.setText(getString(R.string.msg_empty_nickname));

        tv_login_type.setText(CommonUtil.read(context, CODE.LOCAL_loginType, ""));

        // Only the three known login types change the icon and the password section; any other
        // stored value leaves the layout defaults. Only the own-account login keeps the password
        // title visible, because social logins have no password here.
        if(CODE.LOGIN_TYPE_MELVIVIO.equals(CommonUtil.read(context, CODE.LOCAL_loginType, ""))){
            tv_login_type.setCompoundDrawablesWithIntrinsicBounds(R.drawable.login_melvivio, 0, 0, 0);
            ll_change_password_title.setVisibility(View.VISIBLE);
        }else if(CODE.LOGIN_TYPE_FACEBOOK.equals(CommonUtil.read(context, CODE.LOCAL_loginType, ""))){
            tv_login_type.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_facebook, 0, 0, 0);
            ll_change_password_title.setVisibility(View.GONE);
        }else if(CODE.LOGIN_TYPE_GOOGLE.equals(CommonUtil.read(context, CODE.LOCAL_loginType, ""))){
            tv_login_type.setCompoundDrawablesWithIntrinsicBounds(R.drawable.btn_google, 0, 0, 0);
            ll_change_password_title.setVisibility(View.GONE);
        }

        // Shows the stored email when there is one, else the Local_oprofile value, so the label
        // reads the email first.
        if(!"".equals(CommonUtil.read(context, CODE.LOCAL_email, ""))) {
            tv_nickname.setText(CommonUtil.read(context, CODE.LOCAL_email, ""));
        }else{
            tv_nickname.setText(CommonUtil.read(context, CODE.Local_oprofile, ""));
        }

        // Toggles the password form: isShown is false when it or a parent is hidden, so a click
        // then makes it visible.
        mView.findViewById(R.id.btn_set_password).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(ll_change_password.isShown()){
                    ll_change_password.setVisibility(View.GONE);
                }else{
                    ll_change_password.setVisibility(View.VISIBLE);
                }
            }
        });

        // Cancel only hides the form; typed passwords remain in the fields for the next time it
        // opens.
        mView.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_change_password.setVisibility(View.GONE);
            }
        });

        // Switches the nickname row into edit mode. After this, et_set_nickname.isShown() becomes
        // true, and sendMyInfo then sends the typed text instead of mCurrentNickname.
        btn_change_nickname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_current_nickname.setVisibility(View.GONE);
                btn_change_nickname.setVisibility(View.GONE);
                et_set_nickname.setVisibility(View.VISIBLE);
                btn_check_nickname.setVisibility(View.VISIBLE);
            }
        });

        // Only a non-empty nickname reaches the server check; the keyboard is closed first so the
        // result toast is not hidden behind it.
        btn_check_nickname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if("".equals(et_set_nickname.getText().toString())) {
                    CommonUtil.showToast(getString(R.string.msg_input_nickname), context);
                    et_set_nickname.setSelected(true);
                } else {
                    CommonUtil.downKeyboard(context, et_set_nickname);
                    checkMyNickname();
                }
            }
        });

        rg_gender = (RadioGroup) mView.findViewById(R.id.rg_gender);

        // Translates the checked radio id to the server code "M" or "W". This also runs when
        // requestUserInfo calls setChecked, so the loaded gender fills mCurrentGender without user
        // input.
        rg_gender.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch(checkedId){
                    case R.id.rb_gender1:
                        mCurrentGender = "M";
                        break;
                    case R.id.rb_gender2:
                        mCurrentGender = "W";
                        break;
                }
            }
        });

        // Checks run in order: current, new, repeated, then whether new and repeated match. Only
        // the first failing check shows its toast, and sendMyPassword runs only when all pass.
        mView.findViewById(R.id.btn_change_password).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if("".equals(et_current_password.getText().toString())) {
                    CommonUtil.showToast(getString(R.string.msg_input_cur_password), context);
                    et_current_password.setFocusable(true);
                } else if("".equals(et_new_password.getText().toString())) {
                    CommonUtil.showToast(getString(R.string.msg_input_new_password), context);
                    et_new_password.setFocusable(true);
                } else if("".equals(et_re_input_password.getText().toString())) {
                    CommonUtil.showToast(getString(R.string.msg_input_check_password), context);
                    et_re_input_password.setFocusable(true);
                } else if(!et_re_input_password.getText().toString().equals(et_new_password.getText().toString())) {
                    CommonUtil.showToast(getString(R.string.msg_check_new_password), context);
                } else {
                    sendMyPassword();
                }
            }
        });

        // Saving needs both gender and birthday. A user whose server record has no valid birthday
        // must move the date picker first, because only its listener fills mBirthday.
        mView.findViewById(R.id.btn_do_change).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("".equals(mCurrentGender)) {
                    CommonUtil.showToast(context.getString(R.string.msg_input_gender), context);
                }else if ("".equals(mBirthday)) {
                    CommonUtil.showToast(context.getString(R.string.msg_input_birthday), context);
                }else{
                    // The placeholder text or an empty label both map to an empty nickname, so the
                    // placeholder is never sent as a real nickname.
                    if("".equals(tv_current_nickname.getText().toString()) || getString(R.string.msg_empty_nickname).equals(tv_current_nickname.getText().toString())) {
                        mCurrentNickname = "";
                    } else {
                        mCurrentNickname = tv_current_nickname.getText().toString();
                    }

                    sendMyInfo();
                }
            }
        });

        requestUserInfo();
    }

    /**
     * Posts the current and new password with the stored token to the change-password endpoint.
     * The form stays open after the reply, whatever the result.
     */
    private void sendMyPassword(){
        AsyncHttpClientEx myClient = new AsyncHttpClientEx(context);
        RequestParams params = new RequestParams();
        params.put("curpasswd", et_current_password.getText().toString());
        params.put("chgpasswd", et_new_password.getText().toString());
        params.put("access_token", CommonUtil.read(context, CODE.LOCAL_login_token, ""));
        // The device value falls back to "google" when nothing is stored under LOGIN_DEVICE.
        params.put("device", CommonUtil.read(context, CODE.LOGIN_DEVICE, "google"));
        myClient.post(MelvivioApp.getServerUrl(context) + MelvivioApp.getChangePasswordUrl(), params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    String jsonStr = new String(responseBody);

                    JSONObject jRoot = new JSONObject(jsonStr);
                    // The isAdded check keeps getString from running after the fragment is
                    // detached, since getString needs an attached fragment.
                    if (jRoot.getInt("result") == 0) {
                        if (isAdded()) {
                            CommonUtil.showToast(getString(R.string.msg_success_change_password), context);
                        }
                    }else{
                        CommonUtil.showToast(MelvivioApp.getErrorMessage(context, jRoot.getString("retcode")), context);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (isAdded()) {
                        CommonUtil.showToast(getString(R.string.msg_fail_dataloading), context);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                error.printStackTrace();
                if (isAdded()) {
                    CommonUtil.showToast(getString(R.string.msg_error_server), context);
                }
            }
        });
    }

    /**
     * Asks the server whether the typed nickname is acceptable and only reports the outcome in a
     * toast. It changes no field, so the nickname is saved only by sendMyInfo.
     */
    private void checkMyNickname(){
        AsyncHttpClientEx myClient = new AsyncHttpClientEx(context);
        RequestParams params = new RequestParams();
        params.put("access_token", CommonUtil.read(context, CODE.LOCAL_login_token, ""));
        params.put("nickname", et_set_nickname.getText().toString());
        myClient.post(MelvivioApp.getServerUrl(context) + MelvivioApp.getNicknameUrl(), params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    String jsonStr = new String(responseBody);

                    JSONObject jRoot = new JSONObject(jsonStr);
                    if (jRoot.getInt("result") == 0) {
                        if (isAdded()) {
                            CommonUtil.showToast(getString(R.string.msg_success_check_nickname), context);
                        }
                    }else{
                        CommonUtil.showToast(MelvivioApp.getErrorMessage(context, jRoot.getString("retcode")), context);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (isAdded()) {
                        CommonUtil.showToast(getString(R.string.msg_fail_dataloading), context);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                error.printStackTrace();
                if (isAdded()) {
                    CommonUtil.showToast(getString(R.string.msg_error_server), context);
                }
            }
        });
    }

    /**
     * Sends gender, birthday, nickname and country in one request. The nickname is decided here,
     * so a later edit of the box does not affect what this reply stores locally.
     */
    private void sendMyInfo(){
        AsyncHttpClientEx myClient = new AsyncHttpClientEx(context);
        RequestParams params = new RequestParams();
        params.put("access_token", CommonUtil.read(context, CODE.LOCAL_login_token, ""));
        params.put("gender", mCurrentGender);
        params.put("birthday", mBirthday);

        // Final so the response callback can store exactly the value that was posted.
        final String sentNickname;
        // Edit mode is detected by visibility: the typed text is sent when the edit box is shown,
        // otherwise the last loaded nickname, which may be empty.
        if(et_set_nickname.isShown()){
            sentNickname = et_set_nickname.getText().toString();
            params.put("nickname", sentNickname);
        }else{
            sentNickname = mCurrentNickname;
            params.put("nickname", sentNickname);
        }

        params.put("country", mCurrentContry);
        myClient.post(MelvivioApp.getServerUrl(context) + MelvivioApp.getUpdateUserInfoUrl(), params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    String jsonStr = new String(responseBody);

                    JSONObject jRoot = new JSONObject(jsonStr);
                    if (jRoot.getInt("result") == 0) {
                        if (isAdded()) {
                            CommonUtil.showToast(getString(R.string.msg_success_change_myinfo), context);
                        }

                        // This stores the nickname that was sent with the request.
                        CommonUtil.write(context, CODE.LOCAL_Nickname, sentNickname);

                    }else{
                        CommonUtil.showToast(MelvivioApp.getErrorMessage(context, jRoot.getString("retcode")), context);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (isAdded() && !getActivity().isFinishing()) {
                        CommonUtil.showToast(getActivity().getString(R.string.msg_fail_dataloading), getActivity());
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                error.printStackTrace();
                if (isAdded() && !getActivity().isFinishing()) {
                    CommonUtil.showToast(getActivity().getString(R.string.msg_error_server), getActivity());
                }
            }
        });
    }

    /**
     * Loads the profile from CODE.SERVER_SEA_LOGIN_URL rather than the per-context server used by
     * the other requests, and fills the widgets and fields. Its reply is not checked for "result";
     * missing keys throw and end in the catch.
     */
    public void requestUserInfo() {
        AsyncHttpClientEx myClient = new AsyncHttpClientEx(context);
        RequestParams params = new RequestParams();
        params.put("access_token", CommonUtil.read(context, CODE.LOCAL_login_token, ""));
        params.put("device", CommonUtil.read(context, CODE.LOGIN_DEVICE, "google"));
        myClient.post(CODE.SERVER_SEA_LOGIN_URL + MelvivioApp.getUserInfoUrl(), params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    String jsonStr = new String(responseBody);

                    JSONObject jRoot = new JSONObject(jsonStr);
                    //성별
                    if (jRoot.getString("gender") != null) {
                        // Values other than "M" or "W" leave both buttons unchecked, so
                        // mCurrentGender stays empty.
                        if ("M".equals(jRoot.getString("gender"))) {
                            rb_gender1.setChecked(true);
                        } else if("W".equals(jRoot.getString("gender"))) {
                            rb_gender2.setChecked(true);
                        }
                    }

                    // A missing or JSON null birthday, or one not exactly eight characters after
                    // trimming, leaves the picker on its current date with a listener attached.
                    if(!jRoot.isNull("birthday")) {

                        // Splits a yyyyMMdd value, for example "19900315" gives year 1990, month
                        // "03" and day 15. The month becomes 2 because DatePicker months start at
                        // zero.
                        if (jRoot.getString("birthday").trim().length() == 8) {
                            String date = jRoot.getString("birthday");
                            String year = date.substring(0, 4);
                            String month = date.substring(4, 6);
                            String day = date.substring(6, 8);
                            // The listener formats later user picks through
                            // DateUtil.datePickerToString, which is handed the zero-based month.
                            datepicker.init(Integer.parseInt(year), Integer.parseInt(month) - 1, Integer.parseInt(day), new DatePicker.OnDateChangedListener() {
                                @Override
                                public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                                    mBirthday = DateUtil.datePickerToString(year, monthOfYear, dayOfMonth);
                                }
                            });

                            // Set directly from the reply because the listener above covers only
                            // later changes made by the user.
                            mBirthday = jRoot.getString("birthday").trim();
                        } else {
                            // The picker keeps the date it already shows, but mBirthday stays
                            // empty until the user changes it.
                            datepicker.init(datepicker.getYear(), datepicker.getMonth(), datepicker.getDayOfMonth(), new DatePicker.OnDateChangedListener() {

                                @Override
                                public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                                    mBirthday = DateUtil.datePickerToString(year, monthOfYear, dayOfMonth);
                                }
                            });
                        }
                    }else{
                        datepicker.init(datepicker.getYear(), datepicker.getMonth(), datepicker.getDayOfMonth(), new DatePicker.OnDateChangedListener() {

                            @Override
                            public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                                mBirthday = DateUtil.datePickerToString(year, monthOfYear, dayOfMonth);
                            }
                        });
                    }

                    //닉네임
                    if(jRoot.isNull("nickname")){
                        tv_current_nickname.setText(getString(R.string.msg_empty_nickname));
                        mCurrentNickname = "";
                    }else{
                        // An empty string is treated like null: the placeholder is shown and
                        // mCurrentNickname is cleared.
                        if("".equals(jRoot.getString("nickname"))) {
                            tv_current_nickname.setText(getString(R.string.msg_empty_nickname));
                            mCurrentNickname = "";
                        } else {
                            tv_current_nickname.setText(jRoot.getString("nickname"));
                            mCurrentNickname = jRoot.getString("nickname");
                        }
                    }

                    //국가정보
                    if("ID".equals(jRoot.getString("country"))){
                        // Only "ID" selects Indonesia; every other country value, including an
                        // empty one, is shown and stored as "KR".
                        tv_connect_nation.setText(getString(R.string.str_indonesia));
                        tv_connect_nation.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_in, 0, 0, 0);
                        mCurrentContry = "ID";
                    }else{
                        tv_connect_nation.setText(getString(R.string.str_korea));
                        tv_connect_nation.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_korea, 0, 0, 0);
                        mCurrentContry = "KR";
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Checks isAdded first, so getActivity is called only while the fragment is
                    // attached and the toast does not target a finishing activity.
                    if (isAdded() && !getActivity().isFinishing()) {
                        CommonUtil.showToast(getActivity().getString(R.string.msg_fail_dataloading), getActivity());
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                error.printStackTrace();
                if (isAdded() && !getActivity().isFinishing()) {
                    CommonUtil.showToast(getActivity().getString(R.string.msg_error_server), getActivity());
                }
            }
        });
    }
}
