package in.ralsarel.maths4kids;

import android.content.Context;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

/**
 * Shows a short toast for each event the banner reports: loaded, or failed with its reason.
 */
public class ToastAdListener extends AdListener {

	private Context context;

	public ToastAdListener(Context context) {
		this.context = context;
	}

	@Override
	public void onAdLoaded() {
		Toast.makeText(context, "Ad loaded", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onAdFailedToLoad(int errorCode) {
		String reason = errorCode == AdRequest.ERROR_CODE_NETWORK_ERROR ? "network error" : "error " + errorCode;
		Toast.makeText(context, "Ad failed to load: " + reason, Toast.LENGTH_SHORT).show();
	}
}
