// Stand-in for a Kotlin/R8 string-builder helper; called members only.
package strbuild;

public class Builders {
    public static StringBuilder of(String... parts) {
        StringBuilder builder = new StringBuilder();
        for (String part : parts) {
            builder.append(part);
        }
        return builder;
    }
}
