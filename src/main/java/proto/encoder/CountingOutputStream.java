/*
 * An output stream that discards every byte and only counts them, used by ProtobufWriter to learn
 * a nested message's size before writing it.
 */
package proto.encoder;

import java.io.OutputStream;

public final class CountingOutputStream extends OutputStream {
    public long bytesWritten = 0;

    @Override
    public void write(int b) {
        bytesWritten++;
    }

    @Override
    public void write(byte[] b) {
        bytesWritten += b.length;
    }

    @Override
    public void write(byte[] b, int off, int len) {
        // The last test catches int overflow: off 1 with len Integer.MAX_VALUE sums to a negative
        // number that would pass the other checks.
        if (off < 0 || off > b.length || len < 0 || off + len > b.length || off + len < 0) {
            throw new IndexOutOfBoundsException();
        }
        bytesWritten += len;
    }
}
