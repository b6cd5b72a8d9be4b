// Stand-in for an obfuscated Firebase/Crashlytics internal, not in any served artifact: only the members the app's merged dispatchers call.
package U5;

import java.util.ArrayList;
import java.util.List;

public class c_2 {
    public final List<Assignment> a = new ArrayList<>();

    public interface Assignment {
        String c();

        String a();

        String b();

        String e();

        long d();
    }
}
