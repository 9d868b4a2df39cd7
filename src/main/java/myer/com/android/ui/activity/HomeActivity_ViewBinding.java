/*
 * Looks up HomeActivity's views by id, assigns them to its fields, and wires the floating button
 * to onFloatingActionButtonClicked. unbind clears the fields and the click listener, and a second
 * call to unbind throws.
 */
package myer.com.android.ui.activity;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.aurelhubert.ahbottomnavigation.AHBottomNavigationViewPager;

import myer.com.android.R;

public class HomeActivity_ViewBinding implements Unbinder {
  private HomeActivity target;

  private View floatingActionButtonView;

  public HomeActivity_ViewBinding(HomeActivity target) {
    // Binds against the window's decor view, which contains the whole layout.
    this(target, target.getWindow().getDecorView());
  }

  public HomeActivity_ViewBinding(final HomeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has a
    // different type.
    target.bottomNavigation = Utils.findRequiredViewAsType(source, R.id.bottom_navigation, "field 'bottomNavigation'", AHBottomNavigation.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", AHBottomNavigationViewPager.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.fab_empty_card, "field 'floatingActionButton' and method 'onFloatingActionButtonClicked'");
    target.floatingActionButton = Utils.castView(view, R.id.fab_empty_card, "field 'floatingActionButton'", FloatingActionButton.class);
    // The view is kept so unbind can remove its click listener.
    floatingActionButtonView = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a double tap does not open the
    // barcode dialog twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFloatingActionButtonClicked();
      }
    });
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
  }

  @Override
  public void unbind() {
    HomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so any later unbind hits the check above and throws.
    this.target = null;

    target.bottomNavigation = null;
    target.viewPager = null;
    target.toolbar = null;
    target.floatingActionButton = null;
    target.appBarLayout = null;

    floatingActionButtonView.setOnClickListener(null);
    floatingActionButtonView = null;
  }
}
