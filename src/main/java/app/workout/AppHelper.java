/*
 * A single class that plays several unrelated roles, chosen by the integer kind and the object
 * kept in data. The roles are a map from alert types to app package lists, a continuation that
 * fetches, caches and publishes settings, a slider label formatter, and a reflective type
 * canonicalizer. It also provides view geometry and view-tree collection for ad sessions, a
 * file-channel opener, a JSON serializer, and accessors over session files. Most methods cast data
 * to the type their role expects, so calling one on an instance built for another role fails with
 * a ClassCastException. For type resolution, kind 11 holds the type-variable table and kind 12
 * canonicalizes types through a helper that owns such a table.
 */
package app.workout;

import android.app.UiModeManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.ParcelFileDescriptor;
import android.util.ArrayMap;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import adsession.AdSession;
import adsession.DeviceCategory;
import adsession.OutputDeviceStatus;

import alerts.AlertMessage;

import cache.SettingsCache;

import clock.TimeProvider;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.android.material.slider.LabelFormatter;
import com.google.common.collect.ImmutableMap;

import common.CommonUtils;

import core.SessionFileProvider;

import files.SessionFiles;

import http.HttpGetRequest;

import hu.selronia.tibowa.R;
import hu.selronia.tibowa.db.NotificationDao;
import hu.selronia.tibowa.ui.workout.BottomSheetWorkoutSettingDialogFragment;

import json.JsonConfig;
import json.ValueWriter;

import loaders.OptionsLoader;

import util.AnimatorPairUtil;

import app.media.MediaSourceHelper;

import navigation.SessionSettings;

import omid.DeviceState;
import omid.JsonUtil;

import processing.ViewWalker;

import registry.AdSessionRegistry;

import settings.Settings;
import settings.SettingsJsonTransform;
import settings.SettingsRequest;

import util.ClassOwnership;
import util.GuardedTypeTable;
import util.ParameterizedTypeImpl;
import util.TextBindingAdapter;
import util.TypeVariableEquality;
import util.TypeVariableKey;
import util.Types;
import util.WildcardTypeImpl;

import walking.TreeWalker;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.StringWriter;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONException;
import org.json.JSONObject;

public class AppHelper implements LabelFormatter, SuccessContinuation, org.chromium.net.lPt1, SessionFileProvider {
    public static AppHelper instance;
    /**
     * Role selector set once at construction; getViewInfo and collectViews switch on it, giving 1
     * its own path and sending every other value down the default path.
     */
    public final int kind;
    /**
     * Role-specific state whose runtime type depends on kind, or on whatever object the
     * two-argument constructor was given.
     */
    public final Object data;

