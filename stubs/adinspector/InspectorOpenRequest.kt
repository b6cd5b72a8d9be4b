// Stand-in for the Google Mobile Ads SDK internal request that opens the ad inspector (the app names it
// adinspector.InspectorOpenRequest); it carries nothing.
package adinspector

class InspectorOpenRequest
