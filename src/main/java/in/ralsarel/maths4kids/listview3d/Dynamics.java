package in.ralsarel.maths4kids.listview3d;

/**
 * Scroll physics for MyListView: a position in pixels and a velocity in pixels per second, moved on
 * by onUpdate and held back by a lower and an upper limit.
 */
public abstract class Dynamics {

	/** Below this speed, in px/s, and this distance, in px, from the limits the motion has ended. */
	private static final float REST_VELOCITY = 10f;
	private static final float REST_DISTANCE = 0.5f;

	protected float mPosition;
	protected float mVelocity;
	protected float mMaxPosition = Float.MAX_VALUE;
	protected float mMinPosition = -Float.MAX_VALUE;
	protected long mLastTime = 0;

	public void setState(float position, float velocity, long now) {
		mVelocity = velocity;
		mPosition = position;
		mLastTime = now;
	}

	public float getPosition() {
		return mPosition;
	}

	public void setMinPosition(float minPosition) {
		mMinPosition = minPosition;
	}

	public void setMaxPosition(float maxPosition) {
		mMaxPosition = maxPosition;
	}

	/**
	 * True once the list has come to rest inside its limits.
	 */
	public boolean isAtRest() {
		return Math.abs(mVelocity) < REST_VELOCITY && Math.abs(getDistanceToLimit()) < REST_DISTANCE;
	}

	/**
	 * 0 inside the limits; outside, the limit minus the position, so it points back inside.
	 */
	protected float getDistanceToLimit() {
		if (mPosition > mMaxPosition) {
			return mMaxPosition - mPosition;
		} else if (mPosition < mMinPosition) {
			return mMinPosition - mPosition;
		}
		return 0;
	}

	/**
	 * Moves the state on to the time now (ms). A step is at most 50 ms, so a late frame cannot throw
	 * the list far past its limits.
	 */
	public void update(long now) {
		int dt = (int) Math.min(now - mLastTime, 50);
		onUpdate(dt);
		mLastTime = now;
	}

	protected abstract void onUpdate(int dt);
}
