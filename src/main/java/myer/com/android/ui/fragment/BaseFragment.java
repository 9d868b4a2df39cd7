package myer.com.android.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.text.SimpleDateFormat;
import java.util.Locale;

import myer.com.android.R;

/**
 * Base class for all fragments
 * Defines common lifecycle behaviour for all fragments
 * Provides additional preparations for fragment:
 * 1. Set correct layout using {@link #getLayoutId()} to the fragment
 * 2. Bind views using {@link Unbinder}
 * 3. Call initViews to setup the necessary views
 * 4. Release resources
 */
public abstract class BaseFragment extends Fragment {

    private Unbinder unbinder;
    private SimpleDateFormat dateFormat;

    public abstract int getLayoutId();

    public abstract void initViews(Bundle savedInstanceState);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Not attached here; the fragment manager adds the returned view to the container itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);

        // Runs after binding, so subclasses can use their bound view fields.
        initViews(savedInstanceState);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears bound views when the view goes away, since the fragment instance can outlive its
        // view.
        unbinder.unbind();
    }

    public SimpleDateFormat getDateFormat() {
        if (dateFormat == null) {
            // Built on first use and then kept, so the locale is fixed at that moment. Needs an
            // attached fragment because it reads a string resource.
            dateFormat = new SimpleDateFormat(getString(R.string.dateFormat), Locale.getDefault());
        }
        return dateFormat;
    }
}
