/*
 * Holds an immutable star rating in which maxStars must be positive. A given rating must lie
 * within [0, maxStars], and the one-argument constructor marks the rating as unset with -1.
 * Equality and hashing use both fields.
 */
package media.rating;

import java.util.Arrays;

import bundle.BundleCreator;
import app.core.AppUtils;

public final class StarRating extends Rating {
	public static final String FIELD_MAX_STARS = Integer.toString(1, 36);
	public static final String FIELD_STAR_RATING = Integer.toString(2, 36);

	public static final BundleCreator CREATOR = new BundleCreator(17);
	public final int maxStars;
	public final float starRating;

	public StarRating(int maxStars) {
		AppUtils.checkArgumentWithMessage("maxStars must be a positive integer", maxStars > 0);
		this.maxStars = maxStars;
		// Because -1 lies outside the allowed range, it can only come from this constructor; two
		// unrated instances with the same maxStars compare equal.
		this.starRating = -1.0F;
	}

	public StarRating(int maxStars, float starRating) {
		AppUtils.checkArgumentWithMessage("maxStars must be a positive integer", maxStars > 0);
		AppUtils.checkArgumentWithMessage("starRating is out of range [0, maxStars]", starRating >= 0.0F && starRating <= maxStars);
		this.maxStars = maxStars;
		this.starRating = starRating;
	}

	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof StarRating)) {
			return false;
		}
		StarRating other = (StarRating) obj;
		return maxStars == other.maxStars && starRating == other.starRating;
	}

	@Override
	public int hashCode() {
		return Arrays.hashCode(new Object[]{Integer.valueOf(maxStars), Float.valueOf(starRating)});
	}
}
