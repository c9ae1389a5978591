/*
 * Shows a progress dialog while a rewarded interstitial loads, then reports the outcome to the
 * target fragment through onActivityResult with request code 104. DialogShowListener starts the
 * LoadingTimer when the dialog appears, and loadRewardedAd starts the load with a
 * RewardAdLoadCallback. onCancel and onUserEarnedReward set the flags that onDismiss turns into a
 * result code. A cancel runs onCancel before onDismiss, so it is counted before the result is
 * sent.
 */
package app.ads;

import androidx.appcompat.content.res.AppCompatResources;

import alerts.ActivityCalculator;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import androidx.databinding.DataBinderMapperImpl;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.navigation.fragment.NavHostFragment;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;

import app.binding.ProgressBinding3;
import androidx.appcompat.app.AlertDialog;
import hu.selronia.tibowa.R;

/** Rewarded ad dialog fragment. */
public final class RewardAdDialogFragment extends androidx.appcompat.app.AppCompatDialogFragment {

    public RewardedInterstitialAd rewardedAd;
    public ProgressBinding3 binding;
    public LoadingTimer countDownTimer;
    /**
     * Set only by onCancel; onDismiss turns it into RESULT_CANCELED and checks it before
     * closedEarly.
     */
    public boolean rewarded = false;
    /**
     * Set when onUserEarnedReward receives null; turned into RESULT_FIRST_USER unless rewarded is
     * also set.
     */
    public boolean closedEarly = false;

    /**
     * Looks for a fragment with the class's simple-name tag, the same tag showDialog uses, so
     * callers can skip showing a second dialog.
     */
    public static boolean isNotShowing(FragmentManager manager) {
        return manager.findFragmentByTag(RewardAdDialogFragment.class.getSimpleName()) == null;
    }

    public static RewardAdDialogFragment newInstance(Fragment fragment) {
        RewardAdDialogFragment instance = new RewardAdDialogFragment();
        Bundle args = new Bundle();

        // The request code is stored both in the arguments and as the target request code;
        // onDismiss reads it back from the arguments.
        args.putInt("hu.selronia.tibowa.action.REQUEST_CODE", 104);
        instance.setArguments(args);
        instance.setTargetFragment(fragment, 104);

        return instance;
    }

    /**
     * A non-null reward just dismisses. A null reward marks an early close and dismisses only
     * while the dialog is still showing, so a repeated call does not dismiss twice.
     */
    public final void onUserEarnedReward(RewardItem rewardItem) {
        if (rewardItem != null) {
            this.dismiss();
        } else {
            closedEarly = true;
            Dialog dialog;
            if ((dialog =
                    getDialog()) != null && dialog.isShowing())
                dismiss();
        }
    }

    @Override
    public final void onCancel(DialogInterface _dialog) {
        rewarded = true;
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedState) {
        super.onCreateDialog(savedState);
        androidx.navigation.NavController controller = NavHostFragment.findNavController(this);
        // Get the layout inflater
        LayoutInflater inflaterView = LayoutInflater.from(getContext());

        int noId = ProgressBinding3.NONE;
        DataBinderMapperImpl mapper = androidx.databinding.DataBindingUtil.sMapper;

        // Inflate and set the layout for the dialog
        // Pass null as the parent view because its going
        // in the dialog layout
        binding = (ProgressBinding3) androidx.databinding.ViewDataBinding.inflateInternal(inflaterView, R.layout.ad_rewarded_interstitial, null,
                false, null);
        // findNavController throws unless the fragment is hosted under a NavHostFragment; the
        // binding then follows the lifecycle of the current back stack entry.
        binding.setLifecycleOwner(controller.getCurrentBackStackEntry());

        binding.linearProgress.setMax(5000);
        binding.linearProgress.setProgress(5000);

        // Initialize the AlertDialog
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), 0);

        int identifier = getResources().getIdentifier(ActivityCalculator.xorDecode("",
                new byte[]{}), "string", getContext().getPackageName());

        builder.setTitle(builder.getContext().getText(identifier));

        identifier = getResources().getIdentifier(ActivityCalculator.xorDecode("",
                new byte[]{}), "string", getContext().getPackageName());

        builder.setMessage(builder.getContext().getText(identifier));

        builder.setView(binding.getRoot());
        builder.setIcon(AppCompatResources.getDrawable(getContext(), R.drawable.ic_ad_24));

        // Handle cancel button click in layout for the dialog
        builder.setNegativeButton(android.R.string.cancel,
                new CancelClickListener());

        // The negative button cancels the dialog through CancelClickListener, which runs onCancel
        // and then onDismiss, giving RESULT_CANCELED.
        Dialog progressDialog =
                builder.create();
        // Touches outside the dialog are ignored, but back can still cancel it because the
        // fragment stays cancelable.
        progressDialog.setCanceledOnTouchOutside(false);
        this.setCancelable(true);

        progressDialog.setOnShowListener(new DialogShowListener(this, 0));
        // Set up the window
        Window window =
                progressDialog.getWindow();

        window.setWindowAnimations(R.style.AppTheme_MD3_SlideDown);

        return progressDialog;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // The timer is released here as well as on cancel and dismiss; whichever runs first stops
        // it, and the later calls find null.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        // loadRewardedAd uses binding directly, so it has to be called while the dialog view
        // exists.
        binding = null;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }

        if (getTargetFragment() != null) {
            // A cancel takes precedence over an early close; with neither flag set, the result is
            // RESULT_OK.
            if (rewarded) {
                getTargetFragment().onActivityResult(
                        this.getArguments()
                                .getInt("hu.selronia.tibowa.action.REQUEST_CODE"),
                        Activity.RESULT_CANCELED,
                        null);
            } else if (closedEarly) {
                getTargetFragment().onActivityResult(
                        this.getArguments()
                                .getInt("hu.selronia.tibowa.action.REQUEST_CODE"),
                        Activity.RESULT_FIRST_USER,
                        null);
            } else {
                getTargetFragment().onActivityResult(
                        this.getArguments()
                                .getInt("hu.selronia.tibowa.action.REQUEST_CODE"),
                        Activity.RESULT_OK,
                        null);
            }
        }

        super.onDismiss(dialog);
    }

    public final void showDialog(FragmentManager fm) {
        this.show(fm, RewardAdDialogFragment.class.getSimpleName());
    }

    /**
     * Acts only when ads are initialized and forceShow is false. It hides the countdown views,
     * shows the spinner, and then either loads an ad from the given unit resource or, when an ad
     * is already held or there is no context, closes the dialog as an early close.
     */
    public final void loadRewardedAd(int adRes, boolean forceShow) {
        if (((AdsBaseActivity) requireActivity())
                .initialized.get()
                && !forceShow) {
            binding.detailLabel.setVisibility(View.INVISIBLE);
            binding.label.setVisibility(View.INVISIBLE);
            binding.linearProgress
                    .setVisibility(View.INVISIBLE);
            binding.circularProgress
                    .setVisibility(View.VISIBLE);

            if (getContext() != null && this.rewardedAd == null) {
                AdRequest request =
                        new AdRequest.Builder().build();
                getContext();
                AdsBaseActivity.setAdsMuted(false);

                RewardedInterstitialAd.load(getContext(),
                        getString(adRes), request, new RewardAdLoadCallback(this, adRes));
            } else {
                onUserEarnedReward(null);
            }
        }
    }
}
