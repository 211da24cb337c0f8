/*
 * Runs the app's dashboard screen. Eleven exercise buttons each open their own activity and finish
 * this one, but only when a network connection is up; otherwise they show an alert. A banner ad
 * loads when the device is online and the "addstatus" preference is true. Ad removal is sold
 * through the Amazon purchasing library or an inherited Google path, chosen by the "inappcatagory"
 * preference. onResume starts two effects that onPause stops: a Handler loop that adds rising
 * bubble images at random intervals, and pulsing scale animations on the buttons, tracked in lists
 * shared with stopRunningAnimBeforeProceed.
 */
package in.ralsarel.maths4kids;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amazon.inapp.purchasing.PurchasingManager;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

/**
 * Extends GooglePurchaseInfo, from which onCreateGooglePurchase and startDialog are called for the
 * Google purchase path.
 */
public class WelcomeActivity extends GooglePurchaseInfo {

	public static final String CUSTOM_INTENT = "example.com.intent.action.ActivityGoingOnPause";
	public static String sound_status = "on";

	/**
	 * Only the eleven exercise buttons are bound in onCreate; moreapp is bound in moreApps.
	 */
	private Button  aditionBtn,substractionBtn,multiplicationBtn,divisionBtn,compareBtn,
	additionProblemBtn,substractionProblemBtn,multiplicationProblemBtn,divisionProblemBtn,mulTableBtn,puzzleBtn,moreapp,
	moreappbtn,rateBtn,shareBtn;
	ArrayList<HashMap<String, Object>> adList = new ArrayList<HashMap<String, Object>>();
	ArrayList<HashMap<String, Object>> mylist = new ArrayList<HashMap<String, Object>>();
	ArrayList<Drawable> list = new ArrayList<Drawable>();
	/**
	 * Filled once in onCreate, in creation order; both the start and the stop of the pulse
	 * animations walk this list.
	 */
	ArrayList<Button> button_al=new ArrayList<Button>();
	/**
	 * Gets two animators per button on each setAnimationToAllButtouns call and is emptied by
	 * stopRunningAnimBeforeProceed, so each resume starts from an empty list.
	 */
	ArrayList<ObjectAnimator> object_anim_al=new ArrayList<ObjectAnimator>();
	ArrayList<AnimatorSet> object_animset_al=new ArrayList<AnimatorSet>();
	private Button removeAdBtn;
	/**
	 * Read from the "addstatus" preference, defaulting to true; it gates both the banner and the
	 * remove-ad button.
	 */
	boolean addStatus = false;
	public LinearLayout layout;
	/**
	 * Display size in pixels, read once in onCreate; bubbles start at y = height and pick their x
	 * inside the width.
	 */
	int height = 0;
	int width = 0;
	private ProgressDialog progresslevel;
	/**
	 * Posts m_statusChecker on the main thread; the delay in m_interval is rewritten after every
	 * bubble.
	 */
	private Handler m_handler;
	private int m_interval=500;
	RelativeLayout bubbleLayout;
	/**
	 * Screen density in dpi, matched against the DisplayMetrics constants to choose bubble size
	 * bands.
	 */
	int density = 0;

	ImageView addImg;
	TextView addDesc;
	TextView addHeader;
	LinearLayout addLayout;
	TextView header;
	/**
	 * One typeface loaded from assets and shared by the header and every button label.
	 */
	Typeface font;

/**
 * Action ids of the Share, Rate and More Apps items. onItemClick dispatches on these ids, not on
 * the titles.
 */
private final static int ID_RATE = 1;
private final static int ID_SHARE = 2;
private final static int ID_MORE_APPS = 3;

/**
 * Sets up the dashboard in order: window and layout, screen metrics, optional banner, optional
 * Google purchase setup, button binding, fonts, the More popup, the remove-ad button, then one
 * click listener per exercise button.
 */
@Override
protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	// The no-title feature has to be requested before setContentView; requesting it after content
	// is added throws.
	requestWindowFeature(Window.FEATURE_NO_TITLE) ;
	setContentView(R.layout.welcome);

	density = getResources().getDisplayMetrics().densityDpi;

	DisplayMetrics displaymetrics = new DisplayMetrics();
	getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
	height = displaymetrics.heightPixels;
	width = displaymetrics.widthPixels;

	m_handler = new Handler();

	SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(WelcomeActivity.this);
	addStatus = prefs.getBoolean("addstatus",true);
	// When offline or ad-free, adView stays null, which is why pause, resume, destroy and exit all
	// check it first.
	if(checkInternetConnection()  && addStatus){
		adView = new AdView(this);
		adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
		adView.setAdSize(AdSize.SMART_BANNER);
		adView.setAdListener(new ToastAdListener(this));
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		layout = (LinearLayout) findViewById(R.id.adsDisplay);
		layout.addView(adView, params);
		adView.loadAd(new AdRequest.Builder().build());
	}

	// Both conditions must hold: "inappstatus" defaults to true, but an absent "inappcatagory"
	// reads as "", which matches neither store.
	if(prefs.getBoolean("inappstatus",true) && prefs.getString("inappcatagory", "").equals("google")){
		onCreateGooglePurchase();
	}
	aditionBtn = (Button)findViewById(R.id.adition);
	substractionBtn = (Button)findViewById(R.id.substraction);
	multiplicationBtn = (Button)findViewById(R.id.multiplication);
	divisionBtn = (Button)findViewById(R.id.division);
	compareBtn = (Button)findViewById(R.id.compare);
	additionProblemBtn = (Button)findViewById(R.id.addition_problem);
	substractionProblemBtn = (Button)findViewById(R.id.substraction_problem);
	multiplicationProblemBtn = (Button)findViewById(R.id.multiplication_problem);
	divisionProblemBtn = (Button)findViewById(R.id.division_problem);
	mulTableBtn = (Button)findViewById(R.id.mulTable);
	puzzleBtn = (Button)findViewById(R.id.puzzleBtn);
	bubbleLayout = (RelativeLayout) findViewById(R.id.bubbleLayout);

	// Any button not added here neither pulses nor has its animation stopped.
	button_al.add(aditionBtn);
	button_al.add(substractionBtn);
	button_al.add(multiplicationBtn);
	button_al.add(divisionBtn);
	button_al.add(compareBtn);
	button_al.add(additionProblemBtn);
	button_al.add(substractionProblemBtn);
	button_al.add(multiplicationProblemBtn);
	button_al.add(divisionProblemBtn);
	button_al.add(mulTableBtn);
	button_al.add(puzzleBtn);


	header=(TextView) findViewById(R.id.header_txt);
	header.setText("Dash Board");
	font = Typeface.createFromAsset(getAssets(),"ARCENA.TTF");
	header.setTypeface(font);
	TextView addtTxt=(TextView) findViewById(R.id.adition_txt);
	addtTxt.setTypeface(font);
	TextView division=(TextView) findViewById(R.id.division_txt);
	division.setTypeface(font);
	TextView multipplication_problem=(TextView) findViewById(R.id.multiplication_problem_txt);
	multipplication_problem.setTypeface(font);
	TextView substraction=(TextView) findViewById(R.id.substraction_txt);
	substraction.setTypeface(font);
	TextView addition_problem=(TextView) findViewById(R.id.addition_problem_txt);
	addition_problem.setTypeface(font);
	TextView division_problem=(TextView) findViewById(R.id.division_problem_txt);
	division_problem.setTypeface(font);
	TextView multiplication=(TextView) findViewById(R.id.multiplication_txt);
	multiplication.setTypeface(font);
	TextView substraction_problem=(TextView) findViewById(R.id.substraction_problem_txt);
	substraction_problem.setTypeface(font);
	TextView compare=(TextView) findViewById(R.id.compare_txt);
	compare.setTypeface(font);
	TextView puzzleBtn_txt=(TextView) findViewById(R.id.puzzleBtn_txt);
	puzzleBtn_txt.setTypeface(font);
	TextView mulTableBtn_txt=(TextView) findViewById(R.id.mulTable_txt);
	mulTableBtn_txt.setTypeface(font);

	// Binds the More button and builds its popup before the remaining listeners are wired.
	moreApps();


