// SCAFFOLD: replace with the real class
package com.amazon.inapp.purchasing;
public final class PurchasingManager {
 public static void registerObserver(PurchasingObserver o) {} public static String initiateGetUserIdRequest() { return null; } public static String initiatePurchaseRequest(String sku) { return null; }
}
