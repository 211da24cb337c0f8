package in.ralsarel.maths4kids;

/**
 * The division drill, opened from the dashboard's button.
 */
public class DivisionActivity extends OperationDrillActivity {
	public DivisionActivity() {
		super("/", "Division");
	}
}
