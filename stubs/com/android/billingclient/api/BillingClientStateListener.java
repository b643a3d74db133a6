// Stand-in for the Play Billing library, whose real client cannot run here: the listener of a
// client's connection.
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
