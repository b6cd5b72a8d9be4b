/*
 * Lowers the music stream to a share of its maximum chosen by hour of day, and can later put back
 * the earlier level, using settings from a JSON string in AppConfig. lowerVolume stores the
 * replaced level and the new level in the singleton's fields. restoreVolume acts only while the
 * stream still sits at the level that was set, so a user change made in between is kept. Both
 * methods reload the config first and do nothing when its enable flag is not 1.
 */
package app.install;

import android.content.Context;
import android.media.AudioManager;
import android.text.TextUtils;

import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

import app.ads.AdHelper;
import config.AppConfig;

public final class VolumeLimiter {

	public static VolumeLimiter instance;
	public int savedVolume = -1;
	public int quietStartHour = 9;
	public int quietEndHour = 21;
	public int quietVolumePercent = 30;
	public int normalVolumePercent = 10;
	public int loweredVolume = -1;

	public static synchronized VolumeLimiter getInstance() {
		if (instance == null) {
			instance = new VolumeLimiter();
		}
		return instance;
	}

	public static boolean isMusicActive(Context context) {
		try {
			AudioManager am = (AudioManager) context.getSystemService(AdHelper.decodeString("", ""));
			return am.isMusicActive();
		}
		catch (Throwable th) {
			th.printStackTrace();
		}
		return false;
	}

	public final boolean loadConfig() {
		try {
			String cfgJ = AppConfig.getString(AdHelper.decodeString("", ""), "");
			if (!TextUtils.isEmpty(cfgJ)) {
				JSONObject cfg = new JSONObject(cfgJ);
				// A missing flag counts as enabled. An empty string keeps the current field
				// values, and a JSON parse error still returns true.
				if (cfg.optInt(AdHelper.decodeString("", ""), 1) != 1) {
					return false;
				}
				quietStartHour = cfg.optInt(AdHelper.decodeString("", ""), 9);
				quietEndHour = cfg.optInt(AdHelper.decodeString("", ""), 21);
				quietVolumePercent = cfg.optInt(AdHelper.decodeString("", ""), 30);
				normalVolumePercent = cfg.optInt(AdHelper.decodeString("", ""), 10);
			}
		}
		catch (JSONException ex) {
			ex.printStackTrace();
		}
		return true;
	}

	public final void lowerVolume(Context context) {
		if (!loadConfig()) {
			return;
		}
		// A separate AppConfig value equal to 1 turns off lowering, while restoring still runs.
		if (AppConfig.getInt(context, null, AdHelper.decodeString("", ""), 0) == 1) {
			return;
		}
		try {
			AudioManager audioManager = (AudioManager) context.getSystemService(AdHelper.decodeString("", ""));
			if (audioManager.isMusicActive()) {
				return;
			}
			int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
			int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
			AdLogger.getInstance().log(AdHelper.decodeString("", "") + maxVolume + AdHelper.decodeString("", "") + currentVolume);
			Calendar calendar = Calendar.getInstance();
			int hour = calendar.get(Calendar.HOUR_OF_DAY);
			// The quiet window is half-open: with the default hours, 9 through 20 use
			// quietVolumePercent and hour 21 uses normalVolumePercent. For example, a maximum of
			// 15 at 30% gives (int) 4.5 = 4.
			int volumePercent = ((hour >= quietStartHour) && (hour < quietEndHour)) ? quietVolumePercent : normalVolumePercent;
			int newVolume = (int) (maxVolume * volumePercent / 100.0f);
			// The volume is only ever lowered; if it is already at or below the target, nothing is
			// recorded.
			if (currentVolume <= newVolume) {
				return;
			}
			savedVolume = currentVolume;
			loweredVolume = newVolume;
			audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, newVolume, 0);
			AdLogger.getInstance().log(AdHelper.decodeString("", "") + loweredVolume);
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public final void restoreVolume(Context context) {
		if (!loadConfig()) {
			return;
		}
		try {
			AudioManager audioManager = (AudioManager) context.getSystemService(AdHelper.decodeString("", ""));
			int streamVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
			// Restores only if a level was saved, the stream differs from it, and the stream still
			// equals the level that was set.
			if (savedVolume != -1 && savedVolume != streamVolume) {
				if (loweredVolume == streamVolume) {
					audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, savedVolume, 0);
					AdLogger.getInstance().log(AdHelper.decodeString("", "") + savedVolume);
				}
			}
			// The saved level is cleared in every case, so a second restore does nothing.
			savedVolume = -1;
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
