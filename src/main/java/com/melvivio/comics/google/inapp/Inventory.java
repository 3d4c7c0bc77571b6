package com.melvivio.comics.google.inapp;

import java.util.HashMap;
import java.util.Map;

/** The purchases that the store lists as owned (and not yet consumed), by SKU. */
public class Inventory {

    private final Map<String, Purchase> mPurchases = new HashMap<>();

    Inventory() {
    }

    /** The owned purchase of this SKU, or null. */
    public Purchase getPurchase(String sku) {
        return mPurchases.get(sku);
    }

    void addPurchase(Purchase purchase) {
        mPurchases.put(purchase.getSku(), purchase);
    }
}
