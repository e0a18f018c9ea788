/*
 * Downloads a thumbnail on AsyncTask's background thread, then posts a highlight notification with
 * it on the main thread. The constructor holds the title, the image URL and the tap Intent.
 * doInBackground fetches and decodes the image over HttpURLConnection and falls back to the
 * bundled highlight thumbnail on URL or I/O errors. onPostExecute then hands the bitmap, the same
 * URL and the Intent to NotificationHelper.showNotificationFull. AsyncTask allows an instance to
 * execute only once, so each push needs a new task.
 */
package com.app.infoligaindonesia.util;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;

import com.app.infoligaindonesia.LigaIndonesia;
import com.app.infoligaindonesia.NotificationHelper;
import com.app.infoligaindonesia.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Utility that turns a highlight push into its notification, with the {@link Intent} it opens.
 * <p>
 * This task downloads the bitmap from the given URL
 * to be used as notification thumbnail
 * </p>
 */
public class HighlightNotificationTask extends AsyncTask<String, Void, Bitmap> {

    private static String LOG_TAG = "IM";
    private String url;
    private Intent intent;
    private String title;

    public HighlightNotificationTask(String title, String url, Intent intent) {
        this.title = title;
        this.url = url;
        this.intent = intent;
    }

    /**
     * Runs off the main thread, so the blocking network read happens here; the Bitmap it returns
     * is what onPostExecute receives.
     */
    @Override
    protected Bitmap doInBackground(String... params) {
        Bitmap image = null;
        try {
            // Loads the url given to the constructor; the params passed to execute are ignored.
            URL bt = new URL(url);
            HttpURLConnection conn = (HttpURLConnection) bt.openConnection();
            conn.setDoInput(true);
            conn.connect();
            // For HTTP statuses of 400 and above, getInputStream throws an IOException, so error
            // responses also end in the bundled thumbnail.
            InputStream stream = conn.getInputStream();
            // decodeStream returns null for data it cannot decode, and that null goes on to the
            // notification.
            image = BitmapFactory.decodeStream(stream);
            stream.close();
            conn.disconnect();
        } catch (MalformedURLException e) {
            Log.i(LOG_TAG, "doInBackground: ", e);
            // On a bad URL or an I/O error the bundled highlight thumbnail is used instead, so
            // only undecodable data gives a null bitmap.
            image = BitmapFactory.decodeResource(LigaIndonesia.getContext().getResources(), R.drawable.highlight_thumbnail);
        } catch (IOException e) {
            Log.i(LOG_TAG, "doInBackground: ", e);
            image = BitmapFactory.decodeResource(LigaIndonesia.getContext().getResources(), R.drawable.highlight_thumbnail);
        }
        return image;
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        // The notification is the only effect of this method and is posted once per task.
        super.onPostExecute(bitmap);

        // Runs on the main thread once the download ends; 202 is passed to the helper unchanged.
        NotificationHelper.showNotificationFull(title, intent, 202, url, bitmap);
    }
}
