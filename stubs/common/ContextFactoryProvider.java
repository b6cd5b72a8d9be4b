// Stand-in for a Firebase transport internal provider (javax.inject.Provider) of the creation-context factory; called members only.
package common;

public interface ContextFactoryProvider {
    Object get();
}
