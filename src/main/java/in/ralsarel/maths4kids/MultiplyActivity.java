package in.ralsarel.maths4kids;

/**
 * The multiplication drill, opened from the dashboard's button.
 */
public class MultiplyActivity extends OperationDrillActivity {
	public MultiplyActivity() {
		super("*", "Multiplication");
	}
}
