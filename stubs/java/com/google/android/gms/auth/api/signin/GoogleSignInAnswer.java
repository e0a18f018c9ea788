// Stand-in for Google's sign-in service (not reachable here): the answer it hands back, an intent with the signed-in account.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;
import android.net.Uri;

import java.util.HashSet;

public final class GoogleSignInAnswer {

    private GoogleSignInAnswer() {
    }

    /**
     * The result data the sign-in screen returns for a signed-in account; GoogleSignIn.getSignedInAccountFromIntent
     * reads it from the "googleSignInAccount" extra.
     */
    public static Intent resultFor(String id, String email, String displayName, String photoUrl) {
        GoogleSignInAccount account = GoogleSignInAccount.zaa(id, null, email, displayName, null, null,
                Uri.parse(photoUrl), Long.MAX_VALUE, id, new HashSet<>());
        return new Intent().putExtra("googleSignInAccount", account);
    }
}
