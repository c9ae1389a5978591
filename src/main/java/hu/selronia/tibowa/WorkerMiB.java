package hu.selronia.tibowa;

import core.ServiceLocator;

import alerts.AppComponent;
import alerts.AppConstants;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import java.util.concurrent.TimeUnit;

/**
 * The {@code WorkerMiB} class is a {@code Worker} that asks the {@link AndroidBroadcastReceiver}
 * to do the background work and holds a wake lock while it runs
 */
public class WorkerMiB extends Worker
{
  /**
   * Twenty minutes in milliseconds
   */
  public static final long WORK_TIMEOUT_MILLIS = TimeUnit.MINUTES.toMillis( 20L );

  public static final int NO_FLAGS = 0;


  /**
   * Initializes a new instance of the {@code WorkerMiB} class
   * @param context The context
   * @param workerParams The associated worker parameters
   */
  public WorkerMiB( @NonNull final Context context, @NonNull WorkerParameters workerParams )
  {
    super( context, workerParams );
  }

  @Override
  public final void onStopped()
    {

    }

    @Override
  public final Result doWork() {

        // The broadcast goes to AndroidBroadcastReceiver, which does the actual background work;
        // this worker only starts it.
        Intent intentAction = new Intent(getApplicationContext(), AndroidBroadcastReceiver.class);
        intentAction.setAction("hu.selronia.tibowa.action.DO_WORK_SERVICE");

        getApplicationContext().sendBroadcast(intentAction);

        // Holds a wake lock for 5000 ms so the device stays awake while the receiver handles the
        // broadcast.
        AppConstants.acquireWakeLock(5000L, getApplicationContext(), "WorkerMiB");

    try {
      // Keeps the worker alive for the same 5000 ms as the wake lock. An interrupt is logged and
      // the work still reports success.
      Thread.sleep( 5000L );
    } catch ( InterruptedException e ) {
      ( ( AppComponent ) ServiceLocator.getAppComponent() ).logError( "WorkerMiB.doWork()", e );
    }

    // Always reports success, so WorkManager never retries this work, even when the sleep was
    // interrupted.
    return Result.success();
    }
}
