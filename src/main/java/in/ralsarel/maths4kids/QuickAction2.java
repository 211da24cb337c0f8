// SCAFFOLD: replace with the real class
package in.ralsarel.maths4kids;
import android.content.Context; import android.view.View;
public class QuickAction2 {
 public static final int VERTICAL = 1;
 public interface OnActionItemClickListener { void onItemClick(QuickAction2 source, int pos, int actionId); }
 public interface OnDismissListener { void onDismiss(); }
 public QuickAction2(Context c, int orientation) {}
 public void addActionItem(ActionItem a) {} public ActionItem getActionItem(int pos) { return null; } public void show(View anchor) {}
 public void setOnActionItemClickListener(OnActionItemClickListener l) {} public void setOnDismissListener(OnDismissListener l) {}
}
