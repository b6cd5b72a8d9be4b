/*
 * Builds T_2 records from process data, either from values passed in or from the running processes
 * that the activity manager reports for this app's uid. Each record takes a name, pid, importance
 * and a boolean flag.
 */
package app.rollouts

import android.app.ActivityManager
import android.content.Context
import t5.T_2

internal fun createProcessInfo(
    pid: Int,
    importance: Int = 0,
    processName: String,
): T_2 {
    val builder = T_2.a_2()
    builder.a = processName
    builder.b = pid
    builder.c = importance
    // Records made here always get false for d, whatever the process is.
    builder.d = false
    return builder.a()
}

internal fun getAppProcesses(context: Context): ArrayList<T_2> {
    val uid = context.applicationInfo.uid
    val processName = context.applicationInfo.processName
    // A failed cast or a null process list gives an empty result, and entries with another uid are
    // dropped.
    return (context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager)
        ?.runningAppProcesses
        .orEmpty()
        .filterNotNull()
        .filter { processInfo -> processInfo.uid == uid }
        .map { processInfo ->
            val builder = T_2.a_2()
            // A running process with no name stops the whole mapping with an exception.
            builder.a = processInfo.processName ?: throw NullPointerException("Null processName")
            builder.b = processInfo.pid
            builder.c = processInfo.importance
            // This is true only for the entry whose name equals the app's own processName.
            builder.d = processInfo.processName == processName
            builder.a()
        }
        .toCollection(arrayListOf())
}
