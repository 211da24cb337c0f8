package in.ralsarel.maths4kids;

/**
 * The subtraction drill, opened from the dashboard's button.
 */
public class SubstractionActivity extends OperationDrillActivity {
	public SubstractionActivity() {
		super("-", "Subtraction");
	}
}
