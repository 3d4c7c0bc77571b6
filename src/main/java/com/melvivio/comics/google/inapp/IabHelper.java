package com.melvivio.comics.google.inapp;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import com.android.vending.billing.IInAppBillingService;

import org.json.JSONException;

import java.util.ArrayList;

/**
 * In-app billing (API version 3) for one screen: binds the store's billing service, checks that it
 * supports in-app items, starts the store's purchase screen, reads its result, lists owned
 * purchases and consumes them. Purchase data is accepted only when the store's signature on it
 * checks out against the app's public key (see Security) and, for a new purchase, when it carries
 * the developer payload that was sent with the request.
 *
 * Listeners are called on the main thread. Only one asynchronous operation (purchase flow,
 * inventory query, consume) may run at a time; starting a second one throws
 * IabAsyncInProgressException.
 */
public class IabHelper {

    private static final String TAG = "IabHelper";

    // Response codes of the billing service.
    public static final int BILLING_RESPONSE_RESULT_OK = 0;
    public static final int BILLING_RESPONSE_RESULT_USER_CANCELED = 1;
    public static final int BILLING_RESPONSE_RESULT_SERVICE_UNAVAILABLE = 2;
    public static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;
    public static final int BILLING_RESPONSE_RESULT_ITEM_UNAVAILABLE = 4;
    public static final int BILLING_RESPONSE_RESULT_DEVELOPER_ERROR = 5;
    public static final int BILLING_RESPONSE_RESULT_ERROR = 6;
    public static final int BILLING_RESPONSE_RESULT_ITEM_ALREADY_OWNED = 7;
    public static final int BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED = 8;

    // Codes of this helper's own failures.
    public static final int IABHELPER_REMOTE_EXCEPTION = -1001;
    public static final int IABHELPER_BAD_RESPONSE = -1002;
    public static final int IABHELPER_VERIFICATION_FAILED = -1003;
    public static final int IABHELPER_SEND_INTENT_FAILED = -1004;
    public static final int IABHELPER_PAYLOAD_MISMATCH = -1005;
    public static final int IABHELPER_MISSING_TOKEN = -1006;
    public static final int IABHELPER_UNKNOWN_PURCHASE_RESPONSE = -1007;

    static final String ITEM_TYPE_INAPP = "inapp";

    private static final int API_VERSION = 3;
    private static final String BIND_ACTION = "com.android.vending.billing.InAppBillingService.BIND";
    private static final String STORE_PACKAGE = "com.android.vending";

    // Keys of the service's bundles and of the purchase screen's result.
    private static final String RESPONSE_CODE = "RESPONSE_CODE";
    private static final String BUY_INTENT = "BUY_INTENT";
    private static final String INAPP_PURCHASE_DATA = "INAPP_PURCHASE_DATA";
    private static final String INAPP_DATA_SIGNATURE = "INAPP_DATA_SIGNATURE";
    private static final String INAPP_PURCHASE_DATA_LIST = "INAPP_PURCHASE_DATA_LIST";
    private static final String INAPP_DATA_SIGNATURE_LIST = "INAPP_DATA_SIGNATURE_LIST";
    private static final String INAPP_CONTINUATION_TOKEN = "INAPP_CONTINUATION_TOKEN";

    private static final String OP_PURCHASE = "launchPurchaseFlow";

