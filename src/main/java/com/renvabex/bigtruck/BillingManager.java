package com.renvabex.bigtruck;

import android.app.Activity;

import java.util.ArrayList;

// Singleton billing facade; in this build every operation is a no-op.
public class BillingManager {

    private static final BillingManager INSTANCE =
            new BillingManager();

    // Private constructor exists to prevent instantiation.
    private BillingManager() {

    }

    public static BillingManager getInstance() {
        return INSTANCE;
    }

    /**
     * Ignores the activity and product list.
     */
    protected void init(Activity activity, ArrayList<String> product_ids)
    {

    }

    /**
     * Returns 0, so iapSupported reports 0.
     */
    protected int isSupported()
    {
        return 0;
    }

    void restorePurchases()
    {
    }

    void PurchaseProduct(String ProductID)
    {
    }

    /**
     * Returns an empty price for every product.
     */
    String getProductPrice(String ProductID) {
        return "";
    }

    String getNotificationContent()
    {
        return "";
    }

    /**
     * Always returns -1.
     */
    int getNotificationType()
    {
        return -1;
    }

}