    /**
     * Builds the data each numeric kind needs: 3 a package map, 6 the value of
     * okhttp3.Lpt1.final_, 11 an empty type table, 12 a canonicalizer wrapping an empty table, and
     * any other value a two-int buffer for screen coordinates.
     */
    public AppHelper(int i) {
        this.kind = i;
        switch (i) {
            case 3: {
                // An initial capacity of 0x1e (30) leaves room for the 23 alert types added below
                // without the map growing.
                ArrayMap map = new ArrayMap<>(0x1e);
                this.data = map;
                // Each alert type maps to an array of package names, listing every app variant
                // grouped under that type.
                map.put(AlertMessage.ALERT_MESSAGE, new String[]{"com.android.messaging", "com.android.mms", "com.google.android.apps.messaging", "com.samsung.android.messaging"});
                map.put(AlertMessage.ALERT_EMAIL, new String[]{"com.android.email", "com.google.android.gm", "com.google.android.apps.inbox", "com.microsoft.office.outlook", "com.samsung.android.email.provider"});
                map.put(AlertMessage.ALERT_CALENDAR, new String[]{"com.android.calendar", "com.google.android.calendar", "com.xiaomi.calendar"});
                map.put(AlertMessage.ALERT_FACEBOOK, new String[]{"com.facebook.katana", "com.facebook.lite", "com.facebook.Mentions"});
                map.put(AlertMessage.ALERT_MESSENGER, new String[]{"com.facebook.orca", "com.facebook.mlite"});
                map.put(AlertMessage.ALERT_INSTAGRAM, new String[]{"com.instagram.android"});
                map.put(AlertMessage.ALERT_YOUTUBE, new String[]{"com.google.android.youtube", "com.google.android.youtube.tv", "com.google.android.apps.youtube.kids", "com.google.android.youtube.tvkids"});
                map.put(AlertMessage.ALERT_TWITTER, new String[]{"com.twitter.android"});
                map.put(AlertMessage.ALERT_WHATSAPP, new String[]{"com.whatsapp", "com.whatsapp.w4b"});
                map.put(AlertMessage.ALERT_SKYPE, new String[]{"com.skype.rover", "com.skype.raider", "com.skype.insiders", "com.microsoft.office.lync15"});
                map.put(AlertMessage.ALERT_VIBER, new String[]{"com.viber.voip", "com.viber.wink"});
                map.put(AlertMessage.ALERT_HANGOUTS, new String[]{"com.google.android.talk"});
                map.put(AlertMessage.ALERT_LINE, new String[]{"jp.naver.line.android", "jp.naver.linecamera.android", "com.linecorp.linelite", "com.linecorp.lineat.android"});
                map.put(AlertMessage.ALERT_KAKAOTALK, new String[]{"com.kakao.talk"});
                map.put(AlertMessage.ALERT_WECHAT, new String[]{"com.tencent.mm"});
                map.put(AlertMessage.ALERT_SNAPCHAT, new String[]{"com.snapchat.android"});
                map.put(AlertMessage.ALERT_QQ, new String[]{"com.tencent.mobileqq", "com.tencent.mobileqqi", "com.tencent.minihd.qq", "com.tencent.qqlite"});
                map.put(AlertMessage.ALERT_VK, new String[]{"com.vkontakte.android"});
                map.put(AlertMessage.ALERT_TELEGRAM, new String[]{"org.telegram.messenger", "org.thunderdog.challegram"});
                map.put(AlertMessage.ALERT_LINKED_IN, new String[]{"com.linkedin.android"});
                map.put(AlertMessage.ALERT_FLICKR, new String[]{"com.flickr.android"});
                map.put(AlertMessage.ALERT_TUMBLR, new String[]{"com.tumblr"});
                map.put(AlertMessage.ALERT_PRINTEST, new String[]{"com.pinterest", "com.pinterest.twa"});
                return;
            }
            case 6:
                this.data = okhttp3.Lpt1.final_;
                return;
            case 11:
                this.data = ImmutableMap.of();
                return;
            case 12:
                // Kind 12 canonicalizes through a nested kind-11 helper whose map is empty, so
                // every type variable it meets finds no mapping and is resolved through its
                // bounds.
                this.data = new AppHelper(11);
                return;
            default:
                // The two slots receive the x and y that getViewInfo obtains from
                // View.getLocationOnScreen.
                this.data = new int[0x02];
                return;
        }
    }

    /**
     * Used for roles whose state comes from outside, such as session files, a dialog fragment, a
     * JSON config or a type-variable map; the caller must pass the object that the chosen methods
     * will cast data to.
     */
    public AppHelper(Object obj, int i) {
        this.kind = i;
        this.data = obj;
    }

