/*
 * Maps a slot type string to at most one ad request per call and appends it to a list that the
 * caller supplies. The adapter class name comes from AdapterNames, and the entry comes from
 * AdLogger.findRequest, which gets that name, a key and the id list. In each add method the first
 * matching branch wins. The class also trims long stack traces for the z5.a_2 interface.
 */
package ads.provider;

import app.model.AdRequest2;

import app.ads.AdHelper;

import app.install.AdLogger;

import java.util.ArrayList;

/**
 * 适配器注册表 - 负责创建各类广告请求
 */
public final class AdapterRegistry implements z5.a_2 {

    /**
     * Exact matches pass a fixed key to findRequest, while prefix matches pass slotType itself, so
     * the caller's full slot name reaches the lookup only on the startsWith branches. A null
     * slotType throws NullPointerException at the first comparison.
     */
    public static void addSplashEntries(String slotType, ArrayList ids, ArrayList result) {
        AdRequest2 entry = null;
        if (slotType.equals(AdHelper.decodeString("", ""))) {
            entry = AdLogger.findRequest(AdapterNames.feedAdapterName,
                    AdHelper.decodeString("", ""),
                    ids);
        } else if (slotType.equals(AdHelper.decodeString("", ""))) {
            entry = AdLogger.findRequest(AdapterNames.videoAdapterName,
                    AdHelper.decodeString("", ""),
                    ids);
        } else if (slotType.equals(AdHelper.decodeString("", ""))) {
            entry = AdLogger.findRequest(AdapterNames.splashAdapterName,
                    AdHelper.decodeString("", ""),
                    ids);
        } else if (slotType.startsWith(AdHelper.decodeString("", ""))) {
            entry = AdLogger.findRequest(AdapterNames.feedAdapterName, slotType, ids);
        } else if (slotType.startsWith(AdHelper.decodeString("", ""))) {
            entry = AdLogger.findRequest(AdapterNames.splashAdapterName, slotType, ids);
        } else if (slotType.startsWith(AdHelper.decodeString("", ""))) {
            entry = AdLogger.findRequest(AdapterNames.videoAdapterName, slotType, ids);
        }
        // Keeps result free of nulls when no branch matched or findRequest returned null.
        if (entry != null) {
            result.add(entry);
        }
    }

    /**
     * Follows the same pattern as addSplashEntries, with one exact key and one prefix, both routed
     * to nativeAdapterName.
     */
    public static void addFeedEntries(String slotType, ArrayList ids, ArrayList result) {
        AdRequest2 entry = null;
        if (slotType.equals(AdHelper.decodeString("", ""))) {
            entry = AdLogger.findRequest(AdapterNames.nativeAdapterName,
                    AdHelper.decodeString("", ""),
                    ids);
        } else if (slotType.startsWith(AdHelper.decodeString("", ""))) {
            entry = AdLogger.findRequest(AdapterNames.nativeAdapterName, slotType, ids);
        }
        if (entry != null) {
            result.add(entry);
        }
    }

    /**
     * Like addFeedEntries, but both the exact key and the prefix match go to rewardAdapterName.
     */
    public static void addRewardEntries(String slotType, ArrayList ids, ArrayList result) {
        AdRequest2 entry = null;
        if (slotType.equals(AdHelper.decodeString("", ""))) {
            entry = AdLogger.findRequest(AdapterNames.rewardAdapterName,
                    AdHelper.decodeString("", ""),
                    ids);
        } else if (slotType.startsWith(AdHelper.decodeString("", ""))) {
            entry = AdLogger.findRequest(AdapterNames.rewardAdapterName, slotType, ids);
        }
        if (entry != null) {
            result.add(entry);
        }
    }

    /**
     * 裁剪堆栈信息 - 保留头尾各512个元素
     */
    @Override
    public StackTraceElement[] a(StackTraceElement[] original) {
        // A trace of up to 1024 frames is returned as the same array, not a copy.
        if (original.length <= 1024) {
            return original;
        }
        // A longer trace keeps its first 512 and last 512 frames. With 3000 frames, indices 0-511
        // and 2488-2999 fill slots 0-1023 and the middle 1976 frames are dropped.
        StackTraceElement[] trimmed = new StackTraceElement[1024];
        System.arraycopy(original, 0, trimmed, 0, 512);
        int remaining = 512;
        System.arraycopy(original,
                original.length - remaining,
                trimmed,
                remaining,
                remaining);
        return trimmed;
    }
}
