/*
 * Checks the navigation graph that the app inflates. A NavController is built on a bare
 * FragmentActivity with the fragment and dialog navigators. The test then inflates R.xml.nav_graph
 * and asserts that its start node is the nested graph nav_home with a given start destination. It
 * also asserts that six raw destination ids and every item id of the bottom menu resolve to nodes.
 */
package hu.selronia.tibowa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.Menu;
import android.widget.PopupMenu;

import androidx.fragment.app.FragmentActivity;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.NavGraph;
import androidx.navigation.fragment.DialogFragmentNavigator;
import androidx.navigation.fragment.FragmentNavigator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The main graph inflates, starts at the home screen, and every destination that the code reaches
 * by an inlined number (ClickNavigator, DispatchTask) or by the bottom menu is in it.
 */
@RunWith(RobolectricTestRunner.class)
public class NavGraphTest {

    @Test
    public void theGraphHoldsTheHomeScreenAndEveryDestinationTheCodeNames() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        NavController controller = new NavController(activity);
        // Both navigators are registered before inflating, because the inflater needs a navigator
        // for each kind of destination the graph declares.
        controller.getNavigatorProvider().addNavigator(new FragmentNavigator(activity, activity.getSupportFragmentManager(), android.R.id.content));
        controller.getNavigatorProvider().addNavigator(new DialogFragmentNavigator(activity, activity.getSupportFragmentManager()));
        NavGraph graph = controller.getNavInflater().inflate(R.xml.nav_graph);

        // The cast assumes the start node is a nested graph; any other node type fails the test
        // with a ClassCastException.
        NavGraph home = (NavGraph) graph.findNode(graph.getStartDestination());
        assertEquals(R.id.nav_home, home.getId());
        // Raw ids rather than R constants: these assertions hold only while the generated resource
        // ids keep these values.
        assertEquals(0x7f0a0495, home.getStartDestination());
        for (int id : new int[]{0x7f0a04a3, 0x7f0a04b9, 0x7f0a04a5, 0x7f0a0491, 0x7f0a049d, 0x7f0a04ba}) {
            // The hex form of the id is the failure message, so a missing destination is named in
            // the report.
            assertNotNull(Integer.toHexString(id), graph.findNode(id));
        }
        // The PopupMenu is used only to obtain an empty Menu to inflate into; its null anchor is
        // never shown.
        Menu menu = new PopupMenu(activity, null).getMenu();
        activity.getMenuInflater().inflate(R.menu.bottom_nav_main, menu);
        for (int i = 0; i < menu.size(); i++) {
            NavDestination destination = graph.findNode(menu.getItem(i).getItemId());
            // The item's title is the failure message, naming the menu entry without a
            // destination.
            assertNotNull(String.valueOf(menu.getItem(i).getTitle()), destination);
        }
    }
}
