// Stand-in for the Amazon In-App Purchasing API's observer type (com.amazon.inapp.purchasing): the
// answers PurchasingManager delivers to the registered observer.
package com.amazon.inapp.purchasing;

public interface PurchasingObserver {

	void onGetUserIdResponse(GetUserIdResponse response);

	void onPurchaseResponse(PurchaseResponse response);
}
