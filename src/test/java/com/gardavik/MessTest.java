package com.gardavik;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gardavik.activities.mess.MessAdminActivity;
import com.gardavik.activities.mess.MessUserActivity;
import com.gardavik.sitemanager.R;
import com.gardavik.util.AppHelper;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.client.android.Intents;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

/** The mess screens from Home's tiles 510 and 511, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MessTest extends AppTest {

    /** The text of the QR code that the screen shows, as a scanner reads it. */
    private static String qrOf(MessUserActivity screen) throws Exception {
        ImageView view = screen.findViewById(R.id.iv_qr_code);
        waitFor(() -> view.getDrawable() != null);
        Bitmap qr = ((BitmapDrawable) view.getDrawable()).getBitmap();
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText();
    }

    /** The scanner hands back the code it read. */
    private static void scan(MessAdminActivity admin, String contents) {
        admin.findViewById(R.id.btn_scan).performClick();
        Intent scan = shadowOf(admin).getNextStartedActivity();
        shadowOf(admin).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra(Intents.Scan.RESULT, contents));
    }

    /** The message of the dialog shown last. */
    private static String message() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView text = dialog == null ? null : dialog.findViewById(android.R.id.message);
        return text == null ? "" : text.getText().toString();
    }

    private static String plates(RecyclerView list, String meal) {
        return text(rowWith(list, R.id.tv_name, meal), R.id.tv_count);
    }

    /** The stand-in's meal for this hour of the day. */
    private static String mealNow() {
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        return hour < 11 ? "Breakfast" : hour < 16 ? "Lunch" : "Dinner";
    }

    @Test
    public void adminScansAnEmployeesMealWhichShowsInHisMonth() throws Exception {
        MessUserActivity mine = open(MessUserActivity.class, MessUserActivity.getStartIntent(homeWithToken(EMAIL, PASSWORD)));
        String code = qrOf(mine);
        assertEquals("0", plates(loaded(mine, R.id.mess_plates_recycler_view, 3), mealNow()));

        AppHelper.logout(true);
        MessAdminActivity admin = open(MessAdminActivity.class, MessAdminActivity.getStartIntent(homeWithToken(MEERA, MEERA_PASSWORD)));
        RecyclerView day = loaded(admin, R.id.mess_plates_recycler_view, 3);
        int before = Integer.parseInt(plates(day, mealNow()));
        scan(admin, code);
        waitFor(() -> String.valueOf(before + 1).equals(plates(day, mealNow())));
        assertEquals(mealNow() + " recorded for Ravi Kumar Sharma.", message());

        // The same meal again is refused, and the count stays.
        scan(admin, code);
        waitFor(() -> !message().startsWith(mealNow() + " recorded"));
        assertEquals(String.valueOf(before + 1), plates(day, mealNow()));

        AppHelper.logout(true);
        MessUserActivity later = open(MessUserActivity.class, MessUserActivity.getStartIntent(homeWithToken(EMAIL, PASSWORD)));
        RecyclerView month = later.findViewById(R.id.mess_plates_recycler_view);
        waitFor(() -> month.getAdapter().getItemCount() == 3 && "1".equals(plates(month, mealNow())));
    }

    @Test
    public void aCodeThatIsNotTheAppsIsNotRecorded() {
        MessAdminActivity admin = open(MessAdminActivity.class, MessAdminActivity.getStartIntent(homeWithToken(MEERA, MEERA_PASSWORD)));
        loaded(admin, R.id.mess_plates_recycler_view, 3);
        scan(admin, "GV0101");
        assertEquals("Scanned data not correct!", ShadowToast.getTextOfLatestToast());
    }
}
