// SCAFFOLD: replace with the real class
package in.ralsarel.maths4kids;
import android.content.Context;
public class ToastAdListener extends com.google.android.gms.ads.AdListener {
 public ToastAdListener(Context c) {}
}
