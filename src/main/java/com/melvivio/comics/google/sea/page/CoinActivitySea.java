/*
 * Shows the coin products offered for the user's country and runs a Play in-app purchase for the
 * product the user taps. The server sends the product list and the user's order count, and a
 * tapped product first gets a developer payload from the server before the purchase flow starts. A
 * finished purchase is reported to the server, which returns the new coin balance; owned purchases
 * are consumed so the same product can be bought again. Fields carry state between these
 * asynchronous steps: loadPayload sets developerpayload and payload_no, payment sets productID,
 * and savePayment reads all three.
 */
package com.melvivio.comics.google.sea.page;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.vending.billing.IInAppBillingService;
import com.melvivio.comics.google.MelvivioApp;
import com.melvivio.comics.google.R;
import com.melvivio.comics.google.data.DataCoin;
import com.melvivio.comics.google.inapp.IabHelper;
import com.melvivio.comics.google.inapp.IabHelper.IabAsyncInProgressException;
import com.melvivio.comics.google.inapp.IabResult;
import com.melvivio.comics.google.inapp.Inventory;
import com.melvivio.comics.google.inapp.Purchase;
import com.melvivio.comics.google.interfaces.SlideMenuInterface;
import com.melvivio.comics.google.model.Coin;
import com.melvivio.comics.google.model.Default;
import com.melvivio.comics.google.model.Payload;
import com.melvivio.comics.google.page.BaseActivity;
import com.melvivio.comics.google.sea.SlideMenu;
import com.melvivio.comics.google.util.APIUtil;
import com.melvivio.comics.google.util.CODE;
import com.melvivio.comics.google.util.CommonUtil;
import com.melvivio.comics.google.util.Loading;
import com.melvivio.comics.google.util.ServerUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.gms.analytics.GoogleAnalytics;

