// Stand-in for a Firebase/Crashlytics internal under a readable placeholder name: only the members the app's merged dispatchers call.
package app.concurrent;

public class TaskOptions {
}
