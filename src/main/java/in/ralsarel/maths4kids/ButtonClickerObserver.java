package in.ralsarel.maths4kids;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.amazon.inapp.purchasing.GetUserIdResponse;
import com.amazon.inapp.purchasing.PurchaseResponse;
import com.amazon.inapp.purchasing.PurchasingObserver;

/**
 * Amazon in-app answers for the dashboard. The user-id answer sets SplashActivity.pinfo's current
 * user and, when that user has bought the ad removal, turns ads off and shows a dashboard built with
 * ads again without them; a successful purchase marks the key stored for its request id true for
 * that user and turns ads off. Any other answer changes nothing.
 */
public class ButtonClickerObserver implements PurchasingObserver {

	WelcomeActivity baseActivity;

	public ButtonClickerObserver(WelcomeActivity baseActivity){
		this.baseActivity=baseActivity;
	}

	@Override
	public void onGetUserIdResponse(GetUserIdResponse response) {
		if(response.getUserIdRequestStatus() == GetUserIdResponse.GetUserIdRequestStatus.SUCCESSFUL){
			SplashActivity.pinfo.setCurrentUser(response.getUserId());
			if(SplashActivity.pinfo.getSharedPreferencesForCurrentUser().getBoolean(SplashActivity.pinfo.HAS_PURCHASE, false)){
				turnAdsOff();
				if(baseActivity.addStatus){
					baseActivity.recreate();
				}
			}
		}
	}

	@Override
	public void onPurchaseResponse(PurchaseResponse response) {
		if(response.getPurchaseRequestStatus() == PurchaseResponse.PurchaseRequestStatus.SUCCESSFUL){
			String key = SplashActivity.pinfo.requestIds.get(response.getRequestId());
			SharedPreferences.Editor editor = SplashActivity.pinfo.getSharedPreferencesEditor();
			editor.putBoolean(key, true);
			editor.commit();
			turnAdsOff();
		}
	}

	private void turnAdsOff(){
		SharedPreferences.Editor sp = PreferenceManager.getDefaultSharedPreferences(baseActivity).edit();
		sp.putBoolean("addstatus", false);
		sp.commit();
	}
}
