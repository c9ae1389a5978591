/*
 * Runnable that asks the activity hosting a settings fragment to reload its data. Whatever type
 * holds, run calls refreshData. The host must therefore be a MainActivity and the fragment still
 * attached, or the cast or requireActivity throws.
 */
package app.settings;

import androidx.fragment.app.Fragment;

import hu.selronia.tibowa.ui.main.MainActivity;
import hu.selronia.tibowa.ui.settings.SettingsFragment;

public final class MainActivityRefreshTask implements Runnable {

  public final SettingsFragment fragment;
  public final int type;

  public MainActivityRefreshTask(SettingsFragment fragment, int type) {
    this.type = type;
    this.fragment = fragment;
  }

  @Override
  public void run() {
    final Fragment fragment = this.fragment;
    switch (type) {
      case 0: {
        ((MainActivity) fragment.requireActivity()).refreshData();
      } break;
      default: {
        ((MainActivity) fragment.requireActivity()).refreshData();
      } break;
    }
  }
}
