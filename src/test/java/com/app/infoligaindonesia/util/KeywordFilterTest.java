/*
 * Stores a JSON list of forbidden words and the enabled flag in the shared AppPreferences from
 * PreferencesHolder, then asks the KeywordFilter singleton whether texts contain any of them. The
 * same filter instance is checked again after the flag is switched off, so the test covers both
 * the matching and the switch.
 */
package com.app.infoligaindonesia.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.app.infoligaindonesia.AppPreferences;
import com.app.infoligaindonesia.PreferencesHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** KeywordFilter: forbidden words from the stored JSON list block a comment. */
@RunWith(RobolectricTestRunner.class)
public class KeywordFilterTest {

    @Test
    public void findsStoredWordsIgnoringCaseAndReadsUnderscoresAsSpaces() {
        AppPreferences prefs = PreferencesHolder.getInstance();
        prefs.setWordsEnabled(true);
        // One word holds an underscore, which must match a space in the checked text.
        prefs.setWords("[{\"word\":\"judi\"},{\"word\":\"situs_palsu\"}]");
        KeywordFilter filter = KeywordFilter.getInstance();

        // The upper-case word still matches its lower-case stored form.
        assertTrue(filter.containsKeyword("Ayo main JUDI di sini"));
        assertTrue(filter.containsKeyword("kunjungi situs palsu ini"));
        assertFalse(filter.containsKeyword("Pertandingan yang bagus"));

        prefs.setWordsEnabled(false);
        // The flag is read again on this call, so the same instance now reports no match.
        assertFalse(filter.containsKeyword("Ayo main judi"));
    }
}
