/*
 * Shows a tariff page bundled in the app's assets in a WebView with JavaScript and built-in zoom
 * enabled. The view is inflated in onCreateView, and the page loads in onStart.
 */
package activities.old.jvnnl;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import consumerapp.bsmart.bcits.huda.R;

public class FragmentTarrif extends Fragment {
	WebView webViewTarrif;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.tarrif, container, false);
		
		webViewTarrif=(WebView)rootView.findViewById(R.id.webViewTarrif);
		webViewTarrif.getSettings().setJavaScriptEnabled(true);
		webViewTarrif.getSettings().setBuiltInZoomControls(true);

		return rootView;
	}

	@Override
	public void onStart() {
		super.onStart();
		// onCreateView runs before onStart, so webViewTarrif is set by the time this line runs.
		// The page reloads each time the fragment starts.
		webViewTarrif.loadUrl("file:///android_asset/tariff/tariff.html");
		webViewTarrif.getSettings().setJavaScriptEnabled(true);
		
	}
	
	
}
