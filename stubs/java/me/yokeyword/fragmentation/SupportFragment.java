// Stand-in for Fragmentation's SupportFragment (not served here): an androidx Fragment that knows its host and can take Back first.
package me.yokeyword.fragmentation;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

public class SupportFragment extends Fragment {
    protected FragmentActivity _mActivity;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        _mActivity = requireActivity();
    }

    /** Called by the host's Back when this fragment is the visible one; true means Back was handled here. */
    public boolean onBackPressedSupport() {
        return false;
    }
}
