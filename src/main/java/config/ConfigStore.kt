/*
 * Holds one shared instance whose debugMode flag starts false and can be changed by any caller.
 */
package config

/** Process-wide configuration flags. */
class ConfigStore private constructor() {
    @JvmField
    var debugMode = false

    companion object {
        private val instance = ConfigStore()

        @JvmStatic
        fun getInstance(): ConfigStore = instance
    }
}