	// With ads off, the remove-ad button is never made visible or given a listener, and
	// removeAdBtn stays null.
	if(addStatus){
		removeAdBtn = (Button)findViewById(R.id.btn_rmvadd);
		removeAdBtn.setVisibility(View.VISIBLE);
		removeAdBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				AlertDialog.Builder builder = new AlertDialog.Builder(
						WelcomeActivity.this);
				builder.setMessage("Would you like to remove advertisement?");
				builder.setCancelable(true);
				builder.setPositiveButton("Yes",
						new DialogInterface.OnClickListener() {

					public void onClick(
							DialogInterface dialog,
							int id) {
						// Choosing Yes hands off to checkAdFree, which picks the store from
						// preferences.
						checkAdFree();

					}
				});

				builder.setNegativeButton("No",
						new DialogInterface.OnClickListener() {

					public void onClick(
							DialogInterface dialog,
							int id) {
						dialog.cancel();

					}
				});
				AlertDialog alert11 = builder
						.create();
				alert11.show();
			}
		});
	}

	addLayout = (LinearLayout) findViewById(R.id.ad_layout);
	addImg = (ImageView)findViewById(R.id.img_ad);
	addDesc = (TextView)findViewById(R.id.text_show_ad);
	addHeader = (TextView)findViewById(R.id.text_ad);




	// Every exercise button uses the same pattern: check the network, cancel the pulse animations,
	// start the target activity and finish this one. Offline, the dialog leaves the screen and its
	// animations as they are.
	puzzleBtn.setOnClickListener(new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if(checkInternetConnection()){
				stopRunningAnimBeforeProceed();
				Intent puzzleIntent = new Intent(WelcomeActivity.this, ListPuzzleActivity.class);
				startActivity(puzzleIntent);
				// Finishing removes the dashboard from the back stack, so onDestroy runs and
				// releases the banner.
				finish();
			}
			else{
				AlertDialog.Builder adb2 = new AlertDialog.Builder(WelcomeActivity.this);     			             	
				adb2.setMessage("Please check your internet Connection.Try Again!");
				adb2.setPositiveButton("Ok", null);						
				adb2.show();
			}
		}
	});

	mulTableBtn.setOnClickListener(new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if(checkInternetConnection()){
				stopRunningAnimBeforeProceed();
				Intent mulTableIntent = new Intent(WelcomeActivity.this, MulTableActivity.class);
				startActivity(mulTableIntent);
				finish();
			}
			else{
				AlertDialog.Builder adb2 = new AlertDialog.Builder(WelcomeActivity.this);     			             	
				adb2.setMessage("Please check your internet Connection.Try Again!");
				adb2.setPositiveButton("Ok", null);						
				adb2.show();
			}
		}
	});
	compareBtn.setOnClickListener(new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if(checkInternetConnection()){
				stopRunningAnimBeforeProceed();
				Intent compareIntent = new Intent(WelcomeActivity.this, CompareActivity.class);
				startActivity(compareIntent);
				finish();
			}
			else{
				AlertDialog.Builder adb2 = new AlertDialog.Builder(WelcomeActivity.this);     			             	
				adb2.setMessage("Please check your internet Connection.Try Again!");
				adb2.setPositiveButton("Ok", null);						
				adb2.show();
			}
		}
	});

	aditionBtn.setOnClickListener(new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if(checkInternetConnection()){
				stopRunningAnimBeforeProceed();
				Intent addintent = new Intent(WelcomeActivity.this, AdditionActivity.class);
				startActivity(addintent);
				finish();
			}
			else{
				AlertDialog.Builder adb2 = new AlertDialog.Builder(WelcomeActivity.this);     			             	
				adb2.setMessage("Please check your internet Connection.Try Again!");
				adb2.setPositiveButton("Ok", null);						
				adb2.show();
			}
		}
	});

	substractionBtn.setOnClickListener(new View.OnClickListener() {

		@Override
		public void onClick(View v) {


			if(checkInternetConnection()){
				stopRunningAnimBeforeProceed();
				Intent subintent = new Intent(WelcomeActivity.this, SubstractionActivity.class);
				startActivity(subintent);
				finish();
			}
			else{
				AlertDialog.Builder adb2 = new AlertDialog.Builder(WelcomeActivity.this);     			             	
				adb2.setMessage("Please check your internet Connection.Try Again!");
				adb2.setPositiveButton("Ok", null);						
				adb2.show();
			}
		}
	});

	multiplicationBtn.setOnClickListener(new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			if(checkInternetConnection()){
				stopRunningAnimBeforeProceed();
				Intent mulintent = new Intent(WelcomeActivity.this, MultiplyActivity.class);
				startActivity(mulintent);
				finish();
			}
			else{
				AlertDialog.Builder adb2 = new AlertDialog.Builder(WelcomeActivity.this);     			             	
				adb2.setMessage("Please check your internet Connection.Try Again!");
				adb2.setPositiveButton("Ok", null);						
				adb2.show();
			}
		}
	});

	divisionBtn.setOnClickListener(new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if(checkInternetConnection()){
				stopRunningAnimBeforeProceed();
				Intent divintent = new Intent(WelcomeActivity.this, DivisionActivity.class);
				startActivity(divintent);
				finish();
			}
			else{
				AlertDialog.Builder adb2 = new AlertDialog.Builder(WelcomeActivity.this);     			             	
				adb2.setMessage("Please check your internet Connection.Try Again!");
				adb2.setPositiveButton("Ok", null);						
				adb2.show();
			}
		}
	});

	additionProblemBtn.setOnClickListener(new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			if(checkInternetConnection()){
				stopRunningAnimBeforeProceed();
				Intent addintent = new Intent(WelcomeActivity.this, AditionProblemActivity.class);
				startActivity(addintent);
				finish();
			}
			else{
				AlertDialog.Builder adb2 = new AlertDialog.Builder(WelcomeActivity.this);     			             	
				adb2.setMessage("Please check your internet Connection.Try Again!");
				adb2.setPositiveButton("Ok", null);						
				adb2.show();
			}
		}
	});

	substractionProblemBtn.setOnClickListener(new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			if(checkInternetConnection()){
				stopRunningAnimBeforeProceed();
				Intent addintent = new Intent(WelcomeActivity.this, SubstractionProblemActivity.class);
				startActivity(addintent);
				finish();
			}
			else{
				AlertDialog.Builder adb2 = new AlertDialog.Builder(WelcomeActivity.this);     			             	
				adb2.setMessage("Please check your internet Connection.Try Again!");
				adb2.setPositiveButton("Ok", null);						
				adb2.show();
			}
		}
	});

	multiplicationProblemBtn.setOnClickListener(new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			if(checkInternetConnection()){
				stopRunningAnimBeforeProceed();
				Intent addintent = new Intent(WelcomeActivity.this, MultiplicationProblemActivity.class);
				startActivity(addintent);
				finish();
			}
			else{
				AlertDialog.Builder adb2 = new AlertDialog.Builder(WelcomeActivity.this);     			             	
				adb2.setMessage("Please check your internet Connection.Try Again!");
				adb2.setPositiveButton("Ok", null);						
				adb2.show();
			}
		}
	});

	divisionProblemBtn.setOnClickListener(new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			if(checkInternetConnection()){
				stopRunningAnimBeforeProceed();
				Intent addintent = new Intent(WelcomeActivity.this, DivisionProblemActivity.class);
				startActivity(addintent);
				finish();
			}
			else{
				AlertDialog.Builder adb2 = new AlertDialog.Builder(WelcomeActivity.this);     			             	
				adb2.setMessage("Please check your internet Connection.Try Again!");
				adb2.setPositiveButton("Ok", null);						
				adb2.show();
			}
		}
	});

}

