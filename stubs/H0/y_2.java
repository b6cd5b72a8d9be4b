// Stand-in for an obfuscated ExoPlayer (media player library) internal, not in any served artifact: only the members the app's merged dispatchers call.
package H0;

public class y_2 {
    public Object s;
    public O0.A_2 z;
    public long A;
    public boolean G;
    public boolean B;
    public int C;
    public Listener g;
    public boolean w;

    public void z() {
    }

    public interface Listener {
        void v(long durationUs, boolean seekable, boolean live);
    }
}
