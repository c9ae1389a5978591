/*
 * Lists the running processes that share this app's uid and works out which entry describes the
 * current process. getProcessesInSameUid asks ActivityManager for running processes, keeps those
 * with the app's uid and builds one ProcessDetailsData per match through ProcessDetailsBuilder.
 * getCurrentProcess picks the entry with this pid, or builds one with createProcessInfo from a
 * name the platform supplies. The AppDirectories members all return null.
 */
package app.core

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Process
import app.model.ProcessDetails
import app.model.ProcessDetailsBuilder
import app.model.ProcessDetailsData
import app.model.Settings
import java.io.File

object ProcessInfos : AppDirectories {

    fun getProcessesInSameUid(context: Context): ArrayList<ProcessDetailsData> {
        val uid = context.applicationInfo.uid
        val currentProcess = context.applicationInfo.processName
        // If the service is missing or is not an ActivityManager, the safe cast gives null and
        // orEmpty turns that into an empty result list.
        val am = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
        return am?.runningAppProcesses.orEmpty()
            .filter { it.uid == uid }
            .map {
                val logger = ProcessDetailsBuilder()
                // One matching process with a null name throws and aborts the whole list.
                logger.setProcessName(it.processName ?: throw NullPointerException("Null processName"))
                logger.setPid(it.pid)
                @Suppress("DEPRECATION")
                logger.setImportance(it.importance)
                // Only an exact match with the application's process name counts, so a process
                // named "app:sync" next to "app" gets false.
                logger.setDefaultProcess(it.processName == currentProcess)
                return@map logger.build()
            }
            .let { ArrayList(it) }
    }

    /**
     * defaultProcess is always false here, even when this builds the entry for the current
     * process.
     */
    fun createProcessInfo(name: String, pid: Int, importance: Int = 0): ProcessDetailsData {
        val logger = ProcessDetailsBuilder()
        logger.setProcessName(name)
        logger.setPid(pid)
        logger.setImportance(importance)
        logger.setDefaultProcess(false)
        return logger.build()
    }

    fun getCurrentProcess(context: Context): ProcessDetails {
        val currentProcessId = Process.myPid()
        // The found entry is cast to ProcessDetails, so ProcessDetailsData must be a
        // ProcessDetails or this throws.
        return getProcessesInSameUid(context).firstOrNull {
            it.pid == currentProcessId
        } as ProcessDetails? ?: createProcessInfo(
            // Falls back to the platform's own process name where the API level provides one
            name = when {
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> Process.myProcessName()
                // getProcessName may return null on these levels, which becomes an empty name;
                // below API 28 the name is always empty.
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.P -> Application.getProcessName() ?: ""
                else -> ""
            },
            pid = currentProcessId
        ) as ProcessDetails
    }

    override fun getNoBackupDir(): File? = null

    override val cacheDir: File? = null

    override val externalFilesDir: File? = null

    override val filesDir: File? = null

    override val databaseDir: File? = null

    override val codeCacheDir: File? = null

    override val settings: Settings? = null
}
