// SCAFFOLD: replace with the real class
package in.ralsarel.maths4kids;
public class TicTacToeActivity extends android.app.Activity {}
