package app.ui2

import android.os.Build
import android.view.ViewGroup
import androidx.activity.C_2
import androidx.activity.D_2
import androidx.activity.E_2
import androidx.activity.m_2
import app.task.WindowHelper
import app.handlers.Analytics
import app.host.HostActivity
import S.J_2

object EdgeToEdgeHelper {
    fun applyInsets(root: ViewGroup) {
        J_2.d_2.u(root, Analytics(19))
    }

    fun setEdgeToEdge(activity: HostActivity, isDark: Boolean) {
        val scrimTransparent = 0
        m_2.a(
            activity,
            if (isDark)
                E_2(
                    scrimTransparent,
                    scrimTransparent,
                    1,
                    D_2.d)
            else
                E_2(
                    scrimTransparent,
                    scrimTransparent,
                    2,
                    C_2.d),
            0x2
        )

        val window = activity.window
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            WindowHelper.configureNavigationBar(window)
        }

        window.setNavigationBarColor(scrimTransparent)
    }
}
