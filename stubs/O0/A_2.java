// Stand-in for an obfuscated ExoPlayer (media player library) internal, not in any served artifact: only the members the app's merged dispatchers call.
package O0;

public interface A_2 {
    long j();

    boolean d();

    /** A map that cannot seek, with the given duration. */
    class b_2 implements A_2 {
        private final long durationUs;

        public b_2(long durationUs) {
            this.durationUs = durationUs;
        }

        public long j() {
            return durationUs;
        }

        public boolean d() {
            return false;
        }
    }
}
