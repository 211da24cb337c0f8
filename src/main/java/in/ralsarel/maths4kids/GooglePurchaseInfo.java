// SCAFFOLD: replace with the real class
package in.ralsarel.maths4kids;
import android.app.Activity;
public class GooglePurchaseInfo extends Activity {
 public void onCreateGooglePurchase() {} public void startDialog() {}
}
