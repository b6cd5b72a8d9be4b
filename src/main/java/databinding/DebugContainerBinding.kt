package databinding

import com.peppa.widget.setting.view.ContainerView

/** The views of activity_debug. */
class DebugContainerBinding(val container: ContainerView)
