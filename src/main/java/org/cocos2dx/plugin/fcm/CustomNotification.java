/*
 * Turns a push message's data map into a notification with custom collapsed and expanded layouts.
 * The constructor parses the optional "collapsed" and "expanded" JSON payloads into
 * CustomNotificationInfo and reads a notification ID and a flag. generateNotification then fills
 * RemoteViews from them and starts one DownloadImageTask per non-empty image URL. The tasks share
 * the numImageDownload counter: each start increments it, each completion decrements it, and the
 * completion that brings it to zero posts the notification under notificationID. When no image URL
 * is set, nothing in this class posts the notification.
 */
package org.cocos2dx.plugin.fcm;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.bribevio.cocos2d.gsntracker.R;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.InputStream;
import java.net.URL;
import java.util.Map;
import java.util.Random;

import org.json.JSONObject;

public class CustomNotification {
    /**
     * Either payload may be absent. A null here makes the matching layout method return null and
     * skips that layout's downloads.
     */
    CustomNotificationInfo collapsed = null;

    CustomNotificationInfo expanded = null;
    Context context;
    boolean isAlwaysShow;
    int notificationID;

    Map<String, String> remoteData;

    /**
     * Counts downloads started but not yet finished, and decides when the notification is posted.
     */
    int numImageDownload;

    public CustomNotification(Context context, Map<String, String> remoteData) {
        this.context = context;
        this.numImageDownload = 0;
        this.remoteData = remoteData;
        if(remoteData.containsKey("collapsed")){
            collapsed = new CustomNotificationInfo(remoteData.get("collapsed"));
        }
        if(remoteData.containsKey("expanded")){
            expanded = new CustomNotificationInfo(remoteData.get("expanded"));
        }

        // A numeric customID fixes the ID, so a later message with the same value replaces this
        // notification. A missing or non-numeric value such as "abc" falls back to a random int,
        // which may be negative.
        if(remoteData.containsKey("customID")){
            try{
                this.notificationID = Integer.parseInt(remoteData.get("customID"));
            }catch (Exception ex){
                this.notificationID = new Random().nextInt();
            }
        }else{
            this.notificationID = new Random().nextInt();
        }

        // Only the integer 1 sets the flag: "1" gives true, "0" or "2" give false, and "yes" fails
        // to parse and also gives false.
        if (remoteData.containsKey("alwaysShow")) {
            try{
                this.isAlwaysShow = Integer.parseInt(remoteData.get("alwaysShow")) == 1;
            }catch (Exception ex){
                this.isAlwaysShow = false;
            }
        }else{
            this.isAlwaysShow = false;
        }
    }

    /**
     * Display settings for one layout, parsed from a JSON string such as
     * {"title":"Hi","titleSize":16,"titleColor":"#FFFFFF"} plus the message and image keys. Colors
     * go through Color.parseColor, which accepts "#RRGGBB" or "#AARRGGBB".
     */
    class CustomNotificationInfo{
        public String title = "";
        public int titleSize;
        public int titleColor;
        public String message = "";
        public int messageSize;
        public int messageColor;
        public String imgBG = "";
        public String imgView = "";
        public String imgIcon = "";

        /**
         * Every key is required. Fields are set in order, so the first missing key or unparseable
         * colour leaves the remaining fields at their defaults, and an empty text or image is hidden.
         */
        public CustomNotificationInfo(String data) {
            Log.i("FCM", "Custom " + data);
            try{
                JSONObject objCustom = new JSONObject(data);

                this.title = objCustom.getString("title");
                this.titleSize = objCustom.getInt("titleSize");
                this.titleColor = Color.parseColor(objCustom.getString("titleColor"));

                this.message = objCustom.getString("message");
                this.messageSize = objCustom.getInt("messageSize");
                this.messageColor = Color.parseColor(objCustom.getString("messageColor"));

                this.imgBG = objCustom.getString("imgBG");
                this.imgView = objCustom.getString("imgView");
                this.imgIcon = objCustom.getString("imgIcon");
            }catch (Exception ex){
                ex.printStackTrace();
            }
        }

        /**
         * Each check tests for a non-empty string; note that isImage looks at imgView, while
         * isBackground looks at imgBG.
         */
        public boolean isTitle(){
            return this.title.equals("") == false;
        }
        public boolean isMessage(){
            return this.message.equals("") == false;
        }
        public boolean isImage(){
            return this.imgView.equals("") == false;
        }
        public boolean isBackground(){
            return this.imgBG.equals("") == false;
        }

        public boolean isIcon() {
            return this.imgIcon.equals("") == false;
        }
    }

