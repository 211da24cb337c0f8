// SCAFFOLD: replace with the real class
package in.ralsarel.maths4kids;
import android.app.Activity; import android.media.MediaPlayer;
public class SplashActivity extends Activity {
 public static MediaPlayer backgroundPlayer; static AmazonPurchaseInfo pinfo;
 public static void startBackgroundSound() {} public static void stopBackgroundSound() {} public static void checkPlaying() {}
}
