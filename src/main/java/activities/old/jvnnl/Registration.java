/*
 * Drives an Android sign-up screen that validates a form, confirms it with a one-time code and
 * then submits it. A click on the register button runs a fixed chain of local checks, stores every
 * field in static strings and starts VerifyDetails. VerifyDetails sends those values plus a
 * locally generated five-digit code to a validation endpoint. When the reply contains
 * "verify_otp", an OTP dialog compares the typed code with the stored one. On a match,
 * InsertDetails posts the same values as JSON, and an "inserted" reply leads the user to Login.
 * Each reply is matched against fixed strings, and every other case ends in an information dialog.
 */
package activities.old.jvnnl;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.utils.AmrMethods;
import com.utils.SendRequest;

import consumerapp.bsmart.bcits.huda.R;

import java.security.SecureRandom;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The two AsyncTask subclasses read the static strings below rather than taking parameters, so
 * those strings must be filled by the register click before either task runs.
 */
public class Registration extends Activity {

    /**
     * View references looked up once in onCreate; the validation chain and the server-reply
     * handlers move focus and hint colour on them.
     */
    private EditText accountno, reg_phone, name, password, conformpassword, username, email,reg_sitecode,sdocode;
    private TextView loginScreen;
    private Button register;
    /**
     * Digits only, with zero or more allowed, so an empty SDO code passes this check ("" matches,
     * "12a" does not).
     */
    private String regexStr = "^[0-9]*$";
    /**
     * One or more ASCII letters or digits, used for the account number; spaces, dashes and an
     * empty string all fail.
     */
    private String stringOnly = "^[A-Za-z0-9]+$";
    /**
     * The character class holds letters, digits, '/', '.' and '_', so "ab.c_1" matches while
     * "ab-c" or "ab c" does not.
     */
    private String stringOnlyUser = "^[A-Za-z0-9/./_]+$";
    /**
     * Static fields hold the last submitted form and code. Each register click that passes the
     * double-click gate overwrites all of them, and both tasks and the OTP dialog read whatever
     * they hold when they run.
     */
    private static String OTP;
    private static String sitecode;
    private static String fullname;
    private static String useremail;
    private static String accountnumber;
    private static String user_phone;
    private static String userid;
    private static String passwrd;
    private static String sdo;
    private static String conformpasswrd;
    private final Pattern emailid = Pattern.compile("^[a-zA-Z0-9_\\+-]+(\\.[a-zA-Z0-9_\\+-]+)*@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)*\\.([a-z]{2,})$");
    private ImageView imageInfoSdo;

