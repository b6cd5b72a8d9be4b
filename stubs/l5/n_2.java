// Stand-in for an obfuscated Firebase/Crashlytics internal, not in any served artifact: only the members the app's merged dispatchers call.
package l5;

import java.util.HashSet;
import java.util.Set;

public class n_2<T> {
    public Set<I5.b_2<T>> a = new HashSet<>();
    public Set<T> b;
}
