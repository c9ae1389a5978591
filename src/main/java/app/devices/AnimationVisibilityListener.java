/*
 * Animation listener that shows or hides one view of MainActivity when an animation starts or
 * ends. The mode given at construction picks the view and the moment. Modes 0, 1 and 2 make
 * firstNav, secondNav or thirdNav visible as the animation starts. Modes 3 and 4 take firstNav
 * away at the end, mode 5 hides the primary panel at the end, and any other value hides the
 * secondary panel at the end. Each view is looked up on the activity when the callback runs, and a
 * missing binding or panel makes the callback do nothing.
 */
package app.devices;

import android.view.View;
import android.view.animation.Animation;

import app.binding.NavBarBinding;
import hu.selronia.tibowa.ui.main.MainActivity;

public final class AnimationVisibilityListener implements Animation.AnimationListener {
    /**
     * Chooses the branch in onAnimationStart and onAnimationEnd; it is fixed for the life of the
     * listener, so one instance serves one view.
     */
    public final int mode;
    /**
     * Read on every callback rather than at construction, so a navBarBinding set or cleared after
     * this listener was made is still seen.
     */
    public final MainActivity activity;

    public AnimationVisibilityListener(MainActivity mainActivity, int i) {
        this.mode = i;
        this.activity = mainActivity;
    }

    private final void ignoreAnimationCatch(Animation animation) {
    }

    private final void ignoreAnimationDo(Animation animation) {
    }

    private final void ignoreAnimationIf(Animation animation) {
    }

    private final void ignoreAnimationStatic(Animation animation) {
    }

    private final void ignoreAnimationTry(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // Modes 0 to 2 only act at the start, so nothing happens here for them.
        switch (this.mode) {
            case 0:
            case 1:
            case 2:
                return;
            case 3:
                NavBarBinding navBarBinding = this.activity.navBarBinding;
                // Visibility 4 is View.INVISIBLE, which hides firstNav but keeps its layout space,
                // so surrounding views do not shift when the animation finishes.
                if ((navBarBinding != null ? navBarBinding.firstNav : null) != null) {
                    (navBarBinding != null ? navBarBinding.firstNav : null).setVisibility(4);
                    return;
                }
                return;
            case 4:
                NavBarBinding navBarBinding2 = this.activity.navBarBinding;
                // Visibility 8 is View.GONE: unlike mode 3, firstNav also gives up its space, so
                // the layout reflows once the animation ends.
                if ((navBarBinding2 != null ? navBarBinding2.firstNav : null) != null) {
                    (navBarBinding2 != null ? navBarBinding2.firstNav : null).setVisibility(8);
                    return;
                }
                return;
            case 5:
                MainActivity mainActivity = this.activity;
                // A null panel means there is nothing to hide and the callback just returns.
                if (mainActivity.getPrimaryPanel() != null) {
                    this.activity.getPrimaryPanel().setVisibility(8);
                    return;
                }
                return;
            default:
                MainActivity mainActivity2 = this.activity;
                if (mainActivity2.getSecondaryPanel() != null) {
                    this.activity.getSecondaryPanel().setVisibility(8);
                    return;
                }
                return;
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
        switch (this.mode) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            default:
        }
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        // Visibility 0 is View.VISIBLE; the view is shown as the animation begins so that the
        // animation is visible on screen, and modes 3 and above do nothing here.
        switch (this.mode) {
            case 0:
                NavBarBinding navBarBinding = this.activity.navBarBinding;
                if (navBarBinding != null) {
                    navBarBinding.firstNav.setVisibility(0);
                    return;
                }
                return;
            case 1:
                NavBarBinding navBarBinding2 = this.activity.navBarBinding;
                if (navBarBinding2 != null) {
                    navBarBinding2.secondNav.setVisibility(0);
                    return;
                }
                return;
            case 2:
                NavBarBinding navBarBinding3 = this.activity.navBarBinding;
                if (navBarBinding3 != null) {
                    navBarBinding3.thirdNav.setVisibility(0);
                    return;
                }
                return;
            default:
                return;
        }
    }

    private final void ignoreAnimationClass(Animation animation) {
    }

    private final void ignoreAnimationConst(Animation animation) {
    }

    private final void ignoreAnimationFinal(Animation animation) {
    }

    private final void ignoreAnimationReturn(Animation animation) {
    }

    private final void ignoreAnimationNative(Animation animation) {
    }

    private final void ignoreAnimationPublic(Animation animation) {
    }

    private final void ignoreAnimationCase(Animation animation) {
    }

    private final void ignoreAnimationFor(Animation animation) {
    }

    private final void ignoreAnimationNew(Animation animation) {
    }
}
