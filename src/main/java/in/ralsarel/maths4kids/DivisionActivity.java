// SCAFFOLD: replace with the real class
package in.ralsarel.maths4kids;
public class DivisionActivity extends android.app.Activity {}
