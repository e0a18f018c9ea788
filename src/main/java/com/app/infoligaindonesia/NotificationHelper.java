/*
 * Builds and posts notifications selected by a numeric type. The two short overloads forward to
 * showNotificationFull. It picks the title, icons and style from the type and reads the sound and
 * goal settings from AppPreferences. It then ensures the channel exists and posts under an id
 * derived from the type or the match. Everything uses LigaIndonesia.getContext(), so the
 * Application must already be created. Type 100 fetches an image with Glide and blocks the calling
 * thread until it loads or fails.
 */
package com.app.infoligaindonesia;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;

import com.app.infoligaindonesia.api.model.detail.MatchModel;

import java.util.concurrent.ExecutionException;

public class NotificationHelper {

    /**
     * Starts with the launcher icon. Type 100 returns the image loaded from the URL instead, and
     * the listed types swap in their own drawable. Any other type keeps the launcher icon.
     */
    private static Bitmap getLargeIconBitmap(int type,
                                             String imageUrl){
        Resources resources = LigaIndonesia.getContext().getResources();
        Bitmap bitmap = BitmapFactory.decodeResource(resources, R.mipmap.ic_launcher);

        if(type == 100) return loadNewsImage(imageUrl);

        int resId = R.drawable.ic_goal_notification;


        if(type == 200 || type == 201 || type == 203 || type == 204){
            resId = R.drawable.ic_notification_match;
            bitmap = BitmapFactory.decodeResource(resources, resId);
        }else if(type == 205){
            resId = R.drawable.ic_goal_notification;
            bitmap = BitmapFactory.decodeResource(resources, resId);
        }else if(type == 206){
            resId = R.drawable.ic_own_goal_notification;
            bitmap = BitmapFactory.decodeResource(resources, resId);
        }else if(type == 300){
            resId = R.drawable.ic_download_small;
            bitmap = BitmapFactory.decodeResource(resources, resId);
        }else if(type == 202){
            resId = R.drawable.ic_play_small;
            bitmap = BitmapFactory.decodeResource(resources, resId);
        }

        return bitmap;

    }

    private static String getNotificationTitle(int notificationType){

        // Below Android N, or for an unlisted type, the title stays the app name; otherwise it is
        // replaced by fixed text for the type.
        String title = LigaIndonesia.getContext().getResources().getString(R.string.app_name);

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){

            switch (notificationType){
                case 100: title = "Berita Terbaru"; break;
                case 200: title = "Pertandingan Dimulai"; break;
                case 201: title = "Pertandingan Berakhir"; break;
                case 202: title = "Cuplikan Pertandingan"; break;
                case 203: title = "Babak Pertama Berakhir"; break;
                case 204: title = "Babak ke-2 Dimulai"; break;
                case 205: title = "GOALLL!!"; break;
                case 206: title = "Goal Bunuh diri"; break;
                case 300: title = "Pembaruan Aplikasi"; break;
                default: break;

            }
        }

