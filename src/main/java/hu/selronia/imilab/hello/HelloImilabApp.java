/*
 * Application subclass that holds two static lookup tables. One is a read-only, insertion-ordered
 * map from package name to short brand code. The other is the array of packages taken from
 * AppComponent.
 */
package hu.selronia.imilab.hello;

import hu.selronia.tibowa.TiBoWaApplication;

import alerts.AppComponent;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class HelloImilabApp extends TiBoWaApplication {

    public static final Map<String, String> brandNamesByPackage;

    static {
        Map<String, String> m = new LinkedHashMap<>();
        m.put("com.yc.imilabfit", "IFIT");
        m.put("com.yc.imikilife", "ILIFE");
        m.put("com.yc.gloryfit", "GFIT");
        // Wrapped as unmodifiable, so put on brandNamesByPackage throws
        // UnsupportedOperationException. Iteration keeps the order listed above.
        brandNamesByPackage = Collections.unmodifiableMap(m);
    }

    public static final String[] supportedPackages = {
            AppComponent.PRIMARY_PACKAGE,
            AppComponent.SECONDARY_PACKAGE,
    };
}