/**
 * Created only in onCreate's online, ads-on branch; null otherwise.
 */
private AdView adView;

/**
 * Undoes what onResume starts: the bubble loop is unposted, the banner paused and the button
 * animators cancelled. Each step sits in its own try, so one failure does not skip the rest.
 */
@Override
public void onPause() {
	super.onPause();
	try
	{
		// Removing the pending callback breaks the self-reposting chain in m_statusChecker;
		// bubbles already on screen keep animating until their own sets end.
		m_handler.removeCallbacks(m_statusChecker);
	}
	catch (Exception e) 
	{
	}
	try {
		if (adView != null) {
			adView.pause();
		}
	} catch (Exception e) {
	}	
	stopRunningAnimBeforeProceed();
	SplashActivity.stopBackgroundSound();

	try 
	{
		if(progresslevel.isShowing())
		{
			progresslevel.dismiss();
		}
	} catch (Exception e) 
	{
		e.printStackTrace();
	}

}

/**
 * Releases the banner when it exists; with no banner, adView is null and the call is skipped.
 */
@Override
protected void onDestroy() {
	super.onDestroy();
	// Opening an exercise finishes the dashboard too, so its banner is released here.
	try {
		if (adView != null) {
			adView.destroy();
		}
	} catch (Exception e) {
	}
}

/**
 * Builds a vertical popup with Share, Rate and More Apps items and shows it anchored to the More
 * button. Share and Rate stay on this screen; onResume restarts the cancelled pulse animations
 * when the user comes back.
 */
