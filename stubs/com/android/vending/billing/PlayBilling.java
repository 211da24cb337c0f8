// Stand-in for Google Play in-app billing (the Play Store's billing service, as GooglePurchaseInfo
// reaches it). No store is reached: it owns nothing, so a query finds nothing and a purchase does not
// complete. Only a test's own call to setOwnedForTest makes a product owned. Answers come
// asynchronously on the main looper, as the store's do.
package com.android.vending.billing;

import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;

public class PlayBilling {

	public interface OnQueryFinishedListener {
		void onQueryFinished(boolean owned);
	}

	public interface OnPurchaseFinishedListener {
		void onPurchaseFinished(boolean purchased);
	}

	private static final Set<String> owned = new HashSet<String>();

	private boolean disposed;

	/** Whether the account owns sku. */
	public void queryOwned(final String sku, final OnQueryFinishedListener listener) {
		post(new Runnable() {
			public void run() {
				listener.onQueryFinished(owned.contains(sku));
			}
		});
	}

	/** Buys sku: it completes only when sku is owned, otherwise it answers unpaid. */
	public void launchPurchaseFlow(final String sku, final OnPurchaseFinishedListener listener) {
		post(new Runnable() {
			public void run() {
				listener.onPurchaseFinished(owned.contains(sku));
			}
		});
	}

	/** Drops the answers not yet delivered. */
	public void dispose() {
		disposed = true;
	}

	/** For tests only: makes sku owned by the account (or no longer). */
	public static void setOwnedForTest(String sku, boolean isOwned) {
		if (isOwned) {
			owned.add(sku);
		} else {
			owned.remove(sku);
		}
	}

	private void post(final Runnable answer) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (!disposed) {
					answer.run();
				}
			}
		});
	}
}
