/*
 * Hosts the screen that edits one notification group: the group draft and its item list live in a
 * NotificationEditViewModel, filled either by a background load from the notification database or
 * by a default draft for a new group. onCreate wires a navigation graph to the toolbar and the
 * bottom navigation bar. Save, play-test and change checks run as tasks on the disk executor and
 * are handed this activity. Back first pops the navigation stack and only then checks for unsaved
 * edits, asking for confirmation when there are any. The nested PlayDialogFragment plays a test of
 * the draft with a title and content remembered in the shared preferences, and reports its outcome
 * through onActivityResult.
 */
package hu.selronia.tibowa.ui.notifications;

import hu.selronia.tibowa.R;

import alerts.AppComponent;

import core.ServiceLocator;

import android.animation.Animator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.drawable.AnimatedVectorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.media.session.MediaSessionCompat;
import android.util.AttributeSet;
import android.util.Log;
import android.util.Xml;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertController;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import hu.selronia.tibowa.db.AppDatabase;
import hu.selronia.tibowa.db.NotificationDatabase;
import hu.selronia.tibowa.ui.BaseActivityAbstract;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import unnamed.ActionMenu;
import unnamed.ActivityNotificationEditBinding;
import unnamed.ActivityTransitions;
import unnamed.AnimatedDrawableCompat;
import unnamed.AnimationCallbackCompat;
import unnamed.AppBarSetup;
import unnamed.AppContext;
import unnamed.CallbackAnimatorListener;
import unnamed.CheckChangesTask;
import unnamed.CompatUtils;
import unnamed.ConfirmDialog;
import unnamed.DestinationChangedSelector;
import unnamed.IgnoreReselectListener;
import unnamed.ItemSelectedNavigator;
import unnamed.LoadGroupTask;
import unnamed.MaterialDialogBuilder;
import unnamed.NavDestination;
import unnamed.NavigateUpFallback;
import unnamed.NotificationEditActivityArgs;
import unnamed.NotificationEditViewModel;
import unnamed.NotificationGroup;
import unnamed.NotificationItem;
import unnamed.NotificationType;
import unnamed.OnBackPressedCallback;
import unnamed.PlatformAnimationCallback;
import unnamed.PlayTestTask;
import unnamed.ResourceKey;
import unnamed.ResourceRegistry;
import unnamed.SaveGroupTask;
import unnamed.SimpleAlertDialog;
import unnamed.UserSettings;
import unnamed.BaseDialogFragment;
import androidx.lifecycle.ViewModelProvider;

public final class NotificationEditActivity extends BaseActivityAbstract implements NavController.OnDestinationChangedListener {

  /**
   * Result code base, set to 0 in the static block; the play dialog reads it while building its
   * result.
   */
  public static final int defaultCode;
  public NotificationEditViewModel viewModel;
  public boolean flagEnabled = false;
  public NavController navController;
  public AppBarSetup navConfig;
  /**
   * Id of the edited group; -1 from the intent marks a new, unsaved group, and handleBackPress
   * treats any value below 1 the same way.
   */
  public long groupId;
  public NavHostFragment navHostFragment;

  static {
    defaultCode = 0;
  }

  /**
   * Finishes when the draft and its items are unchanged, otherwise asks for confirmation.
   */
  public void confirmDiscard(NotificationGroup draft, List<NotificationItem> items) {
    // Items count as unchanged when both lists are empty, or when they hold as many entries and
    // the pairwise scan below finds every current item among the passed ones.
    boolean unchanged = false;
    // Group fields are compared first; the items only matter once the draft itself is deep-equal
    // to the passed one.
    if (getDraft().equalsDeep(draft)) {
      unchanged = true;
      boolean isItemsEmpty = getItems() == null || getItems().isEmpty();
      // With empty or differently sized lists, only the case of both lists being empty counts as
      // unchanged. For example, 0 current and 0 passed is unchanged, while 0 and 2, or 3 and 2, is
      // changed.
      if (isItemsEmpty || getItems().size() != items.size()) {
        unchanged = isItemsEmpty && items.isEmpty();
      } else {
        // Each current item must find a passed item with equal primary and secondary values, so
        // order does not matter: current [(a,1),(b,2)] against passed [(b,2),(a,1)] stays
        // unchanged. Matches are not used up, so one passed entry can match several current ones.
        outer:
        for (final NotificationItem entity : getItems()) {
          for (final NotificationItem data : items) {
            if (data.primaryValue.equals(entity.primaryValue)) {
              if (data.secondaryValue.equals(entity.secondaryValue)) {
                continue outer;
              }
            }
          }
          unchanged = false;
          break;
        }
      }
    }
    if (unchanged) {
      finishActivity();
    } else {
      // canShow guards against showing a second confirmation dialog while one is already in the
      // fragment manager.
      if (ConfirmDialog.canShow(getSupportFragmentManager())) {
        ConfirmDialog.newInstance(null, 103, true).show(getSupportFragmentManager());
      }
    }
  }

