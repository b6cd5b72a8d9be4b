package dalledor.level.leveltool.leveler.ui.activity

import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar

/** Views of the policy layout (R.layout.activity_policy). */
class MyPolicyActivityBinding(val root: LinearLayout, val webView: WebView, val container: FrameLayout, val toolbar: Toolbar)
