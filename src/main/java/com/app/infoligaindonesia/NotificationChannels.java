/*
 * Creates one notification channel for each notification type on Android O and later. The type
 * number, as a string, is the channel id, which matches the id NotificationHelper gives its
 * builder. Type 300 gets low importance and every other type gets high.
 */
package com.app.infoligaindonesia;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

public class NotificationChannels {

    public static void createChannel(int notificationType,
                              Context context,
                              NotificationManager manager) {
        // Channels do not exist before O, so older devices skip this entirely.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return;
        NotificationChannel channel;
        String name = "";

        // 205 and 206 share a label, but they still get separate channels because the id comes
        // from the type.
        switch (notificationType){
            case 100: {
                name = context.getString(R.string.pref_show_all_n_nk_label);
                break;
            }
            case 200: {
                name = context.getString(R.string.pref_match_kickoff_label);
                break;
            }
            case 201: {
                name = context.getString(R.string.pref_match_finished_label);
                break;
            }
            case 202: {
                name = "Cuplikan Pertandingan";
                break;
            }
            case 203: {
                name = "Pertandingan Babak Pertama Usai"; break;
            }
            case 204 : {
                name = "Pertandingan Babak ke-2 Dimulai";
                break;
            }
            case 205:
            case 206: {
                name = "Moment Goal";
                break;
            }

            case 300: {
                name = "Pembaruan Aplikasi";
                break;
            }

            // An unlisted type gets a channel with an empty name.
            default: break;

        }

        int importance = notificationType == 300? NotificationManager.IMPORTANCE_LOW: NotificationManager.IMPORTANCE_HIGH;

        channel = new NotificationChannel(String.valueOf(notificationType), name, importance);
        channel.setDescription("");
        // This runs before every notification; recreating an existing channel id does not reset
        // the importance the user has set for it.
        manager.createNotificationChannel(channel);


    }
}
