// Stand-in for the Kotlin coroutine intrinsics marker; hands on to kotlin.coroutines.intrinsics; called members only.
package intrinsics;

import kotlin.coroutines.intrinsics.IntrinsicsKt;

public final class CoroutineMarkers {
    public static final Object COROUTINE_SUSPENDED = IntrinsicsKt.getCOROUTINE_SUSPENDED();
}
