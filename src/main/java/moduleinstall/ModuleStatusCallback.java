package moduleinstall;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.TaskUtil;
import com.google.android.gms.common.moduleinstall.internal.zaa;
import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * Callback that completes a Task with a null result, reporting only the status.
 */
public final class ModuleStatusCallback extends zaa {
  public final TaskCompletionSource<Void> taskSource;

  public ModuleStatusCallback(TaskCompletionSource<Void> taskSource) {
    this.taskSource = taskSource;
  }

  @Override
  public final void zab(Status status) {
    TaskUtil.setResultOrApiException(status, null, taskSource);
  }
}
