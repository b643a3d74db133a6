// Stand-in for the Play Billing library, whose real client cannot run here: the listener told
// the outcome of a purchase flow. The purchase list may be null.
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
