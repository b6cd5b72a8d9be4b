// Stand-in for an obfuscated ExoPlayer (media player library) internal, not in any served artifact: only the members the app's merged dispatchers call.
package H0;

public class x_2 implements O0.A_2 {
    private final y_2 period;
    private final O0.A_2 seekMap;

    /** Wraps [seekMap], keeping the duration the period already holds. */
    public x_2(y_2 period, O0.A_2 seekMap) {
        this.period = period;
        this.seekMap = seekMap;
    }

    public long j() {
        return period.A;
    }

    public boolean d() {
        return seekMap.d();
    }
}
