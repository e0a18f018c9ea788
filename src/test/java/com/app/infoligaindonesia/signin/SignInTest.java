/*
 * Exercises SingInActivity opened with a plain intent. With no stored user it shows the sign-in
 * container, and its button starts Google sign-in with request code 101. Each test feeds a
 * prepared answer back through Robolectric. A successful answer must register the user on
 * TestBackend, store it through UserLocalDataSource and finish with RESULT_OK; a cancelled one
 * stores nothing. Both tests clear the stored user first, because the local source outlives a
 * single activity.
 */
package com.app.infoligaindonesia.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static com.app.infoligaindonesia.TestBackend.waitFor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.app.infoligaindonesia.R;
import com.app.infoligaindonesia.TestBackend;
import com.app.infoligaindonesia.api.model.UserModel;
import com.app.infoligaindonesia.data.source.local.LocalSourceHolder;
import com.app.infoligaindonesia.data.source.local.UserLocalDataSource;
import com.app.infoligaindonesia.features.singin.SingInActivity;
import com.google.android.gms.auth.api.signin.GoogleSignInAnswer;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** The sign-in screen as the comment areas open it (plain intent, request 101), against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Same local store the screen writes to, read here to check its result.
     */
    private final UserLocalDataSource users = LocalSourceHolder.instance.getProvider();

    @BeforeClass
    public static void backend() {
        // Resolved once before the tests run; the returned value is not needed here.
        TestBackend.url();
    }

    @Test
    public void signInRegistersAndStoresTheUserAndSignOutClearsIt() throws Exception {
        users.clear();
        SingInActivity screen = open();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.container_sing_in).getVisibility());
        screen.findViewById(R.id.btn_sign_in).performClick();
        ShadowActivity.IntentForResult google = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(101, google.requestCode);
        // The answer carries the account's id, email, name and photo URL, as Google sign-in would
        // return them.
        shadowOf(screen).receiveResult(google.intent, Activity.RESULT_OK,
                GoogleSignInAnswer.resultFor("g-7001", "sari@contoh.id", "Sari Dewi", "https://cdn.example/p/sari.jpg"));
        // The screen finishes only after it has registered and stored the user.
        waitFor(screen::isFinishing);

        UserModel user = users.getUser();
        assertEquals("Sari Dewi", user.getName());
        // The stored image URL is the given photo URL with "?sz=100" appended.
        assertEquals("https://cdn.example/p/sari.jpg?sz=100", user.getImageUrl());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // Registering the same id again must return the insert id the screen stored. The form is
        // URL-encoded, so the space becomes + and the at sign %40.
        JsonObject onBackend = post("register", "uniq_id=g-7001&nama=Sari+Dewi&email=sari%40contoh.id");
        assertEquals(onBackend.get("insert_id").getAsInt(), user.getInsertId());

        // Opened again with a user stored, the screen shows the profile container instead of the
        // sign-in one.
        SingInActivity profile = open();
        assertEquals(View.VISIBLE, profile.findViewById(R.id.container_profile).getVisibility());
        assertEquals("Sari Dewi", ((TextView) profile.findViewById(R.id.tv_user_name)).getText().toString());
        profile.findViewById(R.id.btn_sign_out).performClick();
        // Signing out must clear the stored user, switch back to the sign-in container and set
        // RESULT_OK.
        waitFor(() -> profile.findViewById(R.id.container_sing_in).getVisibility() == View.VISIBLE);
        assertNull(users.getUser());
        assertEquals(Activity.RESULT_OK, shadowOf(profile).getResultCode());
    }

    @Test
    public void aCancelledGoogleSignInStoresNothingAndStays() {
        users.clear();
        SingInActivity screen = open();
        screen.findViewById(R.id.btn_sign_in).performClick();
        ShadowActivity.IntentForResult google = shadowOf(screen).getNextStartedActivityForResult();
        // A cancelled result with no data must show the toast, store nothing and leave the screen
        // open.
        shadowOf(screen).receiveResult(google.intent, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Gagal masuk dengan Google..", ShadowToast.getTextOfLatestToast());
        assertNull(users.getUser());
        assertFalse(screen.isFinishing());
    }

    private SingInActivity open() {
        // A plain intent, as the comment areas start the screen.
        return Robolectric.buildActivity(SingInActivity.class, new Intent(context, SingInActivity.class)).setup().get();
    }

    /** Asks the stand-in directly, as a check from outside the app. */
    private static JsonObject post(String name, String form) throws Exception {
        // The request URL is the backend URL followed by the name and a fixed path segment, so it
        // relies on url() ending with a slash.
        HttpURLConnection c = (HttpURLConnection) new URL(TestBackend.url() + name + "/demoapp88").openConnection();
        // Enabling output makes HttpURLConnection send a POST.
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        // getInputStream throws on an error status. Otherwise the body is parsed as a single JSON
        // object.
        try (InputStreamReader in = new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(in).getAsJsonObject();
        }
    }
}
