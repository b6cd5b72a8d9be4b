// Stand-in for an ExoPlayer (media player library) internal under a readable placeholder name: only the members the app's merged dispatchers call.
package app.media;

public class SizeInfo {
}
