// SCAFFOLD: replace with the real class
package in.ralsarel.maths4kids;
public class AditionProblemActivity extends android.app.Activity {}
