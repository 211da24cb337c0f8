/*
 * Runs one turn of a trap-the-mouse game on a grid of image cells: a click on a free cell lays a
 * brick, and half a second later the mouse either steps to a free neighbour or, if boxed in, the
 * player wins. All game state lives in StaticValue: the string board ("" for free, "brick",
 * "mouse"), the mouse's row and column, and the mouse_moving flag. Each change updates both the
 * board and the matching ImageView in layout. onClick first checks whether the mouse already sits
 * on the border, which is a loss; otherwise it posts mUpdateTimeTask, which calls canMouseMove and
 * then moveMouse. moveMouse asks moveMouseToXY for a target, which it picks from the eight
 * caseNArray lists filled by case1 to case8, and changeMouseProperty applies it.
 */
package in.ralsarel.maths4kids;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Random;

public class MyImageOnClickListener implements View.OnClickListener{
	/**
	 * Activity that shows the result dialogs and is finished from them.
	 */
	Activity context;
	/**
	 * Row (x) and column (y) of the cell this listener is bound to; used as board[x][y].
	 */
	int x,y;
	/**
	 * Grid container: child i is a LinearLayout row, and that row's child j is the ImageView for
	 * board[i][j]; onClick and changeMouseProperty index it that way.
	 */
	LinearLayout layout;
	/**
	 * Built with no Looper argument, so it posts to the Looper of the thread that constructs the
	 * listener; the delayed move touches views, so that must be the UI thread.
	 */
	Handler handler = new Handler();
	public MyImageOnClickListener(Activity context,int x,int y,LinearLayout layout){
		this.context = context;
		this.x = x;
		this.y = y;
		this.layout = layout;
	}
	@Override
	public void onClick(View v) {
		// Works only on ImageView cells; any other View makes this cast throw ClassCastException.
		ImageView image = (ImageView)v;
		// Only empty cells take a brick; clicks on a brick or on the mouse do nothing, and so do
		// clicks while the mouse has yet to answer the last brick.
		if(StaticValue.board[x][y].equals("") && !StaticValue.mouse_moving){
			// Image and board entry are set together so the drawn grid matches the board, which
			// every later decision reads.
			image.setImageResource(R.drawable.brick);
			StaticValue.board[x][y] = "brick";	
			
			// The test uses the mouse's position from before this brick. A mouse that reached the
			// border on its last move therefore escapes now, wherever the brick is laid.
			boolean onEdge = checkEdgePosition(StaticValue.mouse_at_x,StaticValue.mouse_at_y);
			if(onEdge){
				LinearLayout mouseRow = (LinearLayout)layout.getChildAt(StaticValue.mouse_at_x);
				ImageView mouseCell = (ImageView)mouseRow.getChildAt(StaticValue.mouse_at_y);
				// Drawing the free-cell image over the mouse shows it gone; the board entry stays
				// "mouse".
				mouseCell.setImageResource(R.drawable.b1);
				
				AlertDialog.Builder builder = new AlertDialog.Builder(context); 
				  builder.setTitle("Message...");
	              builder.setMessage("You lost the game ...");  
	              builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {  
	                  public void onClick(DialogInterface dialog,  
	                          int which) {  
	                 // Pressing Ok starts MouseTrapActivity and finishes this activity, so the
	                 // ended game is not left on the back stack.
	                 Intent intent = new Intent(context, MouseTrapActivity.class);
	                 context.startActivity(intent);
				     context.finish();
	                 }
	                  });  
	              builder.show();  
			}
			else{
				// Set before posting so that clicks during the 500 ms wait fail the guard above;
				// the task clears it before moving the mouse.
				StaticValue.mouse_moving = true;
				// The delay is in milliseconds; the move runs later on the handler's thread, not
				// inside this click.
				handler.postDelayed(mUpdateTimeTask, 500);
			}
		}
	}
	/**
	 * Second half of a turn: moves the mouse one cell or, when all eight neighbours are taken,
	 * shows the win dialog.
	 */
	private Runnable mUpdateTimeTask = new Runnable() {
		   public void run() {
			   
			   // A screen left, restarted or rotated meanwhile has a new board, which this move must not
			   // touch.
			   if(context.isFinishing() || context.isChangingConfigurations()){
				   return;
			   }
			   // Cleared before the move or the dialog, so the next click is accepted once this
			   // turn ends.
			   StaticValue.mouse_moving = false;
			   // The task is only posted when the mouse was off the border, so the eight neighbour
			   // reads stay one step inside it.
			   boolean canMove=canMouseMove();
				   if(canMove){
					   // Only reached when a free neighbour exists, which the random loops in
					   // moveMouseToXY rely on to end.
					   moveMouse();
				   }
				   else{
					   AlertDialog.Builder builder = new AlertDialog.Builder(context); 
					    builder.setTitle("Message...");
		                builder.setMessage("You win the game ...");  
		                builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {  
		                  public void onClick(DialogInterface dialog,  
		                          int which) {  
		                  Intent intent = new Intent(context, MouseTrapActivity.class);
		                  context.startActivity(intent);
			         	  context.finish();
		                 }
		                  });  
		                  builder.show(); 
				   }
			}
	};
	public void moveMouse(){
		int current_x,current_y;
		current_x = StaticValue.mouse_at_x;
		current_y = StaticValue.mouse_at_y;
		boolean status = true;
		// The body runs exactly once, because status is set false after the first pass.
		while(status){
			// When moveMouseToXY finds nothing free, it returns the mouse's own cell, and
			// changeMouseProperty redraws it in place.
			Coordinate chord = moveMouseToXY(current_x,current_y);
		    changeMouseProperty(current_x,current_y,chord.x,chord.y);
			status =false;
		}
		
	}
	/**
	 * Moves the mouse on screen and on the board. The old cell gets the free image and "", the new
	 * cell gets the mouse image and "mouse", and then the stored position is updated.
	 */
	public void changeMouseProperty(int current_x,int current_y,int next_x,int next_y){
		LinearLayout oldRow = (LinearLayout)layout.getChildAt(current_x);
		ImageView oldCell = (ImageView)oldRow.getChildAt(current_y);
		oldCell.setImageResource(R.drawable.b1);
		
		LinearLayout newRow = (LinearLayout)layout.getChildAt(next_x);
		ImageView newCell = (ImageView)newRow.getChildAt(next_y);
		newCell.setImageResource(R.drawable.mouse);
		    
		// Clearing the old cell before marking the new one keeps the board right when next equals
		// current: the cell ends as "mouse", not "".
		StaticValue.board[current_x][current_y] = "";
		StaticValue.board[next_x][next_y] = "mouse";
		StaticValue.mouse_at_x=next_x;
		StaticValue.mouse_at_y=next_y;
	}
	/**
	 * Rows are checked against board_height and columns against board_width, matching
	 * board[row][column]. On a 7-row board, x = 6 is an edge and x = 5 is not.
	 */
	public boolean checkEdgePosition(int x,int y){
		if(x==0 || x ==(StaticValue.board_height-1) || y ==0 || y ==(StaticValue.board_width-1)){
			return true;
		}
		else{
			return false;
		}
	}
	// true if at least one of the eight neighbouring cells is still free
	public boolean canMouseMove(){
		// Starts false, so an index error caught below counts as no free neighbour, which the
		// caller treats as a win.
		boolean canMove=false;
		try{
			int x = StaticValue.mouse_at_x;
			int y = StaticValue.mouse_at_y;
			
			// The negated conjunction is true as soon as any one of the eight reads finds "", for
			// example when only board[x+1][y+1] is free; the mouse's own cell is not read.
			if(!(!StaticValue.board[x][y-1].equals("") && !StaticValue.board[x][y+1].equals("") && !StaticValue.board[x-1][y].equals("")
				&& !StaticValue.board[x+1][y].equals("") && !StaticValue.board[x-1][y-1].equals("") && !StaticValue.board[x+1][y+1].equals("") 
				&& !StaticValue.board[x+1][y-1].equals("") && !StaticValue.board[x-1][y+1].equals(""))){
				canMove = true;
			}
		}
		catch(Exception e){}
		return canMove;
	}
	/**
	 * Returns a direction code: 0 = (x, y-1), 1 = (x, y+1), 2 = (x-1, y), 3 = (x+1, y), 4 = (x-1,
	 * y-1), 5 = (x+1, y+1), 6 = (x+1, y-1), 7 = (x-1, y+1), or -1 when no rule applies. Steps onto
	 * a free border cell next to the mouse are tried first, straight ones before diagonal ones.
	 * After that come steps toward the roomiest free neighbour, with extra tests that exclude some
	 * border targets.
	 */
	public int setMousePosition(int x,int y){
		if(x==1 && StaticValue.board[x-1][y].equals("")){
			return 2;
		}
		else if((y-1)==0 && StaticValue.board[x][y-1].equals("")){
			return 0;
		}
		else if((x+1)==(StaticValue.board_width-1) && StaticValue.board[x+1][y].equals("")){
			return 3;
		}
		else if((y+1)==(StaticValue.board_height-1) && StaticValue.board[x][y+1].equals("")){
			return 1;
		}
		else if(((x-1)==0 || (y-1)==0) && StaticValue.board[x-1][y-1].equals("")){
			return 4;
		}
		else if(((x-1)==0 || (y+1)==(StaticValue.board_height-1)) && StaticValue.board[x-1][y+1].equals("")){
			return 7;
		}
		else if(((x+1)==(StaticValue.board_width-1) || (y+1)==(StaticValue.board_height-1)) && StaticValue.board[x+1][y+1].equals("")){
			return 5;
		}
		else if(((x+1)==(StaticValue.board_width-1) || (y-1)==0) && StaticValue.board[x+1][y-1].equals("")){
			return 6;
		}
		else if((x-1)==getMaximumCellForX(x, y) && (y-1)==getMaximumCellForY(x, y) && !((x-1)==0 && (y-1)==0)){
			return 4;
		}
		else if((x+1)==getMaximumCellForX(x, y) && (y+1)==getMaximumCellForY(x, y) && !((x+1)==(StaticValue.board_width-1) && (y+1)==(StaticValue.board_height-1))){
			return 5;
		}
		else if((x-1)==getMaximumCellForX(x, y) && (y+1)==getMaximumCellForY(x, y) && !((x-1)==0 && (y+1)==(StaticValue.board_height-1))){
			return 7;
		}
		else if((x+1)==getMaximumCellForX(x, y) && (y-1)==getMaximumCellForY(x, y) && !((x+1)==(StaticValue.board_width-1) && (y-1)==0)){
			return 6;
		}
		else if((x)==getMaximumCellForX(x, y) && (y-1)==getMaximumCellForY(x, y) && !((y-1)==0)){
			return 0;
		}
		else if((x)==getMaximumCellForX(x, y) && (y+1)==getMaximumCellForY(x, y) && !((y+1)==(StaticValue.board_height-1))){
			return 1;
		}
		else if((x-1)==getMaximumCellForX(x, y) && (y)==getMaximumCellForY(x, y) && !((x-1)==0)){
			return 2;
		}
		else if((x+1)==getMaximumCellForX(x, y) && (y)==getMaximumCellForY(x, y) && !((x+1)==(StaticValue.board_width-1))){
			return 3;
		}
		else{
			return -1;
		}
	}
	/**
	 * Counts free cells in the 3×3 block centred on (x, y), centre included, so the result runs
	 * from 0 to 9. It reads board[x-1..x+1][y-1..y+1], and all of those cells must exist.
	 */
	public int getCellForMaximumValue(int x,int y){
		int sum=0;
		for(int i=0;i<=2;i++){
			for(int j=0;j<=2;j++){
				if(StaticValue.board[x+i-1][y+j-1].equals("")){
					sum++;
				}
			}
		}
		return sum;
	}
	/**
	 * Among the free cells of the 3×3 block around (x, y), finds the one whose own block has the
	 * most free cells and returns its row, or -1 if no cell is free. Only a strictly larger count
	 * replaces the best, so ties go to the first cell scanned: smallest row, then smallest column.
	 * If (x-1, y) and (x+1, y) both score 6 and nothing else reaches 6, the result is x-1.
	 */
	public int getMaximumCellForX(int x,int y){
		int temp_sum=-1;
		int temp_x=-1;
		for(int i=0;i<=2;i++){
			for(int j=0;j<=2;j++){
				if(StaticValue.board[x+i-1][y+j-1].equals("")){
					int sum=getCellForMaximumValue(x+i-1,y+j-1);
					if(sum>temp_sum){
						temp_sum=sum;
						temp_x= x+i-1;
					}
				}
			}
		}
		return temp_x;
	}
	/**
	 * Same scan and tie rule as getMaximumCellForX, but returns the column; the two must stay in
	 * step so their results describe the same cell.
	 */
	public int getMaximumCellForY(int x,int y){
		int temp_sum=-1;
		int temp_y = -1;
		for(int i=0;i<=2;i++){
			for(int j=0;j<=2;j++){
				if(StaticValue.board[x+i-1][y+j-1].equals("")){
					int sum=getCellForMaximumValue(x+i-1,y+j-1);
					if(sum>temp_sum){
						temp_sum=sum;
						temp_y= y+j-1;
					}
				}
			}
		}
		return temp_y;
	}
	
	/**
	 * Collects the free cells in the 3×3 block around (mx, my) that are nearest a board side. For
	 * each free cell four gaps are tried in order: board_height-1 minus its column, board_width-1
	 * minus its row, its row, and its column. A smaller gap resets the list; an equal gap appends
	 * for the first two but replaces the list for the last two, and one cell can be added twice.
	 * On a 7×7 board with the block around (1,1) free, the result is just [(2,0)], the last
	 * zero-gap cell scanned.
	 */
	public ArrayList<Coordinate> getNearestPosition(int mx,int my){
		int near=StaticValue.board_width;
		ArrayList<Coordinate> arr = new ArrayList<Coordinate>();
		for(int i=0;i<=2;i++){
			for(int j=0;j<=2;j++){
				
				if(StaticValue.board[mx+i-1][my+j-1].equals("")){
					if((StaticValue.board_height-1-(my+j-1))<=near){
						if((StaticValue.board_height-1-(my+j-1))<near){
							arr.clear();
						}
						near= (StaticValue.board_height-1-(my+j-1));
						Coordinate co = new Coordinate();
						co.x =mx+i-1;
						co.y = my+j-1;
						arr.add(co);
					}
					if((StaticValue.board_width-1-(mx+i-1))<=near){
						if((StaticValue.board_width-1-(mx+i-1))<near){
							arr.clear();
						}
						near= (StaticValue.board_width-1-(mx+i-1));
						Coordinate co = new Coordinate();
						co.x =mx+i-1;
						co.y = my+j-1;
						arr.add(co);
					}
					if((mx+i-1)<=near){
						if((mx+i-1)<near){
							arr.clear();
						}
						near =(mx+i-1);
						Coordinate co = new Coordinate();
						co.x =mx+i-1;
						co.y = my+j-1;
						arr.clear();
						arr.add(co);
					}
					if((my+j-1)<=near){
						if((my+j-1)<near){
							arr.clear();
						}
						near =(my+j-1);
						Coordinate co = new Coordinate();
						co.x =mx+i-1;
						co.y = my+j-1;
						arr.clear();
						arr.add(co);
					}
				}
			}
		}
		return arr;
	}
	/**
	 * Candidate lists of free-cell ids (row times board_width plus column; case8 multiplies by
	 * board_height), one ring each: row above, row below, left cell, right cell, then rows two
	 * above and two below, and columns two left and two right.
	 */
	ArrayList<Integer>case1Array = new ArrayList<Integer>();
	ArrayList<Integer>case2Array = new ArrayList<Integer>();
	ArrayList<Integer>case3Array = new ArrayList<Integer>();
	ArrayList<Integer>case4Array = new ArrayList<Integer>();
	ArrayList<Integer>case5Array = new ArrayList<Integer>();
	ArrayList<Integer>case6Array = new ArrayList<Integer>();
	ArrayList<Integer>case7Array = new ArrayList<Integer>();
	ArrayList<Integer>case8Array = new ArrayList<Integer>();
   
	// candidate cells are collected as ids of the form row * width + column
	public Coordinate moveMouseToXY(int x,int y){
		// All eight lists are filled first. The checks below then go from the nearest ring to the
		// farthest, and the first rule that yields a cell wins.
		case1(x,y);
		case2(x,y);
		case3(x,y);
		case4(x,y);
		case5(x,y);
		case6(x,y);
		case7(x,y);
		case8(x,y);
		Random ran = new Random();
		// A free neighbour on the border is taken at once: row above first, then row below, left,
		// right. From there the mouse escapes at the next click.
		for(int id : case1Array){
			if(isEdge(id)){
				Coordinate co = new Coordinate();
				// Decoding inverts the id: with board_width 9, id 20 gives row 2, column 2.
				co.x = id / StaticValue.board_width;
				co.y = id % StaticValue.board_width;
				return co;
			}
		}
		for(int id : case2Array){
			if(isEdge(id)){
				Coordinate co = new Coordinate();
				co.x = id / StaticValue.board_width;
				co.y = id % StaticValue.board_width;
				return co;
			}
		}
		
		for(int id : case3Array){
			if(isEdge(id)){
				Coordinate co = new Coordinate();
				co.x = id / StaticValue.board_width; 
				co.y = id % StaticValue.board_width;
				return co;
			}
		}
		for(int id : case4Array){
			if(isEdge(id)){
				Coordinate co = new Coordinate();
				co.x = id / StaticValue.board_width;
				co.y = id % StaticValue.board_width;
				return co;
			}
		}
		// A free border cell two rows up makes the mouse step one row up. It goes up-right when
		// the right side is nearer (board_width-1-y < y), up-left when the left side is nearer,
		// and otherwise to the first free of up-left, up and up-right. If all three are blocked,
		// the next id hits the same tests.
		for(int id : case5Array){
			if(isEdge(id)){
				if((StaticValue.board_width-1-y)<y && StaticValue.board[x-1][y+1].equals("")){
					Coordinate co = new Coordinate();
					co.x = x-1;
					co.y = y+1;
					return co;
				}
				else if((StaticValue.board_width-1-y)>y && StaticValue.board[x-1][y-1].equals("")){
					Coordinate co = new Coordinate();
					co.x = x-1;
					co.y = y-1;
					return co;
				}
				else if(StaticValue.board[x-1][y-1].equals("")){
					Coordinate co = new Coordinate();
					co.x = x-1;
					co.y = y-1;
					return co;
				}
				else if(StaticValue.board[x-1][y].equals("")){
					Coordinate co = new Coordinate();
					co.x = x-1;
					co.y = y;
					return co;
				}
				else if(StaticValue.board[x-1][y+1].equals("")){
					Coordinate co = new Coordinate();
					co.x = x-1;
					co.y = y+1;
					return co;
				}
				
			}
		}
		// Mirror of the case5 rule for a border cell two rows down, stepping into row x+1.
		for(int id : case6Array){
			if(isEdge(id)){
				if((StaticValue.board_width-1-y)<y && StaticValue.board[x+1][y+1].equals("")){
					Coordinate co = new Coordinate();
					co.x = x+1;
					co.y = y+1;
					return co;
				}
				else if((StaticValue.board_width-1-y)>y && StaticValue.board[x+1][y-1].equals("")){
					Coordinate co = new Coordinate();
					co.x = x+1;
					co.y = y-1;
					return co;
				}
				else if(StaticValue.board[x+1][y-1].equals("")){
					Coordinate co = new Coordinate();
					co.x = x+1;
					co.y = y-1;
					return co;
				}
				else if(StaticValue.board[x+1][y].equals("")){
					Coordinate co = new Coordinate();
					co.x = x+1;
					co.y = y;
					return co;
				}
				else if(StaticValue.board[x+1][y+1].equals("")){
					Coordinate co = new Coordinate();
					co.x = x+1;
					co.y = y+1;
					return co;
				}
				
			}
		}
		// For a free border cell two columns left, one of the three cells in column y-1 is drawn
		// at random. A blocked draw passes to the next id with a fresh draw, so this can fall
		// through even when one of the three is free.
		for(int id : case7Array){
			if(isEdge(id)){
				
				int value = ran.nextInt(3);
				if(value==0){
					if(StaticValue.board[x-1][y-1].equals("")){
						Coordinate co = new Coordinate();
						co.x = x-1;
						co.y = y-1;
						return co;
					}
				}
				else if(value==1){
					if(StaticValue.board[x][y-1].equals("")){
						Coordinate co = new Coordinate();
						co.x = x;
						co.y = y-1;
						return co;
						}
					}
				else{
					if(StaticValue.board[x+1][y-1].equals("")){
						Coordinate co = new Coordinate();
						co.x = x+1;
						co.y = y-1;
						return co;
					}
				}
				
			}
		}
		// Same random step into column y+1 for a free border cell two columns right.
		for(int id : case8Array){
			if(isEdge(id)){
				
				int value = ran.nextInt(3);
				if(value==0){
					if(StaticValue.board[x-1][y+1].equals("")){
						Coordinate co = new Coordinate();
						co.x = x-1;
						co.y = y+1;
						return co;
					}
				}
				else if(value==1){
					if(StaticValue.board[x][y+1].equals("")){
						Coordinate co = new Coordinate();
						co.x = x;
						co.y = y+1;
						return co;
					}
				}
				else{
					if(StaticValue.board[x+1][y+1].equals("")){
						Coordinate co = new Coordinate();
						co.x = x+1;
						co.y = y+1;
						return co;
					}
				}
				
			}
		}
		// Each loop body runs at most once: a non-empty list sets the score from its first id and
		// breaks, and an empty list leaves 0. Division and remainder bind before the subtractions.
		int case5SideStraight=0;
		for(Integer integer:case5Array){
			if(case5Array.size()>0){
				// With board_height and board_width 9, the mouse at (4,4) and all five cells two
				// rows up free, the first id is (2,2) = 20, so the score is 8 - 20/9 + 5 = 8 - 2 +
				// 5 = 11.
				case5SideStraight = StaticValue.board_height-1-case5Array.get(0).intValue()/StaticValue.board_height+case5Array.size();
				break;
			}
		}
		int case6SideStraight=0;
		for(Integer integer:case6Array){
			if(case6Array.size()>0){
				// Same setup two rows down: first id (6,2) = 56, so the score is 56/9 + 5 = 6 + 5
				// = 11.
				case6SideStraight = (case6Array.get(0)).intValue()/StaticValue.board_height+case6Array.size();
				break;
			}
		}
		int case7SideStraight=0;
		for(Integer integer:case7Array){
			if(case7Array.size()>0){
				// For the column two left, the first id is again (2,2) = 20: 8 - 20%9 + 5 = 8 - 2
				// + 5 = 11.
				case7SideStraight = StaticValue.board_height-1-(case7Array.get(0)).intValue()%StaticValue.board_height+case7Array.size();
				break;
			}
		}
		int case8SideStraight=0;
		for(Integer integer : case8Array){
			if(case8Array.size()>0){
				// In the same 9×9 setup, the first case8 id is (6,6) = 60, giving 60%9 + 5 = 6 + 5
				// = 11.
				case8SideStraight = (case8Array.get(0)).intValue()%StaticValue.board_height+case8Array.size();
				break;
			}
		}
		// True when neither row score exceeds either column score. In the all-11 example it holds,
		// both column lists are non-empty and 11 > 11 is false, so the mouse heads for column y+1.
		// When it holds but a column list is empty, the row branch below is skipped as well, and
		// control drops to the final fallback.
		if(!(case5SideStraight>case7SideStraight || case5SideStraight>case8SideStraight) && !(case6SideStraight>case7SideStraight || case6SideStraight>case8SideStraight)){
			if(!(case7Array.size()<=0 || case8Array.size()<=0)){
				if(case7SideStraight > case8SideStraight){
					Random rand1 = new Random();
					boolean yes1 = true;
					// Repeats until it returns. It draws 0, 1 or 2 for up-left, left or down-left,
					// and a blocked 0 or 1 redraws. A blocked 2 takes the first free cell of the
					// 3×3 block, which exists because canMouseMove succeeded.
					while(yes1){
						int value1 = rand1.nextInt(3);
						if(value1==0){
							if(StaticValue.board[x-1][y-1].equals("")){
								Coordinate co = new Coordinate();
								co.x = x-1;
								co.y = y-1;
								return co;
							}
						}
						else if(value1==1){
							if(StaticValue.board[x][y-1].equals("")){
								Coordinate co = new Coordinate();
								co.x = x;
								co.y = y-1;
								return co;
							}
						}
						else{
							if(StaticValue.board[x+1][y-1].equals("")){
								Coordinate co = new Coordinate();
								co.x = x+1;
								co.y = y-1;
								return co;
							}
							for(int i=0;i<=2;i++){
								for(int j=0;j<=2;j++){
									if(StaticValue.board[x+i-1][y+j-1].equals("")){
										Coordinate co = new Coordinate();
										co.x = x+i-1;
										co.y = y+j-1;
										return co;
									}
								}
							}
						}
					}
				}
				else{
					Random rand2 = new Random();
					boolean yes1 = true;
					// Same loop toward column y+1: 0 is up-right, 1 right, 2 down-right, with the
					// same fallback.
					while(yes1){
						int value1 = rand2.nextInt(3);
						if(value1==0){
							if(StaticValue.board[x-1][y+1].equals("")){
								Coordinate co = new Coordinate();
								co.x = x-1;
								co.y = y+1;
								return co;
							}
						}
						else if(value1==1){
							if(StaticValue.board[x][y+1].equals("")){
								Coordinate co = new Coordinate();
								co.x = x;
								co.y = y+1;
								return co;
							}
						}
						else{
							if(StaticValue.board[x+1][y+1].equals("")){
								Coordinate co = new Coordinate();
								co.x = x+1;
								co.y = y+1;
								return co;
							}
							for(int i=0;i<=2;i++){
								for(int j=0;j<=2;j++){
									if(StaticValue.board[x+i-1][y+j-1].equals("")){
										Coordinate co = new Coordinate();
										co.x = x+i-1;
										co.y = y+j-1;
										return co;
									}
								}
							}
						}
					}
				}
			}
		}
		else if(!(case6Array.size()<=0 || case5Array.size()<=0)){
			// Reached when a row score beats a column score and both row lists are non-empty. The
			// higher case5 score steps into row x-1, otherwise into row x+1, with the same random
			// loop and fallback.
			if(case5SideStraight>case6SideStraight){
				Random rand3 = new Random();
				boolean yes2 = true;
				while(yes2){
					int value2 = rand3.nextInt(3);
					if(value2==0){
						if(StaticValue.board[x-1][y-1].equals("")){
							Coordinate co = new Coordinate();
							co.x = x-1;
							co.y = y-1;
							return co;
						}
					}
					else if(value2==1){
						if(StaticValue.board[x-1][y].equals("")){
							Coordinate co = new Coordinate();
							co.x = x-1;
							co.y = y;
							return co;
						}
					}
					else{
						if(StaticValue.board[x-1][y+1].equals("")){
							Coordinate co = new Coordinate();
							co.x = x-1;
							co.y = y+1;
							return co;
						}
						for(int i=0;i<=2;i++){
							for(int j=0;j<=2;j++){
								if(StaticValue.board[x+i-1][y+j-1].equals("")){
									Coordinate co = new Coordinate();
									co.x = x+i-1;
									co.y = y+j-1;
									return co;
								}
							}
						}
					}
				}
			}
			else{
				Random rand4 = new Random();
				boolean yes3 = true;
				while(yes3){
					int value3 = rand4.nextInt(3);
					if(value3==0){
						if(StaticValue.board[x+1][y-1].equals("")){
							Coordinate co = new Coordinate();
							co.x = x+1;
							co.y = y-1;
							return co;
						}
					}
					else if(value3==1){
						if(StaticValue.board[x+1][y].equals("")){
							Coordinate co = new Coordinate();
							co.x = x+1;
							co.y = y;
							return co;
						}
					}
					else{
						if(StaticValue.board[x+1][y+1].equals("")){
							Coordinate co = new Coordinate();
							co.x = x+1;
							co.y = y+1;
							return co;
						}
						for(int i=0;i<=2;i++){
							for(int j=0;j<=2;j++){
								if(StaticValue.board[x+i-1][y+j-1].equals("")){
									Coordinate co = new Coordinate();
									co.x = x+i-1;
									co.y = y+j-1;
									return co;
								}
							}
						}
					}
				}
			}	
		}
		// Last resort: left, then right, then the first free cell of the 3×3 block in scan order.
		if(StaticValue.board[x][y-1].equals("")){
			Coordinate co = new Coordinate();
			co.x = x;
			co.y = y-1;
			return co;
		}
		else if(StaticValue.board[x][y+1].equals("")){
			Coordinate co = new Coordinate();
			co.x = x;
			co.y = y+1;
			return co;
		}
		else{
			for(int i=0;i<=2;i++){
				for(int j=0;j<=2;j++){
					if(StaticValue.board[x+i-1][y+j-1].equals("")){
						Coordinate co = new Coordinate();
						co.x = x+i-1;
						co.y = y+j-1;
						return co;
					}
				}
			}
		}
		// Reached only when all eight neighbours are taken: the mouse's own cell is returned, and
		// changeMouseProperty leaves the mouse in place.
		Coordinate c = new Coordinate();
		c.x = x;
		c.y = y;
		return c;
	}
	public boolean isAvailable(int x,int y){
		if(StaticValue.board[x][y].equals("")){
			return true;
		}
		else{
			return false;
		}
	}
	/**
	 * On a 9×9 board, (0,4) and (4,8) count as edges and (4,4) does not.
	 */
	public boolean isEdge(int x,int y){
		if(x==0 || y==0 || x==(StaticValue.board_width-1) || y==(StaticValue.board_height-1)){
			return true;
		}
		else{
			return false;
		}
	}
	/**
	 * Decodes an id with board_width and applies the same test as isEdge(x, y). With width 9, id 8
	 * is (0,8), an edge, and id 40 is (4,4), which is not.
	 */
	public boolean isEdge(int id){
		int x = id / StaticValue.board_width;
		int y = id % StaticValue.board_width;
		if(x==0 || y==0 || x==(StaticValue.board_width-1) || y==(StaticValue.board_height-1)){
			return true;
		}
		else{
			return false;
		}
	}
	/**
	 * Adds the free cells of row mx-1, columns my-1 to my+1. All three reads share one try, so an
	 * out-of-range index ends the method and skips the remaining cells.
	 */
	public void case1(int mx,int my){
		try{
			if(StaticValue.board[mx-1][my-1].equals("")){
				case1Array.add((mx-1)*StaticValue.board_width + (my-1));
			}
			if(StaticValue.board[mx-1][my].equals("")){
				case1Array.add((mx-1)*StaticValue.board_width + (my));
			}
			if(StaticValue.board[mx-1][my+1].equals("")){
				case1Array.add((mx-1)*StaticValue.board_width + (my+1));
			}
		}
		catch(Exception e){}
	}
	/**
	 * Same for row mx+1, left to right.
	 */
	public void case2(int mx,int my){
		try{
			if(StaticValue.board[mx+1][my-1].equals("")){
				case2Array.add((mx+1)*StaticValue.board_width + (my-1));
			}
			if(StaticValue.board[mx+1][my].equals("")){
				case2Array.add((mx+1)*StaticValue.board_width +my);
			}
			if(StaticValue.board[mx+1][my+1].equals("")){
				case2Array.add((mx+1)*StaticValue.board_width + (my+1));
			}
		}
		catch(Exception e){}
	}
	/**
	 * Only the cell left of the mouse, (mx, my-1).
	 */
	public void case3(int mx,int my){
		try{
			if(StaticValue.board[mx][my-1].equals("")){
				case3Array.add((mx)*StaticValue.board_width+ (my-1));
			}
		}
		catch(Exception e){}
	}
	/**
	 * Only the cell right of the mouse, (mx, my+1).
	 */
	public void case4(int mx,int my){
		try{
			if(StaticValue.board[mx][my+1].equals("")){
				case4Array.add(mx*StaticValue.board_width + (my+1));
			}
		}
		catch(Exception e){}
	}
	/**
	 * Free cells of row mx-2, columns my-2 to my+2, left to right; the order matters because the
	 * score uses the first id. Each read has its own range test, and the try catches any index
	 * error that remains.
	 */
	public void case5(int mx,int my){
		try{
			if((mx-2)>=0 && (my-2)>=0 && StaticValue.board[mx-2][my-2].equals("")){
				case5Array.add((mx-2)*StaticValue.board_width + (my-2));
			}
			if((mx-2)>=0 && (my-1)>=0 && StaticValue.board[mx-2][my-1].equals("")){
				case5Array.add((mx-2)*StaticValue.board_width + (my-1));
			}
			if((mx-2)>=0 && my>=0 && StaticValue.board[mx-2][my].equals("")){
				case5Array.add((mx-2)*StaticValue.board_width + my);
			}
			if((mx-2)>=0 && (my+1)<=(StaticValue.board_height-1) && StaticValue.board[mx-2][my+1].equals("")){
				case5Array.add((mx-2)*StaticValue.board_width + (my+1));
			}
			if((mx-2)>=0 && (my+2)<=(StaticValue.board_height-1) && StaticValue.board[mx-2][my+2].equals("")){
				case5Array.add((mx-2)*StaticValue.board_width + (my+2));
			}
		}
		catch(Exception e){}
	}
	/**
	 * Same five-cell scan of row mx+2, left to right, so its first id is the leftmost free cell.
	 */
	public void case6(int mx,int my){
		try{
			if((mx+2)<=(StaticValue.board_width-1) && (my-2)>=0 && StaticValue.board[mx+2][my-2].equals("")){
				case6Array.add((mx+2)*StaticValue.board_width + (my-2));
			}
			if((mx+2)<=(StaticValue.board_width-1) && (my-1)>=0 && StaticValue.board[mx+2][my-1].equals("")){
				case6Array.add((mx+2)*StaticValue.board_width + (my-1));
			}
			if((mx+2)<=(StaticValue.board_width-1) && my>=0 && StaticValue.board[mx+2][my].equals("")){
				case6Array.add((mx+2)*StaticValue.board_width + my);
			}
			if((mx+2)<=(StaticValue.board_width-1) && (my+1)<=(StaticValue.board_height-1) && StaticValue.board[mx+2][my+1].equals("")){
				case6Array.add((mx+2)*StaticValue.board_width + (my+1));
			}
			if((mx+2)<=(StaticValue.board_width-1) && (my+2)<=(StaticValue.board_height-1) && StaticValue.board[mx+2][my+2].equals("")){
				case6Array.add((mx+2)*StaticValue.board_width + (my+2));
			}
		}
		catch(Exception e){}
	}
	/**
	 * Free cells of column my-2, rows mx-2 to mx+2, top to bottom.
	 */
	public void case7(int mx,int my){
		try{
			if((mx-2)>=0 && (my-2)>=0 && StaticValue.board[mx-2][my-2].equals("")){
				case7Array.add((mx-2)*StaticValue.board_width + (my-2));
			}
			if((mx-1)>=0 && (my-2)>=0 && StaticValue.board[mx-1][my-2].equals("")){
				case7Array.add((mx-1)*StaticValue.board_width + (my-2));
			}
			if(mx>=0 && (my-2)>=0 && StaticValue.board[mx][my-2].equals("")){
				case7Array.add((mx)*StaticValue.board_width + (my-2));
			}
			if((my-2)>=0 && (mx+1)<=(StaticValue.board_width-1) && StaticValue.board[mx+1][my-2].equals("")){
				case7Array.add((mx+1)*StaticValue.board_width + (my-2));
			}
			if((my-2)>=0 && (mx+2)<=(StaticValue.board_width-1) && StaticValue.board[mx+2][my-2].equals("")){
				case7Array.add((mx+2)*StaticValue.board_width + (my-2));
			}
		}
		catch(Exception e){}
	}
	/**
	 * Free cells of column my+2, from row mx+2 up to row mx-2, the reverse of case7's order, so
	 * its first id is the lowest free cell.
	 */
	public void case8(int mx,int my){
		try{
			if((mx+2)<=(StaticValue.board_width-1) && (my+2)<=(StaticValue.board_height-1) && StaticValue.board[mx+2][my+2].equals("")){
				case8Array.add((mx+2)*StaticValue.board_height + (my+2));
			}
			if((mx+1)<=(StaticValue.board_width-1) && (my+2)<=(StaticValue.board_height-1) && StaticValue.board[mx+1][my+2].equals("")){
				case8Array.add((mx+1)*StaticValue.board_height + (my+2));
			}
			if((mx)>=0 && (my+2)<=(StaticValue.board_height-1) && StaticValue.board[mx][my+2].equals("")){
				case8Array.add(mx*StaticValue.board_height + (my+2));
			}
			if((mx-1)>=0 && (my+2)<=(StaticValue.board_height-1) && StaticValue.board[mx-1][my+2].equals("")){
				case8Array.add((mx-1)*StaticValue.board_height + (my+2));
			}
			if((mx-2)>=0 && (my+2)<=(StaticValue.board_height-1) && StaticValue.board[mx-2][my+2].equals("")){
				case8Array.add((mx-2)*StaticValue.board_height + (my+2));
			}
		}
		catch(Exception e){}
	}
}
