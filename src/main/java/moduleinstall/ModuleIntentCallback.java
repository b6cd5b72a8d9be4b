/*
 * Turns the intent response delivered to zac into the outcome of the caller's Task.
 */
package moduleinstall;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.TaskUtil;
import com.google.android.gms.common.moduleinstall.ModuleInstallIntentResponse;
import com.google.android.gms.common.moduleinstall.internal.zaa;
import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * Callback that completes a Task with the module install intent response.
 */
public final class ModuleIntentCallback extends zaa {
  public final TaskCompletionSource<ModuleInstallIntentResponse> taskSource;

  public ModuleIntentCallback(
      TaskCompletionSource<ModuleInstallIntentResponse> taskSource) {
    this.taskSource = taskSource;
  }

  @Override
  public final void zac(Status status,
                                     ModuleInstallIntentResponse response) {
    // On success the task resolves to the response; on failure it fails with an ApiException from
    // the status, and the response is ignored.
    TaskUtil.setResultOrApiException(status, response, taskSource);
  }
}
