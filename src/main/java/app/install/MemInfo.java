/*
 * Decides whether the device is short on memory by comparing available memory from ActivityManager
 * with two thresholds read once from AppConfig and cached in static fields, where -1 means not
 * loaded yet. A megabyte floor is checked first. Only when available memory is at or below that
 * floor is total memory read from a file, parsed from one key's value whose unit suffix picks a
 * multiplier. The available share of that total is then compared with a percentage threshold.
 */
package app.install;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import app.ads.AdHelper;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Locale;
import java.util.regex.Pattern;

import config.AppConfig;

public final class MemInfo {
	public static MemInfo instance;
	public static int percentThreshold = -1;
	public static int mbThreshold = -1;
	public static long totalMemory = -1;

	public static synchronized MemInfo getInstance() {
		if (instance == null) {
			instance = new MemInfo();
		}
		return instance;
	}

	public static int getLowMemoryPercent(Context context) {
		// Loaded once per process; a configured value of -1 would look unloaded and be fetched
		// again on every call.
		if (percentThreshold == -1) {
			percentThreshold = AppConfig.getInt(context, null, AdHelper.decodeString("", ""), 5);
			AdLogger.getInstance().log(AdHelper.decodeString("", "") + percentThreshold);
		}
		return percentThreshold;
	}

	public static int getLowMemoryMb(Context context) {
		if (mbThreshold == -1) {
			mbThreshold = AppConfig.getInt(context, null, AdHelper.decodeString("", ""), 100);
			AdLogger.getInstance().log(AdHelper.decodeString("", "") + mbThreshold);
		}
		return mbThreshold;
	}

	public final synchronized long getTotalMemory() {
		// A failed read or parse stores 0, which differs from -1, so the file is read at most
		// once.
		if (totalMemory == -1) {
			File meminfo = new File(AdHelper.decodeString("", ""));
			String line = readKeyValue(meminfo, AdHelper.decodeString("", ""));
			long result = 0;
			if (!TextUtils.isEmpty(line)) {
				// Upper-casing makes the suffix checks case-insensitive.
				line = line.toUpperCase(Locale.US);
				try {
					if (line.endsWith(AdHelper.decodeString("", ""))) {
						// The three branches multiply by 1024, 1024² and 1024³, giving bytes to
						// match availMem. For example, 2048 in the first branch gives 2,097,152. A
						// value with none of the suffixes leaves result at 0.
						result = Long.parseLong(line.split(AdHelper.decodeString("", ""))[0].trim()) * 1024L;
					}
					else if (line.endsWith(AdHelper.decodeString("", ""))) {
						result = Long.parseLong(line.split(AdHelper.decodeString("", ""))[0].trim()) * 1024L * 1024L;
					}
					else if (line.endsWith(AdHelper.decodeString("", ""))) {
						result = Long.parseLong(line.split(AdHelper.decodeString("", ""))[0].trim()) * 1024L * 1024L * 1024L;
					}
				}
				catch (NumberFormatException ex) {
					AdLogger.getInstance().logError(ex);
				}
			}
			totalMemory = result;
		}
		return totalMemory;
	}

	public final boolean isLowMemory(Context context) {
		try {
			ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
			((ActivityManager) context.getSystemService(AdHelper.decodeString("", ""))).getMemoryInfo(mi);
			long availableMegs = mi.availMem;
			AdLogger.getInstance().log(AdHelper.decodeString("", "") + availableMegs / 1024.0f / 1024.0f);
			// availMem is in bytes, so the megabyte threshold is scaled: a threshold of 100
			// compares against 104,857,600 bytes.
			if (availableMegs > (getLowMemoryMb(context) * 1024L * 1024)) {
				return false;
			}

			long totalMemory = getTotalMemory();
			AdLogger.getInstance().log(AdHelper.decodeString("", "") + totalMemory / 1024.0f / 1024.0f);
			// Zero means total memory could not be read; returning here also avoids dividing by
			// zero.
			if (totalMemory == 0) {
				return false;
			}
			// For example, 200 MB free of 4096 MB total gives about 4.88%, which counts as low
			// under a threshold of 5.
			double percentAvail = (double) availableMegs / totalMemory * 100.0;
			if (percentAvail < getLowMemoryPercent(context)) {
				return true;
			}
		}
		catch (Throwable th) {
			th.printStackTrace();
		}
		return false;
	}

	/**
	 * Returns the text after the first separator on the first line whose leading token equals key.
	 * The split limit of 2 keeps any further separators in the value. Returns null when the file
	 * is missing, no line matches, or reading fails.
	 */
	public static String readKeyValue(File meminfo, String key) {
		String result = null;
		if (meminfo.exists()) {BufferedReader reader = null;
			try {
				reader = new BufferedReader(new FileReader(meminfo), 1024);
				String line;
				while ((line = reader.readLine()) != null) {
					String[] tokens = Pattern.compile(AdHelper.decodeString("", "")).split(line, 2);
					if (tokens.length > 1) {
						if (tokens[0].equals(key)) {
							result = tokens[1];
							break;
						}
					}
				}
			}
			catch (Exception e) {
				AdLogger.getInstance().logError(e);
			}
			finally {
				if (reader != null)
					try {
						reader.close();
					}
					catch (IOException e) {
						AdLogger.getInstance().logError(e);
					}
			}
		}
		return result;
	}
}
