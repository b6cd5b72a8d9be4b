// Stand-in for the Firebase Remote Config instance (activated and fetched caches, ABT reporter, rollouts publisher); Remote Config is not part of this build; called members only.
package remoteconfig;

import abt.ExperimentException;
import android.content.Context;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.internal.ConfigContainer;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executor;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * toExperimentList adds each JSONObject of the array as it is, whereas Firebase Remote Config
 * turns each experiment into a map of string keys to string values.
 */
public class RemoteConfigManager {
    public ConfigCache activatedCache;
    public ConfigCache fetchedCache;
    public ExperimentReporter experimentReporter;
    public RolloutsPublisher rolloutsPublisher;

    public static List<Object> toExperimentList(JSONArray experiments) throws JSONException {
        List<Object> list = new ArrayList<>();
        for (int i = 0; i < experiments.length(); i++) {
            list.add(experiments.getJSONObject(i));
        }
        return list;
    }

    public static class ConfigCache {
        public Task<?> pendingTask;
        public ConfigStorage storage;
    }

    public static class ConfigStorage {
        public Context context;
        public String fileName;
    }

    public interface ExperimentReporter {
        void replaceAll(List<Object> experiments) throws ExperimentException;
    }

    public interface StateFactory {
        Object create(ConfigContainer container) throws RemoteConfigError;
    }

    public static class RolloutsPublisher {
        public StateFactory stateFactory;
        public final Set<Object> subscribers = new LinkedHashSet<>();
        public Executor executor;
    }
}
