package in.ralsarel.maths4kids;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.ProxySelectorRoutePlanner;
import org.apache.http.util.EntityUtils;

/**
 * One row per app of the More Apps list: its name, its description and its icon. Each icon is
 * loaded once, off the UI thread, from the app's "app_icon" URL.
 */
public class LazyAdapter extends ArrayAdapter<HashMap<String, String>> {
	MoreAppsActivity activity;
	ArrayList<HashMap<String, String>> data;
	// icons by URL; null while loading or when the icon could not be loaded
	HashMap<String, Bitmap> icons = new HashMap<String, Bitmap>();

	public LazyAdapter(MoreAppsActivity a, ArrayList<HashMap<String, String>> d) {
		super(a, R.layout.more_apps_row, d);
		activity = a;
		data = d;
		// the icons go through the proxy the system names, if any, as the list's URLConnection does
		DefaultHttpClient client = HttpClientFactory.getThreadSafeClient();
		client.setRoutePlanner(new ProxySelectorRoutePlanner(client.getConnectionManager().getSchemeRegistry(), null));
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		MoreAppsActivity.ViewHolder holder;
		if (row == null) {
			row = LayoutInflater.from(activity).inflate(R.layout.more_apps_row, parent, false);
			holder = activity.new ViewHolder(row);
			row.setTag(holder);
		} else {
			holder = (MoreAppsActivity.ViewHolder) row.getTag();
		}
		HashMap<String, String> app = data.get(position);
		holder.app_name.setText(app.get("app_name"));
		holder.app_descrp.setText(app.get("app_descrp"));

		String url = app.get("app_icon");
		holder.app_img.setTag(url);
		if (!icons.containsKey(url)) {
			icons.put(url, null);
			new IconTask(holder.app_img, url).execute();
		}
		holder.app_img.setImageBitmap(icons.get(url));
		return row;
	}

	class IconTask extends AsyncTask<Void, Void, Bitmap> {
		ImageView img;
		String url;

		IconTask(ImageView img, String url) {
			this.img = img;
			this.url = url;
		}

		@Override
		protected Bitmap doInBackground(Void... params) {
			try {
				byte[] bytes = EntityUtils.toByteArray(HttpClientFactory.getThreadSafeClient().execute(new HttpGet(url)).getEntity());
				return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
			} catch (Exception e) {
				return null;
			}
		}

		@Override
		protected void onPostExecute(Bitmap icon) {
			icons.put(url, icon);
			// the row may show another app by now
			if (url.equals(img.getTag()))
				img.setImageBitmap(icon);
		}
	}
}
