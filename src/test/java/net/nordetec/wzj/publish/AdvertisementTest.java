/*
 * Buys the home screen's advertising slot through the app. It opens the slot page from the home
 * image, picks a number of days on a wheel pop-up, enters a link and an album picture, and pays.
 * The pay step ends with the "支付失败" toast, but a payment record already exists on the server. The
 * test reads that record to check the price, the link, the dates and the uploaded picture. PNG
 * holds the picture the fake album returns, and drag moves a wheel the way a finger would.
 */
package net.nordetec.wzj.publish;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.SystemClock;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.hyphenate.chatuidemo.ui.MainActivity;

import net.nordetec.wzj.R;
import net.nordetec.wzj.ui.main.activity.AdvertisementActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.net.URL;

import server.Server;
import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

public class AdvertisementTest extends PublishTest {

    /** A 3 × 2 picture in PNG. */
    static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAMAAAACCAIAAAASFvFNAAAAEElEQVR4nGP4z8AAQQxwFgBB0gX7h/C5SAAAAABJRU5ErkJggg==";

    /** Drags the wheel of the day picker up by distance pixels, as a finger would, slowly. */
    static void drag(View wheel, float distance) {
        // All three events share the down time; the move and up come 2 and 4 seconds later at the
        // same x, with y lowered from 200 by distance.
        long time = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 10, 200, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(time, time + 2000, MotionEvent.ACTION_MOVE, 10, 200 - distance, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(time, time + 4000, MotionEvent.ACTION_UP, 10, 200 - distance, 0));
    }

    @Test
    public void buyHomeAdvertisingSlot() throws Exception {
        String loginId = user();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor("home", () -> main.findViewById(R.id.img_advertising) != null);
        click(main.findViewById(R.id.img_advertising));
        AdvertisementActivity ad = next(main);
        // The one-day price loads from the server; the total is then days × 100.
        waitFor("price", () -> "100".equals(text(ad, R.id.tv_money)));

        click(ad.findViewById(R.id.tv_day));
        View wheel = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.loopView);
        waitFor("wheel", () -> wheel.getHeight() > 0);
        // Dragging by half the wheel's height moves the choice off 1; the test reads whatever day
        // count results rather than a fixed one.
        drag(wheel, wheel.getHeight() / 2f);
        waitFor("days", () -> !"1".equals(text(ad, R.id.tv_day1)));
        int days = Integer.parseInt(text(ad, R.id.tv_day1));
        // The total follows the days: 3 days, for example, must show 300.
        assertEquals(String.valueOf(days * 100), text(ad, R.id.tv_money));

        type(ad, R.id.et_link_url, "www.example.com/shop");
        click(ad.findViewById(R.id.btn_pay));
        // Paying without a picture stops at the picture check.
        assertEquals("请选择宣传图片", ShadowToast.getTextOfLatestToast());
        click(ad.findViewById(R.id.fl_upload));
        // The album answers with a content:// uri of the media store, as ACTION_PICK does.
        Uri picture = Uri.parse("content://media/external/images/media/7");
        // Registering the uri lets the app open it through its content resolver, as it would a
        // media store entry, and read the PNG bytes.
        shadowOf(ad.getContentResolver()).registerInputStream(picture, new ByteArrayInputStream(Base64.decode(PNG, 0)));
        Intent album = shadowOf(ad).getNextStartedActivityForResult().intent;
        // The album request also sits in the plain started-activity queue; this call takes it off.
        shadowOf(ad).getNextStartedActivity();
        shadowOf(ad).receiveResult(album, Activity.RESULT_OK, new Intent().setData(picture));
        click(ad.findViewById(R.id.btn_pay));
        waitFor("unpaid", () -> ShadowToast.showedToast("支付失败"));

        // The payment is found by the buyer's loginId and carries the slot as its record.
        JSONObject payment = Store.find("payment", "loginId", loginId);
        assertEquals(String.valueOf(days * 100), payment.getString("money"));
        JSONObject slot = payment.getJSONObject("record");
        assertEquals("http://www.example.com/shop", slot.getString("lj"));
        // At least one day is chosen, so start and end times must differ.
        assertNotEquals(slot.getString("startTime"), slot.getString("endTime"));
        try (InputStream served = new URL(Server.base + slot.getString("imagePath")).openStream()) {
            // The app uploads the picked picture as a JPEG of its own.
            Bitmap banner = BitmapFactory.decodeStream(served);
            // The served file must decode to the picture's 3 × 2 size, so the app's re-encoding
            // keeps the dimensions.
            assertEquals("3x2", banner.getWidth() + "x" + banner.getHeight());
        }
    }
}
