/*
 * Shows the user's coin and point balances, lists the purchasable coin products and runs the
 * payment paths for them. A product tap opens a dialog: most options open a web payment page,
 * while the in-app option first fetches a payload from the server (loadPayload), then launches the
 * billing purchase flow (payment). The billing result comes back through onActivityResult into
 * mPurchaseFinishedListener, which reports the purchase to the server (savePayment) and consumes
 * owned items. A successful credit broadcasts LB_CHARGE_COIN, which this activity also receives,
 * so balances are reloaded through requestUserData while the product list is refetched through
 * requestServer.
 */
package com.melvivio.comics.google.page;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.vending.billing.IInAppBillingService;
import com.melvivio.comics.google.MelvivioApp;
import com.melvivio.comics.google.R;
import com.melvivio.comics.google.data.DataCoin;
import com.melvivio.comics.google.inapp.IabHelper;
import com.melvivio.comics.google.inapp.IabResult;
import com.melvivio.comics.google.inapp.Inventory;
import com.melvivio.comics.google.inapp.Purchase;
import com.melvivio.comics.google.model.Coin;
import com.melvivio.comics.google.model.Default;
import com.melvivio.comics.google.model.InappPurchase;
import com.melvivio.comics.google.model.Login;
import com.melvivio.comics.google.util.CODE;
import com.melvivio.comics.google.util.CommonUtil;
import com.melvivio.comics.google.util.Loading;
import com.melvivio.comics.google.util.ServerUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import io.draveza.service.Draveza;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Keeps two billing channels open at once: mHelper drives setup, inventory, purchase and async
 * consumption, while the bound mService is called directly to list and consume every owned in-app
 * item.
 */
public class CoinActivity extends BaseActivity {

	private final String TAG = CoinActivity.class.getSimpleName();
	public static String LOGIN_YN = "Y";
	private Toolbar toolbar;
	private TextView tv_title;
	ImageView iv_login_type;
	TextView tv_oprofile;
	
	private TextView tv_coin;
	private TextView tv_point;
	Button btn_charge_coin;
	Button btn_fixcharge;
	private ListView listView;
	private ListAdapter adapter;

	/**
	 * Backs the list view: the adapter holds this same list object, so clearing or filling it here
	 * changes the rows once notifyDataSetChanged is called.
	 */
	private ArrayList<DataCoin> arr_coin = new ArrayList<>();
	/**
	 * Product chosen by the last list tap; the payment dialog reads it when an option is tapped,
	 * not when the dialog opens.
	 */
	private DataCoin data = new DataCoin();
	/**
	 * Static, so it is shared by every instance; it is set in payment, sent by savePayment and by
	 * the log calls, and reset to an empty string in onDestroy.
	 */
	public static String productID;
	LinearLayout ll_first_coin_noti;
	TextView tv_first_coin_noti;
	
	private String payload_no; // 페이로드 값 구글결제한 후 로그에 적재시 필요함
	private String developerpayload; // 페이로드 값 구글결제한 후 로그에 적재시 필요함
	private String mPageType = "";
	/**
	 * Each counter starts at 1 and is checked with <= 3, so it allows three retries; being fields,
	 * the limits hold for the whole life of this activity rather than per call.
	 */
	private int mPaymentRetryCount = 1;
	private int mPurchaseDataRetryCount = 1;
	private int mConsumeRetryCount = 1;
	/**
	 * Passed to checkNetworkConnection so the first failed request can be handled differently; the
	 * first response or failure of requestServer sets it to false.
	 */
	private boolean isFirstRequest = true;

	LinearLayout ll_charge_view;
	LinearLayout ll_fixcharge_view;
	FrameLayout fl_join_fixcharge;
	CheckBox cb_agree_fixcharge;
	TextView tv_using_charge;
	LinearLayout ll_agree_fixcharge;
	SimpleDraweeView iv_fixcharge_banner;




	/**
	** callType이 redirect의 경우 chargeCoin 이상의 상품만 보여줌
	**/
	String callType, nextAction;
	/**
	 * Read with getInt, so it stays 0 when the extra is absent, and the redirect filter then keeps
	 * every product whose name gives a non-negative number.
	 */
	int chargeCoin = 0;

	// The helper object
	IabHelper mHelper;
	/**
	 * Set by mServiceConn on connect and reset to null on disconnect; until the connection arrives
	 * it is null, and onDestroy unbinds only when it is non-null.
	 */
	IInAppBillingService mService;

