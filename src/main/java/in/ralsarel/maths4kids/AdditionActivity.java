package in.ralsarel.maths4kids;

/**
 * The addition drill, opened from the dashboard's button.
 */
public class AdditionActivity extends OperationDrillActivity {
	public AdditionActivity() {
		super("+", "Addition");
	}
}
