/*
 * Turns each incoming Firebase message into a system notification built from the data payload keys
 * title, text, image, bigimage, link and buttontext; the notification payload is only logged. Both
 * images are downloaded with blocking HTTP calls inside onMessageReceived, before anything is
 * posted. One pending intent serves as both the tap target and the single action button. It opens
 * MainActivity when link is empty and otherwise a view of the link. A bigimage key switches the
 * style to a big picture; without it the big-text style stays and a priority is set.
 */
package com.Pelvovex.Proverb;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Date;

public class FCMmanager extends FirebaseMessagingService
{
    private static final String TAG = "FCM";
    Intent intent;
    Uri SoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
    Bitmap bigbitmap;
    /**
     * now and uniqueId are fixed when the service object is created, so messages handled by the
     * same instance share one id and each notify replaces the previous notification.
     */
    Date now = new Date();
    long uniqueId = now.getTime();
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        Log.d(TAG, "From: "+remoteMessage.getFrom());

        if (remoteMessage.getData().size() > 0){
            Log.d(TAG, "Message data payload: "+remoteMessage.getData());
        }

        if (remoteMessage.getNotification() != null){
            Log.d(TAG, "Message Notification Body: "+remoteMessage.getNotification().getBody());
        }

        String remoteTitle = remoteMessage.getData().get("title");
        String remoteBigImage = remoteMessage.getData().get("bigimage");
        String remoteText = remoteMessage.getData().get("text");
        String remoteLink = remoteMessage.getData().get("link");
        String remoteButtontext = remoteMessage.getData().get("buttontext");
        // With no image key, new URL(null) throws MalformedURLException, which getBitmapfromUrl
        // catches, so bitmap is null and no large icon is shown.
        Bitmap bitmap = getBitmapfromUrl(remoteMessage.getData().get("image"));

        if (remoteBigImage != null){
            // bigbitmap is a field assigned only for messages that carry bigimage; a failed
            // download leaves it null.
            bigbitmap = getBigBitmapfromUrl(remoteBigImage);
        }
        // A missing or empty link opens the app.
        if (TextUtils.isEmpty(remoteLink)){
            intent = new Intent(this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }else {
            // A link with text opens a view of that link instead.
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(remoteLink));
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }

        // Request code 0 with FLAG_CANCEL_CURRENT cancels any existing matching pending intent and
        // creates a fresh one that carries this intent.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,intent,PendingIntent.FLAG_CANCEL_CURRENT);

        Notification noti;

        if (remoteBigImage != null) {
            // setStyle is called twice and the builder keeps only the last style, so
            // BigPictureStyle replaces the BigTextStyle. The vibrate pattern {1000, 1000} waits
            // 1000 ms, then vibrates for 1000 ms. setOngoing stops the user from swiping it away,
            // and setAutoCancel removes it when tapped.
            noti = new NotificationCompat.Builder(this)
                    .setLargeIcon(bitmap)
                    .setSmallIcon(R.drawable.down)
                    .setContentTitle(remoteTitle)
                    .setContentText(remoteText)
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(remoteText))
                    .setAutoCancel(true)
                    .setVibrate(new long[]{1000, 1000})
                    .addAction(R.drawable.down, remoteButtontext, pendingIntent)
                    .setStyle(new NotificationCompat.BigPictureStyle().bigPicture(bigbitmap))
                    .setSound(SoundUri)
                    .setShowWhen(true)
                    .setOngoing(true)
                    .setContentIntent(pendingIntent)
                    .build();

            NotificationManager notificationManager = (NotificationManager) getApplicationContext().getSystemService(NOTIFICATION_SERVICE);
            // (int) keeps the low 32 bits of the millisecond time, e.g. 4294967297 becomes 1.
            notificationManager.notify((int)uniqueId, noti);
        }
        // remoteBigImage is never reassigned, so exactly one of the two branches runs.
        if (remoteBigImage == null) {
                noti = new NotificationCompat.Builder(this)
                        .setLargeIcon(bitmap)
                        .setSmallIcon(R.drawable.down)
                        .setContentTitle(remoteTitle)
                        .setContentText(remoteText)
                        .setStyle(new NotificationCompat.BigTextStyle().bigText(remoteText))
                        .setAutoCancel(true)
                        .setVibrate(new long[]{1000, 1000})
                        .addAction(R.drawable.down, remoteButtontext, pendingIntent)
                        .setSound(SoundUri)
                        .setShowWhen(true)
                        .setOngoing(true)
                        .setPriority(Integer.MAX_VALUE)
                        .setContentIntent(pendingIntent)
                        .build();

                NotificationManager notificationManager = (NotificationManager) getApplicationContext().getSystemService(NOTIFICATION_SERVICE);
                notificationManager.notify((int) uniqueId, noti);
        }
    }

    /**
     * Returns null on any exception, including a null or malformed URL or a network failure;
     * decodeStream also yields null when the bytes are not an image.
     */
    public Bitmap getBitmapfromUrl(String imageUrl) {
        try {
            URL url = new URL(imageUrl);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            Bitmap bitmap = BitmapFactory.decodeStream(connection.getInputStream());
            connection.disconnect();
            return bitmap;

        } catch (Exception e) {
            e.printStackTrace();
            return null;

        }
    }

    /**
     * Performs the same download as getBitmapfromUrl on its own connection, and its result serves
     * as the big picture.
     */
    public Bitmap getBigBitmapfromUrl(String bigImageUrl) {
        try {
            URL bigUrl = new URL(bigImageUrl);
            HttpURLConnection connection2 = (HttpURLConnection) bigUrl.openConnection();
            connection2.setDoInput(true);
            connection2.connect();
            Bitmap bigBitmap = BitmapFactory.decodeStream(connection2.getInputStream());
            connection2.disconnect();
            return bigBitmap;

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
