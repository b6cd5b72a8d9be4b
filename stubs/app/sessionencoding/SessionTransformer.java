// Stand-in for a Firebase sessions internal: encodes a session event (kind selects the encoding); called members only.
package app.sessionencoding;

public class SessionTransformer {
    public final Object owner;
    public final int kind;

    public SessionTransformer(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }
}
