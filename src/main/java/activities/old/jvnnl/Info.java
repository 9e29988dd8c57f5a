/*
 * Shows a more-info screen with three collapsible sections (info, officials, and terms and
 * privacy) that start hidden and are toggled by tapping their headings. It also has a mail text
 * view whose web addresses Linkify makes clickable.
 */
package activities.old.jvnnl;

import android.app.Activity;
import android.os.Bundle;
import android.text.util.Linkify;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import consumerapp.bsmart.bcits.huda.R;

public class Info extends Activity {
	TextView txtInfo, txtInfoMain, txtOffcials, txtOffcialsMain, txtTermsPrivacy;
	LinearLayout linearTermsPrivacyMain;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.info);
		setTitle(getResources().getString(R.string.moreInfo));
		TextView txtmail = (TextView) findViewById(R.id.txtmail);
		txtInfo = (TextView) findViewById(R.id.txtInfo);
		txtInfoMain = (TextView) findViewById(R.id.txtInfoMain);
		txtOffcialsMain = (TextView) findViewById(R.id.txtOffcialsMain);
		txtOffcials = (TextView) findViewById(R.id.txtOffcials);
		linearTermsPrivacyMain = (LinearLayout) findViewById(R.id.linearTermsPrivacyMain);
		txtTermsPrivacy = (TextView) findViewById(R.id.txtTermsPrivacy);
		Linkify.addLinks(txtmail, Linkify.WEB_URLS);
		
		// Sections are hidden only here, once per instance, so coming back to the screen keeps
		// whatever the user last expanded.
		txtInfoMain.setVisibility(View.GONE);
		txtOffcialsMain.setVisibility(View.GONE);
		linearTermsPrivacyMain.setVisibility(View.GONE);
	
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Listeners are attached on every resume; each setOnClickListener replaces the previous
		// one, so repeated resumes still leave one listener per heading.
		txtInfo.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only GONE expands; a section in any other state, including INVISIBLE, is
				// collapsed to GONE.
				if (txtInfoMain.getVisibility()==View.GONE) {
					txtInfoMain.setVisibility(View.VISIBLE);
				} else {
					txtInfoMain.setVisibility(View.GONE);
				} 
			}
		});

		txtOffcials.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (txtOffcialsMain.getVisibility()==View.GONE) {
					txtOffcialsMain.setVisibility(View.VISIBLE);
				} else {
					txtOffcialsMain.setVisibility(View.GONE);
				} 
			}
		});

		txtTermsPrivacy.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (linearTermsPrivacyMain.getVisibility()==View.GONE) {
					linearTermsPrivacyMain.setVisibility(View.VISIBLE);
				} else {
					linearTermsPrivacyMain.setVisibility(View.GONE);
				} 
			}
		});
	
	}
}
