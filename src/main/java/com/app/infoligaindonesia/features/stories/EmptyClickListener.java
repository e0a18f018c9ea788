/*
 * Shared click listener that does nothing. Attaching it still makes a view clickable, so that view
 * consumes taps itself.
 */
package com.app.infoligaindonesia.features.stories;

import android.view.View;

final class EmptyClickListener implements View.OnClickListener {
	public static final EmptyClickListener INSTANCE = new EmptyClickListener();

	@Override
	public final void onClick(View view) {
	}
}
