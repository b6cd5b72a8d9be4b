package app.tasks

import app.ads.AdHelper
import app.install.AdLogger

/**
 * The ad adapters' log lines: an adapter name followed by a hidden text (data, key), written to the ad log.
 */
object LogHelper {
    @JvmStatic
    fun appendAndLog(builder: StringBuilder, name: String?, data: String, key: String, logger: AdLogger) {
        logger.log(builder.append(name).append(AdHelper.decodeString(data, key)).toString())
    }

    @JvmStatic
    fun startBuilder(name: String?): StringBuilder = StringBuilder().append(name)
}
