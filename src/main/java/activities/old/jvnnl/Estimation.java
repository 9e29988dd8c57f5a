/*
 * Estimates electricity use for household appliances and keeps a running table of up to 30
 * estimates. Four spinners choose the appliance, how many units, the wattage and the daily hours.
 * Each change to the count, hours or wattage calls calculate_units, which stores the monthly kWh
 * in unit_usage. Pressing Calculate adds unit_usage to the monthly total, records a row through
 * Display_list and redraws the list. The totals and rows live in static fields shared by every
 * instance, so onCreate must reset them, and the Restart button depends on that reset.
 */
package activities.old.jvnnl;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.utils.Utility;

import consumerapp.bsmart.bcits.huda.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Estimation extends Activity {

	/**
	 * Appliance names from resources. Each index matches a case in the appliance spinner's switch.
	 */
	String[] appli;

	/**
	 * Counts 1 to 20 for the number-of-units spinner.
	 */
	String[] nop;

	Spinner spinner_nop, spinner_appliance, spinner_watt, spinner_usage;

	/**
	 * Holds the wattage options now shown. The watt spinner's listener reads watt[position], so
	 * this array must always match that spinner's adapter.
	 */
	static String[] watt = new String[30];

	/**
	 * The cal_* arrays are parallel, indexed by the static row counter rowCount, and all sized for
	 * the 30-row cap. Because they are static, their contents outlive the activity instance, and
	 * only rowCount is reset.
	 */
	static String[] cal_appl = new String[30];

	/**
	 * Holds the wattage string of each row.
	 */
	static String[] cal_watt = new String[30];

	/**
	 * Holds the daily hours of each row.
	 */
	static String[] cal_hrs = new String[30];

	/**
	 * Holds the monthly kWh that unit_usage had when the row was stored.
	 */
	static float[] cal_units = new float[30];

	/**
	 * This is the next free row in the cal_* arrays. It is reset to 0 in onCreate, so a new screen
	 * starts the table over, while a pause and resume keep it.
	 */
	static int rowCount = 0;

	/**
	 * Appliancess is the chosen appliance name, which becomes part of the row label. watt_value is
	 * the chosen wattage as an integer string.
	 */
	public static String Appliancess, watt_value;

	/**
	 * unit_usage is the latest estimate from calculate_units. monthly_sum adds it up over
	 * Calculate presses, and bimonth_sum is kept at twice monthly_sum.
	 */
	static float monthly_sum = 0, bimonth_sum = 0, unit_usage = 0;

	/**
	 * These start at "1" so a calculation that runs before any count or hours selection still has
	 * values.
	 */
	public static String nop_value = "1", usage_value = "1";

	/**
	 * Counts Calculate presses for this instance and is separate from rowCount. When it reaches 31,
	 * the button and spinners are disabled.
	 */
	int pressCount = 0;

	/**
	 * Daily hours 1 to 24.
	 */
	String[] usage;
	/**
	 * Text of the selected appliance item. Calculate compares it with the select placeholder.
	 */
	String spinItem;

	/**
	 * units shows the current estimate. monly_units and bimonthly_units show the running totals.
	 */
	EditText units, monly_units, bimonthly_units;

	TextView txtmonthlly, txtbimonthly, dispusername, cons_it1, consu_it2,
			cons_it3, cons_it4;

	/**
	 * This view and the next one are set visible by each Calculate press that is accepted.
	 */
	TableLayout tableToHide;
	LinearLayout linearLayotToHide;

	Button btncalculate, btnRestart;

	ListView lv_cons;

	/**
	 * Holds the most recently built dialog, either the Restart confirmation or the 30-row maximum
	 * notice.
	 */
	AlertDialog show;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.estimation);

		setTitle(getResources().getString(R.string.app_name));

		tableToHide = (TableLayout) findViewById(R.id.tableToHide);

		linearLayotToHide = (LinearLayout) findViewById(R.id.linearLayotToHide);

		units = (EditText) findViewById(R.id.dispestim_units);
		monly_units = (EditText) findViewById(R.id.dispmonthly_units);
		bimonthly_units = (EditText) findViewById(R.id.dispbimonthly_units);

		btnRestart = (Button) findViewById(R.id.btnRestart);
		btncalculate = (Button) findViewById(R.id.btncal);

		txtmonthlly = (TextView) findViewById(R.id.txtmonthl_cons);
		txtbimonthly = (TextView) findViewById(R.id.txtbimonthl_cons);

		cons_it1 = (TextView) findViewById(R.id.con_item1);
		consu_it2 = (TextView) findViewById(R.id.con_item2);
		cons_it3 = (TextView) findViewById(R.id.con_item3);
		cons_it4 = (TextView) findViewById(R.id.con_item4);

		spinner_nop = (Spinner) findViewById(R.id.spin_no);
		spinner_appliance = (Spinner) findViewById(R.id.spi_appli);
		spinner_watt = (Spinner) findViewById(R.id.spin_wat);
		spinner_usage = (Spinner) findViewById(R.id.spin_dialyusage);

		lv_cons = (ListView) findViewById(R.id.listview_cosu);

		// The static totals outlive the previous instance, so they are cleared here for each new
		// screen.
		rowCount = 0;
		unit_usage = 0;
		monthly_sum = 0;
		bimonth_sum = 0;
	}

	@Override
	public void onResume() {
		super.onResume();
		Log.e("on resume", "" + rowCount);
	}

	@Override
	public void onStart() {
		super.onStart();

		// Adapters and listeners are rebuilt each time the activity starts.
		appli = getResources().getStringArray(R.array.appliancesName);
		nop = new String[] { "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "14", "15",
				"16", "17", "18", "19", "20" };
		// Resets the wattage choices to the placeholder alone. The watt listener maps it to "0".
		watt = new String[] { getResources().getString(R.string.select) };

		usage = new String[] { "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "14", "15",
				"16", "17", "18", "19", "20", "21", "22", "23", "24" };

		ArrayAdapter<String> adapter = new ArrayAdapter<String>(Estimation.this, R.layout.spinner_list, R.id.txtSpinner, appli);
		spinner_appliance.setAdapter(adapter);
		spinner_appliance
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
						spinItem = spinner_appliance.getItemAtPosition(position).toString();
						Appliancess = appli[position];
						// Each appliance offers its own list of wattages
						switch (position) {
						case 1:
							watt = new String[] { "200" };

							setSpin_watt(watt);

							break;

						case 2:
							watt = new String[] { "150" };
							setSpin_watt(watt);
							break;
						case 3:
							watt = new String[] { "165", "260" };
							setSpin_watt(watt);
							break;
						case 4:
							watt = new String[] { "40" };
							setSpin_watt(watt);
							break;
						case 5:
							watt = new String[] { "1000", "1500" };
							setSpin_watt(watt);
							break;
						case 6:
							watt = new String[] { "24", "55", "75", "90" };
							setSpin_watt(watt);
							break;
						case 7:
							watt = new String[] { "200" };
							setSpin_watt(watt);
							break;
						case 8:
							watt = new String[] { "25", "40", "60", "100",
									"200" };
							setSpin_watt(watt);

							break;
						case 9:
							watt = new String[] { "1000", "1200", "1500" };
							setSpin_watt(watt);

							break;
						case 10:
							watt = new String[] { "2000", "3000", "6000" };
							setSpin_watt(watt);

							break;
						case 11:
							watt = new String[] { "550", "750", "1000", "2000",
									"3000", "6000" };
							setSpin_watt(watt);

							break;
						case 12:
							watt = new String[] { "550", "750", "1000" };
							setSpin_watt(watt);

							break;
						case 13:
							watt = new String[] { "50" };
							setSpin_watt(watt);

							break;
						case 14:
							watt = new String[] { "50", "200" };
							setSpin_watt(watt);

							break;
						default:
							break;
						}
					}

					@Override
					public void onNothingSelected(AdapterView<?> arg0) {
					}
				});

		ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(Estimation.this, R.layout.spinner_list, R.id.txtSpinner, nop);
		spinner_nop.setAdapter(adapter1);
		spinner_nop.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				nop_value = nop[position];
				Log.e("nop_value", "" + nop_value);
				// Recomputes with the current wattage and hours, so unit_usage always follows the
				// latest selection.
				calculate_units(nop_value, watt_value, usage_value);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				nop_value = nop[1];
				Log.e("nop_value", nop_value);

			}
		});

		ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(Estimation.this, R.layout.spinner_list, R.id.txtSpinner, usage);

		spinner_usage.setAdapter(adapter2);

		spinner_usage
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
						usage_value = usage[position];
						Log.e("usage_value", "" + usage_value);
						calculate_units(nop_value, watt_value, usage_value);
					}

					@Override
					public void onNothingSelected(AdapterView<?> arg0) {
						usage_value = usage[0];
						Log.e("usage_value", "" + usage_value);
					}
				});

		ArrayAdapter<String> adapter3 = new ArrayAdapter<String>(Estimation.this, R.layout.spinner_list, R.id.txtSpinner, watt);
		spinner_watt.setAdapter(adapter3);
		spinner_watt
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
						watt_value = watt[position];
						// Non-numeric choices become "0" so that the Float parsing in
						// calculate_units succeeds and the estimate comes out as 0.
						if (watt_value.equals(getResources().getString(R.string.select))||watt_value.equals("")||watt_value.equals(null)||watt_value.equals("null")) {
							watt_value = "0";
						}
						Log.e("watt_value", "" + watt_value);

						calculate_units(nop_value, watt_value, usage_value);

					}

					@Override
					public void onNothingSelected(AdapterView<?> arg0) {
						watt_value = watt[0];
						Log.e("watt_value", "" + watt_value);
					}
				});

		btncalculate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// Rejects a press while the placeholder appliance is selected. No row is stored
				// and pressCount does not advance.
				if (spinItem.equals(getResources().getString(R.string.select))) {
					Toast.makeText(Estimation.this, getResources().getString(R.string.pleaseChooseAnyApplicance), Toast.LENGTH_SHORT).show();
				} else {
					
					// The scroll hint appears only on the first accepted press of this instance.
					if (pressCount==0) {

					Toast.makeText(Estimation.this, getResources().getString(R.string.scrollPageToSeeCalcu), Toast.LENGTH_SHORT).show();
					}

					// Presses 1 to 30 each add unit_usage. Press 31 skips the addition but still
					// redraws and reaches Display_list's cap branch, which shows the maximum
					// dialog. After that pressCount is 31 and the button is disabled.
					if (pressCount <= 30) {

						if (pressCount < 30) {

							monthly_sum = monthly_sum + unit_usage;
							// For example, presses that add 3.6 and then 1.2 give a monthly total
							// of 4.8 and a bimonthly total of 9.6.
							bimonth_sum = monthly_sum * 2;
						}

						tableToHide.setVisibility(View.VISIBLE);
						linearLayotToHide.setVisibility(View.VISIBLE);

						monly_units.setText("" + monthly_sum);
						bimonthly_units.setText("" + bimonth_sum);

						// Runs after the sums so the stored row's units equal the amount just
						// added.
						Display_list();

						 Utility.setListViewHeightBasedOnChildren(lv_cons);

						pressCount++;

						// The 31st press disables every input, so pressCount never goes past 31.
						if (pressCount == 31) {

							btncalculate.setEnabled(false);
							btncalculate.setBackgroundColor(getResources().getColor(R.color.Gray));
							spinner_appliance.setEnabled(false);
							spinner_nop.setEnabled(false);
							spinner_watt.setEnabled(false);
							spinner_usage.setEnabled(false);
						}
					}

				}
			}
		});

		btnRestart.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				show = new AlertDialog.Builder(Estimation.this)
						.setTitle(getResources().getString(R.string.information))
						.setMessage(getResources().getString(R.string.resetAllItems))
						.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {
										// Relaunches the same intent after finishing, so the new
										// instance starts with fresh views. onCreate clears the
										// static totals.
										Intent intent = getIntent();
										Estimation.this.finish();
										startActivity(intent);
									}
								}).setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog, int which) {
										dialog.dismiss();
									}
								}).show();

			}
		});

	}

	/**
	 * Stores the current selection as a row, unless 30 rows are already held, then rebuilds the
	 * whole list from rows 0 to rowCount-1.
	 */
	protected void Display_list() {
		// The keys map to the appliance, wattage, hours and units columns of the row layout.
		String[] from = new String[] { "rowid", "col_1", "col_2", "col_3" };
		int[] to = new int[] { R.id.column_appli, R.id.column_watt, R.id.column_hrs, R.id.column_units };

		ArrayList<HashMap<String, String>> fillMaps = new ArrayList<HashMap<String, String>>();

		// Once rowCount reaches 30, nothing more is stored. The dialog is shown and the existing 30
		// rows are redisplayed.
		if (rowCount >= 30) {
			show = new AlertDialog.Builder(Estimation.this)
					.setTitle(getResources().getString(R.string.information))
					.setMessage(getResources().getString(R.string.youHaveReachedMaximum30))
					.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									Toast.makeText(Estimation.this, getResources().getString(R.string.clickRefreshToStartAgain), Toast.LENGTH_SHORT).show();
								}
							}).show();

			// Clamps rowCount so the loop below never reads past the arrays' end.
			rowCount = 30;
			for (int j = 0; j < rowCount; j++) {
				String[] row = { cal_appl[j], cal_watt[j], cal_hrs[j], "" + cal_units[j] };

				HashMap<String, String> map = new HashMap<String, String>();

				map.put("rowid", row[0]);
				map.put("col_1", row[1]);
				map.put("col_2", row[2]);
				map.put("col_3", row[3]);

				fillMaps.add(map);

			}
		} else {
			// The label is the appliance name, "@", then the count. A count of 3 gives "name@3".
			cal_appl[rowCount] = Appliancess + "@" + nop_value;
			cal_hrs[rowCount] = usage_value;

			if (watt_value.equals("165")) {
				watt_value = "165";
			} else if (watt_value.equals("260")) {
				watt_value = "260";
			} else if (watt_value.equals("1000")) {
				watt_value = "1000";
			} else if (watt_value.equals("1500")) {
				watt_value = "1500";
			} else if (watt_value.equals("24")) {
				watt_value = "24";
			} else if (watt_value.equals("75")) {
				watt_value = "75";
			} else if (watt_value.equals("90")) {
				watt_value = "90";
			} else if (watt.equals("55")) {
				watt_value = "55";
			}

			cal_watt[rowCount] = watt_value;
			cal_units[rowCount] = unit_usage;

			// Increments before the loop so the row just stored is included. For example, on the
			// first press rowCount goes from 0 to 1 and the list shows one row.
			rowCount = rowCount + 1;
			Log.e("count ", "" + rowCount);
			for (int j = 0; j < rowCount; j++) {

				String[] row = { cal_appl[j], cal_watt[j], cal_hrs[j], "" + cal_units[j] };

				HashMap<String, String> map = new HashMap<String, String>();

				map.put("rowid", row[0]);
				map.put("col_1", row[1]);
				map.put("col_2", row[2]);
				map.put("col_3", row[3]);

				fillMaps.add(map);

			}
		}

		SimpleAdapter adapter = new SimpleAdapter(Estimation.this, fillMaps,
				R.layout.custom_list_estimation, from, to);
		// A new adapter replaces the old one each time, so the list always shows the whole table.
		lv_cons.setAdapter(adapter);

	}

	/**
	 * Installs the given wattage options on the wattage spinner. The first option becomes
	 * watt_value, because each branch assigns watt2[0]. Then it writes a product into the units
	 * field.
	 */
	public void setSpin_watt(String[] watt2) {

		ArrayAdapter<String> adapter3 = new ArrayAdapter<String>(Estimation.this, R.layout.spinner_list, R.id.txtSpinner, watt2);
		spinner_watt.setAdapter(adapter3);
		if (watt2[0].equals("165")) { 
			watt_value = "165";
		} else if (watt2[0].equals("1000")) {
			watt_value = "1000";
		} else if (watt2[0].equals("55")) {
			watt_value = "55";
		} else {
			watt_value = watt2[0];
		}

		Log.e("watt_value", "" + watt_value);
		Log.e("usage_value", "" + usage_value);
		Log.e("nop_value", "" + nop_value);

		// parseInt needs integer strings. Every wattage list in the switch holds only integers,
		// and nop_value always comes from nop.
		float tot = ((float) Integer.parseInt(watt_value) * Integer.parseInt(usage[1])) * Integer.parseInt(nop_value);

		units.setText("" + tot);
	}

	/**
	 * Monthly units (kWh): watts * daily hours * count * 30 days / 1000.
	 **/
	public void calculate_units(String nop_val, String watttage, String usage_hours) {

		if (watttage.equals("165")) { 
			watttage = "165";
		} else if (watttage.equals("260")) {
			watttage = "260";
		} else if (watttage.equals("1000")) {
			watttage = "1000";
		} else if (watttage.equals("1500")) {
			watttage = "1500";
		} else if (watttage.equals("24")) {
			watttage = "24";
		} else if (watttage.equals("75")) {
			watttage = "75";
		} else if (watttage.equals("90")) {
			watttage = "90";
		} else if (watttage.equals("55")) {
			watttage = "55";
		}
		// new Float throws NumberFormatException on non-numeric text. The watt listener's "0"
		// mapping keeps the placeholder from reaching this line.
		float int_watt = new Float(watttage);
		float float_usage = new Float(usage_hours);

		float int_nos = new Float(nop_val);

		System.out.println("int_watt" + int_watt + "float_usage" + float_usage + "int_nos" + int_nos);

		// For example, 100 W for 5 hours with 2 units gives 1000 here, then 30000 over 30 days,
		// then 30 kWh after dividing by 1000.
		float sum = (int_watt * float_usage) * int_nos;
		Log.e("sum", "" + sum);
		float sum1 = sum * 30;

		Log.e("sum1", "" + sum1);

		float sum2 = sum1 / 1000;
		Log.e("sum2", "" + sum2);

		// Kept in a static field so the next Calculate press adds exactly this value to the
		// totals.
		unit_usage = sum2;

		units.setText("" + unit_usage);

		System.out.println("int_watt" + int_watt + "float_usage" + float_usage + "int_nos" + int_nos + "" + "unit_usage" + unit_usage);

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Adds the back item that onOptionsItemSelected handles.
		getMenuInflater().inflate(R.menu.back_button, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.btn_back:
			// The menu's back item behaves the same as the system back key.
			onBackPressed();
			return true;

		default:
			return super.onOptionsItemSelected(item);
		}
	}

}
