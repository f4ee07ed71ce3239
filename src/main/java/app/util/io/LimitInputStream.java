/*
 * Wraps a stream and, after mark(), lets reads and skips go at most as far as the mark's read
 * limit; reset() returns to the mark and lifts the cap. Each read or skip first clamps its request
 * with clampToLimit, then subtracts what was actually consumed with consumeLimit.
 */
package app.util.io;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public class LimitInputStream extends FilterInputStream {
    // Integer.MIN_VALUE means that no limit is set.
    public int limit;

    public LimitInputStream(InputStream inputStream) {
        super(inputStream);
        this.limit = Integer.MIN_VALUE;
    }

    /**
     * Returns byteCount capped at the remaining limit, or -1 once the limit is used up. Example:
     * limit 10, byteCount 25 gives 10.
     */
    public final long clampToLimit(long byteCount) {
        int remaining = this.limit;
        // A used-up limit reports end of stream even when the wrapped stream has more bytes.
        if (remaining == 0) {
            return -1L;
        }
        return (remaining == Integer.MIN_VALUE || byteCount <= ((long) remaining)) ? byteCount : remaining;
    }

    public final void consumeLimit(long byteCount) {
        int remaining = this.limit;
        // Nothing is subtracted when no limit is set, or when the read reached end of stream.
        if (remaining == Integer.MIN_VALUE || byteCount == -1) {
            return;
        }
        // Example: a limit of 10 after reading 4 bytes becomes 6.
        this.limit = (int) (remaining - byteCount);
    }

    @Override
    public int available() throws IOException {
        int remaining = this.limit;
        return remaining == Integer.MIN_VALUE ? super.available() : Math.min(remaining, super.available());
    }

    @Override
    public synchronized void mark(int readLimit) {
        super.mark(readLimit);
        // From the mark onward, reading is capped at readLimit bytes.
        this.limit = readLimit;
    }

    @Override
    public int read() throws IOException {
        if (clampToLimit(1L) == -1) {
            return -1;
        }
        int read = super.read();
        consumeLimit(1L);
        return read;
    }

    @Override
    public int read(byte[] b, int off, int len) throws IOException {
        int clamp = (int) clampToLimit(len);
        if (clamp == -1) {
            return -1;
        }
        int read = super.read(b, off, clamp);
        consumeLimit(read);
        return read;
    }

    @Override
    public synchronized void reset() throws IOException {
        super.reset();
        // The stream is back at the mark and the cap is lifted until the next mark().
        this.limit = Integer.MIN_VALUE;
    }

    @Override
    public long skip(long n) throws IOException {
        long clamp = clampToLimit(n);
        if (clamp == -1) {
            // Once the limit is used up, skip reports 0 skipped bytes.
            return 0L;
        }
        long skip = super.skip(clamp);
        consumeLimit(skip);
        return skip;
    }
}
