/*
 * Base fragment that ties a presenter's life to the fragment's view. The presenter is created in
 * onViewCreated, where the "in" locale is also set, and detached in onDestroyView, so each
 * recreated view gets a new presenter.
 */
package com.app.infoligaindonesia.base;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import java.util.Locale;

public abstract class BasePresenterFragment<P extends BasePresenter> extends Fragment {

	protected P presenter;

	protected abstract P createPresenter();

	@Override
	public void onViewCreated(View v, Bundle savedInstanceState) {
		// The presenter is null until the view is created, which is why onDestroyView checks before
		// detaching.
		presenter = createPresenter();
		applyIndonesianLocale();
		super.onViewCreated(v, savedInstanceState);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (presenter != null) {
			presenter.detachView();
		}
	}

	private void applyIndonesianLocale() {
		Locale locale = new Locale("in");
		Locale.setDefault(locale);
		Configuration configuration = new Configuration();
		configuration.locale = locale;
		// requireContext works here because the fragment is attached by the time onViewCreated
		// runs.
		requireContext().getResources().updateConfiguration(configuration, requireContext().getResources().getDisplayMetrics());
	}
}
