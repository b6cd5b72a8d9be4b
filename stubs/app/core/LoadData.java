// Stand-in for a media-player internal (MediaLoadData); called members only.
package app.core;

public class LoadData {
}
