/*
 * Shows the ringtone_problem_incorrect message as a long toast using the host task's context. Both
 * mode branches show the same text, so mode does not change the output. Toast needs a thread with
 * a Looper, so this must be posted to one, such as the main thread.
 */
package alerts;

import android.content.Context;
import android.widget.Toast;

import hu.selronia.tibowa.R;

/**
 * Runnable which displays a stored user interface message (toast).
 */
public final class ToastRunnable implements Runnable {

    public final AlertRingtoneTask host;
    public final int mode;

    public ToastRunnable(AlertRingtoneTask host, int mode)
    {
        this.mode = mode;
        this.host = host;
    }

    @Override
    public final void run()
    {
        switch (mode)
        {
            case 0:
            {
                Context context = host.context;
                Toast.makeText(context, context.getString(R.string.ringtone_problem_incorrect), Toast.LENGTH_LONG).show();
                break;
            }
            default:
            {
                Context context = host.context;
                Toast.makeText(context, context.getString(R.string.ringtone_problem_incorrect), Toast.LENGTH_LONG).show();
                break;
            }
        }
    }
}
