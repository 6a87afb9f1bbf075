/*
 * Checks the notification detail screen under Robolectric. open() builds NotificationDisplay from
 * an intent carrying a title, a message and image bytes. The tests read back the text views,
 * today's date line, and the image view's visibility and size. A local "pushNotification"
 * broadcast is also expected to overwrite the shown title and message.
 */
package com.renverel.mbcbonanza.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renverel.mbcbonanza.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class NotificationDisplayTest {

    private static NotificationDisplay open(byte[] image) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NotificationDisplay.class)
                .putExtra("title", "Offer").putExtra("message", "Free wash").putExtra("imageUrl", image);
        return Robolectric.buildActivity(NotificationDisplay.class, intent).setup().get();
    }

    private static String text(NotificationDisplay activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheExtrasTodayAndTheImage() {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // Encodes a blank 4 by 3 bitmap as PNG so the screen gets real image bytes; the width
        // check below expects 4.
        Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        NotificationDisplay activity = open(png.toByteArray());

        assertEquals("Offer", text(activity, R.id.titleTv));
        assertEquals("Free wash", text(activity, R.id.msgTv));
        assertEquals(new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(new Date()), text(activity, R.id.dateTv));
        ImageView image = activity.findViewById(R.id.notificationImage);
        assertEquals(View.VISIBLE, image.getVisibility());
        assertEquals(4, image.getDrawable().getIntrinsicWidth());
    }

    @Test
    public void oneByteImageLeavesTheImageHidden() {
        // A one-byte array is not a valid image, and the view is expected to stay GONE instead of
        // showing it.
        ImageView image = open(new byte[]{1}).findViewById(R.id.notificationImage);
        assertEquals(View.GONE, image.getVisibility());
    }

    @Test
    public void pushReplacesTitleAndMessage() {
        NotificationDisplay activity = open(new byte[0]);
        // sendBroadcastSync delivers to the registered receivers before it returns, so the new
        // texts can be asserted right away.
        LocalBroadcastManager.getInstance(activity).sendBroadcastSync(
                new Intent("pushNotification").putExtra("title", "Price cut").putExtra("message", "HSD down"));
        assertEquals("Price cut", text(activity, R.id.titleTv));
        assertEquals("HSD down", text(activity, R.id.msgTv));
    }
}
