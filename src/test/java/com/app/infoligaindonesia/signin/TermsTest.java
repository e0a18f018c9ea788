/*
 * Checks that the terms screen loads the right page in its WebView in two ways: when it is built
 * from the launcher intent for each page type, and when a link in the sign-in screen is followed
 * through the package manager's intent resolution. loadedUrl builds and sets up a Terms activity
 * from an intent and returns the last URL its WebView shadow was asked to load, so each assertion
 * compares only that URL. The link test clicks every URLSpan in the sign-in terms text, resolves
 * the intent each click started, and passes that same intent back into loadedUrl.
 */
package com.app.infoligaindonesia.signin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.webkit.WebView;
import android.widget.TextView;

import com.app.infoligaindonesia.R;
import com.app.infoligaindonesia.features.singin.SingInActivity;
import com.app.infoligaindonesia.features.terms.Terms;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The terms and privacy pages, from More's launcher and from a link through the intent filter. */
@RunWith(RobolectricTestRunner.class)
public class TermsTest {
    /**
     * The Robolectric application, used to build intents and to reach the package manager.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void moreOpensThePageOfEachType() {
        // Each page type gets its own intent and a freshly built activity, so one load cannot leak
        // into the other.
        assertEquals("https://league-info.example/isl/kebijakan", loadedUrl(Terms.Companion.newIntent(context, Terms.getPrivacyType())));
        assertEquals("https://league-info.example/isl/ketentuan", loadedUrl(Terms.Companion.newIntent(context, Terms.getTermsType())));
    }

    @Test
    public void aLinkOpensTheTermsScreenOnItsPage() {
        SingInActivity signIn = Robolectric.buildActivity(SingInActivity.class).setup().get();
        TextView terms = signIn.findViewById(R.id.tv_terms);
        // Collects the spans over the whole text, from 0 to its length; the cast fails if the
        // view's text is not Spanned.
        URLSpan[] links = ((Spanned) terms.getText()).getSpans(0, terms.getText().length(), URLSpan.class);
        for (URLSpan link : links) {
            link.onClick(terms);
            // getNextStartedActivity pops the oldest recorded start, so reading it right after
            // each click pairs every link with the intent that link started.
            Intent view = shadowOf(signIn).getNextStartedActivity();
            // Flags 0 asks which activity the intent filters choose for this view intent; a null
            // result would throw at the next line.
            ResolveInfo target = context.getPackageManager().resolveActivity(view, 0);
            assertEquals(Terms.class.getName(), target.activityInfo.name);
            // Points the intent at the resolved class while keeping the data the link carried, so
            // the screen is built exactly as the link would open it.
            view.setClassName(context, target.activityInfo.name);
            assertEquals(link.getURL(), loadedUrl(view));
        }
        // Checked after the loop because an empty span array would let the loop pass without
        // checking anything.
        assertEquals(2, links.length);
    }

    private static String loadedUrl(Intent intent) {
        // setup runs the activity through its start-up callbacks, so the WebView's first load has
        // been requested before the shadow is read.
        Terms screen = Robolectric.buildActivity(Terms.class, intent).setup().get();
        return shadowOf((WebView) screen.findViewById(R.id.web_view)).getLastLoadedUrl();
    }
}
