// SCAFFOLD: replace with the real class
package in.ralsarel.maths4kids;
import java.util.*;
public class AnimatorPath {
 public void moveTo(float x, float y) {} public void lineTo(float x, float y) {} public Collection<PathPoint> getPoints() { return new ArrayList<PathPoint>(); }
}
