// Stand-in for an obfuscated ExoPlayer (media player library) internal, not in any served artifact: only the members the app's merged dispatchers call.
package y0;

public class H_2 {
    public Source h;

    public static class a_2 {
        public H_2 this$0;
    }

    public static class Source {
        public void F(Integer windowIndex, H0.p_2.b_2 mediaPeriodId) {
        }

        public void G(Integer windowIndex, H0.p_2.b_2 mediaPeriodId) {
        }
    }
}
