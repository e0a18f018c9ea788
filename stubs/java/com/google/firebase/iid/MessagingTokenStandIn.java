// Stand-in for the messaging registration of Google's push service (Play services and its servers can't be had here, plain): gives this install one token of its own, kept in preferences, to FirebaseMessaging.getToken.
package com.google.firebase.iid;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentRegistrar;
import com.google.firebase.components.Dependency;
import com.google.firebase.iid.internal.FirebaseInstanceIdInternal;

import java.util.Collections;
import java.util.List;
import java.util.UUID;

public class MessagingTokenStandIn implements ComponentRegistrar, FirebaseInstanceIdInternal {
    private SharedPreferences preferences;

    @Override
    public List<Component<?>> getComponents() {
        return Collections.singletonList(Component.builder(FirebaseInstanceIdInternal.class)
                .add(Dependency.required(Context.class))
                .factory(container -> {
                    MessagingTokenStandIn standIn = new MessagingTokenStandIn();
                    standIn.preferences = container.get(Context.class).getSharedPreferences("messaging_token", Context.MODE_PRIVATE);
                    return standIn;
                }).build());
    }

    @Override
    public synchronized String getToken() {
        String token = preferences.getString("token", null);
        if (token == null) {
            token = UUID.randomUUID().toString();
            preferences.edit().putString("token", token).apply();
        }
        return token;
    }

    @Override
    public String getId() {
        return getToken().substring(0, 8);
    }

    @Override
    public Task<String> getTokenTask() {
        return Tasks.forResult(getToken());
    }

    @Override
    public synchronized void deleteToken(String senderId, String scope) {
        // Both arguments are ignored and the one stored token is dropped, while Firebase deletes
        // only the token for that sender and scope.
        preferences.edit().remove("token").apply();
    }

    /**
     * The listener is dropped, so nothing hears of a new token; Firebase registers it and calls
     * it.
     */
    @Override
    public void addNewTokenListener(NewTokenListener listener) {
    }
}