    /**
     * Both layouts are built first, and a null layout gives the builder no custom view for that
     * state. Downloads start only after build, and each task gets the layout it fills plus the
     * built notification it later posts. Up to six downloads run: background, image and icon for
     * each layout.
     */
    public Notification generateNotification(PendingIntent pendingIntent){
        RemoteViews remoteViewsExpand = this.customExpandedLayout();
        RemoteViews remoteViewsCollapse = this.customCollapsedLayout();

        Notification notification = new NotificationCompat.Builder(context, "evvito")
                .setSmallIcon(R.mipmap.ic_notification)
                .setCustomContentView(remoteViewsCollapse)
                .setCustomBigContentView(remoteViewsExpand)
                .setContentIntent(pendingIntent) // Add the intent to handle click events
                .build();

        // Tapping the notification dismisses it as well as firing pendingIntent.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;

        if(this.collapsed != null && this.collapsed.isBackground()){
            downloadImageRemoteView(remoteViewsCollapse, this.collapsed.imgBG, R.id.collapsedBG, notification);
        }
        if(this.collapsed != null && this.collapsed.isImage()){
            downloadImageRemoteView(remoteViewsCollapse, this.collapsed.imgView, R.id.collapsedImage, notification);
        }
        if(this.collapsed != null && this.collapsed.isIcon()){
            downloadImageRemoteView(remoteViewsCollapse, this.collapsed.imgIcon, R.id.collapsedIcon, notification);
        }

        if(this.expanded != null && this.expanded.isBackground()){
            downloadImageRemoteView(remoteViewsExpand, this.expanded.imgBG, R.id.expandedBG, notification);
        }
        if(this.expanded != null && this.expanded.isImage()){
            downloadImageRemoteView(remoteViewsExpand, this.expanded.imgView, R.id.expandedImage, notification);
        }
        if(this.expanded != null && this.expanded.isIcon()){
            downloadImageRemoteView(remoteViewsExpand, this.expanded.imgIcon, R.id.expandedIcon, notification);
        }

        return notification;
    }

    public RemoteViews customExpandedLayout(){
        if(this.expanded == null){
            return null;
        }

        // Visibility follows the is* checks, but text, color and size are set even on hidden
        // views. Size is applied through TextView.setTextSize(float), so a titleSize of 16 gives
        // 16sp.
        RemoteViews expandedView = new RemoteViews(this.context.getPackageName(), R.layout.expanded_layout);
        // Update views
        expandedView.setViewVisibility(R.id.expandedTitle, this.expanded.isTitle() ? View.VISIBLE : View.GONE);
        expandedView.setViewVisibility(R.id.expandedContent, this.expanded.isMessage() ? View.VISIBLE : View.GONE);
        expandedView.setViewVisibility(R.id.expandedImage, this.expanded.isImage() ? View.VISIBLE : View.GONE);
        expandedView.setViewVisibility(R.id.expandedBG, this.expanded.isBackground() ? View.VISIBLE : View.GONE);
        expandedView.setViewVisibility(R.id.expandedIcon, this.expanded.isIcon() ? View.VISIBLE : View.GONE);

        expandedView.setTextViewText(R.id.expandedTitle, this.expanded.title);
        expandedView.setTextColor(R.id.expandedTitle, this.expanded.titleColor);
        expandedView.setFloat(R.id.expandedTitle, "setTextSize", this.expanded.titleSize);

        expandedView.setTextViewText(R.id.expandedContent, this.expanded.message);
        expandedView.setTextColor(R.id.expandedContent, this.expanded.messageColor);
        expandedView.setFloat(R.id.expandedContent, "setTextSize", this.expanded.messageSize);

        return expandedView;
    }
    public RemoteViews customCollapsedLayout(){
        if(this.collapsed == null){
            return null;
        }

        // Same steps as customExpandedLayout, applied to the collapsed layout's view IDs.
        RemoteViews collapsedView = new RemoteViews(this.context.getPackageName(), R.layout.collapsed_layout);

        //set visible
        collapsedView.setViewVisibility(R.id.collapsedTitle, this.collapsed.isTitle() ? View.VISIBLE : View.GONE);
        collapsedView.setViewVisibility(R.id.collapsedContent, this.collapsed.isMessage() ? View.VISIBLE : View.GONE);
        collapsedView.setViewVisibility(R.id.collapsedImage, this.collapsed.isImage() ? View.VISIBLE : View.GONE);
        collapsedView.setViewVisibility(R.id.collapsedBG, this.collapsed.isBackground() ? View.VISIBLE : View.GONE);
        collapsedView.setViewVisibility(R.id.collapsedIcon, this.collapsed.isIcon() ? View.VISIBLE : View.GONE);

        collapsedView.setTextViewText(R.id.collapsedTitle, this.collapsed.title);
        collapsedView.setTextColor(R.id.collapsedTitle, this.collapsed.titleColor);
        collapsedView.setFloat(R.id.collapsedTitle, "setTextSize", this.collapsed.titleSize);

        collapsedView.setTextViewText(R.id.collapsedContent, this.collapsed.message);
        collapsedView.setTextColor(R.id.collapsedContent, this.collapsed.messageColor);
        collapsedView.setFloat(R.id.collapsedContent, "setTextSize", this.collapsed.messageSize);

        return collapsedView;
    }

