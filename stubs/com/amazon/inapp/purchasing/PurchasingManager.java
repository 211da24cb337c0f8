// Stand-in for the Amazon In-App Purchasing API's PurchasingManager (com.amazon.inapp.purchasing).
// No store is reached: the device's user is one made for this process, and a purchase request
// answers FAILED (unpaid). Only a test's own call to setPaidForTest makes a purchase of a SKU
// succeed. Each request returns its own id at once; its answer goes later to the registered observer,
// on the main looper.
package com.amazon.inapp.purchasing;

import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public final class PurchasingManager {

	private static final String userId = "user-" + UUID.randomUUID();
	private static final Set<String> paid = new HashSet<String>();
	private static PurchasingObserver observer;

	private PurchasingManager() {
	}

	/** The observer that gets every answer from now on, in place of any earlier one. */
	public static void registerObserver(PurchasingObserver purchasingObserver) {
		observer = purchasingObserver;
	}

	public static String initiateGetUserIdRequest() {
		final String requestId = UUID.randomUUID().toString();
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (observer != null) {
					observer.onGetUserIdResponse(new GetUserIdResponse(requestId,
							GetUserIdResponse.GetUserIdRequestStatus.SUCCESSFUL, userId));
				}
			}
		});
		return requestId;
	}

	public static String initiatePurchaseRequest(String sku) {
		final String requestId = UUID.randomUUID().toString();
		final PurchaseResponse.PurchaseRequestStatus status = paid.contains(sku)
				? PurchaseResponse.PurchaseRequestStatus.SUCCESSFUL
				: PurchaseResponse.PurchaseRequestStatus.FAILED;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (observer != null) {
					observer.onPurchaseResponse(new PurchaseResponse(requestId, status));
				}
			}
		});
		return requestId;
	}

	/** For tests only: lets purchases of sku succeed (or no longer). */
	public static void setPaidForTest(String sku, boolean isPaid) {
		if (isPaid) {
			paid.add(sku);
		} else {
			paid.remove(sku);
		}
	}
}
