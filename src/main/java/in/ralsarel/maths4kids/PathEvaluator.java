// SCAFFOLD: replace with the real class
package in.ralsarel.maths4kids;
import android.animation.TypeEvaluator; import android.view.View;
public class PathEvaluator implements TypeEvaluator<PathPoint> {
 public PathEvaluator(View v) {} public PathPoint evaluate(float t, PathPoint a, PathPoint b) { return b; }
}