public void moreApps(){

	moreapp = (Button)findViewById(R.id.more_apps);

	ActionItem shareItem = new ActionItem(ID_SHARE, "Share",getResources().getDrawable(R.drawable.share));
	ActionItem rateItem = new ActionItem(ID_RATE, "Rate",getResources().getDrawable(R.drawable.rating));
	ActionItem moreappsItem = new ActionItem(ID_MORE_APPS, "More Apps",getResources().getDrawable(R.drawable.more_aaps));


	//create QuickAction2; the second param defines the layout orientation
	final QuickAction2 quickAction1 	= new QuickAction2(this, QuickAction2.VERTICAL);

	//add action items into QuickAction2
	quickAction1.addActionItem(shareItem);
	quickAction1.addActionItem(rateItem);
	quickAction1.addActionItem(moreappsItem);

	//Set listener for action item clicked
	quickAction1.setOnActionItemClickListener(new QuickAction2.OnActionItemClickListener() {			
		@Override
		public void onItemClick(QuickAction2 source, int pos, int actionId) {				
			ActionItem actionItem = quickAction1.getActionItem(pos);					

			// Any action id other than share or rate falls through to the final branch and opens
			// MoreAppsActivity.
			if (actionId == ID_SHARE) { //share
				if(checkInternetConnection()){
					stopRunningAnimBeforeProceed();
					String shareurl = "";
					// The text depends on AddViewInterface.deploymarket; any value other than
					// "google" or "amazon" leaves shareurl empty, and an empty text is shared.
					if(AddViewInterface.deploymarket.equals("google")){
						shareurl = "Download LearnMathKids App and Enjoy\n" +
								"Android-http://link.example/app"+
								"\nfb-http://social.example/page";		
					}
					else if(AddViewInterface.deploymarket.equals("amazon")){
						shareurl = "Download LearnMathKids App and Enjoy\n" +
								"Android-http://www.amazon.com/gp/mas/dl/android?p=in.ralsarel.maths4kids"+
								"\nfb-http://social.example/page";		
					}

					// createChooser makes the system show an app picker each time instead of
					// reusing a default target.
					Intent intent = new Intent(android.content.Intent.ACTION_SEND);
					intent.setType("text/plain");
					intent.putExtra(android.content.Intent.EXTRA_TEXT,shareurl);
					startActivity(Intent.createChooser(intent, "Share with"));
				}
				else{
					AlertDialog.Builder adb2 = new AlertDialog.Builder(WelcomeActivity.this);     			             	
					adb2.setMessage("Please check your internet Connection.Try Again!");
					adb2.setPositiveButton("Ok", null);						
					adb2.show();
				}
			} 
			else if (actionId == ID_RATE) { //rate

				if(checkInternetConnection()){
					stopRunningAnimBeforeProceed();
					String rateurl = "";
					// The store page is chosen by the same market flag as the share text; the
					// Google case uses a market: scheme URI, which a store app handles.
					if(AddViewInterface.deploymarket.equals("google")){
						rateurl = "market://details?id=in.ralsarel.maths4kids";		
					}
					else if(AddViewInterface.deploymarket.equals("amazon")){
						rateurl = "http://www.amazon.com/gp/mas/dl/android?p=in.ralsarel.maths4kids";		
					}

					Uri uri = Uri.parse(rateurl);
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					startActivity(intent);
				}

				else{
					AlertDialog.Builder adb2 = new AlertDialog.Builder(WelcomeActivity.this);     			             	
					adb2.setMessage("Please check your internet Connection.Try Again!");
					adb2.setPositiveButton("Ok", null);						
					adb2.show();
				}
			} else { //more apps

				if(checkInternetConnection()){
					stopRunningAnimBeforeProceed();
					Intent intent = new Intent(getApplicationContext(), MoreAppsActivity.class);
					startActivity(intent);
				}
				else{
					AlertDialog.Builder adb2 = new AlertDialog.Builder(WelcomeActivity.this);     			             	
					adb2.setMessage("Please check your internet Connection.Try Again!");
					adb2.setPositiveButton("Ok", null);						
					adb2.show();
				}
			}
		}
	});

	//set listnener for on dismiss event
	quickAction1.setOnDismissListener(new QuickAction2.OnDismissListener() {			
		@Override
		public void onDismiss() {

		}
	});

	//show on btn1 
	moreapp.setOnClickListener(new View.OnClickListener() {			
		@Override
		public void onClick(View v) {

			// Passing the clicked view positions the popup relative to that button.
			quickAction1.show(v);
		}
	});
}

