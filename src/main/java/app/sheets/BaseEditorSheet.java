/*
 * Base class for bottom-sheet editors that let the user pick a value and report it to a target
 * fragment through onActivityResult. onCreateView inflates the subclass layout. onViewCreated then
 * wires the sheet behavior, title, confirm and cancel buttons, calls setupContent and logs a
 * screen_view analytics event. The cancelled flag starts true and only the confirm paths clear it.
 * onDismiss reads that flag to send either RESULT_OK with getSelectedValue or RESULT_CANCELED, and
 * both results carry the unique id argument. All settings travel in the arguments Bundle, so it
 * must be set before the sheet is shown.
 */
package app.sheets;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.textview.MaterialTextView;
import com.google.firebase.analytics.FirebaseAnalytics;

import alerts.AppComponent;
import app.ads.DialogShowListener;
import core.ServiceLocator;
import app.dispatch.TaskDispatcher;
import hu.selronia.tibowa.R;
import hu.selronia.tibowa.ui.main.MainActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * The base of bottom sheet dialogs used in the application.
 */
public abstract class BaseEditorSheet extends BottomSheetDialogFragment implements
            View.OnClickListener {

    /**
     * Behavior of the sheet's container, found in onViewCreated; it is null before that and after
     * onDestroy.
     */
    public BottomSheetBehavior behavior;
    /**
     * Listener registered on behavior; it holds this sheet only through a weak reference and is
     * unregistered in onDestroy.
     */
    public BottomSheetDismissCallback behaviorCallback;
    /**
     * Layout inflated from getLayoutRes; subclasses look up their views in it from setupContent.
     */
    public View rootView;

    public View cancelButton;
    public View confirmButton;
    /**
     * Stays true until a confirm path succeeds, so the back press, the cancel button or any other
     * dismissal reports RESULT_CANCELED.
     */
    public boolean cancelled = true;

    /**
     * True when no fragment with the shared tag is attached. Every subclass is shown under the
     * same tag in showSheet, so any open editor sheet makes this false.
     */
    public static boolean isNotShown( final FragmentManager fragmentManager ) {
        return fragmentManager.findFragmentByTag( BaseEditorSheet.class.getSimpleName() ) == null;
    }

    @Override
    public void onDestroy() {
        // Each field is null-checked because the view may never have been created before the
        // fragment is destroyed.
        if ( confirmButton != null ) {
            confirmButton.setOnClickListener( null );
            confirmButton = null;
        }
        if ( cancelButton != null ) {
            cancelButton.setOnClickListener( null );
            cancelButton = null;
        }
        if ( behaviorCallback != null ) {
            // The weak reference is cleared and the callback is unregistered, so the callback no
            // longer points at this fragment.
            if ( behaviorCallback.target != null ) {
                ((WeakReference) behaviorCallback.target).clear();
                behaviorCallback.target = null;
            }
            if ( behavior != null ) behavior.removeBottomSheetCallback( behaviorCallback );
            behaviorCallback = null;
        }
        behavior = null;
        rootView = null;
        super.onDestroy();
    }

    /**
     * @return whether the current selection may be confirmed.
     */
    public boolean isConfirmable() { return true; }

    /**
     * Confirms the selection and dismisses the sheet after a short delay.
     */
    public final void confirmAndDismiss() {
        // When the subclass rejects the selection, nothing happens: the sheet stays open and
        // cancelled keeps its value.
        if ( ! isConfirmable() ) return;
        cancelled = false;
        // The flag is already cleared before this check, so even without views, a later dismissal
        // reports the value.
        if ( behavior == null || rootView == null ) return;
        // The TaskDispatcher built for this sheet runs on the root view's handler after the
        // platform's config_shortAnimTime delay.
        rootView.postDelayed(
                new TaskDispatcher( this, 10 ),
                getResources().getInteger( android.R.integer.config_shortAnimTime )
        );
    }

    @Override
    public final Dialog onCreateDialog( final Bundle savedInstanceState ) { return super.onCreateDialog( savedInstanceState ); }

    @Override
    public final View onCreateView( final LayoutInflater inflater,
                                    final ViewGroup container,
                                    final Bundle savedInstanceState ) {
        // attachToRoot is false because the dialog fragment adds the returned view itself.
        // ADJUST_RESIZE shrinks the window for the keyboard instead of letting it cover the sheet.
        this.rootView = inflater.inflate( getLayoutRes(), container, false );
        getDialog().getWindow().setSoftInputMode( WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE );
        return this.rootView;
    }

    @Override
    public final void onViewCreated( final View view, final Bundle savedInstanceState ) {
        super.onViewCreated( view, savedInstanceState );

        try {
            // The behavior is looked up on the view's parent container; if that lookup throws, the
            // root view itself is tried.
            behavior = BottomSheetBehavior.from( (View) getView().getParent() );
        } catch ( final Exception ignored ) { behavior = BottomSheetBehavior.from( rootView ); }
        if ( behavior != null ) {
            final BottomSheetDismissCallback callback = new BottomSheetDismissCallback();
            callback.target = new WeakReference<>( this );
            behaviorCallback = callback;
            // addBottomSheetCallback skips a callback that is already registered on the shared
            // behavior.
            behavior.addBottomSheetCallback( callback );
            // With skipCollapsed, a sheet dragged down goes straight to hidden instead of stopping
            // at the collapsed height.
            behavior.setSkipCollapsed(true);
        }

        getDialog().setOnShowListener( new DialogShowListener( this, 1 ) );

        // getInt yields 0 when setTitleImage was never called, and that leaves the icon hidden.
        final int titleIcon = getArguments().getInt( "hu.selronia.tibowa.extra.ARGUMENT_BOTTOM_EDITOR_TITLE_IMAGE" );
        if ( titleIcon != 0 ) {
            final AppCompatImageView icon = rootView.findViewById( R.id.title_icon );
            icon.setImageResource( titleIcon );
            icon.setVisibility( View.VISIBLE );
        }

        ( (MaterialTextView) rootView.findViewById( R.id.title ) ).setText( getArguments().getString( "hu.selronia.tibowa.extra.ARGUMENT_BOTTOM_EDITOR_TITLE" ) );

        // The confirm button is optional in a layout, but the layout must contain button_cancel
        // because it is used without a null check.
        confirmButton = rootView.findViewById( R.id.button_confirm );
        if ( confirmButton != null ) confirmButton.setOnClickListener( this );
        cancelButton = rootView.findViewById( R.id.button_cancel );
        cancelButton.setOnClickListener( this );

        final BottomSheetDialog dialog = (BottomSheetDialog) getDialog();
        // Taps outside do not close the sheet, while the back press still cancels it and so
        // reports RESULT_CANCELED.
        dialog.setCanceledOnTouchOutside( false );
        dialog.setCancelable( true );

        // Runs after the title and buttons are bound, so subclasses may use rootView and the
        // arguments here.
        setupContent();

        // Example of the screen name: with package hu.selronia.tibowa, the display name
        // "hu.selronia.tibowa:id/settings" becomes "settings" after both replacements.
        final Bundle bundle = new Bundle();
        bundle.putString( FirebaseAnalytics.Param.SCREEN_CLASS, getClass().getSimpleName() );
        // The screen name (the current destination's id name) is reported only when the activity
        // and its destination are available.
        if ( ((MainActivity) getActivity()) != null && ((MainActivity) getActivity()).navController != null && ((MainActivity) getActivity()).navController.getCurrentDestination() != null )
            bundle.putString( FirebaseAnalytics.Param.SCREEN_NAME, ( (MainActivity) getActivity() ).navController.getCurrentDestination().getDisplayName().replace( getContext().getPackageName(), "" ).replace( ":id/", "" ) );
        ( (AppComponent) ServiceLocator.getAppComponent() ).getAnalytics().logEvent( FirebaseAnalytics.Event.SCREEN_VIEW, bundle );
    }

    @Override
    public void onClick( final View v ) {
        // Confirm is ignored while isConfirmable is false; otherwise the flag is cleared before
        // hiding, so onDismiss reports RESULT_OK. Cancel only cancels the dialog and leaves the
        // flag true.
        final int id = v.getId();
        if ( id == R.id.button_confirm ) {
            if ( ! isConfirmable() ) return;
            cancelled = false;
            // Hide with the sheet animation when the sheet can be hidden
            if (behavior.isHideable()) behavior.setState(5);
            else getDialog().cancel();
        } else if ( id == R.id.button_cancel ) getDialog().cancel();
    }

    @Override
    public final void onDismiss( final DialogInterface dialog ) {
        super.onDismiss( dialog );
        // Without a target fragment there is nowhere to report, so no result is sent.
        if ( getTargetFragment() == null ) return;
        // The request code and unique id come from the arguments so the receiver can match the
        // result to its sheet. A missing id is sent as a null extra.
        if ( ! cancelled ) {
            final Intent intent = new Intent();
            intent.putExtra( "hu.selronia.tibowa.extra.RESULT_BOTTOM_EDITOR_VALUE", getSelectedValue() );
            intent.putExtra( "hu.selronia.tibowa.extra.RESULT_BOTTOM_UNIQUE_ID", getArguments().getSerializable( "hu.selronia.tibowa.extra.ARGUMENT_BOTTOM_UNIQUE_ID" ) );
            getTargetFragment().onActivityResult( getArguments().getInt( "hu.selronia.tibowa.action.REQUEST_CODE" ), Activity.RESULT_OK, intent );
        } else {
            final Intent intent = new Intent();
            intent.putExtra( "hu.selronia.tibowa.extra.RESULT_BOTTOM_UNIQUE_ID", getArguments().getSerializable( "hu.selronia.tibowa.extra.ARGUMENT_BOTTOM_UNIQUE_ID" ) );
            getTargetFragment().onActivityResult( getArguments().getInt( "hu.selronia.tibowa.action.REQUEST_CODE" ), Activity.RESULT_CANCELED, intent );
        }
    }

    /**
     * Display drawable at the title.
     * @param drawableResource to display.
     */
    public final void setTitleImage( final int drawableResource ) {
        // The value is written into the arguments and read in onViewCreated, so call this after
        // the arguments are set and before the view is created.
        getArguments().putInt( "hu.selronia.tibowa.extra.ARGUMENT_BOTTOM_EDITOR_TITLE_IMAGE", drawableResource );
    }

    /**
     * Set up the content views here.
     */
    public abstract void setupContent();

    /**
     * Scroll the content to the selected value.
     */
    public abstract void scrollToSelected();

    /**
     * @return the selected value, reported as the result.
     */
    public abstract String getSelectedValue();

    /**
     * Return with resource identifier to pass to LayoutInflater.
     * @return resource identifier of this dialogs layout.
     */
    public abstract int getLayoutRes();

    /**
     * Show this dialog.
     * @param fragmentManager destination for the fragment.
     */
    public final void showSheet( final FragmentManager fragmentManager ) { show( fragmentManager, BaseEditorSheet.class.getSimpleName() ); }
}
