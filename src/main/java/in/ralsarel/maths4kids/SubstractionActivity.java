// SCAFFOLD: replace with the real class
package in.ralsarel.maths4kids;
public class SubstractionActivity extends android.app.Activity {}
