/*
 * Logs the messaging token at debug level through Timber and does nothing else with it.
 */
package action.listener;

import timber.log.Timber;

/**
 * Receives the messaging token that the token screen fetched.
 */
public final class ActionListener {

    public static void onTokenReceived(String token) {
        Timber.d("messaging token: %s", token);
    }
}
