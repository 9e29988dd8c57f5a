/*
 * Settings screen with a notification toggle backed by a stored string preference, plus rows that
 * open password change, account management or a share chooser. onCreate seeds the preference to
 * "on" when it is absent, then syncs the checkbox from it. onResume attaches the click listeners.
 * A checkbox click writes "on" or "off" through setCheckBoxes, which then re-reads the value via
 * checkButtonStatus.
 */
package activities.old.jvnnl;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.utils.AmrMethods;

import consumerapp.bsmart.bcits.huda.R;

public class AccountSettings extends Activity{
	
	CheckBox checkNotification;
	LinearLayout  linearChangepassword,linearManageAccount,linearShareMyApp;
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settings);
		
		checkNotification=(CheckBox) findViewById(R.id.checkNotification);
		linearManageAccount=(LinearLayout) findViewById(R.id.linearManageAccount);
		linearChangepassword=(LinearLayout)findViewById(R.id.linearChangepassword);
		linearShareMyApp=(LinearLayout) findViewById(R.id.linearShareMyApp);
		
	// On first launch no value is stored, so the toggle defaults to on; without this seeding
	// checkButtonStatus would take its null branch and show it unchecked.
	if(AmrMethods.getDefaults("notificationSettings", this)==null) {
			
				AmrMethods.setDefaults("notificationSettings", "on", this);
		
			}
		
		checkButtonStatus(checkNotification,"notificationSettings");
		

		
	}
	
	
/**************************back button**********************************/
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.back_button, menu);
		return true;
	}

	

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here.
		int id = item.getItemId();
		if (id == R.id.btn_back) {
			onBackPressed();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}


	@Override
	public void onResume() {
		super.onResume();
		
		
		// Listeners are set again on every resume, and each call replaces the view's previous
		// listener, so a single handler stays active per row.
		linearShareMyApp.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				shareApp();
			}
		});
		
		
		linearChangepassword.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent i=new Intent(AccountSettings.this, Changepassword.class);
				startActivity(i);
			}
		});
		
		linearManageAccount.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent i=new Intent(AccountSettings.this, AddRemoveAccount.class);
				startActivity(i);
			}
		});
		
			
		checkNotification.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// By the time onClick runs the checkbox has already toggled, so isChecked gives
				// the new state to store.
				setCheckBoxes(checkNotification,"notificationSettings");
			}
		});
			
		}
		
/**************************share my app***********************************/
	private void shareApp(){
		Intent shareIntent=new Intent(Intent.ACTION_SEND);
		shareIntent.setType("text/plain");
		String shareSub="HUDA PAY APP";
		shareIntent.putExtra(Intent.EXTRA_SUBJECT,shareSub);
		shareIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=consumerapp.bsmart.bcits.huda");
		// The chooser lets the user pick the receiving app; the subject and link travel as extras.
		startActivity(Intent.createChooser(shareIntent,"Share Using"));
	}
	
/*****************************set status of checkboxes******************************/	
	private void setCheckBoxes(CheckBox c,String key){
		if(c.isChecked()){
			
			AmrMethods.setDefaults(key,"on", this);
			
		}
		else{
			AmrMethods.setDefaults(key,"off", this);

		}
		// Reading the stored value back keeps the box in line with what was actually saved.
		checkButtonStatus(c,key);
	}
	
/***********************check button status*******************************************/	
	private void checkButtonStatus(CheckBox c,String key){
			// Any stored value other than "off" counts as on, so "on" checks the box, while a
			// missing value leaves it unchecked.
			if(AmrMethods.getDefaults(key, this)!=null){
				if(AmrMethods.getDefaults(key, this).equals("off")){
					c.setChecked(false);
					System.out.println(key+" off============");
				}
				else{
					System.out.println(key+" on true=============");
					c.setChecked(true);
				}
			}else{
				System.out.println(key+" on null=============");
				c.setChecked(false);
			}
	}
}
