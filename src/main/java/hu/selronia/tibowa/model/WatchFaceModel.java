/*
 * Holds a whole watch face: version, case shape, aspect ratio, a sorted map of element styles by
 * element type, and a sorted map of named byte resources that getBitmap decodes into bitmaps.
 * Decoded bitmaps live in the transient BitmapCache helper, so putResource and removeResource
 * evict the matching cache entry before changing the map, and readObject rebuilds the helper after
 * Java deserialisation. Element styles find their section images through paths built by
 * WatchFaceRenderUtils, which countExistingResources and clearResourcesFor look up in the same
 * map. equals and hashCode ignore the case shape.
 */
package hu.selronia.tibowa.model;

import core.ServiceLocator;

import alerts.FilterPredicate;

import app.watchface.model.WatchFaceElementStyle;
import app.watchface.model.BitmapCache;
import app.watchface.model.ElementType;
import app.watchface.model.WatchFaceImage;
import app.watchface.model.WatchFaceShape;
import app.watchface.model.MappingFunction;
import app.watchface.model.LocalizedLabel;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

import java.util.stream.Collectors;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import app.options.WatchFaceRenderUtils;

public class WatchFaceModel implements Serializable {
    public transient BitmapCache helper = new BitmapCache(this);

    @SerializedName("version")
    @Expose
    private float version;

    @SerializedName("caseShape")
    @Expose
    @NonNull
    private WatchFaceShape caseShape;

    @SerializedName("aspectRatio")
    @Expose
    private float aspectRatio;

    @SerializedName("elements")
    @Expose
    private final TreeMap<ElementType, WatchFaceElementStyle> elements;

    /**
     * Both Expose flags are false, so Gson leaves this map out when it is set to honour Expose
     * annotations; other code reaches it through resourcesView or resourcesOf.
     */
    @SerializedName("resources")
    @Expose(deserialize = false, serialize = false)
    private final TreeMap<String, byte[]> resources;

    /**
     * Read-only live view of resources: later puts and removes show through it, while writes
     * through it throw UnsupportedOperationException.
     */
    private final Map<String, byte[]> resourcesView;

    public WatchFaceModel() {
        this(1f, WatchFaceShape.round, 1f);
    }

    public WatchFaceModel(final float version, @NonNull final WatchFaceShape caseShape, final float aspectRatio) {
        this.version = version;
        this.caseShape = caseShape;
        this.aspectRatio = roundEightDigits(aspectRatio);
        elements = new TreeMap<>();
        resources = new TreeMap<>();
        resourcesView = Collections.unmodifiableMap(resources);
    }

    private void readObject(final ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        helper = new BitmapCache(this);
    }

    /**
     * Returns the backing map itself, so changes made through it skip the cache eviction that
     * putResource and removeResource perform.
     */
    public static TreeMap<String, byte[]> resourcesOf(WatchFaceModel model) {
        return model.resources;
    }

    public static float roundEightDigits(final float v) {
        // Truncates toward zero at eight decimals through an int cast: 1.5 gives 150000000 and
        // back 1.5. The multiply is done in float, and products above Integer.MAX_VALUE saturate,
        // so results cap near 21.47.
        return ((int) (v * 100_000_000)) / 100_000_000f;
    }

    public final void setCaseShape(final WatchFaceShape caseShape) {
        this.caseShape = caseShape;
    }

    public final float getVersion() {
        return version;
    }

    public final float getAspectRatio() {
        return aspectRatio;
    }

    public final void setAspectRatio(float aspectRatio) {
        this.aspectRatio = roundEightDigits(aspectRatio);
    }

    public final TreeMap<ElementType, WatchFaceElementStyle> getElements() {
        return elements;
    }

    public final Map getResourcesView() {
        return resourcesView;
    }

    public final boolean hasResources() {
        return resources != null && !resources.isEmpty();
    }

    public final boolean hasResource(final String resourceKey) {
        return resources.containsKey(resourceKey);
    }

    public final byte[] getResource(final String resourceKey) {
        return resources.get(resourceKey);
    }

    public final int countExistingResources(@NonNull WatchFaceElementStyle pt) {
        int count = 0;
        // Elements without a section count nothing. Otherwise each section type adds up to two,
        // one for its image path and one for its frame path, so two section types with both
        // present give 4.
        if (pt.getWatchFaceElementType().getSection() != null) {
            for (LocalizedLabel sectionType : pt.getWatchFaceElementType().getSection().getSectionTypes()) {
                if (pt.getResourceImage() != null) {
                    ServiceLocator.getContext();
                    final String imageResourcePath = WatchFaceRenderUtils.buildImageResourcePath(pt, sectionType);
                    if (resources.containsKey(imageResourcePath)) {
                        count++;
                    }
                }
                if (pt.getResourceCharacter() != null) {
                    ServiceLocator.getContext();
                    final String frameResourcePath = WatchFaceRenderUtils.buildFrameResourcePath(pt.getResourceCharacter().getResource(), sectionType);
                    if (resources.containsKey(frameResourcePath)) {
                        count++;
                    }
                }
            }
        }
        return count;
    }

    /**
     * These listings filter the resource keys or entries with a FilterPredicate chosen by its
     * integer argument and collect the survivors into a new list or map.
     */
    public final List listResourceNames() {
        return (List) resources.keySet().stream().filter(new FilterPredicate(4)).collect(Collectors.toList());
    }

    public final Map getResourceMap() {
        // Collectors.toMap throws IllegalStateException if two filtered entries map to the same
        // key.
        return (Map) resources.entrySet().stream().filter(new FilterPredicate(2)).collect(Collectors.toMap(new MappingFunction(1), new MappingFunction(2)));
    }

