// Stand-in for WorkManager's Preference row; called members only.
package preference;

public class PreferenceEntry {
    public String key;
    public Long value;
}