/**
 * On every start with the Amazon category and a connection, a new purchase observer is registered
 * with PurchasingManager; offline, the user gets a failure dialog and no observer is registered.
 */
@Override
public void onStart() {
	super.onStart();
	SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(WelcomeActivity.this);
	if(prefs.getBoolean("inappstatus",true) && prefs.getString("inappcatagory", "").equals("amazon")){
		if(checkInternetConnection()){
			ButtonClickerObserver buttonClickerObserver = new ButtonClickerObserver(this);
			PurchasingManager.registerObserver(buttonClickerObserver);
		}
		else{
			AlertDialog.Builder adb = new AlertDialog.Builder(this);            	
			adb.setMessage("Internet connectivity failure.Try again!");
			adb.setPositiveButton("OK", null);
			adb.show();
		}
	}
}
/**
 * Mirrors onPause: the bubble loop starts 500 ms after resume, the banner resumes and new pulse
 * animators are created. onPause clears the lists, so each resume adds exactly one set per button.
 */
@Override
protected void onResume() {
	super.onResume();
	try
	{
		m_handler.postDelayed(m_statusChecker,500);
	}
	catch (Exception e) {
	}
	try {
		if (adView != null) {
			adView.resume();
		}
	} catch (Exception e) {
	}
	setAnimationToAllButtouns();
	SplashActivity.checkPlaying();
	SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(WelcomeActivity.this);
	if(prefs.getBoolean("inappstatus",true) && prefs.getString("inappcatagory", "").equals("amazon")){
		if(checkInternetConnection()){
			// The user-id request is answered through the observer, and the lifecycle always runs
			// onStart, which registers it, before onResume.
			PurchasingManager.initiateGetUserIdRequest();
		}
		else{
			AlertDialog.Builder adb = new AlertDialog.Builder(this);            	
			adb.setMessage("Internet connectivity failure.Try again!");
			adb.setPositiveButton("OK", null);
			adb.show();
		}
	}
}

/**
 * Returns true only when an active network exists and reports both available and connected; no
 * active network gives null and therefore false. Reading network state requires the
 * ACCESS_NETWORK_STATE permission.
 */
private boolean checkInternetConnection() {
	ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
	return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isAvailable() && cm.getActiveNetworkInfo().isConnected(); 
}

/**
 * Starts the ad-removal purchase only when "inappstatus" is true and no purchase is already
 * recorded. On Amazon it checks HAS_PURCHASE in the per-user preferences from
 * SplashActivity.pinfo, then starts a purchase for the SKU string and stores its request id under
 * that key. On Google it checks "purchasestatus" and opens the inherited purchase dialog. Any
 * other category does nothing.
 */
public void checkAdFree(){
	SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(WelcomeActivity.this);
	if(prefs.getBoolean("inappstatus",true)){
		if(prefs.getString("inappcatagory", "").equals("amazon")){
			SharedPreferences settings = SplashActivity.pinfo.getSharedPreferencesForCurrentUser();
			if(!settings.getBoolean(SplashActivity.pinfo.HAS_PURCHASE,false)){
				if(checkInternetConnection()){
					String requestId = PurchasingManager.initiatePurchaseRequest(getResources().getString(R.string.amazon_math));
					SplashActivity.pinfo.storeRequestId(requestId, SplashActivity.pinfo.HAS_PURCHASE);
				}
				else{
					AlertDialog.Builder adb = new AlertDialog.Builder(this);            	
					adb.setMessage("Internet connectivity failure.Try again!");
					adb.setPositiveButton("OK", null);
					adb.show();
				}
			}
		}
		else if(prefs.getString("inappcatagory", "").equals("google")){
			boolean purchaseStatus = PreferenceManager.getDefaultSharedPreferences(WelcomeActivity.this).getBoolean("purchasestatus",false);
			if(!purchaseStatus){
				startDialog();
			}
		}
	}

}

/**
 * Gives each listed button a pulse in which width and height move in opposite phase: scaleX goes
 * 1→0.95 while scaleY goes 0.95→1 over 500 ms, then both reverse, so one full cycle takes 1 s. For
 * example, at 250 ms both scales are about 0.975. The try sits inside the loop, so a failure skips
 * only that button.
 */
