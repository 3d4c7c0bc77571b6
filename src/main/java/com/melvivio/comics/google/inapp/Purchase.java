package com.melvivio.comics.google.inapp;

import org.json.JSONException;
import org.json.JSONObject;

/** One purchase as the store reports it: its JSON purchase data plus the store's signature of that data. */
public class Purchase {

    private final String mItemType;
    private final String mOriginalJson;
    private final String mSignature;

    private final String mOrderId;
    private final String mSku;
    private final long mPurchaseTime;
    private final int mPurchaseState;
    private final String mDeveloperPayload;
    private final String mToken;

    Purchase(String itemType, String jsonPurchaseData, String signature) throws JSONException {
        mItemType = itemType;
        mOriginalJson = jsonPurchaseData;
        mSignature = signature;

        JSONObject json = new JSONObject(jsonPurchaseData);
        mOrderId = json.optString("orderId");
        mSku = json.optString("productId");
        mPurchaseTime = json.optLong("purchaseTime");
        mPurchaseState = json.optInt("purchaseState");
        mDeveloperPayload = json.optString("developerPayload");
        mToken = json.optString("token", json.optString("purchaseToken"));
    }

    public String getOrderId() {
        return mOrderId;
    }

    public String getSku() {
        return mSku;
    }

    public long getPurchaseTime() {
        return mPurchaseTime;
    }

    public int getPurchaseState() {
        return mPurchaseState;
    }

    public String getDeveloperPayload() {
        return mDeveloperPayload;
    }

    public String getToken() {
        return mToken;
    }

    String getItemType() {
        return mItemType;
    }

    String getOriginalJson() {
        return mOriginalJson;
    }

    String getSignature() {
        return mSignature;
    }

    @Override
    public String toString() {
        return "Purchase(type:" + mItemType + "): " + mOriginalJson;
    }
}
