package app.options;

/**
 * One opaque pixel of a colour cluster in WatchFaceRenderUtils.quantizeColors: its place and colour.
 */
public final class DiscoverActivity {
    public int x;
    public int y;
    public int color;
}
