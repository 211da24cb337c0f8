package in.ralsarel.maths4kids;

import android.animation.TypeEvaluator;
import android.view.View;

/**
 * Gives the point between two neighbouring points of an AnimatorPath, a straight line for lineTo
 * and a jump for moveTo, and moves its view there.
 */
public class PathEvaluator implements TypeEvaluator<PathPoint> {

	View mView;

	public PathEvaluator(View view) {
		mView = view;
	}

	@Override
	public PathPoint evaluate(float t, PathPoint startValue, PathPoint endValue) {
		float x, y;
		if (endValue.mOperation == PathPoint.LINE) {
			x = startValue.mX + t * (endValue.mX - startValue.mX);
			y = startValue.mY + t * (endValue.mY - startValue.mY);
		} else {
			x = endValue.mX;
			y = endValue.mY;
		}
		mView.setX(x);
		mView.setY(y);
		return PathPoint.moveTo(x, y);
	}
}
