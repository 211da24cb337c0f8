// SCAFFOLD: replace with the real class
package in.ralsarel.maths4kids.listview3d;
import android.content.Context; import android.util.AttributeSet; import android.widget.*;
public class MyListView extends AdapterView<Adapter> {
 public MyListView(Context c, AttributeSet a) { super(c, a); }
 Adapter ad; public Adapter getAdapter() { return ad; } public void setAdapter(Adapter a) { ad = a; } public android.view.View getSelectedView() { return null; } public void setSelection(int p) {}
 public void setDynamics(Dynamics d) {} public void enableRotation(boolean b) {} public boolean isRotationEnabled() { return false; } public void enableLight(boolean b) {} public boolean isLightEnabled() { return false; }
}
