// Stand-in for Fragmentation's SupportActivity (not served here): hosts SupportFragments shown/hidden in one container and routes Back to the visible one.
package me.yokeyword.fragmentation;

import android.os.Bundle;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.List;

public class SupportActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Back (key, onBackPressed() or the dispatcher) asks the visible fragment first, then this activity.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                getSupportFragmentManager().executePendingTransactions();
                if (!dispatchBack(getSupportFragmentManager())) {
                    onBackPressedSupport();
                }
            }
        });
    }

    /** Back that no visible fragment took: closes the activity. */
    public void onBackPressedSupport() {
        ActivityCompat.finishAfterTransition(this);
    }

    /** Adds every fragment to the container (tagged by class name) and shows only the one at showPosition. */
    public void loadMultipleRootFragment(int containerId, int showPosition, SupportFragment... fragments) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            ft.add(containerId, fragments[i], fragments[i].getClass().getName());
            if (i != showPosition) {
                ft.hide(fragments[i]);
            }
        }
        commit(ft);
    }

    /** Shows this fragment and hides every other shown fragment of its container. */
    public void showHideFragment(SupportFragment showFragment) {
        showHideFragment(showFragment, null);
    }

    public void showHideFragment(SupportFragment showFragment, SupportFragment hideFragment) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction().show(showFragment);
        if (hideFragment == null) {
            for (Fragment f : getSupportFragmentManager().getFragments()) {
                if (f != showFragment && f.getId() == showFragment.getId() && !f.isHidden()) {
                    ft.hide(f);
                }
            }
        } else if (hideFragment != showFragment) {
            ft.hide(hideFragment);
        }
        commit(ft);
    }

    /** The fragment of this class added by loadMultipleRootFragment (also after a restore), or null. */
    public <T extends SupportFragment> T findFragment(Class<T> fragmentClass) {
        return fragmentClass.cast(getSupportFragmentManager().findFragmentByTag(fragmentClass.getName()));
    }

    private void commit(FragmentTransaction ft) {
        try {
            ft.commit();
        } catch (IllegalStateException e) {
            ExceptionHandler handler = Fragmentation.getDefault().getHandler();
            if (handler == null) {
                throw e;
            }
            handler.onException(e);
        }
    }

    // The topmost shown, resumed SupportFragment (its own children first) gets Back; true if one took it.
    static boolean dispatchBack(FragmentManager fm) {
        List<Fragment> fragments = fm.getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment f = fragments.get(i);
            if (f instanceof SupportFragment && f.isResumed() && !f.isHidden()) {
                return dispatchBack(f.getChildFragmentManager()) || ((SupportFragment) f).onBackPressedSupport();
            }
        }
        return false;
    }
}
