/*
 * Completes completionSource once an operation ends: an exception fails it, and otherwise it
 * succeeds with taskOptions. If shouldWait is set, it first starts a thread running a DispatchTask
 * with the listener and a latch, then blocks up to two seconds for that latch. The trySet calls
 * leave a source that was already completed unchanged.
 */
package app.task2;

import app.task.DispatchTask;

import app.callback.CompletionHandler;

import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import app.concurrent.TaskExecutors2;
import app.concurrent.TaskOptions;

public final class TimeoutWaitCallback implements CompletionHandler {
    public final WaitTarget listener;
    public final TaskCompletionSource completionSource;
    public final boolean shouldWait;
    public final TaskOptions taskOptions;

    public TimeoutWaitCallback(WaitTarget listener, TaskCompletionSource completionSource, boolean shouldWait, TaskOptions taskOptions) {
        this.listener = listener;
        this.completionSource = completionSource;
        this.shouldWait = shouldWait;
        this.taskOptions = taskOptions;
    }

    @Override
    public final void onResult(Exception e) {
        // Throws NullPointerException at once if listener is null.
        listener.getClass();
        TaskCompletionSource tcs = completionSource;
        if (e != null) {
            tcs.trySetException(e);
            return;
        }
        if (shouldWait) {
            CountDownLatch latch = new CountDownLatch(1);
            Thread t = new Thread(new DispatchTask(20, listener, latch));
            t.start();
            boolean interrupted = false;
            // Waits up to two seconds for the latch, restoring the interrupt flag afterwards.
            try {
                ExecutorService executor = TaskExecutors2.executor;
                long nanos = TimeUnit.SECONDS.toNanos(2L);
                long deadline = System.nanoTime() + nanos;
                long remaining = nanos;
                while (true) {
                    try {
                        // A normal return means either a count-down or a timeout, and both end the
                        // loop, so the result is set even if the latch never opens. After an
                        // interrupt, the remaining time is worked out from the fixed deadline:
                        // interrupted at 0.5 s, it waits about 1.5 s more.
                        latch.await(remaining, TimeUnit.NANOSECONDS);
                        break;
                    } catch (InterruptedException ie) {
                        interrupted = true;
                        remaining = deadline - System.nanoTime();
                    }
                }
            } finally {
                if (interrupted) {
                    Thread.currentThread().interrupt();
                }
            }
        }
        tcs.trySetResult(taskOptions);
    }
}
