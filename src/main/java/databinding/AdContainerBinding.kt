package databinding

import com.peppa.widget.setting.view.ContainerView

/** The views of activity_debug_ad. */
class AdContainerBinding(val container: ContainerView)
