// Stand-in for an obfuscated ExoPlayer byte reader (not in any served artifact): reads the bytes it is given.
package u0;

public class r_2 {
    private final byte[] data;
    private int position;

    public r_2(byte[] data) {
        this.data = data;
    }

    /** Moves the read position. */
    public void F(int position) {
        this.position = position;
    }

    /** Bytes left to read. */
    public int a() {
        return data.length - position;
    }

    /** Reads a big-endian int. */
    public int g() {
        return (u() << 24) | (u() << 16) | (u() << 8) | u();
    }

    /** Reads an unsigned byte. */
    public int u() {
        return data[position++] & 0xff;
    }

    /** Reads [length] bytes into [buffer] from [offset]. */
    public void e(int offset, int length, byte[] buffer) {
        System.arraycopy(data, position, buffer, offset, length);
        position += length;
    }
}
