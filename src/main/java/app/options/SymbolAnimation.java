package app.options;

import android.graphics.drawable.AnimationDrawable;

import app.watchface.model.SectionGroup;

/**
 * The character images of a character-set element: one animation frame per section type of
 * sectionGroup, in the group's order, so a character's frame is
 * animation.getFrame(sectionGroup.indexOf(character)) (WatchFaceRenderUtils.createFrameAnimation).
 */
public final class SymbolAnimation {
    public SectionGroup sectionGroup;
    public AnimationDrawable animation;
}
