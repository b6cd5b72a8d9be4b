/*
 * Declares a status source that exposes a retry count, a priority and state flags. It also
 * declares a listener interface whose callbacks each receive the source with an int, long, range,
 * result object or boolean.
 */
package app.config;

import com.bykv.vk.openvk.rk.rk.rk.aAs.c_2;

/**
 * 状态管理接口
 */
public interface StatusSource {

    int getRetryCount();
    boolean isReady();
    boolean isEnabled();
    boolean isConnected();
    boolean isPaused();
    boolean isClosed();
    int getPriority();
    boolean isValid();

    /**
     * 状态变更监听器接口
     */
    interface StatusListener {

        /**
         * Each callback takes the reporting source as its first argument, so one listener can
         * observe several sources.
         */
        void onStart(StatusSource source);
        void onStop(StatusSource source);
        void onCancel(StatusSource source);
        void onProgress(StatusSource source, int progress);
        void onComplete(StatusSource source);
        void onCreate(StatusSource source);

        // 2参数
        void onError(StatusSource source, int errorCode);

        void onRange(StatusSource source, int start, int end);
        void onRangeStep(StatusSource source, int start, int end, int step);

        // long参数
        void onBytes(StatusSource source, long bytes);
        void onBytesRange(StatusSource source, long start, long end);

        // 对象参数
        void onResult(StatusSource source, c_2 result);

        void onFlag(StatusSource source, boolean flag);
    }
}
