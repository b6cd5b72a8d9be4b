// Stand-in for a Firebase/Crashlytics internal under a readable placeholder name: only the members the app's merged dispatchers call.
package app.task2;

public class WaitTarget {
}
