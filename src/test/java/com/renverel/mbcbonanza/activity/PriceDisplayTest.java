/*
 * Checks the price board screen under Robolectric. start() can first seed the "ah_firebase"
 * preferences with a stored message, then builds PriceDisplay through setup, which leaves it
 * resumed. The stored message and later "pushNotification" broadcasts are expected to be
 * comma-separated, with the first field going to pPriceTv and the second to dPriceTv.
 * "registrationComplete" makes the screen reread the stored registration id. Further tests cover
 * the call tap's permission flow and the clearing of notifications on resume.
 */
package com.renverel.mbcbonanza.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.TextView;

import com.renverel.mbcbonanza.R;
import com.renverel.mbcbonanza.helper.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class PriceDisplayTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private ActivityController<PriceDisplay> start(String storedMessage) {
        if (storedMessage != null) {
            // Writes to the same file and key that AppPreferences reads; commit stores the value
            // synchronously, before the activity is built.
            app.getSharedPreferences("ah_firebase", Context.MODE_PRIVATE).edit().putString(AppPreferences.KEY_MESSAGE, storedMessage).commit();
        }
        return Robolectric.buildActivity(PriceDisplay.class).setup();
    }

    private static String text(PriceDisplay activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void broadcast(String action, String message) {
        LocalBroadcastManager.getInstance(app).sendBroadcastSync(new Intent(action).putExtra("message", message));
    }

    @Test
    public void showsTodayAndTheStoredPrices() {
        PriceDisplay activity = start("101.5,95.2").get();

        // The date line is today's date, two spaces, then a fixed 06:00 AM.
        assertEquals(new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(new Date()) + "  06:00 AM", text(activity, R.id.dateTv));
        assertEquals("101.5", text(activity, R.id.pPriceTv));
        assertEquals("95.2", text(activity, R.id.dPriceTv));
    }

    @Test
    public void noStoredMessageOrOneFieldLeavesTheLayoutText() {
        assertEquals("--", text(start(null).get(), R.id.pPriceTv));
        // A message with a single field is expected to set neither price, so both keep the
        // layout's "--".
        PriceDisplay oneField = start("101.5").get();
        assertEquals("--", text(oneField, R.id.pPriceTv));
        assertEquals("--", text(oneField, R.id.dPriceTv));
    }

    @Test
    public void pushWhileResumedSetsThePricesAndNotAfterPause() {
        ActivityController<PriceDisplay> controller = start(null);
        // Fields after the second are expected to be ignored.
        broadcast("pushNotification", "102.1,96.3,extra");
        assertEquals("102.1", text(controller.get(), R.id.pPriceTv));
        assertEquals("96.3", text(controller.get(), R.id.dPriceTv));
        // A one-field message and a null message are both expected to leave the last prices as
        // they were.
        broadcast("pushNotification", "103.0");
        broadcast("pushNotification", null);
        assertEquals("102.1", text(controller.get(), R.id.pPriceTv));
        assertEquals("96.3", text(controller.get(), R.id.dPriceTv));

        // After onPause the receiver is expected to be inactive, so this push changes nothing.
        controller.pause();
        broadcast("pushNotification", "1,2");
        assertEquals("102.1", text(controller.get(), R.id.pPriceTv));
    }

    @Test
    public void registrationCompleteRefreshesTheRegId() {
        PriceDisplay activity = start(null).get();
        assertEquals("Firebase Reg Id is not received yet!", text(activity, R.id.regIdTv));

        app.getSharedPreferences("ah_firebase", Context.MODE_PRIVATE).edit().putString(AppPreferences.KEY_REG_ID, "abc").commit();
        // The broadcast carries no id; the screen is expected to read the freshly committed one
        // from the preferences.
        broadcast("registrationComplete", null);
        assertEquals("Firebase Reg Id: abc", text(activity, R.id.regIdTv));
    }

    @Test
    public void callTapCallsWhenGrantedElseRequestsAndReplaysOnGrant() {
        PriceDisplay activity = start(null).get();
        ShadowActivity shadow = shadowOf(activity);

        activity.findViewById(R.id.mobTv).performClick();
        // Without CALL_PHONE the tap starts only the permission request, and the empty queue after
        // it shows that no call was started.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadow.getNextStartedActivity().getAction());
        assertNull(shadow.getNextStartedActivity());
        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        assertEquals(1, request.requestCode);
        assertEquals(Manifest.permission.CALL_PHONE, request.requestedPermissions[0]);

        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        // Robolectric does not deliver this result by itself, so the test grants the permission
        // and calls the callback with request code 1 to let the pending call go out.
        activity.onRequestPermissionsResult(1, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent call = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals(Uri.parse("tel:+910000000000"), call.getData());
    }

    @Test
    public void resumeClearsTheNotifications() {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(7, new Notification());
        // Building through setup runs onResume, which is expected to cancel the app's
        // notifications, including id 7 posted above.
        start(null);
        assertEquals(0, shadowOf(manager).size());
    }
}
