package in.ralsarel.maths4kids;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.android.vending.billing.PlayBilling;

/**
 * The dashboard's base: the ad removal bought through Google Play billing. A purchase, bought now or
 * found owned when billing is set up, stores purchasestatus true and addstatus false in the default
 * preferences, which every screen reads.
 */
public class GooglePurchaseInfo extends Activity {

	static final String SKU_REMOVE_ADS = "remove_ads";
	PlayBilling billing;

	/**
	 * Sets up billing and restores an ad removal the account already owns; a screen built with ads
	 * then shows itself again without them.
	 */
	public void onCreateGooglePurchase(){
		billing = new PlayBilling();
		billing.queryOwned(SKU_REMOVE_ADS, new PlayBilling.OnQueryFinishedListener() {

			public void onQueryFinished(boolean owned) {
				if(owned){
					boolean adsShown = PreferenceManager.getDefaultSharedPreferences(GooglePurchaseInfo.this).getBoolean("addstatus", true);
					storePurchase();
					if(adsShown){
						recreate();
					}
				}
			}
		});
	}

	/**
	 * Offers the ad removal and buys it on Buy.
	 */
	public void startDialog(){
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("Buy the ad-free version?");
		builder.setPositiveButton("Buy", new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int id) {
				billing.launchPurchaseFlow(SKU_REMOVE_ADS, new PlayBilling.OnPurchaseFinishedListener() {

					public void onPurchaseFinished(boolean purchased) {
						AlertDialog.Builder adb = new AlertDialog.Builder(GooglePurchaseInfo.this);
						if(purchased){
							storePurchase();
							adb.setMessage("Thank you! Advertisement is removed.");
						}
						else{
							adb.setMessage("Purchase did not complete.Try again!");
						}
						adb.setPositiveButton("OK", null);
						adb.show();
					}
				});
			}
		});
		builder.setNegativeButton("Cancel", null);
		builder.show();
	}

	void storePurchase(){
		SharedPreferences.Editor sp = PreferenceManager.getDefaultSharedPreferences(this).edit();
		sp.putBoolean("purchasestatus", true);
		sp.putBoolean("addstatus", false);
		sp.commit();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(billing != null){
			billing.dispose();
		}
	}
}