public void setAnimationToAllButtouns(){

	for(Button b:button_al){
		try
		{
			ObjectAnimator water_scale_x_anim = ObjectAnimator.ofFloat(b, "scaleX", 1f,0.95f);			
			ObjectAnimator water_scale_y_anim = ObjectAnimator.ofFloat(b, "scaleY", 0.95f,1.0f);
			water_scale_x_anim.setRepeatMode(android.animation.ValueAnimator.REVERSE);
			water_scale_y_anim.setRepeatMode(android.animation.ValueAnimator.REVERSE);
			water_scale_x_anim.setDuration(500);
			water_scale_y_anim.setDuration(500);
			water_scale_x_anim.setRepeatCount(ObjectAnimator.INFINITE);
			water_scale_y_anim.setRepeatCount(ObjectAnimator.INFINITE);
			AnimatorSet am_set = new AnimatorSet();
			am_set.playTogether(water_scale_x_anim, water_scale_y_anim);
			am_set.start();
			object_anim_al.add(water_scale_x_anim);
			object_anim_al.add(water_scale_y_anim);
			object_animset_al.add(am_set);
		}
		catch (Exception e) {
		}
	}

}

/**
 * Cancels every stored animator and set, then clears both lists in finally blocks so the lists are
 * empty even if iteration throws. Cancelling leaves scaleX and scaleY at their current values; the
 * next setAnimationToAllButtouns call sets its own start values.
 */
public void stopRunningAnimBeforeProceed(){

	try
	{
		for(ObjectAnimator ob_anim:object_anim_al)
		{
			try
			{
				ob_anim.cancel();
			}
			catch (Exception e)
			{
			}
			
		}
		
		
	}
	catch (Exception e) 
	{
	}
	finally
	{
		object_anim_al.clear();
	}
	
	try
	{
		for(AnimatorSet ob_anim_set:object_animset_al)
		{
			try
			{
				ob_anim_set.cancel();
			}
			catch (Exception e)
			{
			}
			
		}
	}
	catch (Exception e)
	{
	}
	finally
	{
		object_animset_al.clear();
	}
	
	try
	{
		for(Button btn_an:button_al)
		{
			// clearAnimation acts on view Animations, not on the property animators cancelled
			// above.
			btn_an.clearAnimation();
		}
	}
	catch (Exception e)
	{
	}
}

/**
 * Back is consumed by returning true, so the default finish never runs; the exit dialog decides
 * instead. Yes stops the animations, destroys the banner, brings up the home screen, finishes and
 * ends the process. No only closes the dialog.
 */
@Override
public boolean onKeyDown(int keyCode, KeyEvent event) {
	boolean superCall = false;

	if (keyCode == KeyEvent.KEYCODE_BACK) {

		new AlertDialog.Builder(this)
		.setIcon(android.R.drawable.ic_dialog_alert)
		.setTitle("Exit")
		.setMessage("Do you want to exit ?")
		.setPositiveButton("Yes",
				new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog,
					int which) {

				stopRunningAnimBeforeProceed();
				try 
				{
					if (adView != null) {
						adView.destroy();
					}
				} catch (Exception e) 
				{

				}	
				Intent intent = new Intent(Intent.ACTION_MAIN);
				intent.addCategory(Intent.CATEGORY_HOME);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);		        	
				finish();
				try {
					android.os.Process.killProcess(android.os.Process.myPid());
					System.exit(0);
				} catch (Exception e) {
				}

			}
		}).setNegativeButton("No", null).show();
		superCall=true;
	} else {
		superCall = super.onKeyDown(keyCode, event);
	}
	return superCall;
}

/**
 * Adds one bubble image at the bottom edge of the bubble layout and floats it upward. Its size, x
 * position and travel distance come from the density band. For a medium-density screen 480 px
 * wide, size is nextInt(45)+5 = 5..49 px and x is nextInt(475)+5 = 5..479. Random.nextInt needs a
 * positive bound, so a width of 5 or less throws; the outer catch then drops that bubble.
 */
