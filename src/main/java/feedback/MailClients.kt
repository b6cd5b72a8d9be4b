package feedback

/** Mail apps the feedback mail prefers when one is installed. */
object MailClients {
    const val PACKAGE_PRIMARY = "com.google.android.gm"
    const val PACKAGE_SECONDARY = "com.google.android.gm.lite"
}
