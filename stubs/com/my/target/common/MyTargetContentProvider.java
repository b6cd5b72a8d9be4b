// Stand-in for myTarget's auto-init content provider (ad SDK, not rebuilt).
package com.my.target.common;

import android.content.ContentProvider;

public abstract class MyTargetContentProvider extends ContentProvider {
}
