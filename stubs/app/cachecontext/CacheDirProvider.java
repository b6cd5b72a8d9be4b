// Stand-in for the Glide internal that gives the disk cache its context; called members only.
package app.cachecontext;

import android.content.Context;

public class CacheDirProvider {
    public Context context;
}
