/*
 * Popup activity offering a paid charge, which opens CoinActivity, or a free charge, which opens
 * the IgawAdpopcorn offer wall. onCreate picks the layout and main image from
 * MelvivioApp.COIN_POPUP_FIRST_CHARGE_OBJECT, wires the close and button listeners, and registers
 * an offer-wall close listener that calls requestUserData. requestUserData posts the stored user
 * number to the server and, on a success reply, saves the returned coin and point values through
 * CommonUtil before finishing. The static context field, set to the latest instance, is what the
 * listeners and the request use for storage and the HTTP client.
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
 * Popup offering a paid or a free coin charge; layout and image depend on the "vf" flag in
 * MelvivioApp.COIN_POPUP_FIRST_CHARGE_OBJECT.
 */
public class GoCoinFirstPopupActivity extends Activity {

	/**
	 * Reassigned to this on each onCreate, so it refers to the most recently created popup.
	 */
	public static Context context;
	private Button btn_free_charge, btn_charge;
	private SimpleDraweeView iv_main;
	private ImageView ll_close;
	
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // Has to come before setContentView, as the framework requires for requestWindowFeature.
        requestWindowFeature(Window.FEATURE_NO_TITLE);  
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		// If "vf" is missing, the JSONException is caught and the default coin layout is set.
		try {
			if("1".equals(MelvivioApp.COIN_POPUP_FIRST_CHARGE_OBJECT.getString("vf"))){
				setContentView(R.layout.dialog_go_first_coin_event);
			}else{
				setContentView(R.layout.dialog_go_coin);
			}
		} catch (JSONException e2) {
			e2.printStackTrace();
			setContentView(R.layout.dialog_go_coin);
		}

        // The same ids are looked up in either layout; ll_close and btn_charge are null-checked
        // below, iv_main and btn_free_charge are used as found.
        iv_main = (SimpleDraweeView) findViewById(R.id.iv_main);
        ll_close = (ImageView) findViewById(R.id.ll_close);
        btn_free_charge = (Button) findViewById(R.id.btn_free_charge);
        btn_charge = (Button) findViewById(R.id.btn_charge);

		try {
			// An empty object leaves the image as the layout defines it; when "vf" is "1" the
			// object's "imgurl" is shown, otherwise KR_POP_COIN or, if that is empty, the bundled
			// popup_coin drawable. A missing key throws JSONException here and leaves the image
			// unchanged.
			if(MelvivioApp.COIN_POPUP_FIRST_CHARGE_OBJECT.length()!=0){
				if("1".equals(MelvivioApp.COIN_POPUP_FIRST_CHARGE_OBJECT.getString("vf"))){
					iv_main.setImageURI(MelvivioApp.COIN_POPUP_FIRST_CHARGE_OBJECT.getString("imgurl"));
				}else{
					if(!"".equals(MelvivioApp.KR_POP_COIN)){
						iv_main.setImageURI(MelvivioApp.KR_POP_COIN);
					}else{
						iv_main.setImageResource(R.drawable.popup_coin);
					}
				}
			}
		} catch (JSONException e1) {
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

		try {
			if(btn_charge!=null){
				btn_charge.setOnLongClickListener(new View.OnLongClickListener() {
					@Override
					public boolean onLongClick(View v) {
						// Returning false leaves the long press unconsumed, so the click still
						// fires on release; the alpha is never restored.
						btn_charge.setAlpha(0.5f);
						return false;
					}
				});
				
				btn_charge.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						// Opens CoinActivity with a "pageType" extra, then closes this popup.
						btn_charge.setAlpha(0.5f);
						//냥충전
	        			Intent intent = new Intent(GoCoinFirstPopupActivity.this, CoinActivity.class);
	        			Bundle b = new Bundle();
	        			b.putString("pageType", "냥 충전");
	        			intent.putExtras(b);
	        			startActivity(intent);
	        			finish();
					}
				});
			}
		} catch (Exception e) {
			e.printStackTrace();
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

				if(!"".equals(user_no)) {
					IgawCommon.setUserId(user_no);
				}

				IgawAdpopcorn.openOfferWall(GoCoinFirstPopupActivity.this);
				finish();
        	}
        });

        // Closing the offer wall refreshes the stored coin and point values from the server
        // through requestUserData.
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
		// Styles the offer wall with the app's theme color and logo.
		ApStyleManager.setOfferwallTitleLogo(R.drawable.melvivio_bi);	
	}

	private void requestUserData() {
		// Sends user_no, empty if none is stored, and the device code to getuser.json.asp.
		AsyncHttpClientEx myClient = new AsyncHttpClientEx(context);

		RequestParams params = new RequestParams();
		params.put("user_no",  CommonUtil.read(context, CODE.LOCAL_user_no, ""));
		params.put("device",  CODE.LOGIN_DEVICE);

		myClient.post(CODE.SERVER_URL + "getuser.json.asp", params,
				new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
										  byte[] responseBody) {
						try {
							// Decodes with the platform default charset; any JSON error skips
							// finish and leaves the popup open.
							String response = new String(responseBody);
							JSONObject root = new JSONObject(response);

							// result "0" and retcode "00" mean success
							if("0".equals(root.getString("result")) && "00".equals(root.getString("retcode"))) {
								String coin = root.getString("coin"); //코인
								String point = root.getString("point"); //이벤트코인

								// An empty value leaves the stored one unchanged; finish below
								// runs whether or not result and retcode indicate success.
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
						// A failed request is only logged and the popup stays open.
						error.printStackTrace();
					}
				});
	}
}
