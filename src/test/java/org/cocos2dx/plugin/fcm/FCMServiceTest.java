/*
 * Feeds FCMService messages whose data holds JSON blocks for the collapsed and expanded layouts,
 * and checks the notification posted under customID. A local HTTP server serves a small PNG so the
 * image downloads really happen. push keeps running main-thread work until the notification
 * appears or ten seconds pass. The tests cover a full post, a failed download and a colour that
 * does not parse.
 */
package org.cocos2dx.plugin.fcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bribevio.cocos2d.gsntracker.R;
import com.google.firebase.messaging.RemoteMessage;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;

/** A push's data becomes one custom notification, posted after its images are downloaded. */
@RunWith(RobolectricTestRunner.class)
public class FCMServiceTest {
    private HttpServer server;
    private String base;

    @Before
    public void serveImage() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 4 by 4 PNG is enough to show a bitmap was fetched and set. Only the /img.png context
        // is served, so a path such as /missing.png gets the server's 404.
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        // Port 0 lets the system pick a free port, which is read back into base.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/img.png", exchange -> {
            exchange.sendResponseHeaders(200, png.size());
            try (OutputStream body = exchange.getResponseBody()) {
                body.write(png.toByteArray());
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        // A delay of 0 closes the server at once and frees its port for the next test's server.
        server.stop(0);
    }

    /**
     * Builds one layout block as JSON. Sizes are fixed at 14 and 12, the title is red, the message
     * is green and imgBG is empty. An empty message or icon is passed through as an empty string.
     * Values are inserted without escaping, so they must hold no quote or backslash.
     */
    private static String block(String title, String message, String image, String icon) {
        return "{\"title\":\"" + title + "\",\"titleSize\":14,\"titleColor\":\"#FF0000\",\"message\":\"" + message
                + "\",\"messageSize\":12,\"messageColor\":\"#00FF00\",\"imgBG\":\"\",\"imgView\":\"" + image
                + "\",\"imgIcon\":\"" + icon + "\"}";
    }

    private Notification push(Bundle data, int id) {
        // A fresh service is built for each push through Robolectric, so it has a context and the
        // notification system service.
        FCMService service = Robolectric.buildService(FCMService.class).create().get();
        service.onMessageReceived(new RemoteMessage(data));
        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification appears only after its images are fetched, so the loop keeps running
        // main-thread work and checking for up to ten seconds of uptime. On timeout posted stays
        // null, and the caller's assertNotNull fails.
        long end = SystemClock.uptimeMillis() + 10000;
        Notification posted = null;
        while (posted == null && SystemClock.uptimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            // The id must be the number given as customID, for example "42" gives 42, since the
            // notification is looked up by it.
            posted = shadowOf(manager).getNotification(id);
        }
        assertNotNull(manager.getNotificationChannel("evvito"));
        return posted;
    }

    private static Bitmap bitmapOf(View views, int id) {
        // Reads the bitmap that the inflated RemoteViews put in an ImageView. The casts need that
        // view to hold a BitmapDrawable.
        return ((BitmapDrawable) ((ImageView) views.findViewById(id)).getDrawable()).getBitmap();
    }

    @Test
    public void pushPostsCustomViewsAfterTheDownloads() {
        Bundle data = new Bundle();
        data.putString("collapsed", block("Gift", "", base + "/img.png", ""));
        data.putString("expanded", block("Big gift", "Come back for 100 coins", base + "/img.png", base + "/img.png"));
        data.putString("customID", "42");
        Notification notification = push(data, 42);
        assertNotNull(notification);

        Context context = RuntimeEnvironment.getApplication();
        // contentView is the collapsed layout. Applying it inflates real views, so their text,
        // colour and visibility can be read.
        View collapsed = notification.contentView.apply(context, new FrameLayout(context));
        TextView title = collapsed.findViewById(R.id.collapsedTitle);
        assertEquals("Gift", title.getText().toString());
        // The block's #FF0000 comes out as Color.RED.
        assertEquals(Color.RED, title.getCurrentTextColor());
        // The empty message hides its text view, and the empty icon URL hides the icon.
        assertEquals(View.GONE, collapsed.findViewById(R.id.collapsedContent).getVisibility());
        assertEquals(View.GONE, collapsed.findViewById(R.id.collapsedIcon).getVisibility());
        assertNotNull(bitmapOf(collapsed, R.id.collapsedImage));

        View expanded = notification.bigContentView.apply(context, new FrameLayout(context));
        assertEquals("Come back for 100 coins", ((TextView) expanded.findViewById(R.id.expandedContent)).getText().toString());
        // Only the expanded block has an icon URL, so only there is an icon bitmap expected.
        assertNotNull(bitmapOf(expanded, R.id.expandedIcon));
    }

    @Test
    public void aFailedDownloadStillPosts() {
        Bundle data = new Bundle();
        // /missing.png is not served, so this image download fails.
        data.putString("collapsed", block("Gift", "Open now", base + "/missing.png", ""));
        data.putString("customID", "7");
        Notification notification = push(data, 7);
        assertNotNull(notification);

        Context context = RuntimeEnvironment.getApplication();
        View collapsed = notification.contentView.apply(context, new FrameLayout(context));
        // The notification is still posted, with no bitmap in the image view.
        assertNull(bitmapOf(collapsed, R.id.collapsedImage));
    }

    @Test
    public void aColourThatDoesNotParseHidesTheRestOfItsBlock() {
        Bundle data = new Bundle();
        data.putString("collapsed", block("Gift", "", base + "/img.png", ""));
        // Only the expanded block's title colour is broken. The replace swaps #FF0000 for text
        // that does not parse as a colour.
        data.putString("expanded", block("Big gift", "Open now", base + "/img.png", "").replace("#FF0000", "not a colour"));
        data.putString("customID", "9");
        Notification notification = push(data, 9);
        assertNotNull(notification);

        Context context = RuntimeEnvironment.getApplication();
        View expanded = notification.bigContentView.apply(context, new FrameLayout(context));
        // The title set before the bad colour survives, while the message and the image after it
        // stay hidden.
        assertEquals("Big gift", ((TextView) expanded.findViewById(R.id.expandedTitle)).getText().toString());
        assertEquals(View.GONE, expanded.findViewById(R.id.expandedContent).getVisibility());
        assertEquals(View.GONE, expanded.findViewById(R.id.expandedImage).getVisibility());
    }
}