import io.draveza.service.Draveza;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CoinActivitySea extends BaseActivity {
    private final String TAG = CoinActivitySea.class.getSimpleName();

    /**
     * productID is set in payment and cleared in onDestroy, while developerpayload and payload_no
     * are set by loadPayload. savePayment sends whatever these hold when it runs, so a purchase
     * reported from the startup inventory path, before any product was tapped, sends null for
     * productID and payload_no.
     */
    private String mPageType = "", productID, developerpayload, payload_no;

    /**
     * The adapter is built over this same list instance, so requestServer updates the ListView by
     * clearing and refilling it and then calling notifyDataSetChanged.
     */
    private ArrayList<DataCoin> arr_coin = new ArrayList<DataCoin>();
    private ListView listView;
    private ListAdapter adapter;
    /**
     * Holds the product tapped most recently; the click handler overwrites it before loadPayload
     * starts.
     */
    private DataCoin data = new DataCoin();

    private ScrollView scrollview;

    /**
     * The purchase flow is started with this request code, and the result comes back through
     * onActivityResult to mHelper.handleActivityResult.
     */
    final static int RC_REQUEST = 10001; // arbitrary but unique
    /**
     * Set to null in onDestroy, and every billing listener returns early when it is null. Results
     * that arrive after the activity is destroyed are therefore ignored.
     */
    IabHelper mHelper;

    /**
     * Non-null only between onServiceConnected and onServiceDisconnected, and AlreadyPurchaseItems
     * calls it without a null check.
     */
    IInAppBillingService mService;

    public static String LOGIN_YN = "Y";

    private ImageView iv_login_type;
    private TextView tv_oprofile;

    private SimpleDraweeView iv_event_header;
    private LinearLayout ll_default_header;

    /**
     * Order count the server reports for the user. Zero shows the first-purchase bonus in each row
     * and the event header; any other value shows the default header.
     */
    private int order_cnt;

    private TextView tv_coin, tv_point;

    private SlideMenu mSlidingMenu;
    /**
     * Callbacks the slide menu invokes; only goLogin does anything here, and it opens the login
     * prompt.
     */
    private SlideMenuInterface sInterface = new SlideMenuInterface() {
        @Override
        public void goLogin(Context context) {
            goLoginAlert(CoinActivitySea.this);
        }

        @Override
        public void showTicketAlert(String productId) {

        }

        @Override
        public void goAttend() {

        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coin_sea);

        // The stored language is applied before any views are read, with "in" used when none is
        // stored.
        CommonUtil.setLocale(this, CommonUtil.read(context, CODE.CURRENT_LANGUAGE, "in"));

        // slide menu
        mSlidingMenu = new SlideMenu(this, sInterface, "");

        iv_login_type = (ImageView) findViewById(R.id.iv_login_type);
        // The stored login type picks the icon. A value other than these three leaves the image
        // from the layout.
        if ("melvivio".equals(CommonUtil.read(context, CODE.LOCAL_loginType, ""))) {
            iv_login_type.setImageResource(R.drawable.icon_melvivio_circle);
        } else if ("facebook".equals(CommonUtil.read(context, CODE.LOCAL_loginType, ""))) {
            iv_login_type.setImageResource(R.drawable.icon_facebook_circle);
        } else if ("google".equals(CommonUtil.read(context, CODE.LOCAL_loginType, ""))) {
            iv_login_type.setImageResource(R.drawable.btn_google);
        }

        tv_oprofile = (TextView) findViewById(R.id.tv_oprofile);
        // When the stored profile name is an empty string, the stored email is shown in its place.
        if ("".equals(CommonUtil.read(context, CODE.Local_oprofile, "MELVIVIO"))) {
            tv_oprofile.setText(CommonUtil.read(context, CODE.LOCAL_email, "MELVIVIO"));
        } else {
            tv_oprofile.setText(CommonUtil.read(context, CODE.Local_oprofile, "MELVIVIO"));
        }

        // ga log send
        MelvivioApp application = (MelvivioApp) getApplication();
        APIUtil.setTracker(application, "충전하기_ID");

        // 컨트롤 초기화
        setController();
    }

    private void setController() {
        mSlidingMenu.setNavigationDrawer(5);

        setMainView();

        // The same receiver is registered here for LB_MAIN and again in setMainView for
        // LB_CHARGE_COIN. The single unregisterReceiver call in onDestroy removes both
        // registrations.
        IntentFilter filter = new IntentFilter(CODE.LB_MAIN);
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver, filter);
    }

    @SuppressLint("InflateParams")
    private void setMainView() {
        tv_coin = (TextView) findViewById(R.id.tv_coin);
        tv_point = (TextView) findViewById(R.id.tv_point);
        // The raw stored values shown here are replaced by formatted text with unit suffixes when
        // onResume runs right after onCreate.
        tv_coin.setText(CommonUtil.read(context, CODE.LOCAL_coin, "0"));
        tv_point.setText(CommonUtil.read(context, CODE.LOCAL_point, "0"));

        scrollview = (ScrollView) findViewById(R.id.scrollview);

        // 첫번째 충전 시 보이는 이미지 헤더
        iv_event_header = (SimpleDraweeView) findViewById(R.id.iv_event_header);
        // 두번째 충전부터 적용되는 기본 헤더
        ll_default_header = (LinearLayout) findViewById(R.id.ll_default_header);

        listView = (ListView) findViewById(R.id.listview);
        listView.setDividerHeight(1);

        adapter = new ListAdapter(context, R.layout.cell_coin, arr_coin);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The size check keeps taps from doing anything before requestServer has filled
                // the list.
                if ((arr_coin != null) && (arr_coin.size() > 0)) {
                    data = (DataCoin) arr_coin.get(position);
                    // The purchase does not start here. loadPayload must first get a payload from
                    // the server, and it calls payment only on success.
                    loadPayload(data);
                }
            }
        });

        IntentFilter filter = new IntentFilter(CODE.LB_CHARGE_COIN);
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver, filter);

        // The request is asynchronous, so the list stays empty until the response arrives.
        requestServer();

        // 결제의 핵심
        Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        // Setting the package binds explicitly to the Play Store billing service. mService is only
        // set later, in onServiceConnected.
        serviceIntent.setPackage("com.android.vending");
        bindService(serviceIntent, mServiceConn, Context.BIND_AUTO_CREATE);

        // Setup is asynchronous, and the inventory query below runs only after setup succeeds.
        mHelper = new IabHelper(CoinActivitySea.this, CODE.base64EncodedPublicKey);
        mHelper.enableDebugLogging(true);

        mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            public void onIabSetupFinished(IabResult result) {
                // On a setup failure the user is alerted and the error is reported to the server.
                // No inventory query is made, so owned purchases are not consumed at startup.
                if (!result.isSuccess()) {
                    // Oh noes, there was a problem.
                    commonAlert(CoinActivitySea.this, "Terdapat masalah pengaturan transaksi inapp. : " + result);
                    sendInappFailData(result.getMessage(), "onIabSetupFinished");
                    return;
                }
                // Have we been disposed of in the meantime? If so, quit.
                if (mHelper == null) return;

                Log.e(TAG, "Setup successful. Querying inventory.");
                try {
                    mHelper.queryInventoryAsync(mGotInventoryListener);
                } catch (IabAsyncInProgressException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Tracks the billing service binding. onDestroy checks mService to decide whether to unbind.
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
     * 구매처리했으나 소비되지 않은 아이템을 모두 소비처리한다.
     */
    public void AlreadyPurchaseItems() {
        // Asks the billing service (API version 3, type "inapp") for owned items with a null
        // continuation token, so only the first page is read. Each purchase JSON is parsed for its
        // token and consumed synchronously on the calling thread, and each consume is reported
        // through sendInappFailData as "Consume...", followed by the index. Any exception stops
        // the loop, including JSON errors, remote errors or a NullPointerException when mService
        // is not yet bound; items consumed before it stay consumed. The return values of
        // consumePurchase are not checked.
        String purchaseToken = "";
        String[] purchaseTokens;

        try {
            Bundle ownedItems = mService.getPurchases(3, getPackageName(), "inapp", null);
            int response = ownedItems.getInt("RESPONSE_CODE");

            // A response code of 0 is the billing API's OK code; any other code skips consumption
            // without notice.
            if (response == 0) {
                ArrayList<String> purchaseList = ownedItems.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
                purchaseTokens = new String[purchaseList.size()];

                for (int i = 0; i < purchaseList.size(); ++i) {
                    String data = purchaseList.get(i);

                    JSONObject JO = new JSONObject(data);
                    purchaseToken = JO.getString("purchaseToken");
                    purchaseTokens[i] = purchaseToken;

                    mService.consumePurchase(3, getPackageName(), purchaseTokens[i]);
                    sendInappFailData("Consume..." + i, "AlreadyPurchaseItems");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The stored value must be a whole number, because parseInt throws NumberFormatException
        // on anything else. Example: "12345" is formatted by toNumFormat and gets the "koin"
        // suffix.
        if (!"".equals(CommonUtil.read(context, CODE.LOCAL_coin, "0"))) {
            String str_coin = CommonUtil.toNumFormat(Integer.parseInt(CommonUtil.read(context, CODE.LOCAL_coin, "0")));
            tv_coin.setText(str_coin + "koin");
        }
        if (!"".equals(CommonUtil.read(context, CODE.LOCAL_point, "0"))) {
            String str_point = CommonUtil.toNumFormat(Integer.parseInt(CommonUtil.read(context, CODE.LOCAL_point, "0")));
            tv_point.setText(str_point + "Poin");
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        // GoogleAnalytics activity reporting is started here and paired with reportActivityStop in
        // onStop.
        GoogleAnalytics.getInstance(CoinActivitySea.this).reportActivityStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();

        GoogleAnalytics.getInstance(CoinActivitySea.this).reportActivityStop(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // A single unregister removes this receiver for both filters it was registered with.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);

        // Unbinding happens only while the service is connected. If the connection has already
        // dropped, mService is null and unbind is skipped.
        if (mService != null) {
            unbindService(mServiceConn);
        }

        if (mHelper != null) {
            // The helper is disposed once any running operation finishes. Nulling the field makes
            // pending listeners return early.
            mHelper.disposeWhenFinished();
            mHelper = null;
        }

        productID = "";
    }

    private void payment(DataCoin data) {
        // productID is kept for savePayment. developerpayload from loadPayload goes to Play so it
        // comes back inside the Purchase.
        productID = data.prod_id;
        String product = data.prod_id;

        try {
            mHelper.launchPurchaseFlow(this, product, RC_REQUEST, mPurchaseFinishedListener, developerpayload);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Listener that's called when we finish querying the items and subscriptions we own
    IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
        public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
            // This runs once after setup. It consumes a leftover purchase before the user buys
            // again.
            if (mHelper == null) return;

            // Is it a failure?
            if (result.isFailure()) {
                commonAlert(CoinActivitySea.this, "Terjadi kesalahan dalam inventory. : " + result);
                sendInappFailData(result.getMessage(), "onQueryInventoryFinished");
                return;
            }

            // Looks up an owned purchase stored in the inventory under the key "inapp". When there
            // is none, only the wait screen is hidden.
            Purchase gasPurchase = inventory.getPurchase("inapp");

            if (gasPurchase != null && verifyDeveloperPayload(gasPurchase)) {
                try {
                    // If the async consume cannot start, all owned items are consumed
                    // synchronously through the bound service instead. The return skips hiding the
                    // wait screen here; the consume listener hides it on success.
                    mHelper.consumeAsync(inventory.getPurchase("inapp"), mConsumeFinishedListener);
                } catch (Exception e) {
                    AlreadyPurchaseItems();
                }
                return;
            }

            setWaitScreen(false);
        }
    };

    // Callback for when a purchase is finished
    IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
        public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
            // if we were disposed of in the meantime, quit.
            if (mHelper == null) return;

            if (result.isFailure()) {
                // Every failure first consumes all owned items, so an unconsumed earlier purchase
                // of a product does not block buying it again.
                AlreadyPurchaseItems();

                // The branch is chosen by matching text in the result message. Example: a message
                // containing "User canceled" only shows an alert and is not reported, while every
                // other branch reports it to the server.
                if (result.getMessage().contains("User canceled")) {
                    commonAlert(CoinActivitySea.this, "Transaksi inapp telah dibatalkan.");
                } else if (result.getMessage().contains("Item Already Owned")) {
                    sendInappFailData(result.getMessage(), "onIabPurchaseFinished");
                    // For an already-owned item with a Purchase object, the payload check runs.
                    // When it passes, the purchase is consumed asynchronously, and the consume
                    // listener then calls savePayment.
                    if (purchase != null) {
                        if (!verifyDeveloperPayload(purchase)) {
                            sendInappFailData(result.getMessage(), "onIabPurchaseFinished" + " verifyDeveloperPayload fail");
                            commonAlert(CoinActivitySea.this, "Verifikasi payload gagal.");
                            setWaitScreen(false);
                            return;
                        } else {
                            try {
                                mHelper.consumeAsync(purchase, mConsumeFinishedListener);
                            } catch (IabAsyncInProgressException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } else if (result.getMessage().contains("Service unavailable")) {
                    sendInappFailData(result.getMessage(), "onIabPurchaseFinished");
                    commonAlert(CoinActivitySea.this, "Terdapat masalah koneksi internet, servis inapp tidak dapat digunakan.");
                } else if (result.getMessage().contains("Billing unavailable")) {
                    sendInappFailData(result.getMessage(), "onIabPurchaseFinished");
                    commonAlert(CoinActivitySea.this, "Versi ini tidak mendukung transaksi.");
                } else if (result.getMessage().contains("Item unavailable")) {
                    sendInappFailData(result.getMessage(), "onIabPurchaseFinished");
                    commonAlert(CoinActivitySea.this, "Item tidak dapat dibeli.");
                } else if (result.getMessage().contains("Developer error")) {
                    sendInappFailData(result.getMessage(), "onIabPurchaseFinished");
                    commonAlert(CoinActivitySea.this, "Item tidak diizinkan.");
                } else {
                    sendInappFailData(result.getMessage(), "onIabPurchaseFinished");
                    commonAlert(CoinActivitySea.this, "Gagal memuat hasil transaksi.");
                }

                // The wait screen is hidden on every failure path; the payload-failure branch
                // hides it before its early return.
                setWaitScreen(false);

                return;
            } else {
                // On success the purchase is reported to the server first, then owned items are
                // consumed synchronously. The consume listener is not involved here, so
                // savePayment runs once on this path.
                savePayment(purchase);
                AlreadyPurchaseItems();
            }

            Log.d(TAG, "Purchase successful.");
        }
    };

    // Called when consumption is complete
    IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
        public void onConsumeFinished(Purchase purchase, IabResult result) {
            // Called after a successful consumeAsync from the inventory or already-owned paths.
            if (mHelper == null) return;

            // On success the purchase is reported and the wait screen hidden. On failure an alert
            // is shown and the error reported, and the wait screen is not hidden here.
            if (result.isSuccess()) {
                // successfully consumed, so report the purchase to the server
                Log.e(TAG, "Consumption successful. Provisioning.");
                savePayment(purchase);
                setWaitScreen(false);
            } else {
                commonAlert(CoinActivitySea.this, "Gagal memuat hasil permintaan. : " + result);
                sendInappFailData(result.getMessage(), "onConsumeFinished");
            }
        }
    };

    boolean verifyDeveloperPayload(Purchase purchase) {
        String payload = purchase.getDeveloperPayload();
        return true;
    }

    /**
     * Shows or hides the shared loading indicator from Loading.
     */
    void setWaitScreen(boolean set) {
        if (set) {
            Loading.showLoading(context);
        } else {
            Loading.hideLoading();
        }
    }

    /**
     * Row adapter over arr_coin that reuses recycled rows through a Holder stored as the row tag.
     */
    public class ListAdapter extends ArrayAdapter<DataCoin> {

        Context context;
        int layoutResourceId;
        private ArrayList<DataCoin> data;

        public ListAdapter(Context context, int layoutResourceId, ArrayList<DataCoin> data) {
            super(context, layoutResourceId, data);
            this.layoutResourceId = layoutResourceId;
            this.context = context;
            this.data = data;
        }

        @SuppressLint("InflateParams")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View row = convertView;
            Holder holder;

            // Rows are inflated and their views looked up only when no recycled row is passed in.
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

            if ((data != null) && (data.size() > 0)) {
                DataCoin d = data.get(position);

                holder.tv_coin.setText(d.prod_name);

                // Bonus coins appear only for a user with no past orders and a non-empty
                // coin_first. Example: order_cnt 0 with coin_first "100" shows "+ 100"; any order
                // count above zero hides it.
                if (order_cnt == 0) {
                    if (!"".equals(d.coin_first)) {
                        holder.tv_bonus_coin.setText("+ " + d.coin_first);
                        holder.tv_bonus_coin.setVisibility(View.VISIBLE);
                    } else {
                        holder.tv_bonus_coin.setVisibility(View.GONE);
                    }
                } else {
                    holder.tv_bonus_coin.setVisibility(View.GONE);
                }

                // The amount must be a whole-number string for parseInt. The currency prefix
                // depends on the stored country code: ID gives "Rp", MY gives "RM" and SG gives
                // "S$". Any other code leaves tv_won as it was, which is the previous item's text
                // on a recycled row.
                String str_amount = CommonUtil.toNumFormat(Integer.parseInt(d.amount));
                if ("ID".equals(CommonUtil.read(context, CODE.CONTRY_CODE, ""))) {
                    holder.tv_won.setText("Rp " + str_amount);
                } else if ("MY".equals(CommonUtil.read(context, CODE.CONTRY_CODE, ""))) {
                    holder.tv_won.setText("RM " + str_amount);
                } else if ("SG".equals(CommonUtil.read(context, CODE.CONTRY_CODE, ""))) {
                    holder.tv_won.setText("S$ " + str_amount);
                }
            }

            return row;
        }

        class Holder {
            TextView tv_coin;
            TextView tv_won;
            TextView tv_bonus_coin;
            TextView tv_bonus_point;
            SimpleDraweeView iv_event_icon;
        }
    }

    /**
     * Loads the product list and the order count for the stored country, using "ID" when no
     * country is stored. The list is cleared before the call, and the adapter is not notified
     * until the response arrives.
     */
    private void requestServer() {
        if (!isFinishing()) {
            showProgress(CoinActivitySea.this);

            arr_coin.clear();

            Call<Coin> call = ServerUtil.service.getInappDataSea(
                    CODE.LOGIN_DEVICE
                    , CommonUtil.read(context, CODE.LOCAL_login_token, "")
                    , CommonUtil.read(context, CODE.CONTRY_CODE, "ID")
            );

            call.enqueue(new Callback<Coin>() {
                @Override
                public void onResponse(Call<Coin> call, Response<Coin> response) {
                    // Got data. Process it, and do anything you want
                    try {
                        if (response != null) {
                            if (response.isSuccessful()) {
                                // A result of 0 means success. Any other result shows a toast with
                                // the message mapped from retcode. The progress dialog is hidden
                                // on every response, including ones that throw.
                                if (response.body().getResult() == 0) {
                                    if ((response.body().getProduct() != null) && (response.body().getProduct().size() > 0)) {
                                        for (int i = 0; i < response.body().getProduct().size(); i++) {
                                            DataCoin d = response.body().getProduct().get(i);

                                            // The _id variants of the bonus and name fields are
                                            // copied into the fields the adapter shows.
                                            d.coin_first = d.coin_first_id;
                                            d.prod_name = d.prod_name_id;

                                            arr_coin.add(d);
                                        }
                                    }

                                    // notifyDataSetChanged redraws the rows, and the helper then
                                    // sizes the ListView to fit all its rows.
                                    adapter.notifyDataSetChanged();
                                    CommonUtil.setListViewHeightBasedOnChildren(listView);

                                    // For a first-time buyer, the event header is shown only when
                                    // the server sends a non-empty image URI; otherwise both
                                    // headers keep their layout visibility. For returning buyers,
                                    // the default header replaces the event header.
                                    order_cnt = response.body().getOrderCnt();
                                    if (order_cnt == 0) {
                                        if (!"".equals(response.body().getFirstOrderImageId())) {
                                            iv_event_header.setImageURI(response.body().getFirstOrderImageId());
                                            iv_event_header.setVisibility(View.VISIBLE);
                                        }
                                    } else {
                                        ll_default_header.setVisibility(View.VISIBLE);
                                        iv_event_header.setVisibility(View.GONE);
                                    }
                                } else {
                                    CommonUtil.showToast(MelvivioApp.getErrorMessage(context, response.body().getRetcode()), CoinActivitySea.this);
                                }

                            }
                        }
                        hideProgress();
                    } catch (Exception e) {
                        hideProgress();
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<Coin> call, Throwable t) {
                    // handle execution failures like no internet connectivity
                    hideProgress();
                    t.printStackTrace();

                    CommonUtil.showToast("Server tidak merespon. Silakan periksa kembali koneksi internet Anda!", CoinActivitySea.this);
                }
            });
        }
    }

    /**
     * Gets a developer payload and its number for the tapped product. The purchase starts only
     * when result is 0 and retcode is "00"; a result of 0 with any other retcode does nothing
     * visible.
     */
    private void loadPayload(final DataCoin data) {
        if (!isFinishing()) {
            Call<Payload> call = ServerUtil.service.getPayloadSea(
                    MelvivioApp.SERVER_VERSION
                    , CommonUtil.read(context, CODE.LOCAL_login_token, "")
            );

            call.enqueue(new Callback<Payload>() {
                @Override
                public void onResponse(Call<Payload> call, Response<Payload> response) {
                    // Got data. Process it, and do anything you want
                    try {
                        if (response != null) {
                            if (response.isSuccessful()) {
                                if (response.body().getResult() == 0) {
                                    if ("00".equals(response.body().getRetcode())) {
                                        // Both values are stored before payment runs, because
                                        // payment and savePayment read them from the fields.
                                        developerpayload = response.body().getDeveloperpayload();
                                        payload_no = response.body().getPayloadNo();

                                        payment(data);
                                    }
                                } else {
                                    CommonUtil.showToast("Transaksi gagal. Cobalah sekali lagi!", CoinActivitySea.this);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        CommonUtil.showToast("Gagal memuat. Cobalah sekali lagi!", CoinActivitySea.this);
                    }
                }

                @Override
                public void onFailure(Call<Payload> call, Throwable t) {
                    // handle execution failures like no internet connectivity
                    t.printStackTrace();
                    CommonUtil.showToast("Server tidak merespon. Silakan periksa kembali koneksi internet Anda!", CoinActivitySea.this);
                }
            });
        }
    }

    /**
     * Reports a purchase to the server, which grants the coins. The payload is taken from the
     * Purchase itself and URL-encoded. UTF-8 is always supported in Java, so the catch does not
     * run in practice. A null purchase sends empty strings and zeros for the order fields, with
     * productID and payload_no still taken from the fields.
     */
    private void savePayment(Purchase purchase) {
        if (!isFinishing()) {
            Call<Coin> call;

            if (purchase != null) {
                developerpayload = purchase.getDeveloperPayload();

                String encodePayload = "";
                try {
                    encodePayload = URLEncoder.encode(developerpayload, "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                call = ServerUtil.service.getInappPurchaseSea(
                        MelvivioApp.SERVER_VERSION
                        , CommonUtil.read(context, CODE.LOCAL_login_token, "")
                        , CODE.LOGIN_DEVICE
                        , payload_no
                        , productID
                        , purchase.getOrderId()
                        , purchase.getPurchaseTime()
                        , purchase.getPurchaseState()
                        , purchase.getToken()
                        , encodePayload
                );
            } else {
                call = ServerUtil.service.getInappPurchaseSea(
                        MelvivioApp.SERVER_VERSION
                        , CommonUtil.read(context, CODE.LOCAL_login_token, "")
                        , CODE.LOGIN_DEVICE
                        , payload_no
                        , productID
                        , ""
                        , 0L
                        , 0
                        , ""
                        , ""
                );
            }

            call.enqueue(new Callback<Coin>() {
                @SuppressWarnings("deprecation")
                @Override
                public void onResponse(Call<Coin> call, Response<Coin> response) {
                    // Got data. Process it, and do anything you want
                    try {
                        if (response != null) {
                            if (response.isSuccessful()) {
                                // retcode "00" means the server recorded the purchase. The
                                // returned coin balance is stored locally and shown without the
                                // "koin" suffix used in onResume. The list is then reloaded, so
                                // order_cnt, the headers and the bonus display refresh.
                                if ("00".equals(response.body().getRetcode())) {
                                    String ucoin = String.valueOf(response.body().getCoin());
                                    commonAlert(CoinActivitySea.this, "Top up sudah berhasil.");

                                    // ucoin comes from String.valueOf, so it is never null; the
                                    // empty check is the one that can matter.
                                    if (!"".equals(ucoin) && (ucoin != null)) {
                                        // 로컬 코인잔액 갱신
                                        CommonUtil.write(context, CODE.LOCAL_coin, ucoin);

                                        ucoin = CommonUtil.toNumFormat(Integer.parseInt(ucoin));
                                        tv_coin.setText(ucoin);
                                    }

                                    requestServer();

                                    Draveza.setScreen(CoinActivitySea.this, "인앱 결제완료(해외)");
                                    Draveza.takeScreenshot(true);
                                } else {
                                    commonAlert(CoinActivitySea.this, MelvivioApp.getErrorMessage(CoinActivitySea.this, response.body().getRetcode()));
                                }
                            }
                        }
                    } catch (Exception e) {
                        // Any exception while reading the response shows the support message and
                        // reports it. A network failure in onFailure only shows the message and
                        // does not report it.
                        e.printStackTrace();
                        commonAlert(CoinActivitySea.this, "Kami mohon maaf. Top up anda tidak berhasil karena terjadi kesalahan dalam informasi transaksi. Anda dapat mengirimkan bukti pembayaran google anda (berupa nomor pemesanan/waktu pemesanan) kepada CS kami kemudian kami akan membantu proses top up anda secepat mungkin. Terima kasih.");
                        sendInappFailData("Kami mohon maaf. Top up anda tidak berhasil karena terjadi kesalahan dalam informasi transaksi. Anda dapat mengirimkan bukti pembayaran google anda (berupa nomor pemesanan/waktu pemesanan) kepada CS kami kemudian kami akan membantu proses top up anda secepat mungkin. Terima kasih.", "PaymentError");
                    }
                }

                @Override
                public void onFailure(Call<Coin> call, Throwable t) {
                    // handle execution failures like no internet connectivity
                    t.printStackTrace();

                    commonAlert(CoinActivitySea.this, "Kami mohon maaf. Top up anda tidak berhasil karena terjadi kesalahan dalam informasi transaksi. Anda dapat mengirimkan bukti pembayaran google anda (berupa nomor pemesanan/waktu pemesanan) kepada CS kami kemudian kami akan membantu proses top up anda secepat mungkin. Terima kasih.");
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // With the helper disposed, no result is handled, not even by the superclass.
        if (mHelper == null) return;

        // The helper handles the results it recognizes by request code, and all others go to the
        // superclass.
        if (!mHelper.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        } else {
            Log.d(TAG, "onActivityResult handled by IABUtil.");
        }
    }

    /**
     * Fire-and-forget report: str is the message and msg labels where it came from, and the
     * response is ignored. Callers also use it for non-failures such as consume progress.
     */
    private void sendInappFailData(String str, String msg) {
        if (!isFinishing()) {
            Call<Default> call = ServerUtil.service.sendInappFailDataSea(
                    MelvivioApp.SERVER_VERSION
                    , CommonUtil.read(context, CODE.LOCAL_login_token, "")
                    , str
                    , msg
            );

            call.enqueue(new Callback<Default>() {
                @Override
                public void onResponse(Call<Default> call, Response<Default> response) {
                }

                @Override
                public void onFailure(Call<Default> call, Throwable t) {
                    t.printStackTrace();
                }
            });
        }
    }

    /**
     * Either registered broadcast, LB_MAIN or LB_CHARGE_COIN, makes the slide menu reload the
     * user's data.
     */
    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            mSlidingMenu.requestUserData();
        }
    };
}
