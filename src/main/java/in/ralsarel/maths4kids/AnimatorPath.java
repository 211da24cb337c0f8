package in.ralsarel.maths4kids;

import java.util.ArrayList;
import java.util.Collection;

/**
 * The points a bubble follows, in order. getPoints().toArray() gives the values of an
 * ObjectAnimator whose PathEvaluator moves the bubble along them.
 */
public class AnimatorPath {

	ArrayList<PathPoint> mPoints = new ArrayList<PathPoint>();

	public void moveTo(float x, float y) {
		mPoints.add(PathPoint.moveTo(x, y));
	}

	public void lineTo(float x, float y) {
		mPoints.add(PathPoint.lineTo(x, y));
	}

	public Collection<PathPoint> getPoints() {
		return mPoints;
	}
}