public void createBubbleAndAnimateThem(){
	int sizeOfBubble=0;
	try
	{
		int newWidth=0;
		int animHeight=0;
		switch(density)
		{
		case DisplayMetrics.DENSITY_LOW:

			// Low density: size 5..39 px, rise height+50.
			sizeOfBubble = new Random().nextInt(35)+5;

			newWidth = new Random().nextInt(width-5)+5;
			animHeight = height+50;

			break;

		case DisplayMetrics.DENSITY_MEDIUM:
			// Medium density: size 5..49 px, rise height+60.
			sizeOfBubble = new Random().nextInt(45)+5;

			newWidth = new Random().nextInt(width-5)+5;

			animHeight = height+60;
			break;

		case DisplayMetrics.DENSITY_TV:

			// TV density: size 10..99 px, x from 20, rise height+100.
			sizeOfBubble = new Random().nextInt(90)+10;

			newWidth = new Random().nextInt(width-20)+20;

			animHeight = height+100; 

			break;
		case DisplayMetrics.DENSITY_HIGH:

			// High density: size 8..69 px, x from 10, rise height+80.
			sizeOfBubble = new Random().nextInt(62)+8;

			newWidth = new Random().nextInt(width-10)+10;

			animHeight = height+80;

			break;
		// Any other density takes the extra-high size, x and rise.
		case DisplayMetrics.DENSITY_XHIGH:
		default:
			sizeOfBubble = new Random().nextInt(90)+10;

			newWidth = new Random().nextInt(width-20)+20;

			animHeight = height+100;
			break;
		}

		RelativeLayout.LayoutParams ll = new RelativeLayout.LayoutParams(sizeOfBubble, sizeOfBubble);
		// A left margin of x and a top margin equal to the display height start the bubble at or
		// below the bottom edge.
		ll.setMargins(newWidth,height,sizeOfBubble,sizeOfBubble);
		final ImageView img = new ImageView(WelcomeActivity.this);
		img.setLayoutParams(ll);
		img.setImageResource(R.drawable.bigbuble);
		bubbleLayout.addView(img);

		// In each band the extra rise beyond height exceeds the largest possible bubble (39<50,
		// 49<60, 69<80, 99<100), so the bubble's bottom edge passes the top of the screen.
		final ObjectAnimator oa = ObjectAnimator.ofFloat(img, "translationY", 0, -animHeight);

		oa.setInterpolator(new LinearInterpolator());

		oa.setDuration(10000);

		final AnimatorSet am_set = new AnimatorSet();
		ObjectAnimator water_scale_x_anim = ObjectAnimator.ofFloat(img, "scaleX", 1f,0.9f);			
		ObjectAnimator water_scale_y_anim = ObjectAnimator.ofFloat(img, "scaleY", 0.9f,1.0f);
		water_scale_x_anim.setRepeatMode(android.animation.ValueAnimator.REVERSE);
		water_scale_y_anim.setRepeatMode(android.animation.ValueAnimator.REVERSE);
		water_scale_x_anim.setDuration(1000);
		water_scale_y_anim.setDuration(1000);
		// A repeat count of 10 means 11 plays of 1000 ms, so the set runs about 11 s, one second
		// past the 10 s rise; the removal below waits for that.
		water_scale_x_anim.setRepeatCount(10);
		water_scale_y_anim.setRepeatCount(10);

		am_set.playTogether(oa,water_scale_x_anim, water_scale_y_anim);
		am_set
		.addListener(new Animator.AnimatorListener() {

			@Override
			public void onAnimationStart(Animator arg0) {

			}

			@Override
			public void onAnimationRepeat(Animator arg0) {


			}

			@Override
			public void onAnimationEnd(Animator arg0) {
				// remove the bubble once it has floated off screen
				try 
				{
					// Without this removal, every bubble view would stay in bubbleLayout after its
					// animation ended.
					bubbleLayout.removeView(img);
				} 
				catch (Exception e) 
				{
				}

			}

			@Override
			public void onAnimationCancel(Animator arg0) {

			}

		});

		am_set.start();
	}
	catch (Exception e)
	{
	}
	
}

/**
 * Each run adds one bubble, picks the next delay as nextInt(800)+200 = 200..999 ms, and reposts
 * itself. The loop lasts from onResume's first post until onPause removes it. With an average
 * delay near 600 ms and an 11 s bubble life, about 18 bubbles are on screen at once.
 */
Runnable m_statusChecker = new Runnable()
{
@Override 
public void run()
{
	try
	{
		createBubbleAndAnimateThem();
		m_interval =  new Random().nextInt(800)+200;
	}
	catch (Exception e) 
	{

	}
	// The repost sits outside the try, so a failed bubble does not stop the loop; the last
	// computed interval is reused.
	m_handler.postDelayed(m_statusChecker,m_interval);
}
};
}