        return title;
    }

    private static Bitmap loadNewsImage(String url){

        Resources resources = LigaIndonesia.getContext().getResources();
        // The placeholder is decoded first and is what gets returned if Glide fails.
        Bitmap bitmap =  BitmapFactory.decodeResource(resources, R.drawable.article_place_holder);
        // The system large-icon size is the target, so Glide centre-crops the image to exactly
        // that size.
        int iconW = resources.getDimensionPixelSize(android.R.dimen.notification_large_icon_width);
        int iconH = resources.getDimensionPixelSize(android.R.dimen.notification_large_icon_height);

        final com.bumptech.glide.request.RequestOptions options = new com.bumptech.glide.request.RequestOptions();
        options.error(R.drawable.article_place_holder);
        options.centerCrop();

        try {
            com.bumptech.glide.RequestBuilder<Bitmap> request = com.bumptech.glide.Glide.with(LigaIndonesia.getContext())
                    .asBitmap();
            request.load(url);
            // get() blocks until the load finishes. On the main thread Glide throws
            // IllegalArgumentException, which is caught below.
            bitmap = (Bitmap) request
                    .apply(options)
                    .submit(iconW, iconH)
                    .get();

        }catch (ExecutionException | InterruptedException | IllegalArgumentException e){
            // failure or interruption
        }

        // After any caught failure this is still the placeholder.
        return bitmap;

    }

    private static int getSmallIconRes(int type){

        // Same type mapping as the large icon, plus a news drawable for 100 and the launcher
        // mipmap for any other type.
        if(type == 200 || type == 201 || type == 203 || type == 204){
            return R.drawable.ic_notification_match;
        }else if(type == 205){
            return R.drawable.ic_goal_notification;
        }else if(type == 206){
            return R.drawable.ic_own_goal_notification;
        }else if(type == 300){
            return R.drawable.ic_download_small;
        }else if(type == 202){
            return R.drawable.ic_play_small;
        }else if(type == 100){
            return R.drawable.ic_news;
        }

        return  R.mipmap.ic_launcher;
    }

    public static void showNotification(String messageBody,
                                 Intent notificationIntent,
                                 int notificationType
    ){

        // No image URL and no big picture, so type 100 loads null and type 202 gets a null
        // picture.
        showNotificationFull( messageBody, notificationIntent, notificationType,  null , null);
    }

    public static void showNotificationWithText(String messageBody, Intent notificationIntent, int notificationType, String data){

        // The data string becomes the image URL, which only type 100 uses.
        showNotificationFull( messageBody, notificationIntent, notificationType, data, null);
    }

    public static void showNotificationFull(String messageBody,
                                 Intent notificationIntent,
                                 int notificationType,
                                 String imageUrlData,
                                 Bitmap image
    ){
        Context context = LigaIndonesia.getContext();
        AppPreferences preferences = new AppPreferences(context);
        Resources resources = context.getResources();

        // The channel id is the type as a string, matching the id that createChannel builds.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(LigaIndonesia.getContext(), String.valueOf(notificationType));

        builder.setColor(resources.getColor(R.color.colorPrimary));
        builder.setContentTitle( getNotificationTitle(notificationType));
        builder.setContentText( messageBody);
        // Uses the stored sound URI, or the system default notification sound when none is stored.
        builder.setSound(Uri.parse(preferences.getNotificationSoundUri()));
        builder.setDefaults(NotificationManager.IMPORTANCE_HIGH);
        builder.setSmallIcon(getSmallIconRes(notificationType));
        builder.setLargeIcon(getLargeIconBitmap(notificationType, imageUrlData));
        builder.setAutoCancel(true);

        NotificationCompat.Style style;

        // Only 202 uses the bitmap passed in, as a big picture; every other type gets
        // BigTextStyle.
        if(notificationType == 202){
            style = new NotificationCompat.BigPictureStyle();
            ((NotificationCompat.BigPictureStyle)style).bigPicture(image);
        }else {
            style = new NotificationCompat.BigTextStyle();
        }

        builder.setStyle(style);

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);

        // Type 300 is silent and opens its intent alone. Other types add the target's parent stack
        // so Back leads into the app.
        if(notificationType == 300){
            builder.setSound(null);
            stackBuilder.addNextIntent(notificationIntent);
        }else {
            stackBuilder.addNextIntentWithParentStack(notificationIntent);
            if (preferences.isGoalNotifyEnabled()) {
                builder.setDefaults(NotificationManager.IMPORTANCE_LOW);
            }
        }

        NotificationManager manager = (NotificationManager)
                LigaIndonesia
                        .getContext()
                        .getSystemService(Context.NOTIFICATION_SERVICE);


        int notificationId = notificationType;

        // Runs before the id is replaced for match types, so the channel id still equals the type.
        NotificationChannels.createChannel(notificationId, context, manager);

        // match notifications get an id derived from the match, one per match
        if(notificationType == 201 ||
                notificationType == 203 ||
                notificationType == 204 ||
                notificationType == 200 ||
                notificationType == 202 ||
                notificationType == 205 ||
                notificationType == 206){

            // Match types need a MatchModel extra named "extra_model". Server id 42 gives id 4200,
            // and every event type for that match shares it, so a newer event replaces the earlier
            // notification.
            notificationId = 100 *
                    ((MatchModel)notificationIntent.getParcelableExtra("extra_model"))
                            .getServerId();
        }

        // The id doubles as the PendingIntent request code. FLAG_UPDATE_CURRENT refreshes the
        // extras of an existing intent with that code; FLAG_IMMUTABLE is required from Android 12.
        builder.setContentIntent( stackBuilder.getPendingIntent(notificationId, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        // Posting under an id already shown replaces that notification.
        manager.notify(notificationId, builder.build());

    }


}
