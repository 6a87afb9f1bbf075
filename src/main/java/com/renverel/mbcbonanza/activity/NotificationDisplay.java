/*
 * Shows one push message: its title, text and optional image come from the launching intent, next
 * to today's date. While the activity is resumed, a local broadcast receiver swaps in the title
 * and text of each newer pushNotification broadcast. The same receiver handles
 * registrationComplete by subscribing to the global messaging topic and refreshing the
 * registration-id label, which onCreate hides. Tapping the phone label starts a call; if
 * CALL_PHONE isn't granted yet it asks first, and the tap is replayed once the permission is
 * granted.
 */
package com.renverel.mbcbonanza.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renverel.mbcbonanza.R;
import com.renverel.mbcbonanza.helper.AppPreferences;
import com.renverel.mbcbonanza.utils.NotificationUtils;
import com.google.firebase.messaging.FirebaseMessaging;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class NotificationDisplay extends AppCompatActivity {

    /**
     * The tag is PriceDisplay's simple name, so log lines from this class carry that tag.
     */
    private static final String TAG = PriceDisplay.class.getSimpleName();
    private BroadcastReceiver mRegistrationBroadcastReceiver;

    TextView regIdTvRef;
    TextView titleTvRef;
    TextView msgTvRef;
    TextView dateTvRef;
    TextView mobTvRef;
    ImageView notificationImage;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_display);

        titleTvRef=findViewById(R.id.titleTv);
        msgTvRef=findViewById(R.id.msgTv);
        regIdTvRef=findViewById(R.id.regIdTv);
        mobTvRef=findViewById(R.id.mobTv);
        notificationImage=findViewById(R.id.notificationImage);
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
                    ActivityCompat.requestPermissions(NotificationDisplay.this,
                            new String[]{android.Manifest.permission.CALL_PHONE}, 1);
                }
                else {
                    startActivity(intent);
                }
            }
        });
        dateTvRef=findViewById(R.id.dateTv);
        // Today's date in the device's time zone, as a two-digit day and month and a four-digit
        // year joined by dashes. Locale.US keeps the digits in ASCII form.
        String date=new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(Calendar.getInstance().getTime());
        dateTvRef.setText(date);
        String title=getIntent().getStringExtra("title");
        String message=getIntent().getStringExtra("message");
        Log.i(TAG, "onReceive: message "+message);
        // The image arrives as raw bytes under the imageUrl key, not as an address to fetch.
        byte[] imageBytes=getIntent().getByteArrayExtra("imageUrl");
        // An array of length 0 or 1 counts as no image. A longer one is shown only if it decodes
        // to a bitmap with positive width, and this is the only place the image view is made
        // visible.
        if(imageBytes.length>1)
        {
            Bitmap bmp = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
            if(bmp!=null && bmp.getWidth()>0) {
                notificationImage.setVisibility(View.VISIBLE);
                notificationImage.setImageBitmap(bmp);
            }
        }
        titleTvRef.setText(title);
        msgTvRef.setText(message);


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

                    String title = intent.getStringExtra("title");
                    String message = intent.getStringExtra("message");
                    Log.i(TAG, "onReceive: message "+message);


                    // A new broadcast replaces the title and text but leaves the image and date
                    // from the launching intent as they were.
                    titleTvRef.setText(title);
                    msgTvRef.setText(message);
                }
            }
        };

        // The label is filled and then made invisible, so the id stays readable only in the log.
        displayFirebaseRegId();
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

    private void displayFirebaseRegId() {
        SharedPreferences pref = getApplicationContext().getSharedPreferences("ah_firebase", MODE_PRIVATE);
        String regId = pref.getString(AppPreferences.KEY_REG_ID, null);

        Log.e(TAG, "Firebase reg id: " + regId);

        // isEmpty treats both a missing value (the null default) and an empty string as not
        // received.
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
