package unnamed;

import androidx.lifecycle.ViewModel;

/**
 * The touch screen's shared view model (TouchMainFragment, scoped to it; its Control and Setting pages get the same
 * instance through getParentFragment()). The screen's layouts bind no variable of it, so it holds nothing.
 */
public final class TouchViewModel extends ViewModel {
}
