/*
 * Static runtime settings shared across the app, including a request configuration object built
 * lazily on first use.
 */
package app.config;

import android.content.Context;

import com.bytedance.sdk.component.fFV.rk.nP;

import java.util.concurrent.TimeUnit;

/**
 * 配置持有者，保存运行时配置
 */
public final class ConfigHolder {

    public static Context context;
    public static String appKey;
    public static int logLevel = 1;
    public static boolean initialized = false;
    public static nP requestConfig;

    /**
     * 获取请求配置
     */
    public static nP getRequestConfig() {
        // Built on the first call and reused afterwards; each of the three chained builder calls
        // takes 10000 milliseconds.
        if (requestConfig == null) {
            requestConfig = new nP.rk("v_config")
                    .rk(10000L, TimeUnit.MILLISECONDS)
                    .fFV(10000L, TimeUnit.MILLISECONDS)
                    .aAs(10000L, TimeUnit.MILLISECONDS)
                    .rk();
        }
        return requestConfig;
    }
}
