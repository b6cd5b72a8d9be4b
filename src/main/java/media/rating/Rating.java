package media.rating;

import bundle.BundleCreator;

public abstract class Rating implements Bundleable {
	// Bundle keys are field indices written in base 36.
	public static final String FIELD_TYPE = Integer.toString(0, 36);
	public static final BundleCreator CREATOR_FROM_BUNDLE = new BundleCreator(29);
}
