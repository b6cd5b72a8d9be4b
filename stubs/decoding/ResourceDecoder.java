// Stand-in for a Glide internal (ResourceDecoder): decodes a source to a resource of the given size; called members only.
package decoding;

import java.io.IOException;
import resource.DecodedResource;

public interface ResourceDecoder {
    DecodedResource decode(int width, int height, Object source) throws IOException;

    String getId();
}
