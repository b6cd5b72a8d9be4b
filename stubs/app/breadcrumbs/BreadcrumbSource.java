// Stand-in for the Crashlytics breadcrumb source; called members only.
package app.breadcrumbs;

public interface BreadcrumbSource {
    void register(BreadcrumbHandler handler);
}
