// Stand-in for an obfuscated Crashlytics internal, not in any served artifact: only the members app/rollouts and app/crash use.
package r5;

/** A cache store handed to the event store (no member is used). */
public class j_2 {
}