    public static class IabAsyncInProgressException extends Exception {
        public IabAsyncInProgressException(String message) {
            super(message);
        }
    }

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inventory);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase purchase);
    }

    public interface OnConsumeFinishedListener {
        void onConsumeFinished(Purchase purchase, IabResult result);
    }

    private final Context mContext;
    private final String mPublicKey;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private boolean mDebugLog = false;

    private ServiceConnection mConnection;
    private volatile IInAppBillingService mService;
    private boolean mSetupDone = false;
    private volatile boolean mDisposed = false;

    private final Object mAsyncLock = new Object();
    private boolean mAsyncInProgress = false;
    private String mAsyncOperation = "";
    private boolean mDisposeAfterAsync = false;

    // The purchase screen that was started and whose result handleActivityResult waits for.
    private boolean mPurchasePending = false;
    private int mPurchaseRequestCode;
    private OnIabPurchaseFinishedListener mPurchaseListener;
    private String mPurchasePayload;

    /**
     * @param ctx             the screen (or any context) that uses billing
     * @param base64PublicKey the app's public key (base64 X.509) against which purchase signatures are checked
     */
    public IabHelper(Context ctx, String base64PublicKey) {
        Context app = ctx.getApplicationContext();
        mContext = app != null ? app : ctx;
        mPublicKey = base64PublicKey;
    }

    public void enableDebugLogging(boolean enable) {
        mDebugLog = enable;
    }

    /**
     * Binds the store's billing service and checks that it supports in-app items. The listener
     * gets the outcome; when the service can't be bound or doesn't answer it gets "Billing unavailable".
     */
    public void startSetup(final OnIabSetupFinishedListener listener) {
        checkNotDisposed();
        if (mConnection != null) {
            throw new IllegalStateException("IabHelper setup was already started.");
        }

        mConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                if (mDisposed) return;
                logDebug("Billing service connected.");
                IInAppBillingService service = IInAppBillingService.Stub.asInterface(binder);
                mService = service;
                if (service == null) {
                    setupFinished(listener, new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE,
                            "Billing service unavailable on device."));
                    return;
                }
                try {
                    int response = service.isBillingSupported(API_VERSION, mContext.getPackageName(), ITEM_TYPE_INAPP);
                    if (response != BILLING_RESPONSE_RESULT_OK) {
                        setupFinished(listener, new IabResult(response, "In-app billing v3 is not supported."));
                        return;
                    }
                } catch (RemoteException e) {
                    setupFinished(listener, new IabResult(IABHELPER_REMOTE_EXCEPTION,
                            "Could not check billing support."));
                    return;
                }
                mSetupDone = true;
                setupFinished(listener, new IabResult(BILLING_RESPONSE_RESULT_OK, "Setup successful."));
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                logDebug("Billing service disconnected.");
                mService = null;
            }
        };

        Intent serviceIntent = new Intent(BIND_ACTION);
        serviceIntent.setPackage(STORE_PACKAGE);
        boolean bound;
        try {
            bound = mContext.bindService(serviceIntent, mConnection, Context.BIND_AUTO_CREATE);
        } catch (SecurityException e) {
            bound = false;
        }
        if (!bound) {
            releaseConnection();
            setupFinished(listener, new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE,
                    "Billing service unavailable on device."));
        }
    }

    /**
     * Asks the store for a purchase screen for this in-app SKU and starts it on the activity; its
     * result must be handed to handleActivityResult, which then calls the listener.
     */
    public void launchPurchaseFlow(Activity act, String sku, int requestCode,
                                   OnIabPurchaseFinishedListener listener, String extraData)
            throws IabAsyncInProgressException {
        checkNotDisposed();
        if (!mSetupDone) {
            purchaseFinished(listener, new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE,
                    "Billing is not set up."), null);
            return;
        }
        startAsync(OP_PURCHASE);

        IInAppBillingService service = mService;
        if (service == null) {
            endAsync();
            purchaseFinished(listener, new IabResult(BILLING_RESPONSE_RESULT_SERVICE_UNAVAILABLE,
                    "Billing service disconnected."), null);
            return;
        }
        try {
            logDebug("Asking for a purchase screen for " + sku);
            Bundle buyBundle = service.getBuyIntent(API_VERSION, mContext.getPackageName(), sku, ITEM_TYPE_INAPP, extraData);
            int response = responseCodeOf(buyBundle);
            if (response != BILLING_RESPONSE_RESULT_OK) {
                endAsync();
                purchaseFinished(listener, new IabResult(response, "Unable to buy item " + sku + "."), null);
                return;
            }
            PendingIntent buyIntent = buyBundle.getParcelable(BUY_INTENT);
            if (buyIntent == null) {
                endAsync();
                purchaseFinished(listener, new IabResult(IABHELPER_BAD_RESPONSE,
                        "The store gave no purchase screen for " + sku + "."), null);
                return;
            }
            mPurchasePending = true;
            mPurchaseRequestCode = requestCode;
            mPurchaseListener = listener;
            mPurchasePayload = extraData;
            act.startIntentSenderForResult(buyIntent.getIntentSender(), requestCode, new Intent(), 0, 0, 0);
        } catch (IntentSender.SendIntentException e) {
            clearPendingPurchase();
            endAsync();
            purchaseFinished(listener, new IabResult(IABHELPER_SEND_INTENT_FAILED,
                    "Could not open the purchase screen."), null);
        } catch (RemoteException e) {
            clearPendingPurchase();
            endAsync();
            purchaseFinished(listener, new IabResult(IABHELPER_REMOTE_EXCEPTION,
                    "Could not ask the store for a purchase screen."), null);
        }
    }

    /**
     * Reads the result of the purchase screen started by launchPurchaseFlow. Returns false when the
     * request code is not the one of a pending purchase (the caller handles the result itself).
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (!mPurchasePending || requestCode != mPurchaseRequestCode) {
            return false;
        }
        OnIabPurchaseFinishedListener listener = mPurchaseListener;
        String sentPayload = mPurchasePayload;
        clearPendingPurchase();
        endAsync();

        Bundle extras = data == null ? null : data.getExtras();
        int response = extras == null ? BILLING_RESPONSE_RESULT_OK : responseCodeOf(extras);

        if (resultCode == Activity.RESULT_OK && response == BILLING_RESPONSE_RESULT_OK) {
            String purchaseData = data == null ? null : data.getStringExtra(INAPP_PURCHASE_DATA);
            String signature = data == null ? null : data.getStringExtra(INAPP_DATA_SIGNATURE);
            if (purchaseData == null || signature == null) {
                purchaseFinished(listener, new IabResult(IABHELPER_BAD_RESPONSE,
                        "The purchase result has no purchase data or signature."), null);
                return true;
            }
            Purchase purchase;
            try {
                purchase = new Purchase(ITEM_TYPE_INAPP, purchaseData, signature);
            } catch (JSONException e) {
                purchaseFinished(listener, new IabResult(IABHELPER_BAD_RESPONSE,
                        "Could not read the purchase data."), null);
                return true;
            }
            if (!Security.verifyPurchase(mPublicKey, purchaseData, signature)) {
                purchaseFinished(listener, new IabResult(IABHELPER_VERIFICATION_FAILED,
                        "Signature verification failed for sku " + purchase.getSku() + "."), null);
                return true;
            }
            if (!TextUtils.equals(sentPayload == null ? "" : sentPayload, purchase.getDeveloperPayload())) {
                purchaseFinished(listener, new IabResult(IABHELPER_PAYLOAD_MISMATCH,
                        "Developer payload mismatch for sku " + purchase.getSku() + "."), null);
                return true;
            }
            logDebug("Purchase of " + purchase.getSku() + " verified.");
            purchaseFinished(listener, new IabResult(BILLING_RESPONSE_RESULT_OK, "Purchase successful."), purchase);
        } else if (resultCode == Activity.RESULT_OK) {
            purchaseFinished(listener, new IabResult(response, "Problem purchasing item."), null);
        } else if (resultCode == Activity.RESULT_CANCELED) {
            int code = response != BILLING_RESPONSE_RESULT_OK ? response : BILLING_RESPONSE_RESULT_USER_CANCELED;
            purchaseFinished(listener, new IabResult(code, "Purchase was not completed."), null);
        } else {
            purchaseFinished(listener, new IabResult(IABHELPER_UNKNOWN_PURCHASE_RESPONSE,
                    "Purchase screen ended with result code " + resultCode + "."), null);
        }
        return true;
    }

    /** Lists the owned in-app purchases in the background; the listener gets them on the main thread. */
    public void queryInventoryAsync(final QueryInventoryFinishedListener listener) throws IabAsyncInProgressException {
        checkNotDisposed();
        checkSetupDone("queryInventory");
        startAsync("refresh inventory");
        new Thread(new Runnable() {
            @Override
            public void run() {
                Inventory inventory = new Inventory();
                IabResult result = loadOwnedPurchases(inventory);
                final IabResult finalResult = result;
                final Inventory finalInventory = result.isSuccess() ? inventory : null;
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        endAsync();
                        if (!mDisposed && listener != null) {
                            listener.onQueryInventoryFinished(finalResult, finalInventory);
                        }
                    }
                });
            }
        }, "IabHelper-inventory").start();
    }

    /** Consumes an owned purchase in the background; the listener gets the outcome on the main thread. */
    public void consumeAsync(final Purchase purchase, final OnConsumeFinishedListener listener)
            throws IabAsyncInProgressException {
        checkNotDisposed();
        checkSetupDone("consume");
        startAsync("consume");
        new Thread(new Runnable() {
            @Override
            public void run() {
                final IabResult result = consume(purchase);
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        endAsync();
                        if (!mDisposed && listener != null) {
                            listener.onConsumeFinished(purchase, result);
                        }
                    }
                });
            }
        }, "IabHelper-consume").start();
    }

    /**
     * Releases the billing service. If an inventory query or a consume is running, this happens
     * when it ends (its listener is then not called); a purchase screen still open does not hold it up.
     */
    public void disposeWhenFinished() {
        synchronized (mAsyncLock) {
            if (mAsyncInProgress && !OP_PURCHASE.equals(mAsyncOperation)) {
                logDebug("Will dispose after " + mAsyncOperation + " ends.");
                mDisposeAfterAsync = true;
                return;
            }
        }
        dispose();
    }

    private void dispose() {
        logDebug("Disposing.");
        mDisposed = true;
        mSetupDone = false;
        clearPendingPurchase();
        releaseConnection();
        mService = null;
    }

    private void releaseConnection() {
        if (mConnection != null) {
            try {
                mContext.unbindService(mConnection);
            } catch (IllegalArgumentException e) {
                // was not bound
            }
            mConnection = null;
        }
    }

    private IabResult loadOwnedPurchases(Inventory inventory) {
        IInAppBillingService service = mService;
        if (service == null) {
            return new IabResult(BILLING_RESPONSE_RESULT_SERVICE_UNAVAILABLE, "Billing service disconnected.");
        }
        String packageName = mContext.getPackageName();
        String continuation = null;
        try {
            do {
                Bundle owned = service.getPurchases(API_VERSION, packageName, ITEM_TYPE_INAPP, continuation);
                int response = responseCodeOf(owned);
                if (response != BILLING_RESPONSE_RESULT_OK) {
                    return new IabResult(response, "Could not list owned items.");
                }
                ArrayList<String> dataList = owned.getStringArrayList(INAPP_PURCHASE_DATA_LIST);
                ArrayList<String> signatureList = owned.getStringArrayList(INAPP_DATA_SIGNATURE_LIST);
                if (dataList == null || signatureList == null || dataList.size() != signatureList.size()) {
                    return new IabResult(IABHELPER_BAD_RESPONSE, "Incomplete list of owned items.");
                }
                for (int i = 0; i < dataList.size(); i++) {
                    String purchaseData = dataList.get(i);
                    String signature = signatureList.get(i);
                    if (!Security.verifyPurchase(mPublicKey, purchaseData, signature)) {
                        return new IabResult(IABHELPER_VERIFICATION_FAILED,
                                "Signature verification failed for an owned item.");
                    }
                    inventory.addPurchase(new Purchase(ITEM_TYPE_INAPP, purchaseData, signature));
                }
                continuation = owned.getString(INAPP_CONTINUATION_TOKEN);
            } while (!TextUtils.isEmpty(continuation));
        } catch (RemoteException e) {
            return new IabResult(IABHELPER_REMOTE_EXCEPTION, "Could not list owned items.");
        } catch (JSONException e) {
            return new IabResult(IABHELPER_BAD_RESPONSE, "Could not read an owned item.");
        }
        return new IabResult(BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful.");
    }

    private IabResult consume(Purchase purchase) {
        if (purchase == null || !ITEM_TYPE_INAPP.equals(purchase.getItemType())) {
            return new IabResult(BILLING_RESPONSE_RESULT_DEVELOPER_ERROR, "Only an in-app purchase can be consumed.");
        }
        String token = purchase.getToken();
        if (TextUtils.isEmpty(token)) {
            return new IabResult(IABHELPER_MISSING_TOKEN, "No purchase token for sku " + purchase.getSku() + ".");
        }
        IInAppBillingService service = mService;
        if (service == null) {
            return new IabResult(BILLING_RESPONSE_RESULT_SERVICE_UNAVAILABLE, "Billing service disconnected.");
        }
        try {
            int response = service.consumePurchase(API_VERSION, mContext.getPackageName(), token);
            if (response != BILLING_RESPONSE_RESULT_OK) {
                return new IabResult(response, "Could not consume sku " + purchase.getSku() + ".");
            }
        } catch (RemoteException e) {
            return new IabResult(IABHELPER_REMOTE_EXCEPTION, "Could not consume sku " + purchase.getSku() + ".");
        }
        logDebug("Consumed " + purchase.getSku());
        return new IabResult(BILLING_RESPONSE_RESULT_OK, "Successful consume of sku " + purchase.getSku() + ".");
    }

    /** RESPONSE_CODE of a bundle from the service; the service leaves it out when all went well. */
    private static int responseCodeOf(Bundle bundle) {
        if (bundle == null) return IABHELPER_BAD_RESPONSE;
        Object code = bundle.get(RESPONSE_CODE);
        if (code == null) return BILLING_RESPONSE_RESULT_OK;
        if (code instanceof Integer) return (Integer) code;
        if (code instanceof Long) return (int) ((Long) code).longValue();
        return IABHELPER_BAD_RESPONSE;
    }

    private void setupFinished(OnIabSetupFinishedListener listener, IabResult result) {
        logDebug("Setup finished: " + result);
        if (listener != null && !mDisposed) {
            listener.onIabSetupFinished(result);
        }
    }

    private void purchaseFinished(OnIabPurchaseFinishedListener listener, IabResult result, Purchase purchase) {
        logDebug("Purchase finished: " + result);
        if (listener != null) {
            listener.onIabPurchaseFinished(result, purchase);
        }
    }

    private void clearPendingPurchase() {
        mPurchasePending = false;
        mPurchaseListener = null;
        mPurchasePayload = null;
    }

    private void startAsync(String operation) throws IabAsyncInProgressException {
        synchronized (mAsyncLock) {
            if (mAsyncInProgress) {
                throw new IabAsyncInProgressException("Cannot start " + operation + ": "
                        + mAsyncOperation + " is still in progress.");
            }
            mAsyncInProgress = true;
            mAsyncOperation = operation;
        }
        logDebug("Started " + operation);
    }

    private void endAsync() {
        boolean disposeNow;
        synchronized (mAsyncLock) {
            logDebug("Ended " + mAsyncOperation);
            mAsyncInProgress = false;
            mAsyncOperation = "";
            disposeNow = mDisposeAfterAsync;
            mDisposeAfterAsync = false;
        }
        if (disposeNow) {
            dispose();
        }
    }

    private void checkNotDisposed() {
        if (mDisposed) {
            throw new IllegalStateException("IabHelper was disposed of.");
        }
    }

    private void checkSetupDone(String operation) {
        if (!mSetupDone) {
            throw new IllegalStateException("IabHelper is not set up; cannot " + operation + ".");
        }
    }

    private void logDebug(String message) {
        if (mDebugLog) {
            Log.d(TAG, message);
        }
    }
}
