package functions

/** A one-argument callback. */
interface UnaryFunction : (Any?) -> Any?
