/*
 * Shows the server's self-bill-calculation page in an embedded WebView, filled in from the login
 * fields held in Login and the readings SelfBilling leaves in its static fields. onCreate keeps
 * the screen on and calls webPayMoney, which first checks that the session fields are still
 * present, then builds an encoded query URL and loads it. MyBrowser keeps every followed link
 * inside the same view. Both the back key and the menu's back button go through backPressAlert,
 * which asks before returning to ActivityHome.
 */
package consumerapp.bsmart.bcits.huda;

import activities.old.jvnnl.ActivityHome;
import activities.old.jvnnl.Login;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.utils.SendRequest;

public class BillCorrectionWebView extends Activity {
	WebView webView;
	String newReading ;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bill_correction);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		webPayMoney();
	}
	
	private void webPayMoney(){
		final WebView webView = (WebView) findViewById(R.id.webViewBillCorrection);
		  webView.setWebViewClient(new MyBrowser());
		   webView.getSettings().setLoadsImagesAutomatically(true);
		   webView.getSettings().setJavaScriptEnabled(true);
		   webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
		   webView.getSettings().setDomStorageEnabled(true);
		   try{
			   // Each field is dereferenced, so one lost with the session throws into the time-out branch.
			   System.out.println("+++++"+Login.consumername.trim());
			  System.out.println("+++++"+Login. phoneNum.trim());
			  System.out.println("+++++"+Login.emailId.trim());
			  System.out.println("+++++"+Login.User_sdo.trim());
			  System.out.println("+++++"+Login.User_Account_no.trim());
			}catch(Exception e){
				Toast.makeText(getApplicationContext(), "Session Time Out. Please Login Agin", Toast.LENGTH_LONG).show();
				startActivity(new Intent(BillCorrectionWebView.this,Login.class));
				finish();
				return;
			}
			
			// Readings and status come from SelfBilling's static fields, so its save button must
			// have set them before this screen opens; for example, choosing "Door Lock" sends
			// ConnectionStatus=AV&Status=2 with presentReading equal to previousRead. Uri.encode
			// escapes each value so spaces or '&' in a name cannot split the query.
			String url =SendRequest.serverUrl()+"Modules/SelfBillCalculation.aspx?consumername="+Uri.encode(Login.consumername)+"&siteCode="+Uri.encode(Login.User_sdo)
					+"&User_Account_no="+Uri.encode(Login.User_Account_no)+"&previousRead="+Uri.encode(SelfBilling.oldreading)+"&presentReading="+Uri.encode(SelfBilling.newreading)+"&ConnectionStatus="+Uri.encode(SelfBilling.connectStatus)+"&Status="+Uri.encode(SelfBilling.status);
			System.out.println("++++++++++++++++++++++"+url);
			webView.loadUrl(url);
			Toast.makeText(getApplicationContext(), "Please Wait...",Toast.LENGTH_LONG).show();	
	}
	private class MyBrowser extends WebViewClient {
                                                                                                               @Override
                                                                                                               public boolean shouldOverrideUrlLoading(
                                                                                                                               WebView view, String url) {
                                                                                                                       // Loading the link here and returning true keeps
                                                                                                                       // navigation inside this WebView instead of handing
                                                                                                                       // the URL to an external browser.
                                                                                                                       view.loadUrl(url);
                                                                                                                       return true;
                                                                                                               }
                                                                                                       }
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.back_button, menu);
        return true;
    }
	@Override
	public void onBackPressed() {
		// Because the back key is overridden, it never finishes this activity directly; leaving
		// always goes through the confirmation dialog.
		backPressAlert();		
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Only btn_back is consumed here, returning true at the end; any other item id is passed
		// to the superclass.
		switch (item.getItemId()) {
	        case R.id.btn_back:
	        	backPressAlert();
	            break;
		default:
			return super.onOptionsItemSelected(item);
		}
		return true;
		
	}
	private void backPressAlert() {
		// The negative button has no listener, so it just dismisses the dialog. The positive
		// button starts ActivityHome and finishes this activity, so the web page is not left on
		// the back stack.
		new AlertDialog.Builder(this).setCancelable(true)
		.setTitle(R.string.information)
		.setMessage(R.string.goBackDashboard)
		.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						startActivity(new Intent(BillCorrectionWebView.this,
								ActivityHome.class));
						finish();
					}
				})
				.setNegativeButton(R.string.cancel, null).show();
	}

}
