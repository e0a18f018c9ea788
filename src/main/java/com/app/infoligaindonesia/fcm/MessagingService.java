/*
 * Receives Firebase Cloud Messaging pushes and token refreshes. Data messages with a numeric
 * id_message are handed to PushMessageHandler, and each new token triggers a subscription to the
 * base_content_topic topic.
 */
package com.app.infoligaindonesia.fcm;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import kotlin.jvm.internal.Intrinsics;

import java.util.Map;

/**
 * Service that handles FCM messages.
 */
public final class MessagingService extends FirebaseMessagingService {

    /**
     * Hands a message whose data carries an "id_message" entry to a PushMessageHandler.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Intrinsics.checkNotNullParameter(remoteMessage, "remoteMessage");
        Map messageData = remoteMessage.getData();
        String idMsg = (String)messageData.get("id_message");

        // Messages without id_message are dropped; a non-numeric value makes parseInt throw
        // NumberFormatException.
        if(idMsg != null) {
            int type = Integer.parseInt(idMsg);
            new PushMessageHandler(type, remoteMessage);
        }
    }

    @Override
    public void onNewToken(String s) {
        Intrinsics.checkNotNullParameter(s, "s");
        // The token string itself is not used; only the topic subscription is renewed.
        FirebaseMessaging.getInstance().subscribeToTopic("base_content_topic");
    }
}
