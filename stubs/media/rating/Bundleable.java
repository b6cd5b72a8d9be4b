// Stand-in for the media library's Bundleable interface (media3-style; named media.rating.Bundleable by the
// decompiler): what the Rating classes implement.
package media.rating;

public interface Bundleable {
}
