// Stand-in for the kotlin.time DurationUnit (each wraps a java.util.concurrent.TimeUnit); called members only.
package timeunits;

import java.util.concurrent.TimeUnit;

public enum UnitOfTime {
    NANOSECONDS(TimeUnit.NANOSECONDS),
    MICROSECONDS(TimeUnit.MICROSECONDS),
    MILLISECONDS(TimeUnit.MILLISECONDS),
    SECONDS(TimeUnit.SECONDS),
    MINUTES(TimeUnit.MINUTES),
    HOURS(TimeUnit.HOURS),
    DAYS(TimeUnit.DAYS);

    public final TimeUnit timeUnit;

    UnitOfTime(TimeUnit timeUnit) {
        this.timeUnit = timeUnit;
    }
}
