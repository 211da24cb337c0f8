// SCAFFOLD: replace with the real class
package in.ralsarel.maths4kids;
import android.app.Activity; import java.util.*;
public class LazyAdapter extends android.widget.ArrayAdapter<HashMap<String, String>> {
 public LazyAdapter(Activity a, ArrayList<HashMap<String, String>> d) { super(a, 0, d); }
}
