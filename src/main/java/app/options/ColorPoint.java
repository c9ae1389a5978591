package app.options;

/**
 * A colour cluster's seed in WatchFaceRenderUtils.quantizeColors: the Lab components of the pixel
 * that founded it (identity is the cluster key).
 */
public final class ColorPoint {
    public double[] components;
}
