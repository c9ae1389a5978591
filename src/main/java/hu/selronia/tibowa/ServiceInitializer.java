/*
 * App Startup initializer with no dependencies whose create does no work.
 */
package hu.selronia.tibowa;

import androidx.startup.Initializer;

import android.content.Context;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.List;

public class ServiceInitializer implements Initializer {

    @NonNull
    @Override
    public List dependencies() {
        return Collections.emptyList();
    }

    @Override
    public Object create(@NonNull Context context) {
        // Returns null, so this initializer gives no object to callers.
        return null;
    }
}
