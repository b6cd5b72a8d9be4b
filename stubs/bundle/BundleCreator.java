// Stand-in for the media library's R8-merged Bundleable.Creator (named bundle.BundleCreator by the decompiler): one
// class for the rating creators, told apart by kind (29 Rating, 17 StarRating, 14 ThumbRating).
package bundle;

public class BundleCreator {
    public final int kind;

    public BundleCreator(int kind) {
        this.kind = kind;
    }
}
