package functions

/** A callback without arguments. */
interface NoArgFunction : () -> Any?
