// SCAFFOLD: replace with the real class
package com.google.android.gms.ads;
public final class AdSize { public static final AdSize SMART_BANNER = new AdSize(); }