    /**
     * Kind 10 keeps the app's private shared preferences file, named after the package name.
     */
    public AppHelper(Context context) {
        this.kind = 10;
        this.data = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    /**
     * Runs after a preceding task succeeds and ignores that task's result. It fetches settings
     * over HTTP using the loader and request held in the NotificationDao, and on a usable response
     * parses, caches and publishes them. When no exception escapes, the returned task holds null
     * whether or not settings were fetched, so callers learn of new settings only through
     * dao.settings and dao.settingsTask.
     */
    @Override
    public Task then(Object obj) throws JSONException {
        NotificationDao dao = (NotificationDao) this.data;
        OptionsLoader spiCall = (OptionsLoader) dao.spiCall;
        SettingsRequest request = (SettingsRequest) dao.request;
        FileWriter writer = null;
        JSONObject settingsJson;
        try {
            // Query parameters are built from the request, which also supplies the extra headers
            // applied below the two fixed ones.
            HashMap queryParams = OptionsLoader.buildQueryParams(request);
            HttpGetRequest httpRequest = new HttpGetRequest((String) spiCall.target, queryParams);
            HashMap headers = (HashMap) httpRequest.headers;
            headers.put("User-Agent", "Crashlytics Android SDK/19.0.3");
            headers.put("X-CRASHLYTICS-DEVELOPER-TOKEN", "YOUR_DEVELOPER_TOKEN");
            OptionsLoader.applyHeaders(httpRequest, request);
            queryParams.toString();
            // A null from handleResponse is treated like a failed request, and none of the caching
            // or publishing below runs.
            settingsJson = spiCall.handleResponse(httpRequest.execute());
        } catch (IOException e) {
            Log.e("FirebaseCrashlytics", "Settings request failed.", e);
            settingsJson = null;
        }
        if (settingsJson != null) {
            // dao.parser is a helper whose data is a TimeProvider; a JSON object without an
            // integer settings_version makes parseSettings throw JSONException, which leaves this
            // method before anything is cached.
            Settings settings = ((AppHelper) dao.parser).parseSettings(settingsJson);
            long expiresAt = settings.expiresAtMillis;
            SettingsCache cache = (SettingsCache) dao.cache;
            try {
                // The computed expiry is written into the JSON before caching, so the cached file
                // carries its own expiry.
                settingsJson.put("expires_at", expiresAt);
                writer = new FileWriter(cache.file);
                writer.write(settingsJson.toString());
                writer.flush();
            } catch (Exception e) {
                Log.e("FirebaseCrashlytics", "Failed to cache settings", e);
            } finally {
                // closeOrLog receives null here when the FileWriter constructor itself failed.
                CommonUtils.closeOrLog(writer, "Failed to close settings writer.");
            }
            settingsJson.toString();
            // The request's instance id is recorded under existing_instance_identifier in a
            // separate preferences file; apply commits the write asynchronously.
            String instanceId = request.instanceId;
            SharedPreferences.Editor editor = ((Context) dao.context).getSharedPreferences("com.google.firebase.crashlytics", Context.MODE_PRIVATE).edit();
            editor.putString("existing_instance_identifier", instanceId);
            // After this write, the settings go into the shared AtomicReference and the pending
            // task is completed with trySetResult, which has no effect if that task was already
            // completed.
            editor.apply();
            ((AtomicReference) dao.settings).set(settings);
            ((TaskCompletionSource) ((AtomicReference) dao.settingsTask).get()).trySetResult(settings);
        }
        // When this line is reached the result is null; the fetched value travels only through
        // dao.settings and dao.settingsTask.
        return Tasks.forResult(null);
    }

    /**
     * Slider label: the int cast truncates toward zero, then a thin space (U+2009) and the
     * localized bpm unit from the dialog fragment in data follow, so 72.9 renders as 72, a thin
     * space and the unit.
     */
    @Override
    public String getFormattedValue(float value) {
        return ((int) value) + "\u2009" + ((BottomSheetWorkoutSettingDialogFragment) this.data).getString(R.string.unit_bpm);
    }

    /**
     * Looks the variable up by TypeVariableKey in this helper's ImmutableMap. A mapped type is
     * canonicalized through a new kind-12 helper whose table is the guard, and an unmapped
     * variable is rebuilt with canonicalized bounds.
     */
    public Type resolveTypeVariable(TypeVariable<?> typeVariable, GuardedTypeTable guard) {
        TypeVariableKey key = new TypeVariableKey(typeVariable);
        Type type = (Type) ((ImmutableMap) this.data).get(key);
        if (type != null) {
            return new AppHelper(guard, 12).canonicalizeType(type);
        }
        Type[] bounds = typeVariable.getBounds();
        // With no bounds there is nothing to resolve, so the variable is returned as it is.
        if (bounds.length == 0) {
            return typeVariable;
        }
        Type[] resolvedBounds = new AppHelper(guard, 12).canonicalizeTypes(bounds);
        // When TypeVariableEquality.nativeOnly is set and no bound changed, the original variable
        // is reused; otherwise a new variable with the same declaration and name carries the
        // resolved bounds. For example, T extends List<U> with U mapped to String becomes T
        // extends List<String>.
        return (TypeVariableEquality.nativeOnly && Arrays.equals(bounds, resolvedBounds)) ? typeVariable : Types.newTypeVariable(typeVariable.getGenericDeclaration(), typeVariable.getName(), resolvedBounds);
    }

    /**
     * This getter and the other session-file getters below require data to be a SessionFiles and
     * return the matching field as stored.
     */
    @Override
    public File getReportsFile() {
        return ((SessionFiles) this.data).reportsFile;
    }

    @Override
    public File getFatalFile() {
        return ((SessionFiles) this.data).fatalFile;
    }

    @Override
    public File getMetaFile() {
        return ((SessionFiles) this.data).metaFile;
    }

    /**
     * Returns a JSON state holding position and size. Kind 1 ignores the view and reports a zero
     * rectangle plus a noOutputDevice flag; other kinds report the view's screen position and
     * size, or zeros for a null view.
     */
    public JSONObject getViewInfo(View view) {
        switch (this.kind) {
            case 1:
                JSONObject state = JsonUtil.createState(0x00, 0x00, 0x00, 0x00);
                OutputDeviceStatus outputStatus = DeviceState.outputDeviceStatus;
                DeviceCategory category = DeviceCategory.OTHER;
                // Mode type 1 is the normal handheld UI mode and 4 is television; any other mode,
                // or a missing UiModeManager, leaves the category OTHER.
                UiModeManager uiModeManager = TextBindingAdapter.uiModeManager;
                if (uiModeManager != null) {
                    int currentModeType = uiModeManager.getCurrentModeType();
                    if (currentModeType == 0x01) {
                        category = DeviceCategory.MOBILE;
                    } else if (currentModeType == 0x04) {
                        category = DeviceCategory.CTV;
                    }
                }
                // The output device status is only known on connected TVs
                if (category != DeviceCategory.CTV) {
                    outputStatus = OutputDeviceStatus.UNKNOWN;
                }
                try {
                    // The flag is true only on a CTV whose status is NOT_DETECTED; on every other
                    // category the status was forced to UNKNOWN, so it is false.
                    state.put("noOutputDevice", outputStatus == OutputDeviceStatus.NOT_DETECTED);
                } catch (JSONException e) {
                    // A failed put is logged, and the state is returned without the flag.
                    AnimatorPairUtil.logError("Error with setting output device status", e);
                }
                return state;
            default:
                if (view == null) {
                    return JsonUtil.createState(0x00, 0x00, 0x00, 0x00);
                }
                int width = view.getWidth();
                int height = view.getHeight();
                // The two-int buffer in data is reused on every call; createState receives the
                // ints by value, so the returned JSON is not changed by later calls.
                int[] location = (int[]) this.data;
                view.getLocationOnScreen(location);
                return JsonUtil.createState(location[0], location[1], width, height);
        }
    }

    /**
     * Rebuilds a reflective type with every type variable inside it resolved through the table in
     * data, an AppHelper whose data is an ImmutableMap. It recurses into owners, raw types,
     * arguments, array components and wildcard bounds, and returns classes and other types
     * unchanged.
     */
    public Type canonicalizeType(Type type) {
        // Calling getClass makes a null type fail at once with a NullPointerException.
        type.getClass();
        if (type instanceof TypeVariable) {
            TypeVariable variable = (TypeVariable) type;
            AppHelper table = (AppHelper) this.data;
            // Each lookup gets a GuardedTypeTable built from this variable and the current table,
            // and resolveTypeVariable uses it for any nested resolution.
            return table.resolveTypeVariable(variable, new GuardedTypeTable(variable, table));
        }
        if (type instanceof ParameterizedType) {
            ParameterizedType parameterizedType = (ParameterizedType) type;
            Type ownerType = parameterizedType.getOwnerType();
            Type resolvedOwner = ownerType == null ? null : canonicalizeType(ownerType);
            Type resolvedRaw = canonicalizeType(parameterizedType.getRawType());
            Type[] resolvedArguments = canonicalizeTypes(parameterizedType.getActualTypeArguments());
            // A raw type from reflection is a Class, which canonicalizeType returns unchanged, so
            // this cast holds for reflection-produced parameterized types.
            Class cls = (Class) resolvedRaw;
            com.google.common.base.Joiner joiner = Types.joiner;
            // Without an owner, one is derived from the class itself through
            // ClassOwnership.JVM_BEHAVIOR.
            if (resolvedOwner == null) {
                return new ParameterizedTypeImpl(ClassOwnership.JVM_BEHAVIOR.getOwnerType(cls), cls, resolvedArguments);
            }
            // An explicit owner is accepted only for a class with an enclosing class; otherwise
            // checkArgument fails with a message naming the class.
            TextBindingAdapter.checkArgument(cls.getEnclosingClass() != null, "Owner type for unenclosed %s", cls);
            return new ParameterizedTypeImpl(resolvedOwner, cls, resolvedArguments);
        } else if (type instanceof GenericArrayType) {
            return Types.newArrayType(canonicalizeType(((GenericArrayType) type).getGenericComponentType()));
        } else {
            if (type instanceof WildcardType) {
                WildcardType wildcardType = (WildcardType) type;
                // Both bound lists are canonicalized, so ? extends T with T mapped to Number
                // becomes ? extends Number.
                return new WildcardTypeImpl(canonicalizeTypes(wildcardType.getLowerBounds()), canonicalizeTypes(wildcardType.getUpperBounds()));
            }
            return type;
        }
    }

    /**
     * Returns the payload of the SessionFiles loader, or null when no loader is set.
     */
    @Override
    public SessionSettings getSessionSettings() {
        OptionsLoader loader = ((SessionFiles) this.data).loader;
        if (loader != null) {
            return (SessionSettings) loader.payload;
        }
        return null;
    }

    /**
     * Encodes obj as JSON using the encoders and null handling from the JsonConfig in data. An
     * IOException raised while writing is swallowed, and whatever text was written up to that
     * point is returned, which may be an incomplete document.
     */
    public String serialize(Object obj) {
        StringWriter stringWriter = new StringWriter();
        try {
            JsonConfig config = (JsonConfig) this.data;
            ValueWriter valueWriter = new ValueWriter(stringWriter, config.objectEncoders, config.valueEncoders, config.fallbackEncoder, config.ignoreNulls);
            valueWriter.write(obj);
            // finish completes the writer's output before the underlying writer is flushed.
            valueWriter.finish();
            valueWriter.out.flush();
        } catch (IOException ignored) {
        }
        return stringWriter.toString();
    }

    /**
     * Canonicalizes element by element into a new array of the same length; an empty input gives
     * an empty array, and the input array is not modified.
     */
    public Type[] canonicalizeTypes(Type[] types) {
        Type[] resolved = new Type[types.length];
        for (int i = 0x00; i < types.length; i += 0x01) {
            resolved[i] = canonicalizeType(types[i]);
        }
        return resolved;
    }

    /**
     * Walks views for the ad-session tree. Kind 1 ignores view and sortByZ, starts from the window
     * roots of registered sessions and passes the helper in data as the visitor. Other kinds visit
     * the direct children of a ViewGroup through the TreeWalker and pass this helper as the
     * visitor.
     */
    public void collectViews(View view, JSONObject state, ViewWalker walker, boolean sortByZ, boolean isRoot) {
        switch (this.kind) {
            case 1:
                ArrayList rootViews = new ArrayList();
                AdSessionRegistry registry = AdSessionRegistry.instance;
                if (registry != null) {
                    Collection sessionCollection = Collections.unmodifiableCollection(registry.sessions);
                    // An identity map sized 2n+3 for n sessions removes duplicate root views by
                    // reference, so several sessions in one window contribute that root only once.
                    IdentityHashMap seenRoots = new IdentityHashMap(0x02 * sessionCollection.size() + 0x03);
                    sessions:
                    for (AdSession session : (Collection<AdSession>) sessionCollection) {
                        View sessionView = (View) session.viewRef.get();
                        // Only views still referenced, attached to a window and shown are
                        // considered.
                        if (sessionView != null && sessionView.isAttachedToWindow() && sessionView.isShown()) {
                            // Skip views that are themselves or through an ancestor fully transparent
                            View ancestor = sessionView;
                            while (ancestor != null) {
                                if (ancestor.getAlpha() == 0.0f) {
                                    continue sessions;
                                }
                                ViewParent parent = ancestor.getParent();
                                ancestor = parent instanceof View ? (View) parent : null;
                            }
                            View rootView = sessionView.getRootView();
                            if (rootView != null && !seenRoots.containsKey(rootView)) {
                                seenRoots.put(rootView, rootView);
                                float rootZ = rootView.getZ();
                                // Insertion keeps rootViews in ascending Z: the new root goes
                                // after every root whose Z is less than or equal to its own, so
                                // roots with equal Z stay in session order. For example, roots at
                                // Z 0 and 2 plus a new root at 1 give 0, 1, 2.
                                int size = rootViews.size();
                                while (size > 0 && ((View) rootViews.get(size - 1)).getZ() > rootZ) {
                                    size--;
                                }
                                rootViews.add(size, rootView);
                            }
                        }
                    }
                }
                // Roots are walked lowest Z first, each with the caller's state and isRoot flag.
                Iterator rootIterator = rootViews.iterator();
                while (rootIterator.hasNext()) {
                    View rootView = (View) rootIterator.next();
                    ((TreeWalker) walker).walkView(rootView, (AppHelper) this.data, state, isRoot);
                }
                return;
            default:
                // A view that is not a ViewGroup has no children, so nothing is walked.
                if (view instanceof ViewGroup) {
                    final ViewGroup viewGroup = (ViewGroup) view;
                    if (sortByZ) {
                        // Children are grouped by their exact Z value; within a group they keep
                        // child-index order.
                        HashMap childrenByZ = new HashMap();
                        for (int i = 0x00; i < viewGroup.getChildCount(); i += 0x01) {
                            View child = viewGroup.getChildAt(i);
                            ArrayList list = (ArrayList) childrenByZ.get(Float.valueOf(child.getZ()));
                            if (list == null) {
                                list = new ArrayList();
                                childrenByZ.put(Float.valueOf(child.getZ()), list);
                            }
                            list.add(child);
                        }
                        ArrayList zValues = new ArrayList(childrenByZ.keySet());
                        // Groups are walked in ascending Z, so children at Z 2, 0, 2 are visited
                        // as the Z 0 child, then both Z 2 children in index order.
                        Collections.sort(zValues);
                        Iterator zIterator = zValues.iterator();
                        while (zIterator.hasNext()) {
                            Float z = (Float) zIterator.next();
                            Iterator childIterator = ((ArrayList) childrenByZ.get(z)).iterator();
                            while (childIterator.hasNext()) {
                                ((TreeWalker) walker).walkView((View) childIterator.next(), this, state, isRoot);
                            }
                        }
                    } else {
                        // Without sorting, children are walked in plain index order.
                        for (int i = 0x00; i < viewGroup.getChildCount(); i += 0x01) {
                            ((TreeWalker) walker).walkView(viewGroup.getChildAt(i), this, state, isRoot);
                        }
                    }
                }
                return;
        }
    }

    /**
     * Opens a FileChannel on the ParcelFileDescriptor in data. getStatSize reports -1 when the
     * descriptor is not a regular file; in that case the descriptor is closed and an
     * IllegalArgumentException is thrown. Otherwise the channel comes from an
     * AutoCloseInputStream, which takes ownership of the descriptor and closes it when the stream
     * closes.
     */
    @Override
    public FileChannel native_() throws IOException {
        ParcelFileDescriptor parcelFileDescriptor = (ParcelFileDescriptor) this.data;
        if (parcelFileDescriptor.getStatSize() != -1) {
            return new ParcelFileDescriptor.AutoCloseInputStream(parcelFileDescriptor).getChannel();
        }
        parcelFileDescriptor.close();
        throw new IllegalArgumentException("Not a file: " + parcelFileDescriptor);
    }

    /**
     * Picks a settings transform by settings_version: only version 3 uses kotlin.text.lpT1 with
     * argument 10, and any other version, for example 2, logs an error and falls back to
     * MediaSourceHelper. The transform receives the TimeProvider in data. A missing or non-integer
     * settings_version makes getInt throw JSONException.
     */
    public Settings parseSettings(JSONObject jSONObject) throws JSONException {
        SettingsJsonTransform transform;
        int i = jSONObject.getInt("settings_version");
        if (i != 0x03) {
            Log.e("FirebaseCrashlytics", "Could not determine SettingsJsonTransform for settings version " + i + ". Using default settings values.", null);
            transform = new MediaSourceHelper();
        } else {
            transform = new kotlin.text.lpT1(0x0a);
        }
        return transform.fromJson((TimeProvider) this.data, jSONObject);
    }

    /**
     * Reads the target of the SessionFiles loader as a File, so the loader must be set before this
     * is called.
     */
    @Override
    public File getNativeDir() {
        return (File) ((SessionFiles) this.data).loader.target;
    }

    @Override
    public File getCustomFile() {
        return ((SessionFiles) this.data).customFile;
    }

    @Override
    public File getUserFile() {
        return ((SessionFiles) this.data).userFile;
    }
}
