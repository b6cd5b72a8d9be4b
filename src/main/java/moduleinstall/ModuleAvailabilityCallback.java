/*
 * Adapts one callback method to a Tasks API completion source held for the caller.
 */
package moduleinstall;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.TaskUtil;
import com.google.android.gms.common.moduleinstall.ModuleAvailabilityResponse;
import com.google.android.gms.common.moduleinstall.internal.zaa;
import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * Callback that completes a Task with the module availability response.
 */
public final class ModuleAvailabilityCallback extends zaa {
  public final TaskCompletionSource<ModuleAvailabilityResponse> taskSource;

  public ModuleAvailabilityCallback(TaskCompletionSource<ModuleAvailabilityResponse> taskSource) {
    this.taskSource = taskSource;
  }

  @Override
  public final void zae(Status status, ModuleAvailabilityResponse response) {
    // A successful status sets the response as the task result; any other status fails the task
    // with an ApiException built from it.
    TaskUtil.setResultOrApiException(status, response, taskSource);
  }
}
