// Stand-in for the Firebase transport internal MetadataBackendRegistry; the transport is not part of this build; called members only.
package backends;

import android.content.Context;

public class BackendLookup {
    public final Context context;
    public final BackendContextFactory factory;

    public BackendLookup(Context context, BackendContextFactory factory) {
        this.context = context;
        this.factory = factory;
    }
}
