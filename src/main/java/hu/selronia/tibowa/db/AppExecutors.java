/*
 * Creates a single-thread disk executor whose named threads run tasks one after another, and a
 * main-thread executor; AppDatabase holds an instance and hands diskIO to Room.
 */
package hu.selronia.tibowa.db;

import android.os.Handler;
import android.os.Looper;

import com.google.common.util.concurrent.ThreadFactoryBuilder;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The executors the app reaches through the database: one background thread for database and
 * other disk work (so writes run in the order they are handed in), and the main thread.
 */
public final class AppExecutors {
    public final ExecutorService diskIO = Executors.newSingleThreadExecutor(
            new ThreadFactoryBuilder().setNameFormat("pool-hh-app-executor-%d-database").setPriority(5).build());
    /**
     * Posts each task to the main looper, so it runs later on the main thread, even when submitted
     * from it.
     */
    public final Executor mainThread = new Handler(Looper.getMainLooper())::post;
}
