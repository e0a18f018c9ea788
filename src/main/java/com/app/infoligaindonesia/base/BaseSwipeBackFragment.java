package com.app.infoligaindonesia.base;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import java.util.Locale;

import com.app.infoligaindonesia.event.BackToHomeEvent;

import me.yokeyword.eventbusactivityscope.EventBusActivityScope;

public abstract class BaseSwipeBackFragment<P extends BasePresenter> extends me.yokeyword.fragmentation.SupportFragment {

  protected P presenter;

  protected abstract P createPresenter();
  protected abstract int getBackMode();

  @Override
  public void onViewCreated(View v, Bundle savedInstanceState) {
    // The presenter stays null until the view exists, which is why onDestroyView checks before detaching.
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

	/**
	 * Always returns true. Back mode 0 calls finish() on _mActivity; any other mode hands a new
	 * BackToHomeEvent to EventBusActivityScope instead.
	 */
	@Override
	public boolean onBackPressedSupport() {
		if (getBackMode() == 0) {
			_mActivity.finish();
		} else {
			EventBusActivityScope.getDefault(requireActivity()).post(new BackToHomeEvent());
		}
		return true;
	}

  private void applyIndonesianLocale() {
    Locale locale = new Locale("in");
    Locale.setDefault(locale);
    Configuration configuration = new Configuration();
    configuration.locale = locale;
    requireContext().getResources().updateConfiguration(configuration, requireContext().getResources().getDisplayMetrics());
  }
}
