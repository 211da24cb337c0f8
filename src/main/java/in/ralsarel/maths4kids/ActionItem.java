// SCAFFOLD: replace with the real class
package in.ralsarel.maths4kids;
import android.graphics.drawable.Drawable;
public class ActionItem {
 public ActionItem(int actionId, String title, Drawable icon) {}
}
