package app.util.io;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * An {@code InputStream} wrapper that throws an {@code IOException} if the underlying stream
 * doesn't return the number of bytes indicated by the configured expected length for the stream.
 */
public final class ExpectedLengthInputStream extends FilterInputStream {

    public final long expectedLength;

    public int bytesRead;

    /**
     * Constructor for the stream, accepting the expected length and wrapped stream.
     *
     * @param in The stream to be wrapped.
     * @param expectedLength The number of bytes expected to be read from the stream.
     */
    public ExpectedLengthInputStream(InputStream in, long expectedLength) {
        super(in);
        this.expectedLength = expectedLength;
    }

    /**
     * Helper method to handle bytes read from the stream.
     *
     * @param read The number of bytes read. If negative, an exception will be thrown if less
     *             bytes were expected to be read.
     * @return The parameter that was passed in, for caller convenience.
     * @throws IOException If a negative number of bytes were read from the stream but fewer than
     * expected were actually read.
     */
    public final int onBytesRead(int read) throws IOException {
        // A negative count marks end of stream. The total is checked only then, so a short stream
        // fails at EOF. Reading more than expected never throws.
        if (read < 0) {
            if (expectedLength - bytesRead > 0) {
                throw new IOException("Failed to read all expected data"
                        + ", expected: " + expectedLength + ", but read: " + bytesRead);
            }
        } else {
            bytesRead += read;
        }
        return read;
    }

    @Override
    public synchronized int available() throws IOException {
        // The larger of the bytes still expected and the bytes the wrapped stream reports.
        return (int) Math.max(expectedLength - bytesRead, in.available());
    }

    @Override
    public synchronized int read() throws IOException {
        int read = super.read();
        // The single-byte read returns the byte value, not a count, so it is mapped to 1 or -1
        // before counting.
        onBytesRead(read >= 0 ? 1 : -1);
        return read;
    }

    @Override
    public int read(byte[] bytes) throws IOException {
        // Goes through the three-argument read so each byte is counted exactly once.
        return read(bytes, 0, bytes.length);
    }

    @Override
    public synchronized int read(byte[] bytes, int offset, int length) throws IOException {
        // A zero-length request can return 0; it adds nothing and does not trigger the check.
        return onBytesRead(super.read(bytes, offset, length));
    }
}
