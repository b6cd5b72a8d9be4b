package moduleinstall;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.moduleinstall.internal.zaz;

public final class ModuleInstallClientBuilder extends Api.AbstractClientBuilder
{
    @Override
    public final Api.Client buildClient(Context paramContext,
                                                       Looper paramLooper, ClientSettings paramClientSettings,
                                                       Object paramNoOptions,
                                                       ConnectionCallbacks paramConnectionCallbacks,
                                                       OnConnectionFailedListener paramOnConnectionFailedListener) {
        return new zaz(paramContext, paramLooper, 308, paramClientSettings, paramConnectionCallbacks,
                paramOnConnectionFailedListener);
    }
}