    public final List listDistinctResourceKeys() {
        return (List) resources.keySet().stream().filter(new FilterPredicate(1)).map(new MappingFunction(0)).distinct().collect(Collectors.toList());
    }

    public final List listDistinctResourceIds() {
        return (List) resources.keySet().stream().filter(new FilterPredicate(3)).map(new MappingFunction(3)).distinct().collect(Collectors.toList());
    }

    public final Bitmap getBitmap(final String key) {
        // Only a bitmap the cache already holds is checked: once recycled it is evicted, decoded
        // again from the stored bytes and cached. A null from the cache is returned as is.
        Bitmap b = helper.get(key);

        if (b != null && b.isRecycled()) {
            helper.remove(key);
            byte[] b2 = resources.get(key);
            if (b2 != null) {
                b = BitmapFactory.decodeByteArray(b2, 0, b2.length);
                helper.put(key, b);
            }
        }

        return b;
    }

    // Removes the element's image resources, either for one section type or for all of them.
    public final void clearResourcesFor(@NonNull WatchFaceElementStyle pt, LocalizedLabel sectionType) {
        // Without sections the element has one image, stored under its image's resource name; with
        // sections and no sectionType, every section type's image path is removed. Either way the
        // element's image reference is cleared first, and nothing happens if it was already null.
        if (pt.getWatchFaceElementType().getSection() == null || sectionType == null) {
            WatchFaceImage imageRes = pt.getResourceImage();
            if (imageRes != null) {
                pt.setResourceImage(null);
                if (pt.getWatchFaceElementType().getSection() == null) {
                    removeResource(imageRes.getResource());
                } else {
                    for (LocalizedLabel s : pt.getWatchFaceElementType().getSection().getSectionTypes()) {
                        ServiceLocator.getContext();
                        final String imageResourcePath = WatchFaceRenderUtils.buildImageResourcePath(pt, s);
                        removeResource(imageResourcePath);
                    }
                }
            }
        } else {
            // Only this section type's image goes; the element keeps its image reference until no
            // section type has an image path left in resources.
            ServiceLocator.getContext();
            final String imageResourcePath = WatchFaceRenderUtils.buildImageResourcePath(pt, sectionType);
            removeResource(imageResourcePath);

            boolean allRemoved = true;
            for (LocalizedLabel s : pt.getWatchFaceElementType().getSection().getSectionTypes()) {
                ServiceLocator.getContext();
                final String resourcePath = WatchFaceRenderUtils.buildImageResourcePath(pt, s);
                if (resources.containsKey(resourcePath)) {
                    allRemoved = false;
                }
            }
            if (allRemoved) {
                pt.setResourceImage(null);
            }
        }
    }

    public final void putResource(String key, byte[] data) {
        // Evicting first keeps getBitmap from handing back a bitmap decoded from the old bytes for
        // this key.
        helper.remove(key);
        resources.put(key, data);
    }

    public final void removeResource(String key) {
        helper.remove(key);
        resources.remove(key);
    }

    public final void putAllResources(final Map<String, byte[]> resources) {
        this.resources.putAll(resources);
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;

        final WatchFaceModel pt = (WatchFaceModel) o;

        // Float.compare tells 0.0 from -0.0 and treats NaN as equal to NaN.
        if (Float.compare(pt.version, version) != 0) return false;
        if (Float.compare(pt.aspectRatio, aspectRatio) != 0) return false;
        Map otherElements = pt.elements;
        if (otherElements.size() != elements.size())
            return false;
        try {
            for (final Map.Entry<ElementType, WatchFaceElementStyle> e : elements.entrySet()) {
                final ElementType currentElementId = e.getKey();
                final WatchFaceElementStyle currentElement = e.getValue();
                if (currentElement == null) {
                    // A null style matches only a key that the other map holds with a null value.
                    if (otherElements.get(currentElementId) != null || !otherElements.containsKey(currentElementId)) {
                        return false;
                    }
                } else if (!currentElement.isSameAs(otherElements.get(currentElementId))) {
                    return false;
                }
            }
        } catch (final ClassCastException | NullPointerException unused) {
            return false;
        }
        Map otherResources = pt.getResourcesView();
        if (otherResources.size() != resources.size())
            return false;
        try {
            for (final Map.Entry<String, byte[]> keyedBlobEntry : resources.entrySet()) {
                final String key = keyedBlobEntry.getKey();
                final byte[] value = keyedBlobEntry.getValue();
                final byte[] o2 = (byte[]) otherResources.get(key);
                // Resources are matched by key, and two non-null arrays need only equal lengths;
                // their bytes are not compared.
                if (value == null) {
                    if (o2 != null || !otherResources.containsKey(key)) {
                        return false;
                    }
                } else if (o2 == null || value.length != o2.length) {
                    return false;
                }
            }
        } catch (final ClassCastException | NullPointerException unused) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // A zero version or aspect ratio adds 0, so 0.0 and -0.0 hash alike. Element hashes are
        // summed, which makes the result independent of entry order, and resources are left out.
        int hashCode1 = (version != 0f ? Float.floatToIntBits(version) : 0);
        hashCode1 = 31 * hashCode1 + (aspectRatio != 0f ? Float.floatToIntBits(aspectRatio) : 0);
        int hashCode2 = 0;
        for (Map.Entry<ElementType, WatchFaceElementStyle> e : elements.entrySet()) {
            hashCode2 += e.getValue().computeFullHash();
        }
        hashCode1 = 31 * hashCode1 + hashCode2;

        return hashCode1;
    }
}
