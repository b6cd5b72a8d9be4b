// Stand-in for the Kotlin Function2 interface under a readable name; called members only.
package functions;

public interface TwoArgFunction {
    Object invoke(Object first, Object second);
}
