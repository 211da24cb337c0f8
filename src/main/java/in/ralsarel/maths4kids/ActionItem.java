package in.ralsarel.maths4kids;

import android.graphics.drawable.Drawable;

/**
 * One entry of a QuickAction2 popup: the id its listener gets, and the title and icon it shows.
 */
public class ActionItem {

	private int actionId;
	private String title;
	private Drawable icon;

	public ActionItem(int actionId, String title, Drawable icon) {
		this.actionId = actionId;
		this.title = title;
		this.icon = icon;
	}

	public int getActionId() {
		return actionId;
	}

	public String getTitle() {
		return title;
	}

	public Drawable getIcon() {
		return icon;
	}
}
