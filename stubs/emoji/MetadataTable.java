// Stand-in for the EmojiCompat FlatBuffers metadata table (buffer and table offsets); called members only.
package emoji;

import java.nio.ByteBuffer;

public class MetadataTable {
    public ByteBuffer buffer;
    public int position;
    public int vtableStart;
    public int vtableSize;
}
