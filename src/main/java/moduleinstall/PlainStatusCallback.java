/*
 * Resolves a Void task from a single status delivered through the status callback stub.
 */
package moduleinstall;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.IStatusCallback;
import com.google.android.gms.common.api.internal.TaskUtil;
import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * Callback that resolves a Task with a Void when done.
 */
public final class PlainStatusCallback extends IStatusCallback.Stub {
  public final TaskCompletionSource<Void> taskSource;

  public PlainStatusCallback(TaskCompletionSource<Void> taskSource) {
    this.taskSource = taskSource;
  }

  @Override
  public final void onResult(Status status) {
    // A successful status completes the task with null; any other status fails it with an
    // ApiException.
    TaskUtil.setResultOrApiException(status, null, taskSource);
  }
}
