/*
 * Shows two prices, taken from the first two comma-separated fields of a message, beside today's
 * date with a fixed 06:00 AM time. On create, the last message stored under
 * AppPreferences.KEY_MESSAGE fills both prices. While the activity is resumed, a local broadcast
 * receiver replaces them from the message of each pushNotification broadcast. The same receiver
 * handles registrationComplete by subscribing to the global topic and refreshing the
 * registration-id label, which stays hidden. Tapping the phone label starts a call; if CALL_PHONE
 * isn't granted yet it asks first, and the tap is replayed once the permission is granted.
 */
package com.renverel.mbcbonanza.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.renverel.mbcbonanza.R;
import com.renverel.mbcbonanza.helper.AppPreferences;
import com.renverel.mbcbonanza.utils.NotificationUtils;
import com.google.firebase.messaging.FirebaseMessaging;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class PriceDisplay extends AppCompatActivity{

    private static final String TAG = PriceDisplay.class.getSimpleName();
    private BroadcastReceiver mRegistrationBroadcastReceiver;

    TextView pPriceTvRef;
    TextView dPriceTvRef;
    TextView regIdTvRef;
    TextView dateTvRef;
    TextView mobTvRef;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_price_display);

        pPriceTvRef=findViewById(R.id.pPriceTv);
        dPriceTvRef=findViewById(R.id.dPriceTv);
        regIdTvRef=findViewById(R.id.regIdTv);
         mobTvRef=findViewById(R.id.mobTv);
        mobTvRef.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_CALL);

                intent.setData(Uri.parse("tel:+910000000000"));
                // Without CALL_PHONE, the permission is requested with code 1 and no call starts.
                // onRequestPermissionsResult replays this click if the permission is then granted.
                if (ActivityCompat.checkSelfPermission(getApplicationContext(),
                        android.Manifest.permission.CALL_PHONE) !=
                        PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(PriceDisplay.this,
                            new String[]{android.Manifest.permission.CALL_PHONE}, 1);
                }
                else {
                    startActivity(intent);
                }
            }
        });
        dateTvRef=findViewById(R.id.dateTv);
        // Today's date in the device's time zone, as a two-digit day and month and a four-digit
        // year joined by dashes.
        String date=new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(Calendar.getInstance().getTime());
        // The time is a fixed suffix, not read from the clock, so the label always ends in 06:00
        // AM.
        date+="  06:00 AM";
        dateTvRef.setText(date);


        // Built here but registered only between onResume and onPause, so broadcasts sent while
        // the activity is paused never reach it.
        mRegistrationBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

                // checking for type intent filter
                if (intent.getAction().equals("registrationComplete")) {
                    // subscribe to the `global` topic
                    FirebaseMessaging.getInstance().subscribeToTopic("global");

                    displayFirebaseRegId();

                } else if (intent.getAction().equals("pushNotification")) {
                    // new push notification is received

                    String message = intent.getStringExtra("message");
                    Log.i(TAG, "onReceive: message "+message);
                    // Only the first two comma-separated fields are shown; any further fields are
                    // ignored.
                    // No message, or one with fewer than two fields, leaves both prices as they are.
                    if(message!=null)
                    {
                        // For example, "101.5,93.2" sets the first view to 101.5 and the second to
                        // 93.2. "101.5," splits into one field, because split drops trailing empty
                        // strings, so nothing changes.
                        String prices[] = message.split(",");
                        if(prices.length>1)
                        {
                            pPriceTvRef.setText(prices[0]);
                            dPriceTvRef.setText(prices[1]);
                        }
                    }
                }
            }
        };

        // Both calls run after the views above are found, since displayPrice writes into
        // pPriceTvRef and dPriceTvRef.
        displayFirebaseRegId();
        displayPrice();
        regIdTvRef.setVisibility(View.INVISIBLE);

    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String permission[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permission, grantResults);
        // Any request code is handled. A grant in the first result replays the phone-label tap,
        // which now passes the permission check and starts the call.
        if (grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                mobTvRef.performClick();
            }
        }
    }

    /**
     * Fills both prices from the last stored message, split the same way as a broadcast message.
     * ",93.2" keeps its leading empty field, so it blanks the first view and sets the second. An
     * empty string changes nothing.
     */
    private void displayPrice() {
        AppPreferences appPreferences=new AppPreferences(this);
        String message=appPreferences.getStringKeyValue(AppPreferences.KEY_MESSAGE);
        Log.i(TAG, "onReceive: message "+message);
        if(!message.isEmpty())
        {
            String prices[] = message.split(",");
            if(prices.length>1)
            {
                pPriceTvRef.setText(prices[0]);
                dPriceTvRef.setText(prices[1]);
            }
        }
    }

    private void displayFirebaseRegId() {
        // The reg id is read from the "ah_firebase" preferences.
        SharedPreferences pref = getApplicationContext().getSharedPreferences("ah_firebase", MODE_PRIVATE);
        // With a null default, a missing key falls to the not-received branch below.
        String regId = pref.getString(AppPreferences.KEY_REG_ID, null);

        Log.e(TAG, "Firebase reg id: " + regId);

        // isEmpty treats both a missing value and an empty string as not received.
        if (!TextUtils.isEmpty(regId))
            regIdTvRef.setText("Firebase Reg Id: " + regId);
        else
            regIdTvRef.setText("Firebase Reg Id is not received yet!");
    }

    @Override
    protected void onResume() {
        // The same receiver object is registered twice, once for each action, so both actions
        // reach the one onReceive.
        super.onResume();

        // register registration complete receiver
        LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver,
                new IntentFilter("registrationComplete"));

        // register new push message receiver
        // by doing this, the activity will be notified each time a new message arrives
        LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver,
                new IntentFilter("pushNotification"));

        // clear the notification area
        NotificationUtils.clearNotifications(getApplicationContext());
    }

    @Override
    protected void onPause() {
        // A single unregister removes the receiver from both filters added in onResume.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mRegistrationBroadcastReceiver);
        super.onPause();
    }
}
