/*
 * Maps a single status result onto a Boolean task for the caller.
 */
package moduleinstall;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.IStatusCallback;
import com.google.android.gms.common.api.internal.TaskUtil;
import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * Callback that resolves a Task with a Boolean when done.
 */
public final class StatusBooleanCallback extends IStatusCallback.Stub {
  public final TaskCompletionSource<Boolean> taskSource;

  public StatusBooleanCallback(TaskCompletionSource<Boolean> taskSource) {
    this.taskSource = taskSource;
  }

  @Override
  public final void onResult(Status status) {
    // Success always yields true; a failed status gives an ApiException instead, so the task never
    // resolves to false.
    TaskUtil.setResultOrApiException(status, true, taskSource);
  }
}
