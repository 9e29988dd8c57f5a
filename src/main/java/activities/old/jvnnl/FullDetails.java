/*
 * Shows one bill's details: onCreate reads a string map from the launching intent's "map" extra
 * into fields, replaces missing numeric values with "0.0", and derives a total that includes the
 * late fee and a meter-status label; onStart then copies those fields into the layout's text
 * views. The fields are the only state shared between the two callbacks, so the parsing in
 * onCreate must finish before onStart runs, which the activity lifecycle ensures. A back menu item
 * triggers the normal back behaviour.
 */
package activities.old.jvnnl;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.TextView;

import consumerapp.bsmart.bcits.huda.R;

import java.math.BigDecimal;
import java.util.HashMap;

/**
 * Displays the details of a single bill passed in through the "map" extra.
 */
public class FullDetails extends Activity {
    /**
     * Text views bound once in onCreate and filled in onStart from the fields below.
     */
    TextView textbillformonth, textprtEC, textprtFC, textprtBM, textprtFPPCA, textprtFCs, textprtArrears,dispnwtamount,dispnwtamountSC,textbilldatedisp,
    textduedatedisp,perviousrdngtv,presentrdngtv,textprebilldatedisp,textmeterstatusdisp;
    TextView textprtSCs;
    /**
     * Raw values copied from the intent map. All except due_date, previous_read_date, billFor and
     * bill_date are forced to "0.0" when absent or empty, and meter_read_status is derived rather
     * than read.
     */
    String consumption, due_date, latefee, bm, present_reading, previous_reading, previous_read_date, status, curr_status,
            sw_charges, water_charges, net_amt, arrears, sundry_amt,meter_read_status,billFor,bill_date;
    Button btnprintbill;
    /**
     * Sum of net amount and late fee, shown in dispnwtamountSC.
     */
    double net_surcharge;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getResources().getString(R.string.app_name));
        setContentView(R.layout.full_details);
        textprtEC = findViewById(R.id.textprtEC);
        textprtFC =findViewById(R.id.textprtFC);
        textprtBM =findViewById(R.id.textprtBM);
        textprtFPPCA =findViewById(R.id.textprtFPPCA);
        textprtFCs =findViewById(R.id.textprtFCs);
        textprtArrears = findViewById(R.id.textprtArrears);
        dispnwtamount =findViewById(R.id.dispnwtamount);
        textprtSCs =findViewById(R.id.textprtSCs);
        dispnwtamountSC =findViewById(R.id.dispnwtamountSC);
        textbillformonth =findViewById(R.id.textbillformonth);
        textbilldatedisp =findViewById(R.id.textbilldatedisp);
        textduedatedisp =findViewById(R.id.textduedatedisp);
        perviousrdngtv =findViewById(R.id.perviousrdngtv);
        presentrdngtv = findViewById(R.id.presentrdngtv);
        textprebilldatedisp =findViewById(R.id.textprebilldatedisp);
        textmeterstatusdisp =findViewById(R.id.textmeterstatusdisp);
        // The extra must be present: if it is missing, the map is null and the first get below
        // throws a NullPointerException.
        HashMap<String, String> map = (HashMap<String, String>) getIntent().getSerializableExtra("map");
        consumption   =map.get("consumption");
        due_date       =map.get("due_date");
        latefee        =map.get("latefee");
        bm             =map.get("bm");
        present_reading=map.get("present_reading");
        previous_reading=map.get("previous_reading");
        previous_read_date=map.get("previous_read_date");
        status         =map.get("status");
        curr_status    =map.get("curr_status");
        sw_charges     =map.get("sw_charges");
        water_charges  =map.get("water_charges");
        net_amt        =map.get("net_amt");
        arrears        =map.get("arrears");
        sundry_amt     =map.get("sundry_amt");
        billFor        =map.get("billFor");
        bill_date      =map.get("bill_date");
        // Defaulting to "0.0" keeps the sum below from failing on null or empty text,
        // and it makes the status checks fall through to their last branch.
        if (consumption==null || consumption.isEmpty()) {
        	consumption="0.0";
		}
        if (latefee==null || latefee.isEmpty()) {
        	latefee="0.0";
		}
        if (bm==null || bm.isEmpty()) {
        	bm="0.0";
		}
        if (present_reading==null || present_reading.isEmpty()) {
        	present_reading="0.0";
		}
        if (previous_reading==null || previous_reading.isEmpty()) {
        	previous_reading="0.0";
		}
        if (status==null || status.isEmpty()) {
        	status="0.0";
		}
        if (curr_status==null || curr_status.isEmpty()) {
        	curr_status="0.0";
		}
        if (sw_charges==null || sw_charges.isEmpty()) {
        	sw_charges="0.0";
		}
        if (water_charges==null || water_charges.isEmpty()) {
        	water_charges="0.0";
		}
        if (net_amt==null || net_amt.isEmpty()) {
        	net_amt="0.0";
		}
        if (arrears==null || arrears.isEmpty()) {
        	arrears="0.0";
		}
        if (sundry_amt==null || sundry_amt.isEmpty()) {
        	sundry_amt="0.0";
		}
        // The values are added as exact decimals and the sum kept as a double; for example, net_amt
        // "120.1" and latefee "10" give 130.1. Text that is not a plain number, such as "1,200",
        // throws NumberFormatException here.
        net_surcharge  =new BigDecimal(net_amt).add(new BigDecimal(latefee)).doubleValue();
  	// Status "MT" wins over any curr_status. Otherwise curr_status codes 2, 3, 4 and 6 each pick a
  	// label, and every other value, including the "0.0" default, falls to FLATRATES.
  	if(status.equalsIgnoreCase("MT")) {
  		meter_read_status="Working";
  	}else if(curr_status.equalsIgnoreCase("2")){
  		meter_read_status="DOOR LOCK";
  	}else if(curr_status.equalsIgnoreCase("3")) {
  		meter_read_status="METER DEAD";
  	}else if(curr_status.equalsIgnoreCase("4")) {
  		meter_read_status="UNMETERED/FLATRATES";
  	}else if(curr_status.equalsIgnoreCase("6")) {
  		meter_read_status="METER NOT CLEAR";
  	}else {
  		meter_read_status="FLATRATES";
  	}

  }
  /**
   * Fields are pushed to the views in onStart, so they are applied again each time the activity
   * becomes visible; the values themselves are not changed after onCreate.
   */
  @Override
  protected void onStart() {
    super.onStart();
    // String concatenation turns a missing billFor into the text "null".
    textbillformonth.setText("Bill Details For Month "+billFor);
    textprtEC.setText(water_charges);
    dispnwtamount.setText(net_amt);
    textprtFPPCA.setText(consumption);
    textprtBM.setText(bm);
    textprtArrears.setText(sw_charges);
    textprtSCs.setText(latefee);
    // Shown through String.valueOf, so it keeps double formatting such as "130.5" or "0.0".
    dispnwtamountSC.setText(String.valueOf(net_surcharge));
    textprtFC.setText(arrears);
    textprtFCs.setText(sundry_amt);
    textbilldatedisp.setText(bill_date);
    textduedatedisp.setText(due_date);
    perviousrdngtv.setText(previous_reading);
    presentrdngtv.setText(present_reading);
    textprebilldatedisp.setText(previous_read_date);
    textmeterstatusdisp.setText(meter_read_status);
  }

  @Override
  protected void onResume() {
    super.onResume();
  }
  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
      getMenuInflater().inflate(R.menu.back_button, menu);
      return true;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
      int id = item.getItemId();
      // The back item behaves like the hardware back key, which by default finishes this activity.
      if (id == R.id.btn_back) {
          onBackPressed();
          return true;
      }
      return super.onOptionsItemSelected(item);
  }
}
