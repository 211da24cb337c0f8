package in.ralsarel.maths4kids;

/**
 * The fish board shared by MouseTrapActivity and MyImageOnClickListener. Both arrays are indexed
 * [x][y] with x and y in 0..8. The code mixes the two sizes as indexes, so they stay equal: 9 by 9.
 */
public class StaticValue {
	public static int board_width = 9;
	public static int board_height = 9;
	public static String[][] board = new String[board_width][board_height];
	public static String[][] boardFill = new String[board_width][board_height];
	public static int mouse_at_x;
	public static int mouse_at_y;
	// True from a brick until the mouse answers it, so one turn places one brick.
	public static boolean mouse_moving;
}
