// Stand-in for the Play Billing library, whose real client cannot run here: the listener of a
// purchase acknowledgement.
package com.android.billingclient.api;

public interface AcknowledgePurchaseResponseListener {
    void onAcknowledgePurchaseResponse(BillingResult billingResult);
}