  /**
   * Same close path as finish(), but returns true so that it can serve as a boolean handler
   * result.
   */
  public boolean finishSafely() {
    super.finish();
    ActivityTransitions.applyCloseTransition(this);
    return true;
  }

  public void finishActivity() {
    super.finish();
    ActivityTransitions.applyCloseTransition(this);
  }

  @Override
  public void finish() {
    // Every finish path ends with the close transition so that leaving the screen animates the
    // same way.
    super.finish();
    ActivityTransitions.applyCloseTransition(this);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Clears the window background so that only the layout's own background is drawn.
    getWindow().setBackgroundDrawable(null);

    // The view model outlives configuration changes, so a non-null group below means the state is
    // already loaded and must not be rebuilt.
    viewModel = new ViewModelProvider(this).get(NotificationEditViewModel.class);
    CompatUtils.startBuilder("NotificationEditActivity.onCreate() ").append(viewModel.group.getValue()).toString();
    if (viewModel.group.getValue() == null) {
      //noinspection ConstantConditions
      Bundle arguments = getIntent().getExtras();
      HashMap<String, Object> argMap = new HashMap<>();
      // group_id has no default value, so an intent without it fails here instead of opening an
      // empty editor.
      if (!CompatUtils.hasKey(NotificationEditActivityArgs.class, arguments, "group_id")) {
        throw new IllegalArgumentException(
            "Required argument \"group_id\" is missing and does not have an android:defaultValue");
      }
      argMap.put("group_id", arguments.getLong("group_id"));
      groupId = (Long) argMap.get("group_id");
      // An existing group is loaded off the main thread by LoadGroupTask; until it finishes, the
      // group LiveData stays null.
      if (groupId != -1L) {
        NotificationDatabase db = ((AppComponent) ServiceLocator.getAppComponent()).getNotificationDatabase();
        Objects.requireNonNull(db);
        AppDatabase.appExecutors.diskIO.execute(new LoadGroupTask(this, db));
      } else {
        // A new group gets the default draft and an empty, non-null item list, which is the
        // baseline that handleBackPress compares against.
        AppContext.instance.settingsProvider.load(preferences);
        NotificationGroup draft = createDefaultDraft();
        viewModel.group.setValue(draft);
        viewModel.items.setValue(new ArrayList<NotificationItem>());
      }
    } else {
      // Recovers the id from the retained draft because the intent is not read again on
      // recreation.
      groupId = viewModel.group.getValue().getId();
    }

    int layoutRes = R.layout.activity_notification_edit;
    ResourceKey defaultKey = ResourceRegistry.DEFAULT;
    setContentView(layoutRes);
    ActivityNotificationEditBinding binding = (ActivityNotificationEditBinding) ResourceRegistry.bind(null,
        (ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content), 0, layoutRes);
    // A lifecycle owner is needed so that the binding follows changes to the view model's
    // LiveData.
    binding.setLifecycleOwner(this);
    binding.setViewModel(viewModel);

    flagEnabled = getAppSettings().isFeatureEnabled();
    {
      navHostFragment = (NavHostFragment) getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
      // The NavHostFragment must already exist in the inflated layout, so setContentView has to
      // run before this lookup.
      navController = navHostFragment.getNavController();
      //noinspection ConstantConditions
      navController.o(R.xml.navigation_notification_edit, getIntent().getExtras());
    }

    MaterialToolbar toolbar = findViewById(R.id.toolbar);
    setSupportActionBar(toolbar);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    getSupportActionBar().p(R.drawable.ic_close);
    getSupportActionBar().setDisplayShowTitleEnabled(false);

    BottomNavigationView navBar = findViewById(R.id.bottom_navigation);
    AppBarSetup.Builder configBuilder = new AppBarSetup.Builder();
    // NavigateUpFallback handles up navigation when the app bar configuration cannot navigate up
    // itself.
    configBuilder.fallbackListener = new NavigateUpFallback(this);
    navConfig = configBuilder.build();
    navBar.setOnNavigationItemSelectedListener(new ItemSelectedNavigator(navController));
    // The selector keeps only a weak reference to the bar, so the listener held by the controller
    // does not keep the view alive.
    navController.addOnDestinationChangedListener(new DestinationChangedSelector(new WeakReference<>(navBar), navController));
    navController.addOnDestinationChangedListener(this);
    navBar.setOnNavigationItemReselectedListener(IgnoreReselectListener.INSTANCE);

    OnBackPressedCallback defaultCallback = new OnBackPressedCallback(true) {
      @Override
      public void handleOnBackPressed() {
        // Back first pops a destination inside the edit graph; the unsaved-change check runs only
        // when there is nothing left to pop.
        if (!navController.navigateUp()) {
          handleBackPress();
        }
      }
    };
    getOnBackPressedDispatcher().addCallback(this, defaultCallback);
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    if (menu instanceof ActionMenu) {
      ((ActionMenu) menu).optionalIconsVisible = true;
    }
    super.onCreateOptionsMenu(menu);
    getMenuInflater().inflate(R.menu.menu_app_bar_notification_edit, menu);
    return true;
  }

