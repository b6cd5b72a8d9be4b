// Stand-in for the androidx privacy-sandbox helper that AttributionApi calls before building a platform request.
package app.measurement

object WebTriggerSupport {
    fun prepare() {}
}
