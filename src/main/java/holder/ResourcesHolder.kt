package holder

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import dalledor.level.leveltool.leveler.R
import locale.LocaleHelper
import utils.SystemBarUtils

object ResourcesHolder {
    /** The root view of the layout the activity set as its content. */
    @JvmStatic
    fun findRootView(activity: Activity): View =
        (activity.findViewById<View>(android.R.id.content) as ViewGroup).getChildAt(0)

    @JvmStatic
    fun getLanguageIndex(context: Context): Int = LocaleHelper.getLanguageIndex(context)

    @JvmStatic
    fun getDisplayMetrics(context: Context): android.util.DisplayMetrics = context.resources.displayMetrics

    @JvmStatic
    fun setLightStatusBar(activity: Activity, light: Boolean) = SystemBarUtils.setLightStatusBar(activity, light)

    /** The toolbar's title in the app's text colour, readable on its colorPrimaryFirst background in either mode. */
    @JvmStatic
    fun adjustToolbar(toolbar: Toolbar) {
        toolbar.setTitleTextColor(ContextCompat.getColor(toolbar.context, R.color.text_color))
    }
}
