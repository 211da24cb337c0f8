// SCAFFOLD: replace with the real class
package in.ralsarel.maths4kids;
public class MultiplyActivity extends android.app.Activity {}
