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
  public final void G(
      Status status, ModuleInstallResponse response) {
    // No listener is held here, so a response or an unsuccessful status ends in an exception.
    if (response != null) {
        throw null;
    }
    TaskUtil.a(status, null, taskSource);
    if (!status.n() || response != null && response.b) {
    ListenerHolders.b(null, "InstallStatusListener");
    throw null;
    }
  }
}
