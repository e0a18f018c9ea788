/*
 * Resolves which activity the manifest offers for a MAIN intent with the default category in this
 * package, and expects it to be ViewToken. It then checks that screen: the messaging token fills
 * the text field, and the copy button puts the field's current text on the clipboard. When the
 * field is empty, the copy button shows a toast instead.
 */
package com.app.infoligaindonesia.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.app.infoligaindonesia.R;
import com.app.infoligaindonesia.features.test.ViewToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The token screen, opened through its manifest entry: shows the messaging token and copies the field. */
@RunWith(RobolectricTestRunner.class)
public class TokenScreenTest {
    @Test
    public void showsAndCopiesTheToken() {
        Context context = RuntimeEnvironment.getApplication();
        Intent open = new Intent(Intent.ACTION_MAIN).setPackage(context.getPackageName()).addCategory(Intent.CATEGORY_DEFAULT);
        // resolveActivity returns null when nothing matches, and this line would then throw.
        String target = context.getPackageManager().resolveActivity(open, 0).activityInfo.name;
        assertEquals(ViewToken.class.getName(), target);

        // The screen is started with the same intent it was resolved from.
        ViewToken screen = Robolectric.buildActivity(ViewToken.class, open.setClassName(context, target)).setup().get();
        // Idling lets the token reach the field when it is delivered through the main thread.
        shadowOf(Looper.getMainLooper()).idle();
        EditText field = screen.findViewById(R.id.editText);
        String token = field.getText().toString();
        assertFalse(token.isEmpty());

        screen.findViewById(R.id.copyButton).performClick();
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The first clip item must hold the field's text.
        assertEquals(token, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // Emptying the field must make the copy button show the toast instead of copying.
        field.setText("");
        screen.findViewById(R.id.copyButton).performClick();
        assertEquals("Token not filled yet", ShadowToast.getTextOfLatestToast());
    }
}
