/*
 * Delegates every InputStream call to a wrapped stream, but read and skip catch IOException, store
 * it in lastException and return -1 or 0, so callers see end of stream and must check
 * lastException to tell a failure from a normal end. recycle() clears both fields and puts the
 * object in a shared static queue.
 */
package app.util.io;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayDeque;
import java.util.Queue;

public class PooledInputStream extends InputStream {
    public IOException lastException;
    public InputStream stream;

    /**
     * Shared between threads; offers to it are guarded by synchronizing on the queue itself.
     */
    public static final Queue<PooledInputStream> POOL;

    static {
        // Loads Util before the pool is created.
        char[] chars = Util.CHAR_TABLE;
        POOL = new ArrayDeque<>(0);
    }

    public PooledInputStream() {
    }

    public void recycle() {
        // Both fields are cleared before queueing, so a reused instance keeps neither the old
        // stream nor its error.
        lastException = null;
        stream = null;
        Queue<PooledInputStream> queue = POOL;
        synchronized (queue) {
            queue.offer(this);
        }
    }

    @Override
    public int available() throws IOException {
        // Calls made before a stream is set, or after recycle, throw NullPointerException.
        return stream.available();
    }

    @Override
    public void close() throws IOException {
        stream.close();
    }

    @Override
    public void mark(int readLimit) {
        stream.mark(readLimit);
    }

    @Override
    public boolean markSupported() {
        return stream.markSupported();
    }

    @Override
    public int read() {
        try {
            return stream.read();
        } catch (IOException e) {
            lastException = e;
            return -1;
        }
    }

    @Override
    public int read(byte[] buffer) {
        try {
            return stream.read(buffer);
        } catch (IOException e) {
            lastException = e;
            return -1;
        }
    }

    @Override
    public int read(byte[] buffer, int offset, int length) {
        try {
            return stream.read(buffer, offset, length);
        } catch (IOException e) {
            lastException = e;
            return -1;
        }
    }

    @Override
    public synchronized void reset() throws IOException {
        stream.reset();
    }

    @Override
    public long skip(long n) {
        try {
            return stream.skip(n);
        } catch (IOException e) {
            lastException = e;
            return 0L;
        }
    }
}
