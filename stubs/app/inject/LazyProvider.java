// Stand-in for a dagger/Firebase Lazy provider; called members only.
package app.inject;

public interface LazyProvider<T> {
    T get();
}
