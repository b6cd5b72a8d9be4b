// Stand-in for the Firebase transport Encoding; called members only.
package app.transport;

public class PayloadEncoding {
    public final String name;

    public PayloadEncoding(String name) {
        this.name = name;
    }
}
