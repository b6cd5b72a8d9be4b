// Stand-in for the Firebase TransportFactory; the transport is not part of this build; called members only.
package app.transport;

import app.scheduling.ScheduleCallback;
import app.sessionencoding.SessionTransformer;

public interface TransportSource {
    Transport getTransport(String name, PayloadEncoding encoding, SessionTransformer transformer);

    interface Transport {
        void schedule(TransportEvent event, ScheduleCallback callback);
    }
}
