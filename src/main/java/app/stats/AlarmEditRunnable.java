/*
 * Runs one of two deferred actions on an alarm edit fragment, chosen by caseId: 0 passes the
 * fragment's arguments to its view model, doing nothing while that view model is still null; any
 * other value navigates back.
 */
package app.stats;

import app.ads.BaseViewModel;
import hu.selronia.tibowa.ui.alarm.AlarmEditFragment;

public final class AlarmEditRunnable implements Runnable {
    public final int caseId;
    public final AlarmEditFragment fragment;

    public AlarmEditRunnable(final AlarmEditFragment fragment, final int caseId) {
        this.caseId = caseId;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        switch (this.caseId) {
            case 0: {
                AlarmEditFragment fragment = this.fragment;
                BaseViewModel viewModel = fragment.viewModel;
                if (viewModel != null) {
                    viewModel.loadArguments(fragment.getArguments());
                }
                return;
            }
            default: {
                this.fragment.navigateBack();
                return;
            }
        }
    }
}
