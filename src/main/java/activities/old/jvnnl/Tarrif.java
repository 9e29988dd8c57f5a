/*
 * Shows a tariff PDF full screen. The PDF is loaded into a WebView, with JavaScript and built-in
 * zoom enabled, through the Google Docs viewer's embedded mode, which takes the PDF's address
 * after "url=".
 */
package activities.old.jvnnl;

import android.app.Activity;
import android.os.Bundle;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Toast;

import consumerapp.bsmart.bcits.huda.R;

@SuppressWarnings("deprecation")
public class Tarrif extends Activity{
	
	WebView webViewTarrif;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(getResources().getString(R.string.app_name));
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.tarrif);
		
		webViewTarrif=(WebView) findViewById(R.id.webViewTarrif);
		webViewTarrif.getSettings().setJavaScriptEnabled(true);
		webViewTarrif.getSettings().setBuiltInZoomControls(true);
		// The toast appears at once because loadUrl returns before the page has loaded.
		Toast.makeText(Tarrif.this, "Please Wait", Toast.LENGTH_LONG).show();
		String url="https://docs.google.com/gview?embedded=true&url=";
		String url2="http://www.utility.example/tariff/2013/03_tariff-2013-14_07-06-13.pdf";
		// The PDF address is appended without encoding, as the viewer's url parameter.
		webViewTarrif.loadUrl(url+url2);
	}

}
