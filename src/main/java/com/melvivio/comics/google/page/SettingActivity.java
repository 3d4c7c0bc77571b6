/*
 * A settings screen that shows the app version, two switches (an image option and push
 * notifications) and the image cache size with a button to clear it. Each switch keeps its current
 * state in its view tag, "on" or "off", which its click handler reads. The image switch writes its
 * stored flag at once. The push switch first sends the wanted state to the server, and the switch
 * changes only when the server accepts it. If the server replies with retcode "12", the FCM token
 * is fetched, registered and the same request is sent again, once per tap.
 */
package com.melvivio.comics.google.page;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.melvivio.comics.google.MelvivioApp;
import com.melvivio.comics.google.R;
import com.melvivio.comics.google.model.Default;
import com.melvivio.comics.google.model.Result;
import com.melvivio.comics.google.util.CODE;
import com.melvivio.comics.google.util.CommonUtil;
import com.melvivio.comics.google.util.ServerUtil;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.iid.FirebaseInstanceId;

import java.io.File;
import java.text.DecimalFormat;

import retrofit2.Call;
import retrofit2.Response;

public class SettingActivity extends BaseActivity {

	private final String TAG = "SettingActivity";
	public static String LOGIN_YN = "N";
	private Toolbar toolbar;
	private TextView txt_ver;
	private TextView tv_cache_size, tv_title;
	private TextView tvIsUseComicslide;
	private Button btn_sw_push;
	private Button btn_sw_data;
	private Button btn_sw_comicslide;
	/**
	 * Set to false on each push tap and to true when a retcode "12" reply starts a token refresh,
	 * so a second "12" in the same round shows the failure toast instead of looping.
	 */
	private boolean tokenRetried;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		toolbar = (Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Sends one screen-view hit each time the screen is created.
        Tracker mTracker = ((MelvivioApp) getApplication()).getTracker(MelvivioApp.TrackerName.APP_TRACKER);
        mTracker.setScreenName(getString(R.string.str_setting));
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        
        txt_ver = (TextView)findViewById(R.id.txt_ver);
		// If the package lookup fails, the stack trace is printed and the label keeps whatever
		// text the layout gives it.
		try {
			PackageInfo pi = getPackageManager().getPackageInfo(getPackageName(), 0);
			txt_ver.setText(pi.versionName);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		btn_sw_data = (Button) findViewById(R.id.btn_sw_data);
		// With nothing stored the default is "true", so the switch starts on; any stored value
		// other than "true" shows it off.
		String strUseImgOPT = CommonUtil.read(context, CODE.IS_IMAGE_OPT, "true");
		if ("true".equals(strUseImgOPT)) {
			btn_sw_data.setTag("on");
			btn_sw_data.setBackgroundResource(R.drawable.sw_on);
		} else {
			btn_sw_data.setTag("off");
			btn_sw_data.setBackgroundResource(R.drawable.sw_off);
		}
		btn_sw_data.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The tag was set just above before the listener was attached, so toString never
				// sees a missing tag here.
				if (v.getTag().toString().equalsIgnoreCase("on")) {
					v.setTag("off");
					btn_sw_data.setBackgroundResource(R.drawable.sw_off);
					CommonUtil.write(context, CODE.IS_IMAGE_OPT, "false");
				} else {
					v.setTag("on");
					btn_sw_data.setBackgroundResource(R.drawable.sw_on);
					CommonUtil.write(context, CODE.IS_IMAGE_OPT, "true");
				}
			}
		});

		btn_sw_push = (Button)findViewById(R.id.btn_sw_push);
		// Only a stored "0" shows the switch off; the default "1" and any other value show it on.
		String strAllowPush = CommonUtil.read(context, CODE.LOCAL_RECIEVE_PUSH, "1");
		if ("0".equals(strAllowPush)) {
			btn_sw_push.setTag("off");
			btn_sw_push.setBackgroundResource(R.drawable.sw_off);
		} else {
			btn_sw_push.setTag("on");
			btn_sw_push.setBackgroundResource(R.drawable.sw_on);
		}
		btn_sw_push.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Nothing changes here. The tag, the drawable and the stored flag change in
				// sendAllowNoti, and only after the server accepts with result 0 and retcode "00".
				tokenRetried = false;
				if (v.getTag().toString().equalsIgnoreCase("on")) {
					sendAllowNoti("0");
				} else {
					sendAllowNoti("1");
				}
			}
		});

		tv_cache_size = (TextView) findViewById(R.id.tv_cache_size);
		// The size comes from the Fresco main file cache and is passed through getCacheSizeMB, so
		// a 1572864-byte cache reads "... : 1.5MB".
		tv_cache_size.setText(getString(R.string.str_setting_del_imagecache) + " : " + getCacheSizeMB(Fresco.getImagePipelineFactory().getMainFileCache().getSize()) + "MB");
        findViewById(R.id.btn_cache).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is cleared here; clearing runs only from the dialog's confirm button.
                showAlert(getString(R.string.msg_setting_content_del));
            }
        });
		tv_title = (TextView) findViewById(R.id.tv_title);
		setActionbarTheme(toolbar, tv_title, getString(R.string.str_setting));
	}

	private void showAlert(String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(message).setCancelable(true);
		builder.setPositiveButton(R.string.str_confirm, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int id) {
				// The Fresco cache is cleared first and its size is read again, so the label is
				// refreshed before the app cache directory is walked.
				Fresco.getImagePipelineFactory().getMainFileCache().clearAll();
				tv_cache_size.setText(getString(R.string.str_setting_del_imagecache) + " : " + getCacheSizeMB(Fresco.getImagePipelineFactory().getMainFileCache().getSize()) + "MB");
				// Passing null makes clearApplicationCache start from the app's cache directory.
				clearApplicationCache(SettingActivity.this, null);
				dialog.dismiss();
			}
		});
		builder.setNegativeButton(R.string.str_cancel, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int id) {
				dialog.dismiss();
			}
		});
		builder.show();
	}

	@Override
	protected void onStart() {
	    super.onStart();
        GoogleAnalytics.getInstance(this).reportActivityStart(this);
	}

	@Override
	protected void onStop() {
	    super.onStop();
        GoogleAnalytics.getInstance(this).reportActivityStop(this);
	}
	
    @Override
    protected void onResume() {
    	super.onResume();
    }
    
    @Override
    protected void onPause() {
    	super.onPause();
    }
    
    
	private void sendAllowNoti(final String strProc){
		// A reply can arrive after the user leaves, so no request is started once the activity is
		// finishing.
		if (isFinishing()){
			return;
		}
		// The token stored by checkFCMToken (or elsewhere under LOCAL_token) is sent with "0" to
		// turn push off or "1" to turn it on.
		String fcm_token = CommonUtil.read(context, CODE.LOCAL_token, "");
		ServerUtil.service.setNotiAll(fcm_token, strProc).enqueue(new retrofit2.Callback<Default>() {
			@Override
			public void onResponse(Call<Default> call, Response<Default> response) {
				try {
					if (response.isSuccessful()) {
						Default res = response.body();
						// Both result 0 and retcode "00" are needed; result 0 with any other
						// retcode changes nothing and shows no toast.
						if (res.getResult() == 0) {
							if ("00".equalsIgnoreCase(res.getRetcode())) {
								if (strProc.equals("0")) {
									CommonUtil.write(context, CODE.LOCAL_RECIEVE_PUSH, "0");
									btn_sw_push.setTag("off");
									btn_sw_push.setBackgroundResource(R.drawable.sw_off);
									CommonUtil.showToast(getString(R.string.msg_not_allow_push_message), SettingActivity.this);
								} else if (strProc.equals("1")) {
									CommonUtil.write(context, CODE.LOCAL_RECIEVE_PUSH, "1");
									btn_sw_push.setTag("on");
									btn_sw_push.setBackgroundResource(R.drawable.sw_on);
									CommonUtil.showToast(getString(R.string.msg_allow_push_message), SettingActivity.this);
								}
							}
						} else {
							// An empty message falls through to the generic failure toast, even
							// when the retcode is "12".
							if (!"".equals(res.getMsg())) {
								// "12": the server rejected the token, so register a fresh one and retry
								if ("12".equalsIgnoreCase(res.getRetcode()) && !tokenRetried) {
									tokenRetried = true;
									CommonUtil.showToast(res.getMsg(), context);
									// A retcode "12" reply starts at most one register-then-resend
									// round per tap.
									checkFCMToken(strProc);
								} else {
									// Reached by any non-"12" retcode, or by a second "12" after
									// one refresh round has already been tried.
									CommonUtil.showToast(getString(R.string.msg_fail_set_push_message), SettingActivity.this);
								}
							} else {
								CommonUtil.showToast(getString(R.string.msg_fail_set_push_message), SettingActivity.this);
							}
						}
					} else {
						// An HTTP error status leaves the switch as it was and shows the
						// loading-failure toast.
						CommonUtil.showToast(getString(R.string.msg_fail_dataloading), SettingActivity.this);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			@Override
			public void onFailure(Call<Default> call, Throwable t) {
				try {
					t.printStackTrace();
					checkNetworkConnection(SettingActivity.this, false, t);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	private void checkFCMToken(String strProc) {
		// getToken returns null while no token has been generated; in that case nothing is stored
		// or sent and the switch keeps its old state with no further toast.
		String refreshedToken = FirebaseInstanceId.getInstance().getToken();
		if (refreshedToken != null) {
			CommonUtil.write(this, CODE.LOCAL_token, refreshedToken);
			requestSetToken(refreshedToken, strProc);
		}
	}

	private void requestSetToken(String token, final String strProc) {
		if (isFinishing()){
			return;
		}
		// The device's ANDROID_ID is sent with the new token.
		String android_id = Settings.System.getString(SettingActivity.this.getContentResolver(), Settings.Secure.ANDROID_ID);
		ServerUtil.service.setToken(token, android_id).enqueue(new retrofit2.Callback<Result>() {
			@Override
			public void onResponse(Call<Result> call, Response<Result> response) {
				try {
					// Only a successful HTTP reply marks the token type as "fcm" and resends the
					// original push request; on failure the error is just logged and the switch
					// stays as it was.
					if (response.isSuccessful()) {
						CommonUtil.write(context, CODE.LOCAL_token_type, "fcm");
						sendAllowNoti(strProc);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			@Override
			public void onFailure(Call<Result> call, Throwable t) {
				Log.e(TAG, "onFailure : " + t.getMessage());
			}
		});
	}

	/**
	 * The size is divided by 1024 squared, so the result is in megabytes. For example, 500 gives
	 * "0", 1572864 gives "1.5" and 5242880 gives "5". Callers append "MB".
	 */
	public static String getCacheSizeMB(long cacheSize) {
		// Zero and negative sizes return early.
		if (cacheSize == 0 || cacheSize < 1) {
			return "0";
		}
		// Two groups of 1024 turn bytes into megabytes.
		int digitGroups = 2;
		// The pattern groups thousands and keeps at most one decimal, so 1293942784 bytes gives
		// "1,234" and 1572864 gives "1.5".
		return new DecimalFormat("#,##0.#").format(cacheSize / Math.pow(1024, digitGroups));
	}

	/**
	 * Deletes every file under dir and recurses into subdirectories, but leaves the directories
	 * themselves in place.
	 */
	public static void clearApplicationCache(Context context, File dir) {
		if (dir == null) {
			dir = context.getCacheDir();
		}
		if (dir == null) {
			return;
		}
		// listFiles can return null; any exception during the walk, including from a null listing,
		// ends it silently, and files already deleted stay deleted.
		File[] children = dir.listFiles();
		try {
			for (int i = 0; i < children.length; i++) {
				if (children[i].isDirectory()) {
					clearApplicationCache(context, children[i]);
				} else {
					children[i].delete();
				}
			}
		} catch (Exception e) {
		}
	}

}
