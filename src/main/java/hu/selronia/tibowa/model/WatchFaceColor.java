/*
 * Describes a watch-face fill as a gradient type plus parallel arrays of colour stops and their
 * positions, with field names fixed for Gson by SerializedName and Expose. Editors grow the
 * gradient with addLast, shrink it with remove, and call fixColorsAndPositionsLength to make the
 * arrays equal in length and give non-solid gradients at least two stops. Getters and setters hand
 * out and store the arrays themselves, so clone is how an independent copy is made.
 */
package hu.selronia.tibowa.model;

import com.google.common.primitives.Floats;
import com.google.common.primitives.Ints;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;

public class WatchFaceColor implements Serializable, Cloneable {
    public static final String WATCHFACE_ELEMENT_COLOR_GRADIENT_TYPE_SOLID = "solid";
    public static final String WATCHFACE_ELEMENT_COLOR_GRADIENT_TYPE_LINEAR_HORIZONTAL = "linear_horizontal";
    public static final String WATCHFACE_ELEMENT_COLOR_GRADIENT_TYPE_LINEAR_VERTICAL = "linear_vertical";
    public static final String WATCHFACE_ELEMENT_COLOR_GRADIENT_TYPE_RADIAL = "radial";

    @SerializedName("gradient")
    @Expose
    private java.lang.String gradient;

    @SerializedName("colors")
    @Expose
    private int[] colors;

    @SerializedName("positions")
    @Expose
    private float[] positions;

    /**
     * The no-arg form yields one solid stop of colour 0 at position 0, the same as
     * createSolidTransparent.
     */
    public WatchFaceColor() {
        this(WATCHFACE_ELEMENT_COLOR_GRADIENT_TYPE_SOLID, new int[]{0}, new float[]{0.0f});
    }

    public static WatchFaceColor createSolid(final int color) {
        return new WatchFaceColor(WATCHFACE_ELEMENT_COLOR_GRADIENT_TYPE_SOLID, new int[]{color}, new float[]{0.0f});
    }

    public static WatchFaceColor createSolidTransparent() {
        return createSolid(0);
    }

    public java.lang.String getGradient() {
        return gradient;
    }

    public void setGradient(final java.lang.String gradient) {
        this.gradient = gradient;
    }

    public int[] getColors() {
        return colors;
    }

    public void setColors(final int[] colors) {
        this.colors = colors;
    }

    public float[] getPositions() {
        return positions;
    }

    public void setPositions(final float[] positions) {
        this.positions = positions;
    }

    public WatchFaceColor(final java.lang.String gradient, final int[] colors, final float[] positions) {
        this.gradient = gradient;
        this.colors = colors;
        this.positions = positions;
    }
    
    /**
     * Needs at least one colour and one position. Appends a copy of the last colour and a position
     * halfway between the last position and 1, truncated to two decimals: last 0.5 gives 0.75, and
     * last 0.25 gives 0.625, stored as 0.62.
     */
    public void addLast() {
        setColors(Arrays.copyOf(colors, colors.length + 1));
        colors[colors.length - 1] = colors[colors.length - 2];
        setPositions(Arrays.copyOf(positions, positions.length + 1));
        final float lastPos = positions[positions.length - 2];
        final float newPos = (1 - lastPos) / 2 + lastPos;
        final int percent = (int) (newPos * 100f);
        positions[positions.length - 1] = percent / 100f;
    }

    /**
     * pos indexes both arrays; each array is shortened only while it holds more than two entries,
     * so a two-stop gradient keeps both stops.
     */
    public void remove(int pos) {
        if (colors.length > 2) {
            ArrayList<Integer> colorsList = new ArrayList<>();
            for (int v : colors)
                colorsList.add(v);
    
            // The int argument selects remove(int), so this removes by index, not by colour value.
            colorsList.remove(pos);
            colors = Ints.toArray(colorsList);
        }
        if (positions.length > 2) {
            ArrayList<Float> positionsList = new ArrayList<>();
            for (float v : positions)
                positionsList.add(v);
    
            positionsList.remove(pos);
            positions = Floats.toArray(positionsList);
        }
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        final WatchFaceColor that = (WatchFaceColor) o;
        if (!gradient.equals(that.gradient)) return false;
        if (!Arrays.equals(colors, that.colors)) return false;
        return Arrays.equals(positions, that.positions);
    }

    @Override
    public int hashCode() {
        int result = gradient.hashCode();
        result = 31 * result + Arrays.hashCode(colors);
        result = 31 * result + Arrays.hashCode(positions);
        return result;
    }

    public void fixColorsAndPositionsLength() {
        // Both arrays are cut to the shorter length, dropping trailing stops: three colours and
        // two positions leave two of each.
        if (colors.length != positions.length) {
            final int length = Math.min(colors.length, positions.length);
            setColors(Arrays.copyOf(colors, length));
            setPositions(Arrays.copyOf(positions, length));
        }

        switch (gradient) {
            case WATCHFACE_ELEMENT_COLOR_GRADIENT_TYPE_LINEAR_HORIZONTAL:
            case WATCHFACE_ELEMENT_COLOR_GRADIENT_TYPE_LINEAR_VERTICAL:
            case WATCHFACE_ELEMENT_COLOR_GRADIENT_TYPE_RADIAL:
                // Both arrays must be non-empty here. A single stop becomes two, colours [c]
                // turning into [c, c] and positions [p] into [p, 1.0]; solid and any other
                // gradient string pass through unchanged.
                if (colors.length < 2) {
                    colors = new int[]{colors[0], colors[0]};
                }

                if (positions.length < 2) {
                    positions = new float[]{positions[0], 1.0f};
                }
                break;
        }
    }

    @Override
    public WatchFaceColor clone() throws CloneNotSupportedException {
        // super.clone copies only the array references, so both arrays are cloned to keep the copy
        // from sharing stops with the original.
        final WatchFaceColor that = (WatchFaceColor) super.clone();
        that.setColors(getColors().clone());
        that.setPositions(getPositions().clone());
        return that;
    }
}
