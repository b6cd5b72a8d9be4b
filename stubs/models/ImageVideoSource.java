// Stand-in for a Glide internal (ImageVideoWrapper): a stream or a file descriptor of one image; called members only.
package models;

import android.os.ParcelFileDescriptor;
import java.io.InputStream;

public class ImageVideoSource {
    public InputStream stream;
    public ParcelFileDescriptor fileDescriptor;

    public ImageVideoSource(InputStream stream, ParcelFileDescriptor fileDescriptor) {
        this.stream = stream;
        this.fileDescriptor = fileDescriptor;
    }
}
