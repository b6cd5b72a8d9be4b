/*
 * Completes a ModuleInstallResponse task from a status without passing the response on as its
 * result.
 */
package moduleinstall;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.ListenerHolders;
import com.google.android.gms.common.api.internal.TaskUtil;
import com.google.android.gms.common.moduleinstall.ModuleInstallResponse;
import com.google.android.gms.common.moduleinstall.internal.zaa;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class InstallStatusCallback extends zaa {

  public final TaskCompletionSource<ModuleInstallResponse> taskSource;

  public InstallStatusCallback(TaskCompletionSource<ModuleInstallResponse> taskSource) {
    this.taskSource = taskSource;
  }

  @Override
  public final void zad(
      Status status, ModuleInstallResponse response) {
    // No listener is held here, so a response or an unsuccessful status ends in an exception.
    if (response != null) {
        // throw null raises a NullPointerException, so a non-null response stops here before the
        // task is touched.
        throw null;
    }
    // Reached only with a null response, so a successful status completes the task with null and a
    // failed one with an ApiException.
    TaskUtil.setResultOrApiException(status, null, taskSource);
    if (!status.isSuccess() || response != null && response.zaa()) {
    ListenerHolders.createListenerKey(null, "InstallStatusListener");
    throw null;
    }
  }
}
