// SCAFFOLD: replace with the real class
package in.ralsarel.maths4kids;
public class StaticValue {
 public static int board_width = 9, board_height = 9; public static String[][] board = new String[9][9], boardFill = new String[9][9]; public static int mouse_at_x, mouse_at_y;
}
