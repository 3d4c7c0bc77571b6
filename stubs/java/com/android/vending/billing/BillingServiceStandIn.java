/*
 * Stand-in for the store's billing service, in process: no store and no payment exist here.
 *
 * By default it answers UNPAID: isBillingSupported, getSkuDetails and getPurchases answer
 * BILLING_UNAVAILABLE (3), getBuyIntent answers USER_CANCELED (1) and consumePurchase answers
 * ITEM_NOT_OWNED (8), so a coin charge always ends unpaid.
 *
 * ONLY TESTS may switch it to paid, through the public static setPaidForTests(true); app code
 * must never call it. When paid it answers OK (0), lists each asked SKU, records a purchase on
 * getBuyIntent (purchaseResultForTests() gives the result intent the store would hand back, with
 * an empty signature), lists recorded purchases in getPurchases, and consumePurchase removes one.
 *
 * It is a Service whose onBind gives the binder; binder(Context) gives the same binder in process
 * (IInAppBillingService.Stub.asInterface accepts it).
 */
package com.android.vending.billing;

import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class BillingServiceStandIn extends Service {
    static final int RESULT_OK = 0;
    static final int RESULT_USER_CANCELED = 1;
    static final int RESULT_BILLING_UNAVAILABLE = 3;
    static final int RESULT_ITEM_NOT_OWNED = 8;

    private static volatile boolean paid = false;
    private static Store store;

    /** For tests only: true makes the stand-in store answer as if payment were possible. */
    public static void setPaidForTests(boolean isPaid) {
        paid = isPaid;
        if (!isPaid && store != null) {
            synchronized (store.owned) {
                store.owned.clear();
                store.typeOf.clear();
                store.lastPurchase = null;
            }
        }
    }

    /** For tests only: the result intent of the last purchase made while paid, or null. */
    public static Intent purchaseResultForTests() {
        if (store == null) return null;
        synchronized (store.owned) {
            if (store.lastPurchase == null) return null;
            return new Intent()
                    .putExtra("RESPONSE_CODE", RESULT_OK)
                    .putExtra("INAPP_PURCHASE_DATA", store.lastPurchase.toString())
                    .putExtra("INAPP_DATA_SIGNATURE", "");
        }
    }

    public static synchronized IBinder binder(Context context) {
        if (store == null) {
            Context app = context.getApplicationContext();
            store = new Store(app != null ? app : context);
        }
        return store;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder(this);
    }

    private static final class Store extends IInAppBillingService.Stub {
        private final Context context;
        /** purchaseToken -> purchase data. */
        final Map<String, JSONObject> owned = new LinkedHashMap<>();
        /** purchaseToken -> its type ("inapp" or "subs"). */
        final Map<String, String> typeOf = new LinkedHashMap<>();
        JSONObject lastPurchase;

        Store(Context context) {
            this.context = context;
        }

        private static Bundle response(int code) {
            Bundle b = new Bundle();
            b.putInt("RESPONSE_CODE", code);
            return b;
        }

        @Override
        public int isBillingSupported(int apiVersion, String packageName, String type) {
            return paid ? RESULT_OK : RESULT_BILLING_UNAVAILABLE;
        }

        @Override
        public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) {
            if (!paid) return response(RESULT_BILLING_UNAVAILABLE);
            ArrayList<String> details = new ArrayList<>();
            ArrayList<String> skus = skusBundle == null ? null : skusBundle.getStringArrayList("ITEM_ID_LIST");
            if (skus != null) {
                for (String sku : skus) {
                    try {
                        details.add(new JSONObject().put("productId", sku).put("type", type)
                                .put("price", "0").put("title", sku).put("description", "").toString());
                    } catch (JSONException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
            Bundle b = response(RESULT_OK);
            b.putStringArrayList("DETAILS_LIST", details);
            return b;
        }

        @Override
        public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type,
                String developerPayload) {
            if (!paid) return response(RESULT_USER_CANCELED);
            String token = UUID.randomUUID().toString();
            JSONObject purchase;
            try {
                purchase = new JSONObject().put("orderId", "standin." + token).put("packageName", packageName)
                        .put("productId", sku).put("purchaseTime", System.currentTimeMillis())
                        .put("purchaseState", 0).put("developerPayload", developerPayload == null ? "" : developerPayload)
                        .put("purchaseToken", token);
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            synchronized (owned) {
                owned.put(token, purchase);
                lastPurchase = purchase;
                typeOf.put(token, type);
            }
            Intent buy = new Intent("com.android.vending.billing.PURCHASE").setPackage(context.getPackageName());
            Bundle b = response(RESULT_OK);
            b.putParcelable("BUY_INTENT", PendingIntent.getActivity(context, 0, buy, PendingIntent.FLAG_IMMUTABLE));
            return b;
        }

        @Override
        public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
            if (!paid) return response(RESULT_BILLING_UNAVAILABLE);
            ArrayList<String> items = new ArrayList<>(), data = new ArrayList<>(), signatures = new ArrayList<>();
            synchronized (owned) {
                for (Map.Entry<String, JSONObject> e : owned.entrySet()) {
                    if (type != null && !type.equals(typeOf.get(e.getKey()))) continue;
                    items.add(e.getValue().optString("productId"));
                    data.add(e.getValue().toString());
                    signatures.add("");
                }
            }
            Bundle b = response(RESULT_OK);
            b.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", items);
            b.putStringArrayList("INAPP_PURCHASE_DATA_LIST", data);
            b.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", signatures);
            return b;
        }

        @Override
        public int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
            if (!paid) return RESULT_BILLING_UNAVAILABLE;
            synchronized (owned) {
                typeOf.remove(purchaseToken);
                return owned.remove(purchaseToken) != null ? RESULT_OK : RESULT_ITEM_NOT_OWNED;
            }
        }
    }
}
