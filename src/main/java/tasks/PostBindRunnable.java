/*
 * A Runnable with two constructors that record which adapter and row it serves; only kind 2 does
 * any work. For kind 2 it looks up the font family named at the row's position and skips families
 * present in the adapter's custom map. Otherwise it loads the typeface on the disk executor and
 * hands it, with the holder, to ActionTask kind 10 on the main executor.
 */
package tasks;

import android.graphics.Typeface;

import java.util.Map;

import app.options.WatchFaceRenderUtils;
import app.sheets.ListAdapter;
import app.sheets.SleepPeriodAdapter;
import app.sheets.TextItemViewHolder;
import app.sheets.TextOptionHolder;
import app.tasks.ActionTask;
import hu.selronia.tibowa.db.AppDatabase;

/**
 * A picker row's follow-up, posted on the main handler right after the row is bound (the shrinker merged the pickers'
 * runnables under this name). Kind 2 (SleepPeriodAdapter, the font picker ListPickerFragment): the row's font is loaded
 * off the main thread and the row's title then shows in it (ActionTask kind 10 sets a TextItemViewHolder's typeface).
 * Kind 0 (ListAdapter source 0, ValueListSheet's resource list): what it does is not in the project; guessed as nothing.
 */
public final class PostBindRunnable implements Runnable {
    public final int kind;
    public final int position;
    public final Object adapter;
    public final Object holder;

    public PostBindRunnable(ListAdapter adapter, TextOptionHolder holder, int position) {
        // This constructor always sets kind 0, so run() returns at once for these instances.
        this.kind = 0;
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    public PostBindRunnable(int position, SleepPeriodAdapter adapter, TextItemViewHolder holder, int kind) {
        this.kind = kind;
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void run() {
        // Kinds other than 2 return here.
        if (kind != 2) {
            return;
        }
        // periods must hold a String[] of family names, and position must index into it.
        final String family = ((String[]) ((SleepPeriodAdapter) adapter).periods)[position];
        final Map custom = (Map) ((SleepPeriodAdapter) adapter).summary;
        // Guessed: a custom font's entry carries no bytes here, so it keeps the default typeface.
        if (custom != null && custom.containsKey(family)) {
            return;
        }
        // Loading runs on the disk executor, and the result is handed back on the main executor,
        // where the row's view may be touched.
        AppDatabase.appExecutors.diskIO.execute(() -> {
            Typeface typeface = WatchFaceRenderUtils.loadTypeface(family, null);
            AppDatabase.appExecutors.mainThread.execute(new ActionTask(10, holder, typeface));
        });
    }
}
