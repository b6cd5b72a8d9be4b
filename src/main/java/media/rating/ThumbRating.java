/*
 * Holds an immutable thumbs rating that tells an unrated value apart from a rated up or down one.
 * Equality and hashing compare both flags.
 */
package media.rating;

import java.util.Arrays;

import bundle.BundleCreator;

public final class ThumbRating extends Rating {
	public static final String FIELD_IS_RATED = Integer.toString(1, 36);
	public static final String FIELD_IS_THUMBS_UP = Integer.toString(2, 36);

	public static final BundleCreator CREATOR = new BundleCreator(14);

	public final boolean isRated;
	public final boolean isThumbsUp;

	/**
	 * Unrated: isThumbsUp is forced to false, so every unrated instance compares equal.
	 */
	public ThumbRating() {
		this.isRated = false;
		this.isThumbsUp = false;
	}

	public ThumbRating(boolean isThumbsUp) {
		this.isRated = true;
		this.isThumbsUp = isThumbsUp;
	}

	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof ThumbRating)) {
			return false;
		}
		ThumbRating other = (ThumbRating) obj;
		return this.isThumbsUp == other.isThumbsUp && this.isRated == other.isRated;
	}

	@Override
	public int hashCode() {
		return Arrays.hashCode(new Object[]{Boolean.valueOf(this.isRated), Boolean.valueOf(this.isThumbsUp)});
	}
}
