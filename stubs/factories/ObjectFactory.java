// Stand-in for a Firebase transport internal factory (javax.inject.Provider); called members only.
package factories;

public interface ObjectFactory {
    Object get();
}
