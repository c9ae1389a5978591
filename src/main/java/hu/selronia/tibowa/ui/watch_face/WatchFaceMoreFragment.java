/*
 * Shows the watch-face "more" page, a data-bound layout tied to a view model shared through the
 * parent fragment and to the current user settings, plus a button that opens an email app.
 * onCreateView creates the binding that onViewCreated then uses, and onDestroyL drops it. Of the
 * four chrome flags, only bottom navigation is reported as present.
 */
package hu.selronia.tibowa.ui.watch_face;

import hu.selronia.tibowa.R;

import alerts.AppComponent;

import core.ServiceLocator;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

import hu.selronia.tibowa.ui.BaseFragmentAbstract;

import unnamed.BindingComponent;
import unnamed.BindingComponentHolder;
import unnamed.ErrorLogger;
import unnamed.FragmentWatchFaceMoreBinding;
import unnamed.Strings;
import androidx.lifecycle.ViewModelProvider;
import unnamed.WatchFaceMoreViewModel;
import unnamed.AppContext;

public final class WatchFaceMoreFragment extends BaseFragmentAbstract {

    public WatchFaceMoreViewModel viewModel;
    public FragmentWatchFaceMoreBinding binding;

    @Override
    public boolean hasFloatingActionButton() {
        return false;
    }

    @Override
    public boolean hasSearchView() {
        return false;
    }

    @Override
    public boolean hasOwnToolbar() {
        return false;
    }

    @Override
    public boolean hasBottomNavigation() {
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The model is scoped to the parent fragment, so this fragment must be nested in one; the
        // same instance is returned to any fragment asking the same parent for this class.
        viewModel = new ViewModelProvider(getParentFragment()).get(WatchFaceMoreViewModel.class);
        int sdkInt = FragmentWatchFaceMoreBinding.sdkInt;
        BindingComponent component = BindingComponentHolder.defaultComponent;
        // attachToParent is false because the fragment manager adds the returned root view itself.
        binding = (FragmentWatchFaceMoreBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_watch_face_more, container, false, null);
        // Using the view's lifecycle stops LiveData bindings once the view is destroyed, even
        // while the fragment object lives on.
        binding.setLifecycleOwner(getViewLifecycleOwner());
        binding.setViewModel(viewModel);
        binding.setUserSettings(AppContext.instance.components.settingsHolder.userSettings);
        return binding.getRoot();
    }

    @Override
    public void onDestroyL() {
        super.onDestroyL();
        // Any later access to binding throws a NullPointerException.
        binding = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // LinkMovementMethod makes link spans in these text views clickable.
        binding.title.setMovementMethod(LinkMovementMethod.getInstance());
        binding.text.setMovementMethod(LinkMovementMethod.getInstance());

        binding.emailButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_SENDTO with a mailto URI limits the chooser to email apps.
                Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
                emailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                String subject = "Watch face for " + AppContext.instance.components.settingsHolder.userSettings;
                // The subject is URI-encoded so spaces and reserved characters survive in the
                // query; for example, a space becomes %20.
                String uriText = Strings.of("mailto:contact@support.example?subject=")
                        .append(Uri.encode(subject)).toString();
                emailIntent.setData(Uri.parse(uriText));
                try {
                    startActivity(emailIntent);
                } catch (ActivityNotFoundException exception) {
                    ((ErrorLogger) ServiceLocator.getAppComponent()).e("WatchFaceMoreFragment.onViewCreated()", exception);
                }
            }
        });

    }
}