    /**
     * Inflates the register layout, binds all views and wires three listeners: the info icon, the
     * link back to login, and the register button that carries the validation and submit flow.
     */
    @Override
    public void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register);
        setTitle(this.getResources().getString(R.string.app_name));

        imageInfoSdo = (ImageView)findViewById(R.id.imageInfoSdo);
        reg_phone = (EditText)findViewById(R.id.reg_phone);
        loginScreen = (TextView) findViewById(R.id.link_to_login);
        register = (Button) findViewById(R.id.btnRegister);

        reg_sitecode=(EditText)findViewById(R.id.reg_sitecode);
        accountno = (EditText)findViewById(R.id.reg_accountnumber);
        name = (EditText)findViewById(R.id.reg_fullname);
        password = (EditText)findViewById(R.id.reg_password);
        username = (EditText)findViewById(R.id.reg_username);
        email = (EditText)findViewById(R.id.reg_email);
        conformpassword = (EditText)findViewById(R.id.reg_conformpassword);

        sdocode = (EditText)findViewById(R.id.reg_sdocode);

        // Shows the help image dialog built in showTheImage; nothing in the form is read or
        // changed.
        imageInfoSdo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTheImage();
            }
        });

        // Finishing this activity returns to whatever started it; no form data is kept or sent.
        loginScreen.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                finish();

            }
        });

        register.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Everything below runs only when AmrMethods.doubleClick() returns true; otherwise
                // the click does nothing.
                if(AmrMethods.doubleClick()){
                    // A new code is made on every accepted click, even if validation later fails.
                    // nextInt(88888) gives 0..88887, so the code ranges from 11111 to 99998 and
                    // always has five digits; for example, a draw of 100 gives "11211".
                    SecureRandom random = new SecureRandom();
                    final int randomNumber = 11111 + random.nextInt(88888);

                    OTP = String.valueOf(randomNumber);

                    // All fields except the account number are trimmed. An account number with a
                    // leading or trailing space therefore fails the alphanumeric check further
                    // down instead of being cleaned.
                    fullname = name.getText().toString().trim();
                    accountnumber = accountno.getText().toString();
                    user_phone = reg_phone.getText().toString().trim();
                    userid = username.getText().toString().trim();
                    passwrd = password.getText().toString().trim();
                    conformpasswrd = conformpassword.getText().toString().trim();
                    useremail = email.getText().toString().trim();
                    sdo = sdocode.getText().toString().trim();
                    sitecode = reg_sitecode.getText().toString().trim();

                    // Checks run in a fixed order and only the first failure is reported, so
                    // emptiness checks for name, email, site code and phone come before the
                    // email-format and phone-length checks. The SDO, account, username and
                    // password checks follow after those.
                    if (fullname.trim().equals("")) {
                        name.setHintTextColor(Color.RED);
                        name.requestFocus();
                        new AlertDialog.Builder(Registration.this).setTitle(getResources().getString(R.string.information))
                                .setMessage(getResources().getString(R.string.pleaseEnterYourName))
                                .setPositiveButton(getResources().getString(R.string.ok), null).show();
                    }
                    else if (useremail.equals("")) {
                        email.setHintTextColor(Color.RED);
                        email.requestFocus();
                        new AlertDialog.Builder(Registration.this).setTitle(getResources().getString(R.string.information))
                                .setMessage(getResources().getString(R.string.pleaseEnterYourEmail))
                                .setPositiveButton(getResources().getString(R.string.ok), null).show();
                    }
                    else if(sitecode.equals("")){
                        reg_sitecode.setHintTextColor(Color.RED);
                        reg_sitecode.requestFocus();
                        new AlertDialog.Builder(Registration.this).setTitle(getResources().getString(R.string.information))
                                .setMessage(getResources().getString(R.string.pleaseEnterYourSiteCode))
                                .setPositiveButton(getResources().getString(R.string.ok), null).show();
                    }
                    else if (sitecode.equals("121317") || sitecode.equals("121316") || sitecode.equals("131419")) {
                        reg_sitecode.setHintTextColor(Color.RED);
                        reg_sitecode.requestFocus();
                        new AlertDialog.Builder(Registration.this).setTitle(getResources().getString(R.string.information))
                                .setMessage(getResources().getString(R.string.gurugramSiteCode))
                                .setPositiveButton(getResources().getString(R.string.ok), null).show();
                    }
                    else if (user_phone.equals("")) {
                        reg_phone.setHintTextColor(Color.RED);
                        reg_phone.requestFocus();
                        new AlertDialog.Builder(Registration.this).setTitle(getResources().getString(R.string.information))
                                .setMessage(getResources().getString(R.string.pleaseEnterYourPhoneNumber))
                                .setPositiveButton(getResources().getString(R.string.ok), null).show();
                    }
                    else if (!checkEmail(useremail)) {
                        {
                            {
                                // Reached only when the email is non-empty, since the empty case
                                // is caught earlier in the chain; focus moves to the email field,
                                // but its hint colour is left unchanged.
                                email.requestFocus();
                                Log.e("check", "checkmail");
                                new AlertDialog.Builder(Registration.this)
                                        .setTitle(getResources().getString(R.string.information))
                                        .setMessage(getResources().getString(R.string.pleaseEnterValidEmail))
                                        .setPositiveButton(getResources().getString(R.string.ok), null).show();
                            }

                        }
                    }else if (user_phone.length() !=10){
                        // The length is compared after trimming, so exactly ten characters are
                        // needed; "98765 43210" has eleven and fails. The characters themselves
                        // are not checked to be digits.
                        reg_phone.requestFocus();
                        new AlertDialog.Builder(Registration.this)
                                .setTitle(getResources().getString(R.string.information))
                                .setMessage(getResources().getString(R.string.pleaseEnterValidPhoneNumber))
                                .setPositiveButton(getResources().getString(R.string.ok), null).show();

                    }
                    else if (!sdo.matches(regexStr)) {
                        {
                            // Because the pattern allows zero digits, a blank SDO code reaches the
                            // account checks instead of stopping here.
                            sdocode.requestFocus();
                            new AlertDialog.Builder(Registration.this)
                                    .setTitle(getResources().getString(R.string.information))
                                    .setMessage("SDO code must be integers")
                                    .setPositiveButton(getResources().getString(R.string.ok), null).show();
                        }
                    }
                    else if (accountnumber.equals("")) {
                        accountno.setHintTextColor(Color.RED);
                        accountno.requestFocus();
                        new AlertDialog.Builder(Registration.this).setTitle(getResources().getString(R.string.information))
                                .setMessage(getResources().getString(R.string.pleaseEnterAccountNo))
                                .setPositiveButton(getResources().getString(R.string.ok), null).show();
                    }
                    else if (!accountnumber.matches(stringOnly)) {
                        {

                            // A non-empty account number holding anything besides ASCII letters
                            // and digits ends up here, for example "AB-12" or "12 34".
                            accountno.requestFocus();

                            new AlertDialog.Builder(Registration.this)
                                    .setTitle(getResources().getString(R.string.information))
                                    .setMessage(getResources().getString(R.string.pleaseEnterValidAcc))
                                    .setPositiveButton(getResources().getString(R.string.ok), null).show();
                        }

                    }
                    else if (userid.equals("")) {
                        username.setHintTextColor(Color.RED);
                        username.requestFocus();
                        new AlertDialog.Builder(Registration.this).setTitle(getResources().getString(R.string.information))
                                .setMessage(getResources().getString(R.string.pleaseEnterUserName))
                                .setPositiveButton(getResources().getString(R.string.ok), null).show();
                    }
                    else if (userid.length() <4){
                        {
                            // A username of one to three characters is rejected before the
                            // character-set test runs, so "a/" gets the length message rather than
                            // the invalid-name one.
                            username.requestFocus();
                            new AlertDialog.Builder(Registration.this)
                                    .setTitle(getResources().getString(R.string.information))
                                    .setMessage(getResources().getString(R.string.userNameStrengthLow))
                                    .setPositiveButton(getResources().getString(R.string.ok), null).show();
                        }
                    }
                    else if(!userid.matches(stringOnlyUser)){
                            {

                                // The username is at least four characters long here, but contains
                                // a character outside letters, digits, '/', '.' and '_'.
                                username.requestFocus();

                                new AlertDialog.Builder(Registration.this)
                                        .setTitle(getResources().getString(R.string.information))
                                        .setMessage(getResources().getString(R.string.pleaseEnterValidUserName))
                                        .setPositiveButton(getResources().getString(R.string.ok), null).show();
                            }

                    }
                    else if (passwrd.equals("")) {
                        password.setHintTextColor(Color.RED);
                        password.requestFocus();
                        new AlertDialog.Builder(Registration.this).setTitle(getResources().getString(R.string.information))
                                .setMessage(getResources().getString(R.string.pleaseEnterYourPassword))
                                .setPositiveButton(getResources().getString(R.string.ok), null).show();
                    }else if (passwrd.length()<4){

                        {
                            // Any non-empty password shorter than four characters after trimming
                            // is rejected; no other strength rule is applied.
                            password.requestFocus();
                            new AlertDialog.Builder(Registration.this)
                                    .setTitle(getResources().getString(R.string.information))
                                    .setMessage(getResources().getString(R.string.passwordStrengthLow))
                                    .setPositiveButton(getResources().getString(R.string.ok), null).show();
                        }
                    }
                    else if (conformpasswrd.equals("")) {
                        conformpassword.setHintTextColor(Color.RED);
                        conformpassword.requestFocus();
                        new AlertDialog.Builder(Registration.this).setTitle(getResources().getString(R.string.information))
                                .setMessage(getResources().getString(R.string.pleaseConfirmPassowrd))
                                .setPositiveButton(getResources().getString(R.string.ok), null).show();
                    }
                    else if (!conformpasswrd.equals(passwrd)) {
                        // On a mismatch, focus and the red hint go to the first password field,
                        // not to the confirmation field.
                        password.setHintTextColor(Color.RED);
                        password.requestFocus();
                        new AlertDialog.Builder(Registration.this).setTitle(getResources().getString(R.string.information))
                                .setMessage(getResources().getString(R.string.passwordAndConfirmPasswordMustBeSame))
                                .setPositiveButton(getResources().getString(R.string.ok), null).show();
                    }
                    else {
                            // Only a form that passed every check starts the server round trip;
                            // the static fields filled above are what the task sends.
                            new VerifyDetails().execute();

                    }

                }
            }
        });
    }

    /**
     * Builds a title-less, cancelable dialog from the activity_viewimg layout. Back or an outside
     * tap closes it, and so does its cancel button, whose listener is attached after show().
     */
    private void showTheImage(){
        final Dialog dialogImage = new Dialog(Registration.this);
        dialogImage.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogImage.setContentView(R.layout.activity_viewimg);
        dialogImage.setCancelable(true);
        final Button btnCancel = dialogImage.findViewById(R.id.btnCancelAlert);
        dialogImage.show();
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogImage.dismiss();
            }
        });
    }


    /**
     * The lifecycle overrides below only call through to the superclass, and three of them also
     * write a log line; they change no state.
     */
    @Override
    protected void onResume () {

        super.onResume();
    }

    @Override
    protected void onRestart () {

        super.onRestart();
    }

    @Override
    public void onPause () {

        super.onPause();
        Log.e("Registration", "onPause");
    }

    @Override
    public void onDestroy () {

        super.onDestroy();
        Log.e("Registration", "OnDestory");
    }

    @Override
    public void onStop () {

        super.onStop();
        Log.e("Registration", "onStop");
    }

    /**
     * The whole string must fit the pattern, because matches() is used rather than find(); the log
     * call has no effect on the result.
     */
    private boolean checkEmail (String mail) {
        Log.e("check", "pattern");
        return emailid.matcher(mail).matches();
    }

    /**
     * First network step: asks the server to validate the form and deliver the code, then branches
     * on the reply text in onPostExecute on the UI thread.
     */
    private class VerifyDetails extends AsyncTask<Void, Void, Void> {
        /**
         * Starts as "", so a failure inside doInBackground leaves an empty reply. That matches
         * none of the known strings and falls through to the generic connection-problem dialog,
         * not the server-down one.
         */
        private String responsefromserverString = "";
        private ProgressDialog myProgressDialog;

        /**
         * A non-cancelable progress dialog blocks the form until onPostExecute dismisses it.
         */
        @Override
        protected void onPreExecute () {
            super.onPreExecute();
            myProgressDialog = new ProgressDialog(Registration.this);
            myProgressDialog.setTitle("Register");
            myProgressDialog.setMessage("Registering...\nPlease Wait");
            myProgressDialog.setCancelable(false);
            myProgressDialog.show();
        }

        @Override
        protected Void doInBackground (Void... params) {

            try {
                final SendRequest sendRequest = new SendRequest();
                // Every user value is passed through Uri.encode so that a '/' or space cannot
                // split the path; the code is appended as is because it holds only digits. The
                // segment order (site code, username, name, password, email, phone, account, code)
                // is fixed by this string.
                final String sendData = "register/validation_to_send_otp/" + Uri.encode(sitecode) + "/" + Uri.encode(userid) + "/" + Uri.encode(fullname) + "/" + Uri.encode(passwrd) + "/" + Uri.encode(useremail) + "/" + Uri.encode(user_phone) + "/" + Uri.encode(accountnumber) + "/" + OTP;

                // SendRequest.sendrequest runs on the background thread, and its result is kept
                // for onPostExecute; any exception is printed and leaves the previous value in
                // place.
                responsefromserverString = sendRequest.sendrequest(sendData);

                System.out.println("++++++++++++++++>>>>>>>>>>>>>++++++++++++++++++" + responsefromserverString);
            } catch (final Exception ex) {
                ex.printStackTrace();
            }
            // The task returns no value; onPostExecute reads the reply from the field instead.
            return null;
        }

        /**
         * The branches are tested in order, so a reply containing "html" is treated as server-down
         * even if it also holds one of the later keywords. "verify_otp", "html" and "connection
         * error" are substring tests, while the others need an exact match.
         */
        @Override
        protected void onPostExecute (Void result) {
            super.onPostExecute(result);
            myProgressDialog.dismiss();
            try {
                // A null reply comes only from sendrequest returning null, since the field starts
                // as "".
                if (null == responsefromserverString) {
                    new AlertDialog.Builder(Registration.this).setTitle(getResources().getString(R.string.information))
                            .setMessage(getResources().getString(R.string.serverDown))
                            .setPositiveButton(getResources().getString(R.string.ok), null).show();

                }
                else if (responsefromserverString.contains("html")) {

                    // A reply containing "html" is taken as a server-side error page and shown
                    // with the same server-down message as a null reply.
                    new AlertDialog.Builder(Registration.this).setTitle(getResources().getString(R.string.information))
                            .setMessage(getResources().getString(R.string.serverDown))
                            .setPositiveButton(getResources().getString(R.string.ok), null).show();
                }
                else if (responsefromserverString.contains("verify_otp")) {
                    // The OTP dialog cannot be dismissed with back or an outside tap; only its
                    // cancel or register buttons act on it.
                    final Dialog dialogOtp = new Dialog(Registration.this);
                    dialogOtp.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialogOtp.setContentView(R.layout.custom_otp_alert);
                    dialogOtp.setCancelable(false);
                    final EditText txtOtp = dialogOtp.findViewById(R.id.txtOtp);
                    final Button btnCancel = dialogOtp.findViewById(R.id.btnCancelAlert);
                    final Button btnRegister = dialogOtp.findViewById(R.id.btnRegister);
                    dialogOtp.show();
                    // Cancelling only closes the dialog. A retry means pressing the main register
                    // button again, which draws a new code and repeats the server call.
                    btnCancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialogOtp.dismiss();
                        }
                    });

                    // The typed code is trimmed and compared as a string with the static OTP. For
                    // code "45321", an entry of " 45321 " passes, while "045321" fails; an empty
                    // entry gets its own prompt.
                    btnRegister.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String otp = txtOtp.getText().toString().trim();

                            if (otp.isEmpty()) {

                                new AlertDialog.Builder(Registration.this).setTitle(getResources().getString(R.string.information))
                                        .setMessage(getResources().getString(R.string.enterOtpNumber))
                                        .setPositiveButton(getResources().getString(R.string.ok), null).show();
                            } else {

                                if (!OTP.equals(otp)) {
                                    new AlertDialog.Builder(Registration.this).setTitle(getResources().getString(R.string.information))
                                            .setMessage(getResources().getString(R.string.incorrectOtpNumber))
                                            .setPositiveButton(getResources().getString(R.string.ok), null).show();
                                } else {

                                    try {
                                        dialogOtp.dismiss();

                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }

                                    // The dialog is dismissed first so that the insert task's
                                    // progress dialog is the only one on screen; a failing dismiss
                                    // is printed and does not stop the insert.
                                    new InsertDetails().execute();
                                }
                            }
                        }
                    });
                }
                else if (responsefromserverString.equals("invalid_account")) {
                    // An exact "invalid_account" reply moves focus to the account number so the
                    // user can correct it.
                    accountno.requestFocus();

                    new AlertDialog.Builder(Registration.this).setTitle(getResources().getString(R.string.information))
                            .setMessage(getResources().getString(R.string.invalidAccountNumber))
                            .setPositiveButton(getResources().getString(R.string.ok), null).show();
                }
                else if (responsefromserverString.contains("connection error")) {
                    // A reply containing "connection error" also focuses the account field, but
                    // the dialog shows the invalidSdoCode message.
                    accountno.requestFocus();

                    new AlertDialog.Builder(Registration.this).setTitle(getResources().getString(R.string.information))
                            .setMessage(getResources().getString(R.string.invalidSdoCode))
                            .setPositiveButton(getResources().getString(R.string.ok), null).show();
                }
                else if(responsefromserverString.equals("user_exists")){
                    // An exact "user_exists" reply only shows a message; focus is left where it
                    // was.
                    new AlertDialog.Builder(Registration.this).setTitle(getResources().getString(R.string.information))
                            .setMessage(getResources().getString(R.string.userNameAlreadyExists))
                            .setPositiveButton(getResources().getString(R.string.ok), null).show();
                }
                else if(responsefromserverString.equals("NOT_REGISTERED")){
                    new AlertDialog.Builder(Registration.this).setTitle(getResources().getString(R.string.information))
                            .setMessage("NOT REGISTERED. PLEASE TRY AGAIN")
                            .setPositiveButton(getResources().getString(R.string.ok), null).show();
                }else{
                    // Any other reply, including the empty string from a failed request, gets the
                    // generic try-again message.
                    new AlertDialog.Builder(Registration.this).setTitle(getResources().getString(R.string.information))
                            .setMessage(getResources().getString(R.string.connectionProblemTryAgain))
                            .setPositiveButton(getResources().getString(R.string.ok), null).show();
                }

            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Second network step, reached only after a correct code: posts the stored form as JSON and,
     * on success, sends the user to the Login activity.
     */
    private class InsertDetails extends AsyncTask<Void, Void, Void> {
        /**
         * Stays null if an exception is thrown before uploadToServer returns, which onPostExecute
         * reports as server down.
         */
        private String responseInsert = null;

        private ProgressDialog progress;

        /**
         * Same blocking, non-cancelable progress dialog as in VerifyDetails, dismissed in
         * onPostExecute.
         */
        @Override
        protected void onPreExecute () {
            super.onPreExecute();
            progress = new ProgressDialog(Registration.this);
            progress.setTitle("Register");
            progress.setMessage("Registering...\nPlease Wait");
            progress.setCancelable(false);
            progress.show();
        }

        /**
         * Builds one JSON object from the static fields, wraps it in an array and uploads it. Any
         * exception is printed and leaves the reply null.
         */
        @Override
        protected Void doInBackground (Void... params) {
            JSONObject jsonObj = null;
            JSONArray jsonArray;
            try {

                jsonArray = new JSONArray();
                final SendRequest sendRequest = new SendRequest();
                jsonObj = new JSONObject();
                // The key names are the ones this request sends; the site code field goes under
                // "SDOCODE", and the account number goes under the key spelled "ACCONTNO".
                jsonObj.put("SDOCODE",sitecode);
                jsonObj.put("PASSWORD", passwrd);
                jsonObj.put("ACCONTNO", accountnumber);
                jsonObj.put("FULLNAME", fullname);
                jsonObj.put("EMAIL", useremail);
                jsonObj.put("USERNAME", userid);
                jsonObj.put("PHONE",user_phone);
                String version2;
                // The installed versionName is sent as APPVERSION; if it cannot be read, "0" is
                // sent instead, so the request still goes out.
                try {
                    version2 = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
                } catch (
                        Exception e1) {
                    e1.printStackTrace();
                    version2 = "0";
                }
                jsonObj.put("APPVERSION", version2);
                // The payload is always a single-element array holding this one object.
                jsonArray.put(jsonObj);

                final String sendData = "register/insertRegisterData";

                // SendRequest.uploadToServer receives the path and the array; its return value is
                // the only input to the dialogs chosen in onPostExecute.
                responseInsert = sendRequest.uploadToServer(sendData,jsonArray);

                System.out.println("++++++++++++++++>>>>>>>>>>>>>++++++++++++++++++" + responseInsert);

            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
            return null;
        }

        /**
         * Chooses a dialog from the insert reply: exact "inserted", "not inserted" and "connection
         * error" are recognised after the null and "html" checks, and any other text is shown
         * verbatim.
         */
        @Override
        protected void onPostExecute (Void result) {
            super.onPostExecute(result);
            progress.dismiss();
            try {

                // Null here means either the upload threw or uploadToServer itself returned null;
                // both get the server-down message.
                if (null == responseInsert) {

                    new AlertDialog.Builder(Registration.this).setTitle(getResources().getString(R.string.information))
                            .setMessage(getResources().getString(R.string.serverDown))
                            .setPositiveButton(getResources().getString(R.string.ok), null).show();
                }
                else if (responseInsert.contains("html")) {

                    new AlertDialog.Builder(Registration.this).setTitle(getResources().getString(R.string.information))
                            .setMessage(getResources().getString(R.string.serverDown))
                            .setPositiveButton(getResources().getString(R.string.ok), null).show();
                }
                else if (responseInsert.equals("inserted")) {

                    // The success dialog is non-cancelable, so the only way out is its button,
                    // which opens Login.
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(Registration.this);
                    alertDialogBuilder.setTitle(getResources().getString(R.string.information));
                    alertDialogBuilder.setMessage(getResources().getString(R.string.registrationCompleted));
                    alertDialogBuilder.setCancelable(false);

                    // Starting Login and then finishing removes this screen from the back stack,
                    // so Back from Login does not return to the filled form.
                    alertDialogBuilder.setPositiveButton(getResources().getString(R.string.clicktologin), new DialogInterface.OnClickListener() {
                        public void onClick (DialogInterface dialog, int id) {

                            Intent i = new Intent(Registration.this, Login.class);
                            startActivity(i);

                            Registration.this.finish();
                        }
                    });

                    alertDialogBuilder.show();

                }
                else if (responseInsert.equals("not inserted")) {

                    // An exact "not inserted" reply shows a fixed message and leaves the form as
                    // it is, so the user can submit again and get a new code.
                    new AlertDialog.Builder(Registration.this).setTitle(getResources().getString(R.string.information))
                            .setMessage("NOT REGISTERED. PLEASE TRY AGAIN")
                            .setPositiveButton(getResources().getString(R.string.ok), null).show();
                }
                else if (responseInsert.equals("connection error")) {

                    new AlertDialog.Builder(Registration.this).setTitle(getResources().getString(R.string.information))
                            .setMessage("CONNECTION ERROR")
                            .setPositiveButton(getResources().getString(R.string.ok), null).show();
                }
                else {

                    // An unrecognised reply, including an empty one, is shown to the user as raw
                    // text in the dialog.
                    new AlertDialog.Builder(Registration.this).setTitle(getResources().getString(R.string.information))
                            .setMessage(responseInsert)
                            .setPositiveButton(getResources().getString(R.string.ok), null).show();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        }

    }

    /**
     * Inflates the back_button menu and returns true so that it is shown.
     */
    @Override
    public boolean onCreateOptionsMenu (Menu menu) {
        getMenuInflater().inflate(R.menu.back_button, menu);
        return true;
    }

    /**
     * Only btn_back is handled here, by doing the same as the system Back key; other items go to
     * the superclass.
     */
    @Override
    public boolean onOptionsItemSelected (MenuItem item) {
        switch (item.getItemId()) {
            case R.id.btn_back:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
