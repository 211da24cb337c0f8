// SCAFFOLD: replace with the real class
package com.amazon.inapp.purchasing;
public interface PurchasingObserver {}
