/*
 * Activity that hosts the app chooser navigation graph and wires the toolbar to it. onCreate
 * inflates the layout, takes the NavController from the NavHostFragment, sets the graph with the
 * intent extras and binds the action bar. The AppBarConfiguration's fallback listener takes over
 * when the graph has no destination to go up to.
 */
package hu.selronia.tibowa.ui.app_chooser;

import hu.selronia.tibowa.R;

import android.os.Bundle;

import androidx.navigation.ActivityNavigator;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;

import com.google.android.material.appbar.MaterialToolbar;

import hu.selronia.tibowa.ui.BaseActivityAbstract;

import unnamed.FallbackOnNavigateUpListener;

public final class AppChooserActivity extends BaseActivityAbstract {

    //region Views

    public MaterialToolbar toolbar;

    //endregion

    //region Global

    public NavHostFragment navHostFragment;

    public NavController navController;

    public AppBarConfiguration appBarConfiguration;

    //endregion

    @Override
    public void finish() {
        super.finish();

        // Runs after super.finish so the pop animations that ActivityNavigator stored when
        // launching this activity replace the default exit transition.
        ActivityNavigator.applyPopAnimationsToPendingTransition(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // super.onCreate applies the theme and options, so it must come before setContentView.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_app_chooser);

        // # Navigation

        navHostFragment = (NavHostFragment) getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        navController = navHostFragment.getNavController();
        // The graph is set here with the intent extras, so the start fragment receives the launch
        // arguments.
        navController.setGraph(R.xml.navigation_app_chooser, getIntent().getExtras());

        // # Toolbar

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // No top-level destinations are given to the builder, so the action bar shows the up arrow
        // per NavigationUI's rules for the current graph.
        appBarConfiguration = new AppBarConfiguration.Builder()
                .setFallbackOnNavigateUpListener(new FallbackOnNavigateUpListener(this))
                .build();

        NavigationUI.setupActionBarWithNavController(this, navController, appBarConfiguration);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Tries the navigation graph first and falls back to the default up handling when the
        // graph cannot move up.
        return NavigationUI.navigateUp(navController, appBarConfiguration) || super.onSupportNavigateUp();
    }

}