  @Override
  public void onDestroyL() {
    super.onDestroyL();
    // Drops the navigation references so the destroyed activity no longer holds the fragment or
    // its controller.
    navHostFragment = null;
    navController = null;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    int id = item.getItemId();

    if (id == R.id.action_notification_edit_play) {
      // The fragment tag keeps repeated taps from opening a second play dialog.
      if (getSupportFragmentManager().findFragmentByTag(PlayDialogFragment.class.getSimpleName()) == null) {
        PlayDialogFragment dlg = new PlayDialogFragment();

        Bundle args = new Bundle();
        // The dialog sends this request code back through onActivityResult when it is dismissed.
        args.putInt("hu.selronia.tibowa.action.REQUEST_CODE", 0x07);
        dlg.setArguments(args);

        dlg.show(getSupportFragmentManager(), PlayDialogFragment.class.getSimpleName());
      }
      return true;
    } else if (id == R.id.action_save) {
      String name = viewModel.group.getValue().getName();
      final int currentPosition = NotificationEditSettingFragment.DEFAULT_POSITION;
      TextInputLayout nameTextInputLayout = findViewById(R.id.notification_group_name_input_layout);

      // An empty name blocks saving: the input shows the required-value error and takes focus; a
      // non-empty name clears any earlier error.
      boolean isNameEmpty = name.isEmpty();
      if (isNameEmpty) {
        nameTextInputLayout.setErrorEnabled(true);
        nameTextInputLayout.setError(getString(R.string.required_value));
        nameTextInputLayout.requestFocus();
      } else {
        nameTextInputLayout.setErrorEnabled(false);
        nameTextInputLayout.setError(null);
      }

      if (!isNameEmpty) {
        NotificationDatabase db = ((AppComponent) ServiceLocator.getAppComponent()).getNotificationDatabase();
        Objects.requireNonNull(db);
        // SaveGroupTask runs on the disk executor and is given this activity.
        AppDatabase.appExecutors.diskIO.execute(new SaveGroupTask(this, db));
      }
      return true;
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  public boolean handleBackPress() {
    boolean close;

    // Below 1 means a new group: it is closable only if the draft still equals a fresh default
    // draft and there are no items. Any name typed in makes it differ and brings up the
    // confirmation dialog.
    if (groupId < 1L) {
      AppContext.instance.settingsProvider.load(preferences);

      NotificationGroup draft = createDefaultDraft();
      close = getDraft().equalsDeep(draft) &&
          (getItems() == null || getItems().isEmpty());

      if (!close) {
        if (ConfirmDialog.canShow(getSupportFragmentManager())) {
          ConfirmDialog.newInstance(null, 103, true).show(getSupportFragmentManager());
        }
      }
    } else {
      NotificationDatabase db = ((AppComponent) ServiceLocator.getAppComponent()).getNotificationDatabase();
      Objects.requireNonNull(db);
      // An existing group has to be compared with the database on the disk executor, so the task
      // is given this activity and back returns false here instead of closing.
      AppDatabase.appExecutors.diskIO.execute(new CheckChangesTask(this, db));
      close = false;
    }

    if (close) {
      // When closing is allowed, up navigation through the app bar configuration is tried first,
      // then the base handler, then a plain navigateUp.
      if (androidx.navigation.ui.NavigationUI.navigateUp(navController, navConfig)) {
        return true;
      }
      return super.handleBackPress() || navController.navigateUp();
    }
    return false;
  }

  @Override
  public void onDestinationChanged(NavController controller, NavDestination destination, Bundle arguments) {
  }

  public NotificationGroup getDraft() {
    return viewModel.group.getValue();
  }

  public List<NotificationItem> getItems() {
    return viewModel.items.getValue();
  }

  public final NotificationGroup createDefaultDraft() {
    // Default values for a new group, with an empty name. Both onCreate and handleBackPress build
    // from this, so changing a value changes which drafts count as unedited.
    return new NotificationGroup(
        "",
        true,
        NotificationType.ALERT_MESSAGE.toString(),
        false,
        false,
        true,
        true,
        false,
        0,
        0,
        0,
        true,
        true,
        false,
        false,
        false,
        0,
        false,
        NotificationGroup.Mode.AUTO,
        NotificationGroup.Level.NORMAL,
        true,
        true,
        false,
        true,
        true,
        false,
        "",
        "",
        false,
        true,
        true,
        false,
        0
    );
  }

  public static class PlayDialogFragment extends BaseDialogFragment implements DialogInterface.OnClickListener, View.OnClickListener {
    public int requestCode;
    public AnimatedDrawableCompat animatedIcon;
    public FloatingActionButton fabPlay;
    /**
     * Starts true so that any dismissal counts as cancelled unless the positive button was
     * pressed.
     */
    public boolean cancelled = true;
    public TextInputEditText titleInput;
    public TextInputEditText contentInput;
    public UserSettings playSettings;

    @Override
    public void onCancel(DialogInterface dialog) {
      super.onCancel(dialog);
      cancelled = true;
    }

    @Override
    public void onClick(DialogInterface dialog, int buttonId) {
      if (buttonId == DialogInterface.BUTTON_POSITIVE) {
        // Only the positive button clears the cancelled flag; the negative button has no listener
        // and leaves it true.
        cancelled = false;
      }
    }

    @Override
    public void onClick(View v) {
      NotificationEditActivity activity = (NotificationEditActivity) getActivity();
      NotificationGroup draft = activity.getDraft();
      List<NotificationItem> items = activity.getItems();
      // The test task runs only when this check on the hosting activity passes; it gets the draft
      // and items as they are at the moment of the tap.
      if (MediaSessionCompat.S2(requireActivity(), null)) {
        NotificationDatabase db = ((AppComponent) ServiceLocator.getAppComponent()).getNotificationDatabase();
        Objects.requireNonNull(db);
        AppDatabase.appExecutors.diskIO.execute(new PlayTestTask(this, activity, draft, db, items));
      }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
      super.onCreateDialog(savedInstanceState);
      // Missing arguments leave requestCode at 0.
      if (getArguments() != null) {
        requestCode = getArguments().getInt("hu.selronia.tibowa.action.REQUEST_CODE");
      }
      LayoutInflater inflater = LayoutInflater.from(getContext());
      int layoutRes = R.layout.fragment_notification_edit_play_dialog;
      AnimatedDrawableCompat icon = null;
      View root = inflater.inflate(layoutRes, /* root */ null);
      MaterialDialogBuilder builder = new MaterialDialogBuilder(getContext());
      builder.setView(root);
      builder.setPositiveButton(android.R.string.ok, this);
      builder.setNegativeButton(android.R.string.cancel, null);
      String title = getString(R.string.action_test);
      AlertController.b params = ((SimpleAlertDialog.Builder) builder).params;
      params.a_10 = title;
      params.a_14 = R.drawable.ic_music_play;

      titleInput = root.findViewById(R.id.edit_play_title);
      contentInput = root.findViewById(R.id.edit_play_content);

      fabPlay = root.findViewById(R.id.fab_edit_play);
      Context context = getContext();
      int avdPlay = R.drawable.avd_play;
      int initValue = AnimatedDrawableCompat.INIT_VALUE;
      // From API 24 the platform animated vector drawable is used as the delegate; older versions
      // inflate the compat drawable from the same XML.
      if (Build.VERSION.SDK_INT >= 24) {
        icon = new AnimatedDrawableCompat(context, null, null);
        (icon.delegate = context.getResources().getDrawable(avdPlay, context.getTheme()))
            .setCallback(icon.drawableCallback);
        new AnimatedDrawableCompat.DelegateState(icon.delegate.getConstantState());
      } else {
        Resources resources = context.getResources();
        try {
          XmlPullParser parser = resources.getXml(avdPlay);
          AttributeSet attrs = Xml.asAttributeSet(parser);
          int type;
          // Skips parser events until the first start tag, which is the root element that
          // createFromXml expects. A document that ends first is reported as a parse error.
          do {
            type = parser.next();
          } while (type != XmlPullParser.START_TAG && type != XmlPullParser.END_DOCUMENT);
          if (type != XmlPullParser.START_TAG) {
            throw new XmlPullParserException("No start tag found");
          }
          icon = AnimatedDrawableCompat.createFromXml(context, context.getResources(), parser, attrs, context.getTheme());
        } catch (XmlPullParserException e) {
          // On a parse error icon stays null, and the lines below then read animatedIcon.delegate.
          Log.e("AnimatedVDCompat", "parser error", e);
        } catch (IOException e) {
          Log.e("AnimatedVDCompat", "parser error", e);
        }
      }
      animatedIcon = icon;
      // The play button is disabled while the icon animates and enabled again when the animation
      // ends, so a test cannot start during the animation.
      AnimationCallbackCompat callback = new AnimationCallbackCompat() {
        @Override
        public void onAnimationEnd(Drawable drawable) {
          fabPlay.setEnabled(true);
        }

        @Override
        public void onAnimationStart(Drawable drawable) {
          fabPlay.setEnabled(false);
        }
      };
      Drawable ad = animatedIcon.delegate;
      // With a platform delegate the callback is wrapped once and registered on it; otherwise it
      // is added to the compat list, and a single shared listener is attached to the animator set.
      if (ad != null) {
        AnimatedVectorDrawable drawable = (AnimatedVectorDrawable) ad;
        if (callback.platformCallback == null) {
          callback.platformCallback = new PlatformAnimationCallback(callback);
        }
        drawable.registerAnimationCallback(callback.platformCallback);
      } else {
        if (animatedIcon.animationCallbacks == null) {
          animatedIcon.animationCallbacks = new ArrayList<>();
        }
        if (!animatedIcon.animationCallbacks.contains(callback)) {
          animatedIcon.animationCallbacks.add(callback);
          if (animatedIcon.animatorListener == null) {
            animatedIcon.animatorListener = new CallbackAnimatorListener(animatedIcon);
          }
          animatedIcon.state.animatorSet.addListener(animatedIcon.animatorListener);
        }
      }
      fabPlay.setImageDrawable(animatedIcon);
      fabPlay.setOnClickListener(this);

      SharedPreferences preferences = ((BaseActivityAbstract) getActivity()).preferences;
      // The stored title and content are filled in, with the string resources as defaults when
      // none has been saved yet.
      playSettings = AppContext.instance.settingsProvider.load(preferences);
      titleInput.setText(preferences.getString("pref_notif_edit_play_title", getString(R.string.notification_edit_play_text_title)));
      contentInput.setText(preferences.getString("pref_notif_edit_play_content", getString(R.string.notification_edit_play_text_content)));

      Dialog dlg = builder.create();
      // Touching outside does not cancel, so the dialog closes only through its buttons or back.
      dlg.setCanceledOnTouchOutside(false);
      return dlg;
    }

    @Override
    public void onDestroy() {
      titleInput = null;
      contentInput = null;

      playSettings = null;

      // Takes off the animation callbacks and stops a running animation before dropping the icon,
      // so that no callback runs after the views are gone.
      if (animatedIcon != null) {
        Drawable ad = animatedIcon.delegate;
        if (ad != null) {
          ((AnimatedVectorDrawable) ad).clearAnimationCallbacks();
        } else {
          Animator.AnimatorListener listener = animatedIcon.animatorListener;
          if (listener != null) {
            animatedIcon.state.animatorSet.removeListener(listener);
            animatedIcon.animatorListener = null;
          }
          if (animatedIcon.animationCallbacks != null) {
            animatedIcon.animationCallbacks.clear();
          }
        }
        if (animatedIcon.isRunning()) {
          animatedIcon.stop();
        }
        animatedIcon = null;
      }
      fabPlay.setOnClickListener(null);
      fabPlay = null;

      super.onDestroy();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
      super.onDismiss(dialog);

      NotificationEditActivity activity = (NotificationEditActivity) getActivity();
      // getActivity() can be null once the fragment is detached; in that case nothing is saved and
      // no result is sent.
      if (activity != null) {
        // Title and content are saved only after OK, and are written asynchronously by apply().
        if (!cancelled) {
          SharedPreferences.Editor editor = activity.preferences.edit();
          editor.putString("pref_notif_edit_play_title", titleInput.getText().toString());
          editor.putString("pref_notif_edit_play_content", contentInput.getText().toString());
          editor.apply();
        }
        Intent data = new Intent();
        int resultCode = cancelled ? Activity.RESULT_CANCELED : Activity.RESULT_OK;
        int baseCode = defaultCode;
        // The result goes straight to the activity's onActivityResult with the stored request
        // code, RESULT_OK after OK and RESULT_CANCELED otherwise.
        activity.onActivityResult(requestCode, resultCode, data);
      }
    }
  }
}
