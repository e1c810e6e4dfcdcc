/*
 * Binds the inflated Info & settings layout to its tab row and pager. The private constructor
 * looks both views up once, so callers reach them as fields, and inflate is the only way to build
 * the binding.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.renvovik.watweaker.R;

/** Views of layout fragment_info_and_settings: the tab row and the pager of the Info & settings tab. */
public final class FragmentInfoAndSettingsBinding {
    public final View root;
    public final TabLayout tabLayout;
    public final ViewPager2 viewPager;

    private FragmentInfoAndSettingsBinding(View root) {
        this.root = root;
        tabLayout = root.findViewById(R.id.tab_layout);
        viewPager = root.findViewById(R.id.view_pager);
    }

    public View getRoot() {
        return root;
    }

    /**
     * Passing false leaves the view unattached; the container only supplies layout parameters, and
     * the caller attaches the view returned by getRoot().
     */
    public static FragmentInfoAndSettingsBinding inflate(LayoutInflater inflater, ViewGroup container) {
        return new FragmentInfoAndSettingsBinding(inflater.inflate(R.layout.fragment_info_and_settings, container, false));
    }
}
