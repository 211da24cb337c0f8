// SCAFFOLD: replace with the real class
package com.google.android.gms.ads;
public class AdView extends android.view.View {
 public AdView(android.content.Context c) { super(c); }
 public void setAdUnitId(String s) {} public void setAdSize(AdSize s) {} public void setAdListener(AdListener l) {} public void loadAd(AdRequest r) {} public void pause() {} public void resume() {} public void destroy() {}
}
