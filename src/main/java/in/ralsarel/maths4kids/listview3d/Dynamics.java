// SCAFFOLD: replace with the real class
package in.ralsarel.maths4kids.listview3d;
public abstract class Dynamics {
 protected float mPosition, mVelocity; protected abstract void onUpdate(int dt); protected float getDistanceToLimit() { return 0; }
}
