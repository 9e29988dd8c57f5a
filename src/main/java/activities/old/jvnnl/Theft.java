/*
 * Collects a theft report and checks it before starting a TheftSending task. The report holds an
 * account, an address, a description, up to three camera thumbnails and, if the user wants, the
 * device's last network location. Each capture button starts the camera with a request code for
 * its slot. onActivityResult then shows the returned thumbnail, stores its Base64 text in a static
 * field and reveals the next capture row, so photos fill in order: one, two, three. The GPS toggle
 * sets sendLocation, and the send button reads it to decide whether to look up coordinates. Text,
 * images and coordinates are kept in public static fields, so they outlive this activity instance.
 */
package activities.old.jvnnl;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.utils.SendRequest;

import consumerapp.bsmart.bcits.huda.R;

import java.io.ByteArrayOutputStream;
import java.io.File;

import org.json.JSONArray;
import org.json.JSONObject;

public class Theft extends Activity {

    /**
     * Request codes that tell onActivityResult which photo slot a capture belongs to. Each capture
     * button and its matching case must use the same value, and the three values must differ.
     */
    private static final int CAMERA_PIC_REQUEST_ONE = 14;
    private static final int CAMERA_PIC_REQUEST_TWO = 23;
    private static final int CAMERA_PIC_REQUEST_THREE = 32;

    /**
     * Rows holding the second and third capture controls. Each row is shown only after the photo
     * before it arrives, and both are hidden again after a successful send.
     */
    LinearLayout linearCamTwo, linearCamThree;

    LocationManager locationManager;
    /**
     * Set by getOutputMediaFile to the path of the temporary JPEG it builds.
     */
    private String Camerapath;

    ImageView imgPhotoOne, imgPhotoTwo, imgPhotoThree;
    /**
     * Base64 PNG text of each photo, or null when the slot has no picture. The fields are static,
     * so a value lasts beyond this activity until the send handler clears it.
     */
    public static String convertedImageOne, convertedImageTwo, convertedImageThree;
    /**
     * Pattern the whole account text must match: one or more letters, digits, slashes, dots,
     * spaces, newlines, underscores or commas. For example "AB/12.3" passes, while "12#3" and
     * "12-3" fail.
     */
    String stringAddress = "^[A-Za-z0-9/./ /\n/_/_,]+$";

    EditText edAccount, edAddressTheft, edTheftDesc;
    /**
     * Raw text of the three form fields, copied when Send is pressed. The text is stored
     * untrimmed; trim() is used only for the emptiness checks.
     */
    public static String theftAccout, theftAddress, theftDescreotion;
    Button btnSendTheft, btnCaptureTwo, btnCaptureThree, btnCapture;
    ToggleButton toggleGPS;
    ProgressDialog dialog;
    /**
     * Holds the most recently built alert dialog.
     */
    AlertDialog show;
    /**
     * Coordinates as decimal strings. They are set to blanks when location sending is off, and
     * left as they were when no fix is found.
     */
    public static String longitude, latitude;

    /**
     * Provider flags written by getLocation. canGetLocation becomes true once either provider is
     * found on, and nothing here sets it back to false.
     */
    boolean isGPSEnabled = false;
    boolean isNetworkEnabled = false;
    boolean canGetLocation = false;


    Location location; // location

    /**
     * 1 when the toggle asks for the location to be sent, 0 otherwise. Written by the toggle logic
     * and read by the send button.
     */
    int sendLocation = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(getResources().getString(R.string.app_name));

        setContentView(R.layout.theft);

        linearCamTwo = (LinearLayout) findViewById(R.id.linearCamTwo);
        linearCamThree = (LinearLayout) findViewById(R.id.linearCamThree);

        imgPhotoTwo = (ImageView) findViewById(R.id.imgPhotoTwo);
        imgPhotoThree = (ImageView) findViewById(R.id.imgPhotoThree);

        btnCaptureTwo = (Button) findViewById(R.id.btnCaptureTwo);
        btnCaptureThree = (Button) findViewById(R.id.btnCaptureThree);


