// Stand-in for the androidx privacy-sandbox measurement request that AttributionApi takes (no member is read).
package app.measurement

class WebTriggerInput
