package layout

/** A layout that AdHelper.update positions. */
open class ViewLayout
