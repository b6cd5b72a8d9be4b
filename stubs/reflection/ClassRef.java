// Stand-in for the Kotlin KClass under a readable name; called members only.
package reflection;

public interface ClassRef {
}
