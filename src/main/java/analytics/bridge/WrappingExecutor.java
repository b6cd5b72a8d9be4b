/*
 * A ThreadPoolExecutor that passes each runnable through zzcy.zza().zza before queuing it. Because
 * submit in AbstractExecutorService goes through execute, submitted tasks are wrapped too.
 */
package analytics.bridge;

import com.google.android.gms.internal.measurement.zzcy;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class WrappingExecutor extends ThreadPoolExecutor {

    @Override
    public final void execute(Runnable runnable) {
        // The wrapped runnable, not the caller's, is what the pool runs and what the queue holds.
        super.execute(zzcy.zza().zza(runnable));
    }

    public WrappingExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit, BlockingQueue workQueue) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue);
    }
}
