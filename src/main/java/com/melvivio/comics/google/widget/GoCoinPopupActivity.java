/*
 * Charge popup that lets the user go to CoinActivity for a paid charge or open the IgawAdpopcorn
 * offer wall for a free one. onCreate chooses layout and image from
 * MelvivioApp.COIN_POPUP_CHARGE_OBJECT, hooks up close and charge listeners, and registers an
 * offer-wall close listener that calls requestUserData. That request posts the stored user number
 * and, when the server reports success, writes the returned coin and point values through
 * CommonUtil, then finishes the popup. The static context field holds the latest instance and
 * serves as context for storage and the HTTP client.
 */
package com.melvivio.comics.google.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

import com.melvivio.comics.google.MelvivioApp;
import com.melvivio.comics.google.R;
import com.melvivio.comics.google.page.CoinActivity;
import com.melvivio.comics.google.util.AsyncHttpClientEx;
import com.melvivio.comics.google.util.CODE;
import com.melvivio.comics.google.util.CommonUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.igaworks.IgawCommon;
import com.igaworks.adpopcorn.IgawAdpopcorn;
import com.igaworks.adpopcorn.interfaces.IAdPOPcornEventListener;
import com.igaworks.adpopcorn.style.ApStyleManager;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Same flow as the first-charge popup, but driven by MelvivioApp.COIN_POPUP_CHARGE_OBJECT and using
 * the dialog_go_coin_event layout.
 */
public class GoCoinPopupActivity extends Activity {

	public static Context context;
	private Button btn_free_charge, btn_charge;
	private SimpleDraweeView iv_main;
	private ImageView ll_close;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Reassigned on each onCreate; listeners and requestUserData read this static value rather
		// than the enclosing instance.
		context = this;
		// Needs to precede setContentView, as the framework requires.
		requestWindowFeature(Window.FEATURE_NO_TITLE);  
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		// Catches any Exception, so a null object or a missing "vf" also lands here and gets the
		// default layout.
		try {
			if("1".equals(MelvivioApp.COIN_POPUP_CHARGE_OBJECT.getString("vf"))){
				setContentView(R.layout.dialog_go_coin_event);
			}else{
				setContentView(R.layout.dialog_go_coin);
			}
		} catch (Exception e) {
			e.printStackTrace();
			setContentView(R.layout.dialog_go_coin);
		}

		iv_main = (SimpleDraweeView) findViewById(R.id.iv_main);
		btn_free_charge = (Button) findViewById(R.id.btn_free_charge);
		btn_charge = (Button) findViewById(R.id.btn_charge);
		// btn_free_charge and iv_main are used without null checks, so both layouts must define
		// them.
		ll_close = (ImageView) findViewById(R.id.ll_close);

		try {
			// Unlike the first-charge popup, any Exception is caught, so a null object leaves the
			// image as the layout sets it. With "vf" "1" the image comes from "imgurl"; otherwise
			// KR_POP_COIN or the popup_coin drawable.
			if(MelvivioApp.COIN_POPUP_CHARGE_OBJECT.length()!=0){
				if("1".equals(MelvivioApp.COIN_POPUP_CHARGE_OBJECT.getString("vf"))){
					iv_main.setImageURI(MelvivioApp.COIN_POPUP_CHARGE_OBJECT.getString("imgurl"));
				}else{
					if(!"".equals(MelvivioApp.KR_POP_COIN)){
						iv_main.setImageURI(MelvivioApp.KR_POP_COIN);
					}else{
						iv_main.setImageResource(R.drawable.popup_coin);
					}
				}
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		if(ll_close!=null){
			ll_close.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
		}

		if(btn_charge!=null){
			btn_charge.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					// Returning false keeps the click firing after a long press; the half alpha
					// stays afterwards.
					btn_charge.setAlpha(0.5f);
					return false;
				}
			});

			btn_charge.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// Hands a "pageType" extra to CoinActivity and finishes this popup.
					btn_charge.setAlpha(0.5f);
					//냥충전
					Intent intent = new Intent(GoCoinPopupActivity.this, CoinActivity.class);
					Bundle b = new Bundle();
					b.putString("pageType", "냥 충전");
					intent.putExtras(b);
					startActivity(intent);
					finish();
				}
			});
		}

		btn_free_charge.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				btn_free_charge.setAlpha(0.5f);
				return false;
			}
		});

		btn_free_charge.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				btn_free_charge.setAlpha(0.5f);
				//무료충전

				String user_no = CommonUtil.read(context, CODE.LOCAL_user_no, "");

				// The user number is passed to IgawCommon only when stored; the offer wall opens
				// regardless, and the popup finishes at once.
				if(!"".equals(user_no)) {
					IgawCommon.setUserId(user_no);
				}

				IgawAdpopcorn.openOfferWall(GoCoinPopupActivity.this);
				finish();
			}
		});

		// When the offer wall closes, requestUserData reloads the balance into local storage.
		IgawAdpopcorn.setEventListener(this, new IAdPOPcornEventListener() {
			@Override
			public void OnClosedOfferWallPage() {
				requestUserData();
			}
		});

		//---------------------------
		// APP 테마색상 수정
		//---------------------------
		ApStyleManager.setThemeColor(Color.parseColor("#8633ff"));
		ApStyleManager.setOfferwallTitleLogo(R.drawable.melvivio_bi);	
	}

	private void requestUserData() {
		AsyncHttpClientEx myClient = new AsyncHttpClientEx(context);

		RequestParams params = new RequestParams();
		// An empty user_no is sent when none is stored.
		params.put("user_no",  CommonUtil.read(context, CODE.LOCAL_user_no, ""));
		params.put("device",  CODE.LOGIN_DEVICE);

		myClient.post(CODE.SERVER_URL + "getuser.json.asp", params,
				new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
										  byte[] responseBody) {
						try {
							String response = new String(responseBody);
							// Bytes are decoded with the default charset; a JSONException skips
							// finish, so the popup stays.
							JSONObject root = new JSONObject(response);

							// result "0" and retcode "00" mean success
							if("0".equals(root.getString("result")) && "00".equals(root.getString("retcode"))) {
								String coin = root.getString("coin"); //코인
								String point = root.getString("point"); //이벤트코인

								// Empty values are not written, keeping the previous stored
								// balance; finish runs for success and non-success replies alike.
								if(!"".equals(coin)) {
									CommonUtil.write(context, CODE.LOCAL_coin, coin);
								}
								if(!"".equals(point)) {
									CommonUtil.write(context, CODE.LOCAL_point, point);
								}
							}

							finish();

						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
										  byte[] responseBody, Throwable error) {
						// Network or HTTP failures are logged only; nothing is stored and the
						// activity is not finished.
						error.printStackTrace();
					}
				});
	}
}
