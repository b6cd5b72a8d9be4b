package callbacks

/** Marks a billing client's connection-state callback (app.core.AppUtils is one); it declares no members of its own. */
interface StateCallback
