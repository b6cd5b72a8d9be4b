// Stand-in for a Kotlin stdlib internal (obfuscated FunctionReference/Lambda marker); called members only.
package kotlin.jvm.internal;

public interface l_2 {
}