        edAccount = (EditText) findViewById(R.id.edAccount);
        edAddressTheft = (EditText) findViewById(R.id.edAddressTheft);
        edTheftDesc = (EditText) findViewById(R.id.edTheftDesc);
        btnSendTheft = (Button) findViewById(R.id.btnSendTheft);
        toggleGPS = (ToggleButton) findViewById(R.id.toggleGPS);
        btnCapture = (Button) findViewById(R.id.btnCapture);
        imgPhotoOne = (ImageView) findViewById(R.id.imgPhotoOne);

        // Applies the toggle's starting state directly, because its listener is only attached
        // later in onStart.
        toggleButtonChecking();
    }

    @Override
    protected void onStart() {
        super.onStart();


        btnCaptureTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    Intent cameraIntent = new Intent(
                            android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
                    // The result comes back to onActivityResult under CAMERA_PIC_REQUEST_TWO,
                    // which fills slot two and reveals slot three. Any failure, such as no app
                    // being able to handle the capture intent, is swallowed, so the tap does
                    // nothing.
                    startActivityForResult(cameraIntent,
                            CAMERA_PIC_REQUEST_TWO);
                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                            getOutputMediaFileUri());
                } catch (Exception e) {
                }

            }
        });

        btnCaptureThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent cameraIntent = new Intent(
                            android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
                    // The result comes back under CAMERA_PIC_REQUEST_THREE and fills the last
                    // slot. Failures are swallowed silently, as for slot two.
                    startActivityForResult(cameraIntent,
                            CAMERA_PIC_REQUEST_THREE);
                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                            getOutputMediaFileUri());
                } catch (Exception e) {
                }

            }
        });


        btnCapture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent cameraIntent = new Intent(
                            android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
                    // The result comes back under CAMERA_PIC_REQUEST_ONE, which fills slot one and
                    // reveals slot two. Unlike the other two buttons, a failure here is printed.
                    startActivityForResult(cameraIntent,
                            CAMERA_PIC_REQUEST_ONE);
                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                            getOutputMediaFileUri());
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });


        toggleGPS.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                // On check, both providers are probed. Each probe has its own try, so a failure in
                // one leaves its flag false without skipping the other.
                if (isChecked) {
                    toggleGPS.setBackgroundResource(R.drawable.toggle_on);

                    boolean gps_provider_enabled = false, network_provider_enabled = false;
                    LocationManager location_manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
                    try {
                        gps_provider_enabled = location_manager
                                .isProviderEnabled(LocationManager.GPS_PROVIDER);
                    } catch (Exception err) {

                    }

                    try {
                        network_provider_enabled = location_manager
                                .isProviderEnabled(LocationManager.NETWORK_PROVIDER);
                    } catch (Exception err) {

                    }

                    // With neither provider on, the user is offered the location settings screen.
                    // The dialog does not block, so sendLocation is still set to 1 below while it
                    // is showing.
                    if (gps_provider_enabled == false
                            && network_provider_enabled == false) {
                        show = new AlertDialog.Builder(
                                Theft.this)
                                .setPositiveButton(
                                        getResources()
                                                .getString(R.string.switchOnGps),
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(
                                                    DialogInterface arg0,
                                                    int arg1) {
                                                Intent myIntent = new Intent(
                                                        Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                                // Opens the system location settings and leaves the
                                                // toggle checked. Providers are checked again only
                                                // when Send calls getLocation.
                                                startActivity(myIntent);

                                            }
                                        })
                                .setNegativeButton(
                                        getResources().getString(
                                                R.string.cancel),
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(
                                                    DialogInterface arg0,
                                                    int arg1) {
                                                arg0.dismiss();
                                                // Unchecking the toggle re-enters this listener with
                                                // isChecked false, which sets sendLocation back to 0
                                                // and shows the "disabled" toast.
                                                toggleGPS.setChecked(false);

                                            }
                                        }).show();
                    }

                    // Set even when no provider is on. In that case the send handler usually finds
                    // no fix and keeps the old coordinates.
                    sendLocation = 1;
                } else {
                    toggleGPS.setBackgroundResource(R.drawable.toggle_off);
                    sendLocation = 0;

                    Toast.makeText(
                            getApplicationContext(),
                            getResources().getString(
                                    R.string.locationSendingDisabled),
                            Toast.LENGTH_SHORT).show();
                }

            }
        });


        // Runs in order: drop image text for empty slots, resolve location, read the fields,
        // validate, then start TheftSending.
        btnSendTheft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Clears images in a cascade, because the static strings can outlive the views,
                // for example after an earlier send or visit. With no first photo all three are
                // dropped; with no second photo, the second and third are dropped. For example,
                // photos in views one and three but not two leaves only convertedImageOne.
                if (imgPhotoOne.getDrawable() == null) {
                    convertedImageOne = null;
                    convertedImageTwo = null;
                    convertedImageThree = null;
                }

                if (imgPhotoTwo.getDrawable() == null) {
                    convertedImageTwo = null;
                    convertedImageThree = null;
                }

                if (imgPhotoThree.getDrawable() == null) {

                    convertedImageThree = null;
                }

                // The location is read at send time, not when the toggle changes. If getLocation
                // finds no fix, latitude and longitude keep their earlier values, and the warning
                // appears while both are still null or blank.
                if (sendLocation == 1) {
                    getLocation();
                    if (TextUtils.isEmpty(longitude) && TextUtils.isEmpty(latitude)) {

                        Toast.makeText(
                                getApplicationContext(),
                                getResources().getString(
                                        R.string.locationIsNotAvailable),
                                Toast.LENGTH_LONG).show();

                    }
                } else {

                    // With location sending off, blanks replace any earlier coordinates.
                    longitude = "";
                    latitude = "";
                }
                // The fields are read after the location step, so a failed validation still leaves
                // the coordinates updated.
                theftAccout = edAccount.getText().toString();
                theftAddress = edAddressTheft.getText().toString();
                theftDescreotion = edTheftDesc.getText().toString();

                // Checks stop at the first failure, which focuses its field and shows one dialog.
                // The order is: blank account, account not matching stringAddress, blank address,
                // blank description. Whitespace-only entries count as blank because of trim().
                if (theftAccout.trim().equals("")) {
                    edAccount.requestFocus();

                    show = new AlertDialog.Builder(Theft.this)
                            .setTitle(
                                    getResources().getString(
                                            R.string.information))
                                            .setMessage(getResources().getString(
                                                    R.string.pleaseEnterAccountDetails))
                                                    .setPositiveButton(
                                                            getResources().getString(R.string.ok),
                                                            null).show();
                } else {

                    // matches() tests the whole untrimmed text against the pattern. Only the
                    // account is checked this way; the address and description only need to be
                    // non-blank.
                    if (!theftAccout.matches(stringAddress)) {
                        edAccount.requestFocus();
                        show = new AlertDialog.Builder(
                                Theft.this)
                                .setTitle(
                                        getResources().getString(
                                                R.string.information))
                                                .setMessage(
                                                        getResources()
                                                                .getString(
                                                                        R.string.pleaseEnterValidAccountDetails))
                                                                        .setPositiveButton(
                                                                                getResources()
                                                                                        .getString(
                                                                                                R.string.ok),
                                                                                null)
                                                                                .show();
                    } else {


                        if (theftAddress.trim().equals("")) {
                            edAddressTheft.requestFocus();
                            show = new AlertDialog.Builder(Theft.this)
                                    .setTitle(
                                            getResources().getString(
                                                    R.string.information))
                                                    .setMessage(
                                                            getResources()
                                                                    .getString(
                                                                            R.string.pleaseEnterAddress))
                                                                            .setPositiveButton(
                                                                                    getResources()
                                                                                            .getString(
                                                                                                    R.string.ok),
                                                                                    null)
                                                                                    .show();
                        } else {
                            if (theftDescreotion.trim().equals("")) {
                                edTheftDesc.requestFocus();
                                show = new AlertDialog.Builder(
                                        Theft.this)
                                        .setTitle(
                                                getResources().getString(
                                                        R.string.information))
                                                        .setMessage(
                                                                getResources()
                                                                        .getString(
                                                                                R.string.pleaseEnterDescription))
                                                                                .setPositiveButton(
                                                                                        getResources()
                                                                                                .getString(
                                                                                                        R.string.ok),
                                                                                        null)
                                                                                        .show();
                            } else {

                                // Reached only when all four checks pass. A new task is created
                                // each time, because an AsyncTask instance can run only once.
                                new TheftSending().execute();

                            }

                        }
                    }
                }

            }
        });
    }

    /**
     * Refreshes the provider flags and, when either provider is on, copies the network provider's
     * cached fix (the GPS provider's when only GPS is on) into latitude and longitude. It never
     * requests a fresh fix, so the result can be null or an old position. Any exception, such as a
     * missing location permission, is printed and the previously held location is returned. The
     * send handler ignores the return value and reads the static strings.
     */
    private Location getLocation() {
        try {
            locationManager = (LocationManager) this
                    .getSystemService(LOCATION_SERVICE);

            // getting GPS status
            isGPSEnabled = locationManager
                    .isProviderEnabled(LocationManager.GPS_PROVIDER);

            // getting network status
            isNetworkEnabled = locationManager
                    .isProviderEnabled(LocationManager.NETWORK_PROVIDER);

            if (!isGPSEnabled && !isNetworkEnabled) {
                // no provider is enabled
            } else {
                this.canGetLocation = true;
                // last known location from the network provider
                if (locationManager != null) {
                    // The network provider's last known fix is read, or the GPS provider's when
                    // only GPS is enabled.
                    location = locationManager
                            .getLastKnownLocation(isNetworkEnabled ? LocationManager.NETWORK_PROVIDER : LocationManager.GPS_PROVIDER);
                    if (location != null) {
                        // Stored as String.valueOf of the double, for example 26.9124 becomes
                        // "26.9124".
                        latitude = String.valueOf(location
                                .getLatitude());
                        longitude = String.valueOf(location
                                .getLongitude());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return location;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.back_button, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The back item acts like the system back key, and any other item goes to the default
        // handling.
        switch (item.getItemId()) {
            case R.id.btn_back:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {


        switch (requestCode) {
            case CAMERA_PIC_REQUEST_ONE:
                if (resultCode == Activity.RESULT_OK) {

                    try {
                        // A null result intent or a missing extra throws here and lands in the
                        // catch, which only shows a toast.
                        Bitmap photo = (Bitmap) data.getExtras().get("data");


                        imgPhotoOne.setImageBitmap(photo);
                        btnCapture.setText(getResources().getString(
                                R.string.changeImage));
                        // Revealing the second row only after the first photo keeps photos in slot
                        // order, which the send handler's cascade relies on.
                        linearCamTwo.setVisibility(View.VISIBLE);

                        ByteArrayOutputStream stream = new ByteArrayOutputStream();
                        // PNG is lossless, so the quality value 100 has no effect. The bytes are
                        // then Base64-encoded with DEFAULT flags, which wrap the text into lines
                        // of at most 76 characters.
                        photo.compress(Bitmap.CompressFormat.PNG, 100, stream);
                        byte[] byteArray = stream.toByteArray();


                        convertedImageOne = Base64.encodeToString(byteArray, Base64.DEFAULT);


                    } catch (Exception e) {
                        // The toast has its own try, so a failure to show it cannot escape
                        // onActivityResult.
                        try {
                            Toast.makeText(Theft.this,
                                    "Couldn't load photo 1",
                                    Toast.LENGTH_LONG)
                                    .show();
                        } catch (Exception e1) {
                        }
                    }

                }
                break;
            case CAMERA_PIC_REQUEST_TWO:
                if (resultCode == Activity.RESULT_OK) {

                    try {
                        Bitmap photo = (Bitmap) data.getExtras().get("data");


                        imgPhotoTwo.setImageBitmap(photo);
                        btnCaptureTwo.setText(getResources().getString(
                                R.string.changeImage));
                        // Reveals the third row only once a second photo exists.
                        linearCamThree.setVisibility(View.VISIBLE);
                        ByteArrayOutputStream stream = new ByteArrayOutputStream();
                        photo.compress(Bitmap.CompressFormat.PNG, 100, stream);
                        byte[] byteArray = stream.toByteArray();


                        // Replaces any earlier text for slot two, so retaking a photo overwrites
                        // it.
                        convertedImageTwo = Base64.encodeToString(byteArray, Base64.DEFAULT);


                    } catch (Exception e) {

                        try {
                            Toast.makeText(Theft.this,
                                    "Couldn't load photo 2",
                                    Toast.LENGTH_LONG)
                                    .show();
                        } catch (Exception e1) {
                        }
                    }
                }

                break;

            case CAMERA_PIC_REQUEST_THREE:

                if (resultCode == Activity.RESULT_OK) {

                    try {
                        Bitmap photo = (Bitmap) data.getExtras().get("data");


                        // Slot three has no further row to reveal.
                        imgPhotoThree.setImageBitmap(photo);
                        btnCaptureThree.setText(getResources().getString(
                                R.string.changeImage));

                        ByteArrayOutputStream stream = new ByteArrayOutputStream();
                        photo.compress(Bitmap.CompressFormat.PNG, 100, stream);
                        byte[] byteArray = stream.toByteArray();
                        // Same PNG and Base64 encoding as slot one; the result is kept for the
                        // send.
                        convertedImageThree = Base64.encodeToString(byteArray, Base64.DEFAULT);


                    } catch (Exception e) {
                        try {
                            Toast.makeText(Theft.this,
                                    "Couldn't load photo 2",
                                    Toast.LENGTH_LONG)
                                    .show();
                        } catch (Exception e1) {
                        }
                    }

                }
                break;
        }
    }


    /**
     * Wraps getOutputMediaFile in a file Uri. If that method returns null, Uri.fromFile throws,
     * and the capture click handlers catch the exception.
     */
    private Uri getOutputMediaFileUri() {
        return Uri.fromFile(getOutputMediaFile());

    }

    /**
     * Makes sure the MVS/TheftImages folder exists under external storage, returning null if it
     * cannot be created. It then builds the path of tempImage.jpg in the external storage root and
     * records it in Camerapath. The name is fixed, so every call points at the same file.
     */
    private File getOutputMediaFile() {

        File mediaStorageDir = new File(
                Environment.getExternalStorageDirectory(),
                "/MVS/TheftImages");

        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                Log.d("MyCameraApp", "failed to create directory");
                return null;
            }
        }
        // Create a media file name
        String fileName = "tempImage";

        // Built by string concatenation, which calls toString() on the storage directory's File.
        Camerapath = Environment.getExternalStorageDirectory() + File.separator + fileName + ".jpg";

        return new File(Camerapath);

    }

    /**
     * Uses the same probing as the toggle listener, applied once from onCreate so the starting
     * toggle state sets sendLocation and the background. It runs before any listener exists. Its
     * settings prompt also carries the sendGpsLocation message, which the listener's dialog lacks.
     */
    private void toggleButtonChecking() {
        if (toggleGPS.isChecked()) {
            toggleGPS.setBackgroundResource(R.drawable.toggle_on);

            boolean gps_provider_enabled = false, network_provider_enabled = false;
            LocationManager location_manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            try {
                gps_provider_enabled = location_manager
                        .isProviderEnabled(LocationManager.GPS_PROVIDER);
            } catch (Exception err) {

            }

            try {
                network_provider_enabled = location_manager
                        .isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            } catch (Exception err) {

            }

            if (gps_provider_enabled == false
                    && network_provider_enabled == false) {
                show = new AlertDialog.Builder(Theft.this)
                        .setMessage(
                                getResources().getString(
                                        R.string.sendGpsLocation))
                                        .setPositiveButton(
                                                getResources().getString(
                                                        R.string.switchOnGps),
                                                new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(
                                                            DialogInterface arg0,
                                                            int arg1) {
                                                        Intent myIntent = new Intent(
                                                                Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                                        startActivity(myIntent);

                                                    }
                                                })
                                                .setNegativeButton(
                                                        getResources().getString(R.string.cancel),
                                                        new android.content.DialogInterface.OnClickListener() {
                                                            @Override
                                                            public void onClick(
                                                                    DialogInterface arg0,
                                                                    int arg1) {
                                                                arg0.dismiss();
                                                                // This button is pressed after the activity has
                                                                // started, so the onStart listener is attached by
                                                                // then. Unchecking the toggle therefore also resets
                                                                // sendLocation to 0 and shows the "disabled" toast.
                                                                toggleGPS.setChecked(false);

                                                            }
                                                        }).show();
            }
            // Set to 1 even while the settings prompt is open, matching the listener's behaviour.
            sendLocation = 1;
        } else {
            toggleGPS.setBackgroundResource(R.drawable.toggle_off);
            sendLocation = 0;

            Toast.makeText(
                    getApplicationContext(),
                    getResources().getString(
                            R.string.locationSendingDisabled),
                            Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Task started once per valid submit. onPreExecute shows a loading dialog, doInBackground
     * sends the report to register/theftDetails and keeps the reply in data, and onPostExecute
     * dismisses the dialog and picks a result dialog based on data.
     */
    private class TheftSending extends AsyncTask<Void, Void, Void> {

        /**
         * Reply text read by onPostExecute: null shows the server-down dialog, "inserted" counts
         * as success, and any other text shows the server-down dialog too.
         */
        String data;
        ProgressDialog myProgressDialog;

        final SendRequest registersend = new SendRequest();

        @Override
        protected void onPreExecute() {

            super.onPreExecute();

            // Untitled progress dialog on this activity; onPostExecute dismisses it before any
            // result dialog appears.
            myProgressDialog = ProgressDialog.show(Theft.this, "",
                    getResources().getString(R.string.loading));
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            try {
                JSONObject report = new JSONObject();
                report.put("ACCOUNT", theftAccout);
                report.put("ADDRESS", theftAddress);
                report.put("DESCRIPTION", theftDescreotion);
                report.put("IMAGE1", convertedImageOne);
                report.put("IMAGE2", convertedImageTwo);
                report.put("IMAGE3", convertedImageThree);
                report.put("LATITUDE", latitude);
                report.put("LONGITUDE", longitude);
                report.put("USERNAME", Login.username);
                data = registersend.uploadToServer("register/theftDetails", new JSONArray().put(report));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            myProgressDialog.dismiss();

            try {

                if (data == null) {

                    show = new AlertDialog.Builder(Theft.this)
                            .setTitle(
                                    getResources().getString(
                                            R.string.information))
                                            .setMessage(
                                                    getResources().getString(
                                                            R.string.serverDown))
                                                            .setPositiveButton(
                                                                    getResources().getString(R.string.ok),
                                                                    null).show();
                } else {
                    System.out.println("data" + data);
                    // Only the exact, case-sensitive string "inserted" counts as success; for
                    // example "Inserted" falls to the failure dialog.
                    if (data.equals("inserted")) {

                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                                Theft.this);

                        alertDialogBuilder.setTitle(getResources().getString(
                                R.string.information));

                        alertDialogBuilder
                                .setMessage(getResources().getString(
                                        R.string.theftInfoSentSuccessfully));


                        // Not cancelable, so the form is reset only through the OK button.
                        alertDialogBuilder.setCancelable(false);

                        alertDialogBuilder.setPositiveButton(getResources()
                                .getString(R.string.ok),
                                new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface arg0,
                                                int arg1) {

                                // Clears the text fields and images, hides the extra rows and
                                // restores the first button's label. The static Base64 strings are
                                // left set, but because the image views are now empty, the next
                                // send's cascade clears them.
                                edAccount.setText("");
                                edAddressTheft.setText("");
                                edTheftDesc.setText("");
                                imgPhotoOne.setImageDrawable(null);
                                imgPhotoTwo.setImageDrawable(null);
                                imgPhotoThree.setImageDrawable(null);
                                linearCamTwo.setVisibility(View.GONE);
                                linearCamThree.setVisibility(View.GONE);
                                btnCapture.setText(getResources().getString(R.string.captureTheft));
                            }
                        }).show();

                    } else {

                        myProgressDialog.dismiss();

                        show = new AlertDialog.Builder(Theft.this)
                                .setTitle(
                                        getResources().getString(
                                                R.string.information))
                                                .setMessage(
                                                        getResources().getString(
                                                                R.string.serverDown))
                                                                .setPositiveButton(
                                                                        getResources().getString(R.string.ok),
                                                                        null).show();

                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }
}
