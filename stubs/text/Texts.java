// Stand-in for the Kotlin string concatenation helper; called members only.
package text;

public final class Texts {
    public static String combine(String first, String second) {
        return first + second;
    }
}
