// Stand-in for a media-player internal (Format): the sample MIME type; called members only.
package media;

public class MediaFormat {
    public String mimeType;
}
