// Stand-in for an ad SDK internal: resolves a click URL and reports it to its listener; called members only.
package adsdk;

public class UrlResolver {
    public String url;
    public Object listener;
}
