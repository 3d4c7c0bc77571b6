/*
 * Stand-in for the store's billing service, in process: no store and no payment exist here.
 *
 * It answers UNPAID, always: isBillingSupported, getSkuDetails and getPurchases answer
 * BILLING_UNAVAILABLE (3), getBuyIntent answers USER_CANCELED (1) and consumePurchase answers
 * ITEM_NOT_OWNED (8), so a coin charge always ends unpaid. Nothing here can make it answer paid.
 *
 * It is a Service whose onBind gives the binder; binder(Context) gives the same binder in process
 * (IInAppBillingService.Stub.asInterface accepts it).
 */
package com.android.vending.billing;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

public class BillingServiceStandIn extends Service {
    static final int RESULT_USER_CANCELED = 1;
    static final int RESULT_BILLING_UNAVAILABLE = 3;
    static final int RESULT_ITEM_NOT_OWNED = 8;

    private static Store store;

    public static synchronized IBinder binder(Context context) {
        if (store == null) store = new Store();
        return store;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder(this);
    }

    private static final class Store extends IInAppBillingService.Stub {
        private static Bundle response(int code) {
            Bundle b = new Bundle();
            b.putInt("RESPONSE_CODE", code);
            return b;
        }

        @Override
        public int isBillingSupported(int apiVersion, String packageName, String type) {
            return RESULT_BILLING_UNAVAILABLE;
        }

        @Override
        public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) {
            return response(RESULT_BILLING_UNAVAILABLE);
        }

        @Override
        public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type,
                String developerPayload) {
            return response(RESULT_USER_CANCELED);
        }

        @Override
        public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
            return response(RESULT_BILLING_UNAVAILABLE);
        }

        @Override
        public int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
            return RESULT_ITEM_NOT_OWNED;
        }
    }
}
