// Stand-in for a Firebase sessions internal: the lambda that produces new session data; called members only.
package app.producers;

public interface DataProducer {
}
