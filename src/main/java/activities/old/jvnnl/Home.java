/*
 * Shows the start screen: a looping picture animation, a language toggle, and buttons that open
 * the tips, find-us, info and login screens and two external social pages. The chosen language is
 * kept under the "language" preference through AmrMethods. onCreate applies it (storing "en" on
 * first run), onResume mirrors it in the toggle, and a toggle click stores the new value and
 * restarts the activity so the layout is rebuilt in that locale. Back presses ask for confirmation
 * and then relaunch Home with an "exit" extra, which onCreate turns into a jump to the device home
 * screen.
 */
package activities.old.jvnnl;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.utils.AmrMethods;
import com.utils.SendRequest;

import consumerapp.bsmart.bcits.huda.R;

import java.io.InputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Home extends Activity {
	Button btnlogin,imgFaceBook,imgTwitter, imgInfo,imgFindUS;
	ToggleButton toggleLanguage;
	AlertDialog show;
	String editFeedBack;
	TextView txtConservationTips;
	ImageView imgeViewAnimation;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		// Second half of the exit flow started in exitApp: the relaunched instance sends the user
		// to the launcher and finishes itself. finish() does not return from onCreate, so the
		// setup below still runs on this closing instance.
		if (intent.getStringExtra("exit") != null && intent.getStringExtra("exit").equals("exit")) {
			Intent i = new Intent(Intent.ACTION_MAIN);
			i.addCategory(Intent.CATEGORY_HOME);
			i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(i);
			finish();
		}
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.home);

		btnlogin = (Button) findViewById(R.id.btnlogin);
		imgFaceBook = (Button) findViewById(R.id.imgFaceBook);
		imgTwitter = (Button) findViewById(R.id.imgTwitter);
		imgInfo = (Button) findViewById(R.id.imgInfo);
		imgFindUS = (Button) findViewById(R.id.imgFindUS);
		txtConservationTips = (TextView) findViewById(R.id.txtConservationTips);
		toggleLanguage = (ToggleButton) findViewById(R.id.toggleLanguage);
		imgeViewAnimation = (ImageView) findViewById(R.id.imgeViewAnimation);
		
		frameAnimation();
		
		// The saved language is applied before any click can change it. On first run nothing is
		// stored yet, so English is both saved and applied.
		if(AmrMethods.getDefaults("language",Home.this)!= null){
			AmrMethods.setLocale(AmrMethods.getDefaults("language",Home.this),Home.this);
		}else{
			AmrMethods.setLocale("en",Home.this);
			AmrMethods.setDefaults("language", "en",Home.this);
			AmrMethods.setLocale(AmrMethods.getDefaults("language",Home.this),Home.this);
		  }

		toggleLanguage.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Checked means English and unchecked means Hindi, matching how onResume sets the
				// toggle from the stored value.
				if(toggleLanguage.isChecked()){
					AmrMethods.setLocale("en",Home.this);
					AmrMethods.setDefaults("language", "en",Home.this);
					Toast.makeText(getApplicationContext(), "Language Changed To English",Toast.LENGTH_SHORT).show();
				}
				else{
					AmrMethods.setLocale("hi",Home.this);
					AmrMethods.setDefaults("language", "hi",Home.this);
					Toast.makeText(getApplicationContext(), "Language Changed To Hindi", Toast.LENGTH_SHORT).show();
				}
				// Finishing and restarting with the same intent recreates the activity, so every
				// string resource is loaded again in the newly set locale.
				finish();
				
				Intent intent =getIntent();
				startActivity(intent);
			}
		});
		
		// The tips text stays hidden; the animated image is the entry point to Tips instead.
		txtConservationTips.setVisibility(View.GONE);
		imgeViewAnimation.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Home.this,Tips.class);
				startActivity(intent);
			}
		});
		
		imgFindUS.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Home.this,FindUs.class);
				startActivity(intent);
			}
		});
		
		imgInfo.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Home.this,Info.class);
				startActivity(intent);
			}
		});

		btnlogin.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Home.this, Login.class);
				startActivity(intent);
				// Home is finished on login so it is not left behind Login on the back stack.
				finish();
			}
		});
		
		imgFaceBook.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse("https://www.facebook.com/pages/Haryana-Urban-Development-Authority/341898252562191"));
				startActivity(intent);
			}
		});
		
		imgTwitter.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse("https://twitter.com/hudaproperty"));
				startActivity(intent);
			}
		});
	}

	@Override
	public void onBackPressed() {
		// The back key never closes Home directly; it always goes through the exit confirmation.
		exitApp();
	}

	/**
	 * Builds a two-button confirmation dialog. Cancel only dismisses it, while confirm performs
	 * the exit handshake with onCreate.
	 */
	private void exitApp() {
		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		alert = alert.setTitle(getResources().getString(R.string.exit))
				.setIcon(android.R.drawable.ic_menu_close_clear_cancel).setMessage(getResources().getString(R.string.doYouWantToExit))
				.setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent i = new Intent(getApplicationContext(), Home.class);
						// CLEAR_TOP together with the "exit" extra makes the new Home instance
						// take the launcher branch at the top of onCreate.
						i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						i.putExtra("exit", "exit");
						finish();
						// Resets static flags held by ActivityHome and AddRemoveAccount as part of
						// exiting, before the relaunch below.
						ActivityHome.loadOneTime = 0;
						AddRemoveAccount.changedAccount = 1;
						startActivity(i);
					}
				});
		alert.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		alert.create().show();
	}
	
	/**
	 * Builds the image-view slideshow in code from four drawables, each held for 2921 ms, so one
	 * full cycle takes 4 × 2921 = 11684 ms before it starts again.
	 */
	private void frameAnimation(){
		AnimationDrawable animationDrawable = new AnimationDrawable();
		animationDrawable.addFrame(getResources().getDrawable(R.drawable.tap_water), 2921);
		animationDrawable.addFrame(getResources().getDrawable(R.drawable.ranney_well), 2921);
		animationDrawable.addFrame(getResources().getDrawable(R.drawable.sewage_treatment_plant_faridabad), 2921);
		animationDrawable.addFrame(getResources().getDrawable(R.drawable.treatment_plant), 2921);
		
		 // For Repeat
		animationDrawable.setOneShot(false);
		imgeViewAnimation.setImageDrawable(animationDrawable);
		 
		// start the animation!
		animationDrawable.start();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Only "hi" leaves the toggle unchecked; any other stored value checks it. With nothing
		// stored, the toggle keeps its current state.
		if(AmrMethods.getDefaults("language",this) != null){
		if(AmrMethods.getDefaults("language",this).equals("hi")){
			toggleLanguage.setChecked(false);
		}else{
			toggleLanguage.setChecked(true);
		}
		}
	}
	
	private void textAnimation(){
		//Animation implementation
		  Animation an = AnimationUtils.loadAnimation(this, R.anim.animationfile);
		  TextView txtNotifyAnim = (TextView) findViewById(R.id.txtNotifyAnim);
	      txtNotifyAnim.startAnimation(an);
	}
	
	private void webAnimation(){
		 WebView webView=null;
		 webView.setWebViewClient(new MyBrowser());
		 webView.getSettings().setLoadsImagesAutomatically(true);
		 webView.getSettings().setJavaScriptEnabled(true);
		 webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		 webView.getSettings().setLoadWithOverviewMode(true);
		 webView.getSettings().setUseWideViewPort(true);
		 webView.loadUrl("file:///android_asset/animations/animations.html");
	}
	
	private class MyBrowser extends WebViewClient {
	    @Override
	    public boolean shouldOverrideUrlLoading(WebView view, String url) {
	        view.loadUrl(url);
	        return true;
	    }
	}
	
	private class Feedback extends AsyncTask<Void, Void, Void> {
	    private ProgressDialog myProgressDialog = new ProgressDialog(Home.this);
	    String responseConverted;
	    InputStream response = null;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			myProgressDialog.setMessage(Home.this.getResources().getString(R.string.pleaseWait));
            myProgressDialog.setCancelable(false);
			myProgressDialog.show();
		}

		@Override
		protected Void doInBackground(Void... params) {

		try {

			PackageInfo manager;
			manager = Home.this.getPackageManager().getPackageInfo(Home.this.getPackageName(), 0);
			String version = manager.versionName;
			JSONArray data = new JSONArray();
			JSONObject dataobj = new JSONObject();
				
				try {
					dataobj.put("FEEDBACK", editFeedBack);
					dataobj.put("VERSION", version);
					data.put(dataobj);
					SendRequest sendRequest = new SendRequest();
					responseConverted  = sendRequest.uploadToServer("register/androidFeedback",data);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}
        @SuppressLint("NewApi")
		@Override
        protected void onPostExecute(Void result) {
          myProgressDialog.dismiss();
                  if (responseConverted==null) {
        			  show = new AlertDialog.Builder(Home.this)
							.setTitle(Home.this.getResources().getString(R.string.information))
							.setMessage(Home.this.getResources().getString(R.string.serverDown)).setCancelable(false)
							.setPositiveButton(Home.this.getResources().getString(R.string.ok),  null).show();
        		  }else if (responseConverted.contains("html")) {
						System.out.println(response+" +++++++++++RESPONSE");
                    	  show = new AlertDialog.Builder(Home.this)
									.setTitle(Home.this.getResources().getString(R.string.information))
									.setMessage(Home.this.getResources().getString(R.string.serverDown)).setCancelable(false)
									.setPositiveButton(Home.this.getResources().getString(R.string.reload), null).show();
                    	}else{
                    		if (responseConverted.contains("SUCCESS")) {
                    			try {
									System.out.println(response+" +++++++++++RESPONSE");
									Toast.makeText(Home.this,"Thanks For Your Valuable Feedback !! ", Toast.LENGTH_SHORT).show();
								} catch (Exception e) {
									e.printStackTrace();
								}
                    			}else{
                    				show = new AlertDialog.Builder(Home.this)
    										.setTitle(Home.this.getResources().getString(R.string.information))
    										.setMessage(Home.this.getResources().getString(R.string.serverDown)).setCancelable(false)
    										.setPositiveButton(Home.this.getResources().getString(R.string.reload), null).show();
								}
                    		
                    	}

		}
	}
	
}
