package in.ralsarel.maths4kids;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;

/** The device state that GUIDE.md names for every run: media that can be created, and a network. */
public final class HostSettings {
	private HostSettings() {
	}

	/** Describes every media source, so that MediaPlayer.create returns a player. */
	public static void describeMedia() {
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(1000, 0));
	}

	/** An active network that is available and connected, or none at all when online is false. */
	public static void network(boolean online) {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(online
				? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
						ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED)
				: null);
	}

	/**
	 * Both settings, online: what every test starts from. Frames are drawn only as the test moves
	 * the clock on (idleFor), so the screens' endless animations cannot keep idle() busy for ever.
	 */
	public static void online() {
		ShadowChoreographer.setPaused(true);
		describeMedia();
		network(true);
	}
}
