/*
 * Holds the completion source that the install response is written into when zad is invoked.
 */
package moduleinstall;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.TaskUtil;
import com.google.android.gms.common.moduleinstall.ModuleInstallResponse;
import com.google.android.gms.common.moduleinstall.internal.zaa;
import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * Callback that completes a Task with the module install response.
 */
public final class ModuleInstallCallback extends zaa {
  public final TaskCompletionSource<ModuleInstallResponse> taskSource;

  public ModuleInstallCallback(TaskCompletionSource<ModuleInstallResponse> taskSource) {
    this.taskSource = taskSource;
  }

  @Override
  public final void zad(Status status, ModuleInstallResponse response) {
    // Success sets the response, possibly null, as the result; failure sets an ApiException and
    // drops the response.
    TaskUtil.setResultOrApiException(status, response, taskSource);
  }
}
