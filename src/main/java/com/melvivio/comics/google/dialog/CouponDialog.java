/*
 * Shows a coupon dialog: a text view shows the user's id, a masked field takes a 16-character
 * code, and the OK button posts that code to the coupon endpoint. The request names the user by
 * access token when the stored IS_SEA flag reads "true", and by user number otherwise. A success
 * reply may update the locally stored coin count, shows a toast and dismisses the dialog. Error
 * replies show a toast and leave the dialog open.
 */
package com.melvivio.comics.google.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.melvivio.comics.google.MelvivioApp;
import com.melvivio.comics.google.R;
import com.melvivio.comics.google.util.AsyncHttpClientEx;
import com.melvivio.comics.google.util.CODE;
import com.melvivio.comics.google.util.CommonUtil;
import com.github.pinball83.maskededittext.MaskedEditText;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

public class CouponDialog extends BaseDialog {
	private String _ccNumber = "";
    private DialogInterface.OnDismissListener _listener;

	private TextView txt_id;
	private MaskedEditText ed_code;
	private Button btn_ok;

    /**
     * Kept alongside baseContext; every read, toast and request in this class uses this copy.
     */
    private Context context;

	public CouponDialog(Context context){
        super(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_coupon);

        txt_id = (TextView)findViewById(R.id.txt_id);
        // Melvivio-account logins show the stored id. Every other login type shows the stored
        // profile value instead.
        if (CODE.LOGIN_TYPE_MELVIVIO.equals(CommonUtil.read(context, CODE.LOCAL_loginType, ""))) {
            txt_id.setText(CommonUtil.read(context, CODE.LOCAL_id, ""));
        }
        else {
            txt_id.setText(CommonUtil.read(context, CODE.Local_oprofile, ""));
        }
        ed_code = (MaskedEditText)findViewById(R.id.ed_code);
        // Monospace gives each masked character the same width, so the typed code lines up with
        // its mask.
        ed_code.setTypeface(Typeface.MONOSPACE);
        // Asks the keyboard to start in English input mode; the keyboard, not this code, reads the
        // option string.
        ed_code.setPrivateImeOptions("defaultInputmode=english;");

		btn_ok = (Button)findViewById(R.id.btn_ok);
		btn_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                // Counts only the typed characters, without mask symbols, and the code must be
                // exactly 16 long: a 15-character entry shows the length toast and sends nothing.
                String code = ed_code.getUnmaskedText();
                if (code.length() != 16) {
                    CommonUtil.showToast(context.getString(R.string.msg_length_coupon), context);
                }
                else {
                    coupon(code);
                }
			}
		});
    }

    /**
     * Posts the code with the device name, which defaults to "google", and one user key chosen by
     * the IS_SEA flag; the handler runs when the reply arrives.
     */
    private void coupon(String code) {
        AsyncHttpClientEx myClient = new AsyncHttpClientEx(context);
        RequestParams params = new RequestParams();
        params.put("coupon", code);
        params.put("device", CommonUtil.read(context, CODE.LOGIN_DEVICE, "google"));
        // The flag is stored as text, so only the exact string "true" picks the token branch; any
        // other value sends user_no.
        if ("true".equals(CommonUtil.read(context, CODE.IS_SEA, "false"))) {
            params.put("access_token", CommonUtil.read(context, CODE.LOCAL_login_token, ""));
        }
        else {
            params.put("user_no", CommonUtil.read(context, CODE.LOCAL_user_no, ""));
        }
        myClient.post(MelvivioApp.getServerUrl(context) + MelvivioApp.getCouponUrl(context), params,
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        try {
                            String jsonStr = new String(responseBody);
                            JSONObject jRoot = new JSONObject(jsonStr);
                            // retcode is required: if it is absent, a JSONException is thrown and
                            // only printed, which leaves the dialog open with no toast.
                            String retcode = jRoot.getString("retcode");
                            String msg = "";
                            if(!jRoot.isNull("msg")) {
                                msg = jRoot.getString("msg");
                            }
                            // A result of 0 with a retcode other than "00" falls through with no
                            // toast and no dismiss.
                            if (jRoot.getInt("result")==0) {
                                if (retcode.equalsIgnoreCase("00")) {
									// These four coupon types carry a coin amount, shown in the
									// toast, and a ucoin value, stored as the local coin count.
									if ("01".equals(jRoot.getString("coupon_type"))||
										"02".equals(jRoot.getString("coupon_type"))||
										"05".equals(jRoot.getString("coupon_type"))||
										"06".equals(jRoot.getString("coupon_type"))) {
										String couponCoin = jRoot.getString("coin");
										String coin = jRoot.getString("ucoin");
										// A non-empty ucoin replaces LOCAL_coin and sets
										// LOCAL_IS_UPDATE_COIN to "1"; an empty one changes
										// neither value.
										if (!"".equals(coin)) {
											CommonUtil.write(context, CODE.LOCAL_coin, coin);
											CommonUtil.write(context, CODE.LOCAL_IS_UPDATE_COIN, "1");
										}
										// The same IS_SEA test picks which coin-unit string
										// follows the amount, as in "100", then the unit, then the
										// success message.
										if ("true".equals(CommonUtil.read(context, CODE.IS_SEA, "false"))) {
											CommonUtil.showToast(couponCoin+context.getString(R.string.str_coin_sea)+" "+context.getString(R.string.msg_success_charge), context);
										}
										else {
											CommonUtil.showToast(couponCoin+context.getString(R.string.str_coin)+" "+context.getString(R.string.msg_success_charge), context);
										}
                                    }
                                    else if ("03".equals(jRoot.getString("coupon_type"))||
                                            "04".equals(jRoot.getString("coupon_type"))){
                                        if (!jRoot.isNull("ep_no")){
                                            jRoot.getString("ep_no");
                                        }
                                        // Types 03 and 04 only show the server's cmsg when it is
                                        // present; no coin value is stored for them.
                                        if (!jRoot.isNull("cmsg")) {
                                            String cmsg = jRoot.getString("cmsg");
											CommonUtil.showToast(cmsg, context);
                                        }
                                    }
                                    // Reached for any coupon_type once retcode is "00", including
                                    // unknown types, which dismiss without showing anything.
                                    dismiss();
                                }
                            }
                            else {
                                // On failure with IS_SEA set, the retcode is mapped to a message
                                // and msg is ignored; otherwise msg is shown only if the server
                                // sent one.
                                if("true".equals(CommonUtil.read(context, CODE.IS_SEA, "false"))) {
									CommonUtil.showToast(MelvivioApp.getErrorMessage(context, jRoot.getString("retcode")), context);
                                }
								else if(!"".equals(msg)) {
									CommonUtil.showToast(msg, context);
								}
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        // Network or HTTP failures are only logged; the user sees no message and
                        // the dialog stays open.
                        error.printStackTrace();
                    }
                });
    }

    @Override
    public void setOnDismissListener(DialogInterface.OnDismissListener listener){
        _listener = listener;
        super.setOnDismissListener(listener);
    }
}
