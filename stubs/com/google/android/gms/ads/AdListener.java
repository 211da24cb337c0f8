// SCAFFOLD: replace with the real class
package com.google.android.gms.ads;
public abstract class AdListener {}
