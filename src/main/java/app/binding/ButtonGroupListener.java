/*
 * Pushes the checked button id of one of two toggle groups on a ContentBinding back into the bound
 * PulseViewModel, as the inverse half of two-way binding. The index fixed at construction picks
 * the pair: 0 copies modeToggle into modeSelection, and any other value copies alphaToggle into
 * alphaSelection.
 */
package app.binding;

import androidx.databinding.InverseBindingListener;
import androidx.lifecycle.MutableLiveData;

import app.pulse.PulseViewModel;

public final class ButtonGroupListener implements InverseBindingListener {
    /**
     * Selects the branch in onChange; only 0 is special, so 1, 7 or -1 all take the alphaToggle
     * path.
     */
    public final int index;
    public final ContentBinding owner;

    public ButtonGroupListener(ContentBinding owner, int index) {
        this.index = index;
        this.owner = owner;
    }

    @Override
    public final void onChange() {
        switch (this.index) {
            case 0:
                {
                    ContentBinding contentBinding = this.owner;
                    // getCheckedButtonId yields View.NO_ID (-1) when no button is checked, and
                    // that value is stored unchanged.
                    int selected = contentBinding.modeToggle.getCheckedButtonId();
                    PulseViewModel viewModel = contentBinding.mViewModel;
                    // With no view model bound yet, the UI change is dropped rather than queued.
                    if (viewModel == null)
                        return;

                    final MutableLiveData modeSelection = viewModel.modeSelection;
                    if (modeSelection != null) {
                        modeSelection.setValue(selected);
                    }
                    break;
                }
            default:
                {
                    ContentBinding contentBinding = this.owner;
                    int selected = contentBinding.alphaToggle.getCheckedButtonId();
                    PulseViewModel viewModel = contentBinding.mViewModel;

                    if (viewModel == null)
                        return;

                    final MutableLiveData alphaSelection = viewModel.alphaSelection;
                    if (alphaSelection != null) {
                        alphaSelection.setValue(selected);
                    }
                    break;
                }
        }
    }
}
