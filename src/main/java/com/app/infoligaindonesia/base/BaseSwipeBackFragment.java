package com.app.infoligaindonesia.base;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import java.util.Locale;

import com.app.infoligaindonesia.event.RefreshEvent2;

import me.yokeyword.eventbusactivityscope.EventBusActivityScope;

public abstract class BaseSwipeBackFragment<P extends BasePresenter> extends j.a.a.j_2 {

  protected P presenter;

  protected abstract P createPresenter();
  protected abstract int getBackMode();

  @Override
  public void onViewCreated(View v, Bundle savedInstanceState) {
    // The presenter stays null until the view exists, which is why B1 checks before detaching.
    presenter = createPresenter();
    applyIndonesianLocale();
    super.onViewCreated(v, savedInstanceState);
  }

  @Override
  public void B1() {
    super.B1();
    if (presenter != null) {
      presenter.detachView();
    }
  }

	/**
	 * Always returns true. Back mode 0 calls finish() on d0; any other mode hands a new
	 * RefreshEvent2 to EventBusActivityScope instead.
	 */
	@Override
	public boolean q() {
		if (getBackMode() == 0) {
			d0.finish();
		} else {
			EventBusActivityScope.getDefault(u0()).k(new RefreshEvent2());
		}
		return true;
	}

  private void applyIndonesianLocale() {
    Locale locale = new Locale("in");
    Locale.setDefault(locale);
    Configuration configuration = new Configuration();
    configuration.locale = locale;
    C0().getResources().updateConfiguration(configuration, C0().getResources().getDisplayMetrics());
  }
}
