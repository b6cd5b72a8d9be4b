// Stand-in for the Kotlin string concatenation helper; called members only.
package textutil;

public final class StringConcat {
    public static String join(String first, String second) {
        return first + second;
    }
}
