/*
 * Bundles several unrelated callbacks behind one final class. It hands a ByteBuffer to
 * MediaExtractor or MediaMetadataRetriever through a ByteBufferDataSource, and it does the
 * arithmetic for a FitLayout: building one from interpolated bounds, testing it and insetting a
 * rectangle by it. It also builds a fixed default Settings and makes a two-channel AlphaResult.
 * The methods share no state and each works only on its arguments, so they can be called in any
 * order.
 */
package app.media;

import features.FeatureFlags;

import loaders.PulseEntity;
import loaders.RemoteModel;
import loaders.Track;
import loaders.RingerRestoreTask;
import loaders.ConsentActivity;

import logging.LoggerLimits;

import android.app.Activity;
import android.graphics.RectF;
import android.media.MediaExtractor;
import android.media.MediaMetadataRetriever;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

import extract.ByteBufferDataSource;
import extract.BaseFragment;

import activity.ActivityCallback;

import pool.ResetCallback;

import org.json.JSONObject;

import animation.AlphaResult;
import animation.ConsentFormErrorListener;
import animation.AdHolder;
import animation.FitEvaluator;

import config.SettingsState;

import fitting.FitLayout;

import settings.Settings;
import settings.SettingsJsonTransform;

/**
 * Media extractor source helper
 */
public final class MediaSourceHelper implements
    BaseFragment,
    Track,
    ActivityCallback,
    ResetCallback,
    SettingsJsonTransform,
    FitEvaluator,
    AdHolder {

    @Override
    public void setDataSource(
        MediaMetadataRetriever retriever,
        Object data) {
        // The data object must be a ByteBuffer; anything else fails here with a ClassCastException
        // before the retriever is touched.
        retriever.setDataSource(new ByteBufferDataSource((ByteBuffer) data));
    }

    @Override
    public boolean exceedsLimit(final FitLayout layout) {
        return layout.startSize > layout.endSize;
    }

    @Override
    public void attachActivity(final Activity activity) {
        // NOOP
    }

    @Override
    public void applyInset(RectF target, float fraction, final FitLayout layout) {
        // Half the size difference, scaled by fraction, comes off each side: startSize 100,
        // endSize 60 and fraction 0.5 give 40 / 2 * 0.5 = 10, so left grows by 10, right shrinks
        // by 10 and the rect narrows by 20.
        float insetW = Math.abs(layout.endSize - layout.startSize) / 2f * fraction;
        target.left += insetW;
        target.right -= insetW;
    }

    @Override
    public void clearList(final Object list) {
        ((List<?>) list).clear();
    }

    @Override
    public void setDataSource(
        MediaExtractor extractor,
        Object data) throws IOException {
        extractor.setDataSource(new ByteBufferDataSource((ByteBuffer) data));
    }

    @Override
    public Settings parseConfig(
        SettingsState state,
        JSONObject json) {
        // The JSON is ignored, so every parse yields the same defaults as createDefaultConfig.
        return createDefaultConfig(state);
    }

    public static Settings createDefaultConfig(final SettingsState state) {
        final LoggerLimits loggers =
            new LoggerLimits(8);
        final FeatureFlags flags =
            new FeatureFlags(true, false, false);

        // The first value is an absolute time one hour ahead: 1000L * 60 * 60 = 3,600,000 ms added
        // to the current clock, computed in long so the product cannot overflow int.
        return new Settings(
            System.currentTimeMillis() + (1000L * 60 * 60),
            loggers, flags, 10d, 1.2d, 60);
    }

    @Override
    public ConsentActivity createSource(PulseEntity pulse) {
        return new RingerRestoreTask(
            pulse.getService(RemoteModel.class, InputStream.class),
            1);
    }

    @Override
    public AlphaResult createColors(
        float intensity,
        float strokeWidth,
        float cornerRadius) {
        return new AlphaResult(
            ConsentFormErrorListener.lerpChannel(strokeWidth, cornerRadius, intensity, 255, 0),
            ConsentFormErrorListener.lerpChannel(strokeWidth, cornerRadius, intensity, 0, 255),
            false);
    }

    @Override
    public FitLayout createLayout(
        float current,
        float intensity,
        float srcWidth,
        float width,
        float srcHeight,
        float height,
        float max) {
        final float bounds =
            ConsentFormErrorListener
                .lerpValue(srcHeight, max, intensity, srcWidth, current, true);

        // Both scales divide the same bounds value: bounds 50 with srcHeight 100 and max 200 gives
        // scaleX 0.5 and scaleY 0.25. A zero divisor yields infinity or NaN rather than an
        // exception, since this is float arithmetic.
        final float scaleX = bounds / srcHeight;
        final float scaleY = bounds / max;

        return new FitLayout(scaleX, scaleY, width * scaleX, bounds,
            height * scaleY, bounds);
    }
}
