/*
 * Unchecked exception carrying a message; the Int constructor argument is discarded.
 */
package app.error

class AppException : RuntimeException {
    constructor(message: String) : super(message)

    constructor(message: String?, marker: Int) : super(message)
}
