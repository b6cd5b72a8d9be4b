// Stand-in for the Google Mobile Ads SDK internal task that builds the SDK's client (the app names it
// adinspector.ClientTask): the client's zzm opens the ad inspector, which in this stand-in has nothing to show and
// closes at once, telling the closed listener kept in zzey.g (no error).
package adinspector

import android.app.Activity
import android.content.Context
import com.google.android.gms.ads.internal.client.zzaz
import com.google.android.gms.ads.internal.client.zzdb
import com.google.android.gms.ads.internal.client.zzey

class ClientTask(private val api: zzaz, private val activity: Activity) {
    fun execute(context: Context, flag: Boolean): Any = object : zzdb {
        override fun zzm(request: Any?) {
            zzey.d().g?.onAdInspectorClosed(null)
        }

        override fun zzp(muted: Boolean) {}
    }
}
