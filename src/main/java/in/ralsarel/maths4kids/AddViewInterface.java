package in.ralsarel.maths4kids;

/**
 * 
 * {@link AddViewInterface} is the interface which
 * contains the add related public static final String variables which are
 * visible and reachable throughout the project.
 * 
 * <p>
 * <b>Usage:</b> {@code AddViewInterface.publisheridForBanner}
 * 
 */

public interface AddViewInterface {

	// Please Replace ur own publisher id as variable here

	public static final String publisheridForBanner = "YOUR_BANNER_AD_UNIT_ID";
	public static final String publisheridForInter = "YOUR_INTERSTITIAL_AD_UNIT_ID";
	public static final String testingDeviceId = "0123456789ABCDEF";

	/**
	 * Chooses which share text and rating link the result screen uses; only "google" and "amazon"
	 * are matched.
	 */
	public static final String deploymarket = "google";

	/**
	 * Sent verbatim as the shared plain text; \n breaks it into lines.
	 */
	public static final String googleShareUrl = "Download LearnMathKids App and Enjoy\nAndroid-http://app.example/get\nfb-http://social.example/page";
	public static final String amazonShareUrl = "Download LearnMathKids App and Enjoy\nAndroid-http://www.amazon.com/gp/mas/dl/android?p=in.ralsarel.maths4kids\nfb-http://social.example/page";
}