    public void downloadImageRemoteView(RemoteViews remoteViews, String value, int id, Notification n)
    {
        // The increment comes before execute, so the counter already includes this task by the
        // time it can finish. AsyncTask.execute runs tasks one after another on the shared serial
        // executor.
        numImageDownload++;
        Log.i("FCM", "Download Image " + value + " ,numDownLoad :" + numImageDownload);
        new DownloadImageTask(context, id, remoteViews, n, notificationID, this).execute(value);
    }

    /**
     * Every finished task calls this, whether or not its download succeeded. With three URLs it
     * returns 2, 1, then 0, and only the call that returns 0 leads to posting.
     */
    public int onDownloadImageRemoteSuccess()
    {
        numImageDownload --;
        return numImageDownload;
    }

    private class DownloadImageTask extends AsyncTask<String, Void, Bitmap> {
        private final int notificationId;
        private final Context context;
        private final int viewId;
        private final RemoteViews remoteViews;
        private final Notification notification;

        private final CustomNotification customNotification;

        /**
         * checkNotNull fails fast on a null context, notification or layout before any download
         * starts.
         */
        public DownloadImageTask(Context context, int viewId, RemoteViews remoteViews, Notification notification, int notificationID, CustomNotification customNotification) {
            super();
            this.context = checkNotNull(context, "Context must not be null!");
            this.notification = checkNotNull(notification, "Notification object can not be null!");
            this.remoteViews = checkNotNull(remoteViews, "RemoteViews object can not be null!");
            this.viewId = viewId;
            this.notificationId = notificationID;
            this.customNotification = customNotification;
        }

        @Override
        protected Bitmap doInBackground(String... params) {

            // Any failure, such as a malformed URL or a network error, leaves bitmap null;
            // BitmapFactory.decodeStream also returns null for data it cannot decode.
            // try-with-resources closes the stream either way.
            String urlString = params[0];
            Bitmap bitmap = null;
            try {
                URL url = new URL(urlString);
                // Opens the URL through Firebase Performance Monitoring's instrumented connection.
                try (InputStream stream = FirebasePerfUrlConnection.openStream(url)) {
                    bitmap = BitmapFactory.decodeStream(stream);
                }
            } catch (Exception e) {
                Log.e("Error", e.getMessage());
                e.printStackTrace();
            }
            return bitmap;
        }

        /**
         * Runs on the main thread. A null result is still set and still passed to update, so
         * failed downloads count toward the total.
         */
        @Override
        protected void onPostExecute(Bitmap result) {
            Log.i("FCM", "Update Image In Notification !");
            remoteViews.setImageViewBitmap(viewId, result);
            update();

        }

        // Posts the notification once every pending image download has finished
        private void update() {
            NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if(this.customNotification.onDownloadImageRemoteSuccess() == 0) {
                // notify with an ID already in use replaces the notification shown under that ID.
                checkNotNull(mNotificationManager).notify(notificationId, this.notification);
                checkNotNull(this.customNotification).logFCMShowNotify();
            }
        }

    }


    /**
     * Returns right after reading the tracker key when the data has it; only a missing key reaches
     * the error log line.
     */
    public void logFCMShowNotify(){
        try{
            if(this.remoteData.containsKey("zp_gsn_tracker")){
                int length = this.remoteData.get("zp_gsn_tracker").split("#").length;
                return;
            }
            Log.i("FCM", "GSNTracker Log Error");
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }


    /**
     * Returns its argument unchanged so it can wrap a value inline; this one-argument form
     * supplies a default message.
     */
    public static <T> T checkNotNull(T object) {
        return checkNotNull(object, "Argument must not be null");
    }

    public static <T> T checkNotNull(T object, String message) {
        if (object == null) {
            throw new NullPointerException(message);
        }
        return object;
    }

}
