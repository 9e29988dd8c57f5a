/*
 * Checks for a newer bill and then a newer general notice each time the service is started, unless
 * notifications are switched off, and posts a system notification for each one found. A start
 * launches LastBillNotification, and its onPostExecute launches GetNormalNotification, so the two
 * server requests run one after the other. Each check posts a one-element JSON array to its
 * endpoint, reads the first element of the reply, and compares that element's date with the last
 * date kept in stored defaults. Only a strictly newer date is saved and shown. The bill check
 * fills lastBill, which notificationBilling then reads to build the tap intent.
 */
package notification.graph.bill;

import activities.old.jvnnl.NotificaionBillDetials;
import activities.old.jvnnl.NotificationLatest;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.widget.Toast;

import com.utils.AmrMethods;
import com.utils.SendRequest;

import consumerapp.bsmart.bcits.huda.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ServiceNotification extends Service {

    /**
     * First bill object from the latest bill reply; set in LastBillNotification.onPostExecute
     * before notificationBilling is called, which serialises it into the tap intent.
     */
    JSONObject lastBill;
    int newNotifyId;
    String amount,billdetails;
    String notifyBillDate;

    /**
     * Public static, so other classes can read the trimmed account number and sdo code from the
     * last bill reply that held an amount, whether or not a notification followed.
     */
    public static String notifyAccountNo;
    public static String notifySdoCode;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Every start with notifications on begins a fresh bill-then-notice chain; nothing stops two
     * starts close together from running overlapping chains.
     */
    @Override
    public void onStart(Intent intent, int startId) {

        if (isNotificationActive()) {
            new LastBillNotification().execute();

        }
    }


    /**
     * Field initialisers below run when onStart constructs the task, so the stored account, sdo
     * code and last bill date are read on the calling thread before the request starts.
     */
    private class LastBillNotification extends AsyncTask<Void, Void, Void> {
        String response = null;
        String acc_not = AmrMethods.getDefaults("acc_not", getApplicationContext());
        String sdo_not = AmrMethods.getDefaults("sdo_not", getApplicationContext());


        String savedBilldate = AmrMethods.getDefaults("savedBilledId", getApplicationContext());

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Sends [{"accNo":..., "sdoCode":...}] to notification/lastBill; any exception is only
         * printed, which leaves response null so onPostExecute goes straight to the general check.
         */
        @Override
        protected Void doInBackground(Void... arg0) {
            try {
                JSONObject obj;
                JSONArray jsonArray = new JSONArray();
                obj = new JSONObject();
                obj.put("accNo", acc_not);
                obj.put("sdoCode", sdo_not);
                jsonArray.put(obj);
                response = new SendRequest().uploadToServer("notification/lastBill", jsonArray);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void unused) {
            if (response != null) {

                // Order matters: text containing "html" is treated as a server error page, and an
                // empty array means no bill; only a reply carrying the amount key is parsed.
                if (response.contains("html")) {
                    System.out.println(response + " +++++++++++RESPONSE");
                } else if (response.equals("[]")) {
                    System.out.println(response + " +++++++++++RESPONSE");
                } else if (response.contains("BILLAMOUNTBEFOREDUEDATE")) {
                    try {
                        notifySdoCode = sdo_not.trim();
                        notifyAccountNo = acc_not.trim();
                        JSONArray jsonArray = new JSONArray(response);
                        if (jsonArray.length() > 0) {
                            lastBill = jsonArray.getJSONObject(0);

                            notifyBillDate = lastBill.getString("BILLISSUEDATE");
                            amount = lastBill.getString("BILLAMOUNTBEFOREDUEDATE");


                            System.out.println("===========================amount = " + amount + " , ===notifyBillDate = " + notifyBillDate);
                            // When no bill date has been stored yet, a fixed string is used so
                            // dateFormater still gets text to parse.
                            if (savedBilldate == null) {
                                savedBilldate = "000-00-00 00:00:00";
                            }

                            AmrMethods methods = new AmrMethods();

                            long lastSavedBilledDate = methods.dateFormater(savedBilldate);
                            long newBilledDate = methods.dateFormater(notifyBillDate);

                            System.out.println(lastSavedBilledDate+"======@#$%^&*()====="+newBilledDate);
                            // Strict comparison: if the stored date equals the server's date, no
                            // notification is shown. The new date is saved before the notification
                            // is posted, so the same bill is not announced on the next start.
                            if (lastSavedBilledDate < newBilledDate) {
                                AmrMethods.setDefaults("savedBilledId", notifyBillDate, getApplicationContext());
                                Toast.makeText(getApplicationContext(), "You have new bill", Toast.LENGTH_SHORT).show();
                                System.out.println("Here showing the notification =======Found bill" + "==================");

                                // notificationBilling reads lastBill, which must already hold the
                                // object parsed above.
                                notificationBilling(getApplicationContext(),
                                        "Your new bill amount : " + methods.currencyConverter(amount));
                            } else {
                                System.out.println("================No new bill found" + "=========================");
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }

            // Runs whatever the bill check returned, including a null response, so the general
            // check always follows the bill check.
            new GetNormalNotification().execute();
        }

    }


    private class GetNormalNotification extends AsyncTask<Void, Void, Void> {
        String response = null;
        /**
         * Uses the same sdo_not key as the bill request; feederNo narrows the general notices.
         */
        String sdoCode = AmrMethods.getDefaults("sdo_not", getApplicationContext()).trim();
        String feederNo = AmrMethods.getDefaults("feederNo", getApplicationContext()).trim();

        String savedNotdate = AmrMethods.getDefaults("savedNotificationNormal", getApplicationContext());
        /**
         * notifyDate keeps the raw server date that is compared and stored, while notyDate
         * receives a display form from dateConverter.
         */
        String title, message, notyDate, notifyDate="0";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Sends [{"sdoCode":..., "feederNo":...}] to notification/general; failures are printed
         * and leave response null, so onPostExecute does nothing.
         */
        @Override
        protected Void doInBackground(Void... arg0) {
            try {
                JSONObject obj;
                JSONArray jsonArray = new JSONArray();
                obj = new JSONObject();
                try {
                    obj.put("sdoCode", sdoCode);
                    obj.put("feederNo", feederNo);
                    jsonArray.put(obj);
                    response = new SendRequest().uploadToServer("notification/general", jsonArray);


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void unused) {
            if (response != null) {

                if (response.contains("html")) {
                    System.out.println("RESPONSE ++++++  " + response);
                } else if (response.trim().equals("[]")) {
                    System.out.println("RESPONSE ++++++  " + response);
                } else if (response.contains("MESSAGE")) {
                    try {
                        JSONArray jsonArray = new JSONArray(response);
                        if (jsonArray.length() > 0) {
                            JSONObject object = jsonArray.getJSONObject(0);
                             notifyDate = object.getString("NOT_DATE");
                            if (savedNotdate == null) {
                                savedNotdate = "000-00-00 00:00:00";
                            }
                            AmrMethods methods = new AmrMethods();
                            long lastSavedNotdate = methods.dateFormater(savedNotdate);
                            long newNotDate = methods.dateFormater(notifyDate);
                            System.out.println(lastSavedNotdate+"======NORMAL NOTIFICATION====="+newNotDate);
                            // Same rule as the bill check: only a strictly later NOT_DATE is
                            // stored and shown, and it is stored before the notification is built.
                            if (lastSavedNotdate < newNotDate) {
                                AmrMethods.setDefaults("savedNotificationNormal", notifyDate, getApplicationContext());
                                Toast.makeText(getApplicationContext(), "You have new notification", Toast.LENGTH_SHORT).show();
                                System.out.println("Here showing the notification =======Found Normal notification" + "==================");
                                title = object.getString("TITLE");
                                message = object.getString("MESSAGE");
                                notyDate = object.getString("NOT_DATE");
                                // Only the displayed date is converted; the value saved under
                                // savedNotificationNormal stays in the server's format so later
                                // dateFormater comparisons parse it.
                                notyDate = AmrMethods.dateConverter(notyDate);
                                notificationNormal(getApplicationContext(), message, title, notyDate);
                            } else {
                                System.out.println("================No New Normal Notification" + "=========================");
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

            }

        }

    }

    @SuppressWarnings("deprecation")
    private void notificationBilling(Context context, String message) {
        // The whole first bill object travels as JSON text in the "detail" extra for the details
        // screen.
        Intent intent = new Intent(context, NotificaionBillDetials.class);
        intent.putExtra("detail", lastBill.toString());
        // Request code 1 keeps this PendingIntent apart from the notice's code 0;
        // FLAG_UPDATE_CURRENT replaces extras on an existing matching intent, so a tap opens the
        // latest bill.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 1, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        Notification notification = builder
                .setSmallIcon(R.drawable.icon_electric)
                .setTicker(message)
                .setContentTitle("You have new bill")
                .setContentText(message)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true).build();
        NotificationManager manager = ((NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE));
        // Uses notification id 1, so a later general notice (id 0) does not replace it.
        manager.notify(1, notification);

    }

    @SuppressWarnings("deprecation")
    private void notificationNormal(Context context, String message, String title, String date) {
        // Message, title and the converted date are passed as extras for NotificationLatest to
        // show.
        Intent intent = new Intent(context, NotificationLatest.class);
        intent.putExtra("message", message);
        intent.putExtra("title", title);
        intent.putExtra("date", date);


        // Request code 0 with FLAG_UPDATE_CURRENT means a newer notice overwrites the extras of
        // any earlier pending notice intent.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        Notification notification = builder
                .setSmallIcon(R.drawable.icon_electric)
                .setTicker(message)
                .setContentTitle(title)
                .setContentText(message)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true).build();
        NotificationManager manager = ((NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE));
        // Id 0 is the notices' own; the bill notification uses 1, so both can show at once.
        manager.notify(0, notification);

    }


    /*
        Notifications are on unless the stored setting is "off".
     */

    private boolean isNotificationActive() {


        // The setting is read with the service itself as context; only the exact string "off"
        // disables the checks.
        String notificationValue = AmrMethods.getDefaults("notificationSettings", ServiceNotification.this);

        if (notificationValue != null) {
            if (notificationValue.equals("off")) {
                System.out.println("Notification off============");
                return false;
            } else {
                System.out.println("Notification on true=============");
                return true;
            }

        }
        System.out.println("Notification on null=============");
        return true;


    }


    @Override
    public boolean onUnbind(Intent intent) {

        return super.onUnbind(intent);
    }


}
