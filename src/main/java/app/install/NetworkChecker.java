/*
 * Reports whether any network known to ConnectivityManager is currently connected, stopping at the
 * first one found; a missing service, a missing network list or any exception yields false.
 */
package app.install;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;

import app.ads.AdHelper;

public final class NetworkChecker {
	@SuppressWarnings("deprecation")
	public static boolean isNetworkConnected(Context context) {
		boolean connected = false;
		try {
			ConnectivityManager cm =
			        (ConnectivityManager) context.getSystemService(AdHelper.decodeString("", ""));

			if (cm != null) {
			    final Network[] networks = cm.getAllNetworks();
			    if (networks != null) {
			        for (int i = 0; i < networks.length; i++) {
			            // Networks whose NetworkInfo is null are skipped rather than treated as
			            // disconnected.
			            NetworkInfo networkInfo = cm.getNetworkInfo(networks[i]);
			            if (networkInfo != null) {
			                if (networkInfo.isConnected()) {
			                    connected = true;
			                    break;
			                }
			            }
			        }
			    }
			}
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
		return connected;
	}
}
