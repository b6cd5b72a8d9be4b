package app.model;

/**
 * What an adapter reports with a loaded or shown ad: two labels and the ad unit id.
 */
public final class AdEvent {

    public final String name;
    public final String source;
    public final String unitId;

    public AdEvent(String name, String source, String unitId) {
        this.name = name;
        this.source = source;
        this.unitId = unitId;
    }

    @Override
    public String toString() {
        return name + source + unitId;
    }
}
