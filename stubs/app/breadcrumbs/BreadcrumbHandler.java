// Stand-in for the Crashlytics breadcrumb handler; called members only.
package app.breadcrumbs;

public interface BreadcrumbHandler {
    void handle(String breadcrumb);
}