	// (arbitrary) request code for the purchase flow
	static final int RC_REQUEST = 10001;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_coin);
		
		// 초기화
		mPageType = getString(R.string.str_nyang_charge);
		setTitle(mPageType);

		// Google 분석을 위한 추가코드
		Tracker t = ((MelvivioApp) getApplication()).getTracker(MelvivioApp.TrackerName.APP_TRACKER);
		t.setScreenName(mPageType);
		t.send(new HitBuilders.ScreenViewBuilder().build());

		// 컴포넌트 초기화
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);

		// Without extras, callType and nextAction stay null, so neither the redirect filter nor
		// the initial fixed-charge tab is applied.
		if (getIntent().getExtras() != null) {
			Bundle extras = getIntent().getExtras();

			callType = extras.getString("callType");
			chargeCoin = extras.getInt("chargeCoin");
			nextAction = extras.getString("nextAction");
		}

		tv_title = (TextView) findViewById(R.id.tv_title);		
		setActionbarTheme(toolbar, tv_title, mPageType);
		iv_login_type = (ImageView) findViewById(R.id.iv_login_type);

		// Picks the login badge from the stored login type; any other value leaves the layout's
		// default image.
		if ("melvivio".equals(CommonUtil.read(context, CODE.LOCAL_loginType, ""))) {
			iv_login_type.setImageResource(R.drawable.icon_melvivio_circle);
		}
		else if ("naver".equals(CommonUtil.read(context, CODE.LOCAL_loginType, ""))) {
			iv_login_type.setImageResource(R.drawable.icon_naver_circle);
		}
		else if ("facebook".equals(CommonUtil.read(context, CODE.LOCAL_loginType, ""))) {
			iv_login_type.setImageResource(R.drawable.icon_facebook_circle);
		}
		else if ("kakao".equals(CommonUtil.read(context, CODE.LOCAL_loginType, ""))) {
			iv_login_type.setImageResource(R.drawable.icon_kakao_circle);
		}

		tv_oprofile = (TextView) findViewById(R.id.tv_oprofile);
		// An empty stored profile shows the stored email instead; if the profile key is missing,
		// the default "MELVIVIO" is not empty, so the else branch shows "MELVIVIO".
		if("".equals(CommonUtil.read(context, CODE.Local_oprofile, "MELVIVIO"))) tv_oprofile.setText(CommonUtil.read(context, CODE.LOCAL_email, "MELVIVIO"));
		else tv_oprofile.setText(CommonUtil.read(context, CODE.Local_oprofile, "MELVIVIO"));

		listView = (ListView) findViewById(R.id.listview);
		listView.setDividerHeight(1);

		// The adapter needs ll_first_coin_noti, but it only reads it in getView, which runs after
		// every findViewById below has completed.
		adapter = new ListAdapter(context, R.layout.cell_coin, arr_coin);
		listView.setAdapter(adapter);

		tv_coin = (TextView) findViewById(R.id.tv_coin);
		tv_point = (TextView) findViewById(R.id.tv_point);
		btn_charge_coin = (Button) findViewById(R.id.btn_charge_coin);
		btn_fixcharge = (Button) findViewById(R.id.btn_fixcharge);
		ll_first_coin_noti = (LinearLayout)findViewById(R.id.ll_first_coin_noti);
		tv_first_coin_noti = (TextView) findViewById(R.id.tv_first_coin_noti);
		ll_charge_view = (LinearLayout)findViewById(R.id.ll_charge_view);
		ll_fixcharge_view = (LinearLayout)findViewById(R.id.ll_fixcharge_view);
		ll_agree_fixcharge = (LinearLayout)findViewById(R.id.ll_agree_fixcharge);
		fl_join_fixcharge = (FrameLayout)findViewById(R.id.fl_join_fixcharge);
		cb_agree_fixcharge = (CheckBox)findViewById(R.id.cb_agree_fixcharge);
		tv_using_charge = (TextView) findViewById(R.id.tv_using_charge);
		iv_fixcharge_banner = (SimpleDraweeView)findViewById(R.id.iv_fixcharge_banner);

		// The banner is loaded only when the app-wide URL is non-empty; otherwise the view keeps
		// whatever the layout gives it.
		if (!"".equals(MelvivioApp.KR_FIXCHARGE_IMG_COIN)) {
			iv_fixcharge_banner.setImageURI(MelvivioApp.KR_FIXCHARGE_IMG_COIN);
		}


		// The two tab buttons mirror each other: the tapped one gets the primary color with white
		// text, and only its panel stays visible.
		btn_charge_coin.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				btn_charge_coin.setBackgroundColor(ContextCompat.getColor(CoinActivity.this, R.color.melvivio_purple_primary));
				btn_charge_coin.setTextColor(Color.WHITE);

				btn_fixcharge.setBackgroundColor(Color.WHITE);
				btn_fixcharge.setTextColor(ContextCompat.getColor(CoinActivity.this, R.color.melvivio_black));

				ll_charge_view.setVisibility(View.VISIBLE);
				ll_fixcharge_view.setVisibility(View.GONE);

			}
		});

		btn_fixcharge.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				btn_fixcharge.setBackgroundColor(ContextCompat.getColor(CoinActivity.this, R.color.melvivio_purple_primary));
				btn_fixcharge.setTextColor(Color.WHITE);

				btn_charge_coin.setBackgroundColor(Color.WHITE);
				btn_charge_coin.setTextColor(ContextCompat.getColor(CoinActivity.this, R.color.melvivio_black));

				ll_fixcharge_view.setVisibility(View.VISIBLE);
				ll_charge_view.setVisibility(View.GONE);

			}
		});

		// Joining the fixed charge needs the agreement box ticked; only then does the web payment
		// page open.
		fl_join_fixcharge.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View view) {

				if (!cb_agree_fixcharge.isChecked()) {
					// 정기 결제 체크 해야 함!!
					CommonUtil.showToast(getString(R.string.msg_fixcharge_not_allow), CoinActivity.this);

				} else {

					Intent intent = new Intent(context, WebViewPayActivity.class);
					intent.putExtra("title", getString(R.string.str_join_fixcharge));
					intent.putExtra("url", MelvivioApp.getWebUrl() + "payment/webview/mainpay_google_start_fixcharge.asp");
					startActivity(intent);
				}

			}
		});

		//정기결제로 이동
		if ("show_fixcharge".equals(nextAction)) {

			// Applies the same state as tapping the fixed-charge tab, so the screen opens on that
			// panel.
			btn_fixcharge.setBackgroundColor(ContextCompat.getColor(this, R.color.melvivio_purple_primary));
			btn_fixcharge.setTextColor(Color.WHITE);

			btn_charge_coin.setBackgroundColor(Color.WHITE);
			btn_charge_coin.setTextColor(ContextCompat.getColor(this, R.color.melvivio_black));

			ll_fixcharge_view.setVisibility(View.VISIBLE);
			ll_charge_view.setVisibility(View.GONE);

		}

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> av, View v, int position, long arg3) {
				
				// If the list is empty, data keeps the previously chosen or default product, and
				// the dialog still opens.
				if(arr_coin != null && arr_coin.size() > 0) {					
					data = arr_coin.get(position);
				}

				coinSelectAlert();				
			}
		});

		// 코인 충전 브로드캐스트 리스너 등록
		LocalBroadcastManager.getInstance(this).registerReceiver(
				mMessageReceiver, new IntentFilter(CODE.LB_CHARGE_COIN));

		// Fetches the product list before billing is set up; the list does not depend on the
		// billing service.
		requestServer();

		// Binds the Play Store billing service directly; mService is only usable once
		// onServiceConnected runs, and AlreadyPurchaseItems depends on it.
		Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
		serviceIntent.setPackage("com.android.vending");
		bindService(serviceIntent, mServiceConn, Context.BIND_AUTO_CREATE);

		// The helper verifies purchase signatures with the stored public key, and its setup must
		// finish before any query, purchase or consume call.
		mHelper = new IabHelper(this, CODE.base64EncodedPublicKey);

		mHelper.enableDebugLogging(true);

		mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
			public void onIabSetupFinished(IabResult result) {

				if (!result.isSuccess()) {
					commonAlert(CoinActivity.this, getString(R.string.msg_inapp_setting_error) + " : " + result);
					sendInappFailData(result.getMessage(), "onIabSetupFinished");
					return;
				}

				// mHelper is set to null in onDestroy, so a setup result that arrives after the
				// activity is destroyed stops here.
				if (mHelper == null) { return;}

				Log.e(TAG, "Setup successful. Querying inventory.");

				try {
					// On success, setup moves straight to the inventory query, whose result goes
					// to mGotInventoryListener; an async operation already in progress is only
					// printed.
					mHelper.queryInventoryAsync(mGotInventoryListener);
				} catch (IabHelper.IabAsyncInProgressException e) {

					e.printStackTrace();
				}
			}
		});
	}

	/** Verifies the developer payload of a purchase. */
	boolean verifyDeveloperPayload(Purchase p) {

		p.getDeveloperPayload();

		return true;
	}

	// Listener that's called when we finish querying the items and subscriptions we own
	IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
		@Override
		public void onQueryInventoryFinished(IabResult result, Inventory inventory) {

			// Have we been disposed of in the meantime? If so, quit.
			if (mHelper == null) { return; }

			if (result.isFailure()) {

				commonAlert(CoinActivity.this, getString(R.string.msg_get_inventory_error) + " : " + result);

				sendInappFailData(result.getMessage(), "onQueryInventoryFinished");

				return;
			}

			// Looks up the purchase stored under the key "inapp"; when one is found, it is
			// consumed and this method returns without hiding the wait screen, which the consume
			// listener hides on success.
			Purchase finishTask = inventory.getPurchase("inapp"); // 게임 아이템의 SKU아이디를 넣어줍니다.

			if (finishTask != null && verifyDeveloperPayload(finishTask)) {

				Log.d(TAG, "We have " + finishTask.getSku() + ". Consuming it.");

				try {
					mHelper.consumeAsync(inventory.getPurchase("inapp"), mConsumeFinishedListener);

				} catch (Exception e) {
					// If async consumption cannot start, the raw service is used to consume every
					// owned item instead.
					AlreadyPurchaseItems("OnIabSetupFinishedListener");
				}

				return;
			}

			setWaitScreen(false);
		}
	};

	// Callback for when a purchase is finished
	IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
		// Runs when mHelper.handleActivityResult processes the purchase result: a failure is
		// logged, mapped to a message and followed by a sweep of owned items; a success credits
		// the purchase and then sweeps.
		public void onIabPurchaseFinished(IabResult result, Purchase purchase) {

			if (mHelper == null) {

				sendInappPurchaseFinishData("mHelper == null", "", "", null);

				return;
			}

			// Failures are told apart by substrings of the result message, so each alert depends
			// on the exact text the helper puts in that message.
			if (result.isFailure()) {

				if (result == null) {

					if (purchase == null) {

						sendInappPurchaseFinishData("", "", "", null);

					} else {
						sendInappPurchaseFinishData("", "", "", purchase);
					}

				} else {

					if (purchase == null) {

						sendInappPurchaseFinishData(result.getMessage(), String.valueOf(result.isSuccess()), String.valueOf(result.isFailure()), null);

					} else {
						sendInappPurchaseFinishData(result.getMessage(), String.valueOf(result.isSuccess()), String.valueOf(result.isFailure()), purchase);
					}
				}

				//사용자가 결제를 중도에 정지 한 경우 ...
				if (result.getMessage().contains("User canceled")) {

					commonAlert(CoinActivity.this, getString(R.string.msg_cancel_pay));

				//이미 가지고있는 아이템을 또 구매하려 할때 나타남
	 			} else if (result.getMessage().contains("Item Already Owned")) {

					sendInappFailData(result.getMessage(), "onIabPurchaseFinished");

	 				// An item that is already owned is consumed so it can be bought again; its
	 				// payload check gates that consumption.
	 				if (purchase != null) {

						if (verifyDeveloperPayload(purchase)) {

							try {
								mHelper.consumeAsync(purchase, mConsumeFinishedListener);

							} catch (IabHelper.IabAsyncInProgressException e) {

								e.printStackTrace();
							}

						} else {

							sendInappFailData(result.getMessage(), "onIabPurchaseFinished verifyDeveloperPayload fail");

							commonAlert(CoinActivity.this, getString(R.string.msg_fail_verify_payload));

							setWaitScreen(false);

							return;
						}
					}

				} else if (result.getMessage().contains("Service unavailable")) {

					sendInappFailData(result.getMessage(), "onIabPurchaseFinished");

					commonAlert(CoinActivity.this, getString(R.string.msg_service_unavailable_error));

				} else if (result.getMessage().contains("Billing unavailable")) {

					sendInappFailData(result.getMessage(), "onIabPurchaseFinished");

					commonAlert(CoinActivity.this, getString(R.string.msg_billing_unavailable_error));

				} else if (result.getMessage().contains("Item unavailable")) {

					sendInappFailData(result.getMessage(), "onIabPurchaseFinished");

					commonAlert(CoinActivity.this, getString(R.string.msg_item_unavailable_error));

				} else if (result.getMessage().contains("Developer error")) {

					sendInappFailData(result.getMessage(), "onIabPurchaseFinished");

					commonAlert(CoinActivity.this, getString(R.string.msg_developer_error));

				} else {

					sendInappFailData(result.getMessage(), "onIabPurchaseFinished");

					commonAlert(CoinActivity.this, getString(R.string.msg_fail_get_purcharse_result));
				}

				// Every failure except the failed payload check ends with the raw-service sweep,
				// so owned items left over from earlier purchases are still consumed.
				AlreadyPurchaseItems("mPurchaseFinishedListener result.isFailure()");

				setWaitScreen(false);

			} else {

				// The server credit is requested before consumption, so the coins are granted even
				// if the consume step that follows fails.
				savePayment(purchase);

				// Consumes every owned in-app item through mService so the same product can be
				// bought again.
				AlreadyPurchaseItems("mPurchaseFinishedListener success");

				if (result == null) {

					if (purchase == null) {

						sendInappPurchaseFinishData("", "", "", null);
					} else {
						sendInappPurchaseFinishData("", "", "", purchase);
					}

				} else {

					if (purchase == null) {

						sendInappPurchaseFinishData(result.getMessage(), String.valueOf(result.isSuccess()), String.valueOf(result.isFailure()), null);
					} else {
						sendInappPurchaseFinishData(result.getMessage(), String.valueOf(result.isSuccess()), String.valueOf(result.isFailure()), purchase);
					}
				}
			}
		}
	};

	// Called when consumption is complete
	IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
		// Consumption is started from the inventory check and from the "Item Already Owned" case;
		// a successful consume also reports the purchase to the server.
		public void onConsumeFinished(Purchase purchase, IabResult result) {
			Log.d(TAG, "Consumption finished. Purchase: " + purchase + ", result: " + result);

			if (mHelper == null) {

				return;
			}

			if (result.isSuccess()) {
				Log.d(TAG, "Consumption successful. Provisioning.");

				savePayment(purchase);

				setWaitScreen(false);

			} else {

				// A failed consume shows an alert and is logged, but the wait screen is not hidden
				// on this path.
				commonAlert(CoinActivity.this, getString(R.string.msg_fail_recieve_consume) + " : " + result);

				sendInappFailData(result.getMessage(), "onConsumeFinished");
			}
		}
	};

	/**
	 * Only shows or hides the shared loading indicator; true shows it and false hides it.
	 */
	void setWaitScreen(boolean set) {

		if (set) {
			Loading.showLoading(context);
		} else {
			Loading.hideLoading();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// After onDestroy, mHelper is null, so results are neither handed to the helper nor to
		// super.
		if (mHelper == null) return;

		// Pass on the activity result to the helper for handling
		if (!mHelper.handleActivityResult(requestCode, resultCode, data)) {
			super.onActivityResult(requestCode, resultCode, data);
		} else {
			Log.d(TAG, "onActivityResult handled by IABUtil.");
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		// The balances are stored as strings and parsed here; each key defaults to "0" when
		// missing.
		String coin = CommonUtil.toNumFormat(Integer.parseInt(CommonUtil.read(context, CODE.LOCAL_coin, "0")));
		String point = CommonUtil.toNumFormat(Integer.parseInt(CommonUtil.read(context, CODE.LOCAL_point, "0")));
		
		tv_coin.setText(coin + " " + getString(R.string.str_coin));
		tv_point.setText(point + " " + getString(R.string.str_point));

		// The app-wide flag lets another screen ask for a product list refresh when this activity
		// resumes; it is cleared first so the refresh runs once per flag.
		if (MelvivioApp.IS_CHAGE_COMPLETED) {

			// 값 초기화
			MelvivioApp.IS_CHAGE_COMPLETED = false;

			// 서버 요청
			requestServer();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Google Analytics
		GoogleAnalytics.getInstance(this).reportActivityStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Google Analytics
		GoogleAnalytics.getInstance(this).reportActivityStop(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Unregisters the receiver registered in onCreate, so no broadcast reaches a destroyed
		// activity.
		LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);

		if (mService != null) unbindService(mServiceConn);
		if (mHelper != null) {
			mHelper.disposeWhenFinished();
			mHelper = null;
		}

		// Clears the static product id so a later instance does not report a stale one.
		productID = "";
	}

	/**
	 * Keeps mService in step with the binding; every call through mService has to cope with it
	 * being null before connection or after disconnect.
	 */
	ServiceConnection mServiceConn = new ServiceConnection() {
		@Override
		public void onServiceDisconnected(ComponentName name) {
			mService = null;
		}

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			mService = IInAppBillingService.Stub.asInterface(service);
		}
	};

	/**
	 * Asks the billing service for every owned in-app purchase and consumes each by its purchase
	 * token, logging each successful consume to the server along with the caller label from.
	 */
	public void AlreadyPurchaseItems(String from){

		try {

			// API version 3, with a null continuation token, so only the first page of owned items
			// is read. If mService is still null, this call throws and the catch below swallows
			// it, so nothing is consumed.
			Bundle ownedItems = mService.getPurchases(3, getPackageName(), "inapp", null);

			// Zero is the billing OK code; any other response skips the loop without a report.
			int response = ownedItems.getInt("RESPONSE_CODE");

			if (response == 0) {

				ArrayList<String> ownedSkus = ownedItems.getStringArrayList("INAPP_PURCHASE_DATA_LIST");

				final String[] purchaseTokenList = new String[ownedSkus.size()];

				for (int i = 0; i < ownedSkus.size(); ++i) {

					String purchaseData = ownedSkus.get(i);

					JSONObject jo = new JSONObject(purchaseData);

					purchaseTokenList[i] = jo.getString("purchaseToken");

					String productId = jo.getString("productId");

					// Consumes each token one at a time; a JSON entry without purchaseToken or
					// productId throws and ends the whole sweep in the catch.
					int result = mService.consumePurchase(3, getPackageName(), purchaseTokenList[i]);

					if(result == 0) {

						sendInappFailData("Consume... productId : " + productId + " count : " + i + " response : " + result, "AlreadyPurchaseItems ..." + from);

					} else {

						// A failed consume reruns the whole sweep, with the retry number and
						// product added to the label. Because the counter only grows, at most
						// three such reruns happen for this activity; after that, failures are
						// only logged.
						if(mConsumeRetryCount <= 3) {

							AlreadyPurchaseItems(from + " 재시도 횟수 : " + mConsumeRetryCount + " productId : " + productId);

							mConsumeRetryCount = mConsumeRetryCount + 1;

						} else {

							sendInappFailData("Consume... 재시도 결과 실패 productId : " + productId + " count : " + i + " response : " + result, "AlreadyPurchaseItems ..." + from);
						}
					}
				}
			} 
		}
		catch (Exception e) { 

			e.printStackTrace();
		}
	}


	/**
	 * Must follow loadPayload, which fills developerpayload; the payload is passed to the purchase
	 * flow and later returned in the Purchase.
	 */
	private void payment(DataCoin data) {

		productID = data.prod_id;
		
		try {
			// RC_REQUEST ties the purchase result back to onActivityResult; when mHelper is null,
			// nothing is launched and no result arrives.
			if(mHelper != null)
				mHelper.launchPurchaseFlow(CoinActivity.this, data.prod_id, RC_REQUEST, mPurchaseFinishedListener, developerpayload);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * 서버 리퀘스트 - 코인 충전 상품 리스트
	 */	
	private void requestServer() {

		// Clears the list before the request, but the adapter is only notified when a response
		// with products arrives.
		if (isFinishing()) return;

		// 리스트 초기화
		arr_coin.clear();

		//코인 충전 리스트를 가져오는 함수를 호출한다.
		Call<Coin> call = ServerUtil.service.getInappData();

		call.enqueue(new Callback<Coin>() {

			@Override
			public void onResponse(Call<Coin> call, Response<Coin> response) {

				// Any response, even an error status, ends the first-request state.
				isFirstRequest = false;

				try {

					if (response.isSuccessful()) {	// 200일 경우

						// 받은 데이터를 모델에 뿌려준다.
						final Coin data = response.body();

						// 사용자구분 체크 - 리턴이 0일경우
						if (data != null && data.getResult() == 0) {

							// 데이터가 있을때
							if (data.getProduct() != null && data.getProduct().size() > 0) {

								for (int i = 0; i < data.getProduct().size(); i++) {

									DataCoin data2 = data.getProduct().get(i);

									//callType이 redirect면 chargeCoin 이상의 코인 상품만 보여줌
									if ("redirect".equals(callType)) {

										// In redirect mode, the last character of the product name
										// is cut off and the rest is parsed: a name of "300" plus
										// one trailing character gives 300, which is kept when
										// chargeCoin is 300 or less and dropped at 500. A prefix
										// that is not a number throws, and the catch shows the
										// loading-failure toast.
										if (!"".equals(data2.prod_name) && Integer.parseInt(data2.prod_name.substring(0, data2.prod_name.length() - 1)) >= chargeCoin) {
											arr_coin.add(data2);
										}

									} else {

										arr_coin.add(data2);
									}
								}

								// The list view's height is set to the sum of its rows, so the
								// whole product list is laid out at once.
								adapter.notifyDataSetChanged();
								setListViewHeightBasedOnChildren(listView);


								// "0" means the user has no fixed charge, so the agreement box and
								// join button are shown; any other value shows only the in-use
								// text.
								if ("0".equals(data.getIsfixed_user())) {

									ll_agree_fixcharge.setVisibility(View.VISIBLE);
									fl_join_fixcharge.setVisibility(View.VISIBLE);
									tv_using_charge.setVisibility(View.GONE);

								} else {

									ll_agree_fixcharge.setVisibility(View.GONE);
									fl_join_fixcharge.setVisibility(View.GONE);
									tv_using_charge.setVisibility(View.VISIBLE);
								}

							} else {

								// An empty product list shows the server's message, or a generic
								// error when that message is empty.
								if (!"".equals(data.getMsg())) {
									CommonUtil.showToast(data.getMsg(), CoinActivity.this);
								} else {
									CommonUtil.showToast(getString(R.string.msg_error_common), CoinActivity.this);
								}
							}
						}
					}

				} catch (Exception e) {
					e.printStackTrace();

					CommonUtil.showToast(getString(R.string.msg_fail_dataloading), CoinActivity.this);
				}
			}

			@Override
			public void onFailure(Call<Coin> call, Throwable t) {

				try {

					t.printStackTrace();

					/** 네트워크 연결실패 체크 */				
					checkNetworkConnection(CoinActivity.this, isFirstRequest, t);	

					// Set after checkNetworkConnection, so that call still sees the first-request
					// state.
					isFirstRequest = false;

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * 결제 준비 페이로드 값 가져오기
	*/	
	private void loadPayload(final DataCoin getdata) {

		// The server's payload and its payload number are needed before the purchase flow can
		// start.
		if (isFinishing()) return;

		Call<InappPurchase> call = ServerUtil.service.getPayload();
		call.enqueue(new Callback<InappPurchase>() {

			@Override
			public void onResponse(Call<InappPurchase> call, Response<InappPurchase> response) {

				try {

					// A failed status returns silently; a null body throws inside the try and
					// shows the loading-failure toast.
					if (response == null)
						return;

					if (!response.isSuccessful())
						return;

					//인증구문 체크
					if (response.body().getResult() == 0) {

						// 성공 코드 체크
						if ("00".equalsIgnoreCase(response.body().getRetcode())) {

							// Stored in fields because payment passes the payload to the purchase
							// flow, and savePayment and the log calls send payload_no afterwards.
							developerpayload = response.body().getDeveloperpayload();
							payload_no = String.valueOf(response.body().getPayload_no());

							payment(getdata);
						}

					} else {

						// Only a non-zero result shows a toast; a zero result with a code other
						// than "00" ends without a message or purchase.
						CommonUtil.showToast(getString(R.string.msg_fail_inapp), CoinActivity.this);
					}
					
				} catch (Exception e) {
					e.printStackTrace();

					CommonUtil.showToast(getString(R.string.msg_fail_dataloading), CoinActivity.this);
				}
			}

			@Override
			public void onFailure(Call<InappPurchase> call, Throwable t) {

				t.printStackTrace();

				CommonUtil.showToast(getString(R.string.msg_error_server), CoinActivity.this);
			}
		});
	}

	/**
	 * 결제 완료 후 결제정보값 전달
	*/	
	private void savePayment(final Purchase purchase) {

		// Reports the finished purchase to the server, which credits the coins and returns the new
		// balances.
		if (isFinishing()) return;

		Call<Coin> call;

		// Without a Purchase, the server still gets the payload number and product id, with empty
		// order data.
		if (purchase != null) {

			// 페이로드값은 utf-8로 URL인코딩해서 전달
			developerpayload = purchase.getDeveloperPayload();

			String utf8_developerpayload = "";
			try {
				// The payload is URL-encoded as UTF-8; if encoding fails, an empty string is sent.
				utf8_developerpayload = URLEncoder.encode(developerpayload, "utf-8");
				
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}

			call = ServerUtil.service.getInappPurchase(
					payload_no,
					productID,
					purchase.getOrderId(),
					purchase.getPurchaseTime(),
					purchase.getPurchaseState(),
					purchase.getToken(),
					utf8_developerpayload
			);

		} else {

			call = ServerUtil.service.getInappPurchase(
					payload_no,
					productID,
					"",
					0L,
					0,
					"",
					""
			);
		}

		call.enqueue(new Callback<Coin>() {

			@Override
			public void onResponse(Call<Coin> call, Response<Coin> response) {

				try {

					if (response == null)
						return;

					if (!response.isSuccessful())
						return;

					// Only the code "00" counts as credited; any other code shows the message that
					// MelvivioApp maps from it.
					if ("00".equals(response.body().getRetcode())) { // 성공 코드 체크

						String coin = String.valueOf(response.body().getCoin());
						String point = String.valueOf(response.body().getPoint());

						commonAlert(CoinActivity.this, getString(R.string.msg_sucess_give_coin));

						/** 서버에서 코인지급 성공시 로컬에 데이터 변경함 */					
						/** 코인을 리스소드에 적용 */					
						if(!"".equals(coin) && coin != null) {

							//다른 뷰에서도 코인 업데이트 하기
							Intent intent = new Intent(CODE.LB_CHARGE_COIN);
							// Other screens refresh their coin display on this broadcast; this
							// activity's own receiver also gets it and reloads user data.
							LocalBroadcastManager.getInstance(context).sendBroadcast(intent);

							// The new balance is stored before the label is updated, so onResume
							// shows the same value later.
							CommonUtil.write(context, CODE.LOCAL_coin, coin);
							
							String updateCoin = CommonUtil.toNumFormat(Integer.parseInt(coin));
							
							if(tv_coin != null) {
								tv_coin.setText(updateCoin + " " + getString(R.string.str_coin));
							}
						}

						/** 포인트를 리스소드에 적용 */					
						if(!"".equals(point) && point != null) {

							CommonUtil.write(context, CODE.LOCAL_point , point);

							String updatePoint = CommonUtil.toNumFormat(Integer.parseInt(point));

							if(tv_point != null)
								tv_point.setText(updatePoint + " " + getString(R.string.str_point));

						}

						//구매 후 상품 리스트 재요청
						requestServer();



						Draveza.setScreen(CoinActivity.this, "인앱 결제완료");
						Draveza.takeScreenshot(true);

					} else {	// 받은 데이터 이상	
						commonAlert(CoinActivity.this, MelvivioApp.getErrorMessage(CoinActivity.this, response.body().getRetcode()));
					}

				} catch (Exception e) {
					e.printStackTrace();

					commonAlert(CoinActivity.this, getString(R.string.msg_fail_inapp_give_coin));
				}
			}

			@Override
			public void onFailure(Call<Coin> call, Throwable t) {

				t.printStackTrace();
				
				//3번 재시도 함
				if(mPaymentRetryCount <= 3) {
					
					// Retries with the same Purchase; the counter starts at 1, so three retries
					// are made before the network check is shown.
					savePayment(purchase);
					
					mPaymentRetryCount = mPaymentRetryCount + 1;
					
				} else {
				
					try {	
						checkNetworkConnection(CoinActivity.this, isFirstRequest, t);

					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		});
	}

	/**
	 * 결제 완료 후 사용자-자료 변경
	 */	
	private void requestUserData() {

		// Runs whenever the charge broadcast arrives; it reloads balances and fixed-charge state
		// from the server.
		if (isFinishing()) return;

		Call<Login> call = ServerUtil.service.getUserInfo();
		call.enqueue(new Callback<Login>() {

			@Override
			public void onResponse(Call<Login> call, Response<Login> response) {

				try {

					if (response == null)
						return;

					if (!response.isSuccessful())
						return;

					// Both the result 0 and the code "00" are required before anything is written
					// locally.
					if (response.body().getResult() == 0) {

						if ("00".equals(response.body().getRetcode())) { // 성공 코드 체크

							/** 코인을 리스소드에 적용 */					
							if(!"".equals(response.body().getCoin()) && response.body().getCoin() != null) {

								CommonUtil.write(context, CODE.LOCAL_coin, response.body().getCoin());

								String updateCoin = CommonUtil.toNumFormat(Integer.parseInt(response.body().getCoin()));

								if(tv_coin != null) {
									tv_coin.setText(updateCoin + " " + getString(R.string.str_coin));
								}
							}

							/** 포인트를 리스소드에 적용 */					
							if(!"".equals(response.body().getPoint()) && response.body().getPoint() != null) {

								CommonUtil.write(context, CODE.LOCAL_point , response.body().getPoint());

								String updatepoint = CommonUtil.toNumFormat(Integer.parseInt(response.body().getPoint()));

								if(tv_point != null) {
									tv_point.setText(updatepoint + " " + getString(R.string.str_point));
								}
							}

							// Uses the same rule as requestServer: "0" shows the join controls and
							// any other value shows the in-use text.
							if ("0".equals(response.body().getIsfixedUser())) {

								ll_agree_fixcharge.setVisibility(View.VISIBLE);
								fl_join_fixcharge.setVisibility(View.VISIBLE);
								tv_using_charge.setVisibility(View.GONE);

							} else {

								ll_agree_fixcharge.setVisibility(View.GONE);
								fl_join_fixcharge.setVisibility(View.GONE);
								tv_using_charge.setVisibility(View.VISIBLE);
							}
						}
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(Call<Login> call, Throwable t) {

				t.printStackTrace();
			}
		});
	}

	/**
	* 인앱 결제 결과를 서버에 전송해서 로그 적재
	*/	
	private void sendInappPurchaseFinishData(String message, String issuccess, String isfail, Purchase purchase) {

		// Sends the billing result, the purchase fields, the app version and the payload number to
		// the server's log; with a null Purchase, every purchase field is empty.
		if (isFinishing()) return;

		String orderId = purchase != null ? purchase.getOrderId() : "";
		String purchaseTime = purchase != null ? String.valueOf(purchase.getPurchaseTime()) : "";
		String purchaseState = purchase != null ? String.valueOf(purchase.getPurchaseState()) : "";
		String token = purchase != null ? purchase.getToken() : "";
		String developerPayload = purchase != null ? purchase.getDeveloperPayload() : "";
		String utf8_developerPayload = null;

		try {
			// If encoding fails, the payload is sent as null.
			utf8_developerPayload = URLEncoder.encode(developerPayload, "utf-8"); // URL인코딩 필요

		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		Call<Default> call = ServerUtil.service.getGoogleInappLog(
				message,
				issuccess,
				isfail,
				productID,
				payload_no,
                CommonUtil.getAppVersion(context),
				orderId,
				purchaseTime,
				purchaseState,
				token,
				utf8_developerPayload
		);

		call.enqueue(new Callback<Default>() {

			@Override
			public void onResponse(Call<Default> call, Response<Default> response) {

				Log.e(TAG, "sendInappPurchaseFinishData onSuccess");
			}

			@Override
			public void onFailure(Call<Default> call, Throwable t) {

				t.printStackTrace();

				// Each retry appends to the message passed in: "x" fails and becomes "x request
				// count1", and if that fails, "x request count1 request count2" is sent. The
				// counter is shared, so there are three retries in total for the activity.
				if(mPurchaseDataRetryCount <= 3) { // 3번 재시도

					sendInappPurchaseFinishData(message + " request count" + mPurchaseDataRetryCount, issuccess, isfail, purchase);
					
					mPurchaseDataRetryCount = mPurchaseDataRetryCount + 1;
				}
			}
		});
	}

	/**
	 * 상품결제 선택 모달 오픈하기
	 */	
	private void coinSelectAlert() {

		try {
			final View dialogView = getLayoutInflater().inflate(R.layout.dialog_select_coin, null);
			final Dialog dlg = new Dialog(this);

			dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dlg.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			dlg.setContentView(dialogView);

			WindowManager.LayoutParams params = dlg.getWindow().getAttributes();
			params.width = WindowManager.LayoutParams.MATCH_PARENT;
			params.height = WindowManager.LayoutParams.WRAP_CONTENT;
			dlg.getWindow().setAttributes(params);
			// The dialog fills the screen width; each option dismisses it before acting.
			dlg.show();	// 모달 뿌림

			// Card, phone and gift payments run in a web view; each sends the chosen product id in
			// the URL with a fixed order type.
			dialogView.findViewById(R.id.tv_cellphone).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					dlg.dismiss();

					Intent intent = new Intent(context, WebViewPayActivity.class);

					intent.putExtra("title", getString(R.string.str_pay_phone));
					intent.putExtra("url", MelvivioApp.getWebUrl()+ "payment/webview/mainpay_google_start.asp?otype=02&product_id=" + data.prod_id);

					startActivity(intent);
				}
			});

			dialogView.findViewById(R.id.tv_credit).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					dlg.dismiss();

					Intent intent = new Intent(context, WebViewPayActivity.class);

					intent.putExtra("title", getString(R.string.str_pay_credit));
					intent.putExtra("url", MelvivioApp.getWebUrl()+ "payment/webview/mainpay_google_start.asp?otype=01&product_id=" + data.prod_id);

					startActivity(intent);
				}
			});          

			dialogView.findViewById(R.id.tv_kakao).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					dlg.dismiss();

					Intent intent = new Intent(context, WebViewPayActivity.class);

					intent.putExtra("title", getString(R.string.str_pay_kakao));
					intent.putExtra("url", MelvivioApp.getWebUrl()+ "payment/webview/kakaopay_google_start.asp?otype=09&product_id=" + data.prod_id);

					startActivity(intent);
				}
			});          

			dialogView.findViewById(R.id.tv_gift).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					dlg.dismiss();

					Intent intent = new Intent(context, WebViewPayActivity.class);

					intent.putExtra("title", getString(R.string.str_pay_gift));
					intent.putExtra("url", MelvivioApp.getWebUrl()+ "payment/webview/gift_google_start.asp?otype1=05&product_id1=" + data.prod_id);

					startActivity(intent);
				}
			});          

			dialogView.findViewById(R.id.tv_google_inapp).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					dlg.dismiss();

					// The in-app path first requests a payload; the purchase flow starts only if
					// the server returns code "00".
					loadPayload(data); // 구글 인앱결제
				}
			});

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** 커스텀 listview 어댑터 */	
	public class ListAdapter extends ArrayAdapter<DataCoin> {

		Context context;
		int layoutResourceId;
		private ArrayList<DataCoin> data = null;

		/**
		 * Keeps the activity's list, so it shows whatever requestServer has added.
		 */
		public ListAdapter(Context context, int layoutResourceId, ArrayList<DataCoin> data) {
			super(context, layoutResourceId, data);

			this.layoutResourceId = layoutResourceId;
			this.context = context;
			this.data = data;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			View row = convertView;
			Holder holder = null;

			// Rows are reused through a Holder stored in the tag, so each branch below sets every
			// visibility and background again.
			if (row == null) {
				LayoutInflater inflater = ((Activity) context).getLayoutInflater();
				row = inflater.inflate(layoutResourceId, parent, false);

				holder = new Holder();
				holder.tv_coin = (TextView) row.findViewById(R.id.tv_coin);
				holder.tv_won = (TextView) row.findViewById(R.id.tv_won);
				holder.tv_bonus_coin = (TextView) row.findViewById(R.id.tv_bonus_coin);
				holder.tv_bonus_point = (TextView) row.findViewById(R.id.tv_bonus_point);
				holder.iv_event_icon = (SimpleDraweeView) row.findViewById(R.id.iv_event_icon);

				row.setTag(holder);
			} else {
				holder = (Holder) row.getTag();
			}

			if (data != null && data.size() > 0) {

				final DataCoin data = this.data.get(position);

				holder.tv_coin.setText(data.prod_name);
				
				// The bonus labels are hidden only when the reward equals the exact string "0".
				if("0".equals(data.reward_coin)) {
					holder.tv_bonus_coin.setVisibility(View.GONE);
				} else {
					holder.tv_bonus_coin.setText("+ 보너스 " + data.reward_coin + "냥");
					holder.tv_bonus_coin.setVisibility(View.VISIBLE);
				}

				if("0".equals(data.reward_point)) {
					holder.tv_bonus_point.setVisibility(View.GONE);
				} else {
					holder.tv_bonus_point.setText("+ " +data.reward_point + "덕");
					holder.tv_bonus_point.setVisibility(View.VISIBLE);
				}

				// 이벤트 이미지가 없을경우 흰 배경으로 처리 Start
				if("".equals(data.img_url)) {

					// Without an event image, the row is white and the icon is hidden; rows with
					// an image get the highlight color and the image.
					row.setBackgroundColor(Color.WHITE);

					holder.iv_event_icon.setVisibility(View.GONE);

                    // 첫 결제 고객 - 이벤트 색상
                    if ("nyang_5".equals(data.prod_id)) {

                        row.setBackgroundColor(ContextCompat.getColor(CoinActivity.this, R.color.melvivio_white9));

                        // Shows the notice outside the list; this adapter does not hide it again,
                        // and it is also reached when setListViewHeightBasedOnChildren builds rows
                        // for measuring.
                        ll_first_coin_noti.setVisibility(View.VISIBLE);
                    }

                } else {

					row.setBackgroundColor(ContextCompat.getColor(CoinActivity.this, R.color.melvivio_red8));

					holder.iv_event_icon.setImageURI(data.img_url);
					holder.iv_event_icon.setVisibility(View.VISIBLE);

					// The icon opens the event page only when a link is present; a reused row can
					// keep the listener from an earlier product.
					if (!"".equals(data.link_url)) {

						holder.iv_event_icon.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {

								Intent intent = new Intent(context, WebViewActivity.class);
								intent.putExtra("title", data.title);
								intent.putExtra("url", data.link_url);

								startActivity(intent);
							}
						});
					}
				}
				// 이벤트 이미지가 없을경우 흰 배경으로 처리 End
				
				String amount = CommonUtil.toNumFormat(Integer.parseInt(data.amount));
				// The price string is parsed as an int and formatted with grouping before the
				// currency label is added.
				holder.tv_won.setText(amount + getString(R.string.str_coin_type));		// 코인값

			}

			return row;

		}

		/**
		 * Caches the row's views so that a recycled row skips the lookups.
		 */
		class Holder {
			TextView tv_coin; 
			TextView tv_won, tv_bonus_coin, tv_bonus_point;
			SimpleDraweeView iv_event_icon;
		}
	}




	// 코인 충전 브로드캐스트 수신
	private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {

			String message = intent.getStringExtra("message");

			// Every charge broadcast reloads the user data, whatever its message.
			requestUserData();

			if(message != null) {

				// A fixed-charge success moves to the VIP screen; CLEAR_TOP removes activities
				// above an existing instance of it.
				if(CODE.MSG_SUCCESS_FIXCHARGE.equals(message)) {
					Intent intentFix = new Intent(context, VIPZoneActivity.class);
					intentFix.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intentFix);
				}
			}
		}

	};

	// 동적으로 ListView Height 조절하기
	public void setListViewHeightBasedOnChildren(ListView listView) {

		// Builds and measures every row to size the list view so that it does not scroll by
		// itself.
		ListAdapter listAdapter = (ListAdapter) listView.getAdapter();
		
		if (listAdapter == null) return;

		// AT_MOST uses the list's current width, which is 0 if the list has not been laid out yet.
		int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.AT_MOST);

		int totalHeight = 0;
		View view = null;
		
		for (int i = 0; i < listAdapter.getCount(); i++) {
			view = listAdapter.getView(i, null, listView);

			view.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
			totalHeight += view.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// Adds one divider between each pair of rows: three rows of 120 px with a 1 px divider
		// give 360 + 2 = 362.
		params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
		listView.setLayoutParams(params);
		listView.requestLayout();
		// The list is made non-focusable so that it does not take focus from the surrounding
		// layout.
		listView.setFocusable(false);
	}

	/**
	* 에러 발생시 로그수집
	*/	
	private void sendInappFailData(String message, String from) {

		if (isFinishing()) return;

		// Sends the message and its source label to the server's failure log; a failed send is
		// only printed and is not retried.
		Call<Default> call = ServerUtil.service.sendInappFailData(message, from);

		call.enqueue(new Callback<Default>() {

			@Override
			public void onResponse(Call<Default> call, Response<Default> response) { }
			
			@Override
			public void onFailure(Call<Default> call, Throwable t) {

				t.printStackTrace();
			}
		});
	}

}
