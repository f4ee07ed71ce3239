package k;

import java.io.IOException;

import javax.annotation.Nullable;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.BufferedSink;
import okio.ByteString;

/**
 * A request body over fixed bytes. It writes the same content every time it is written.
 */
public class d0 extends RequestBody {
    public final MediaType a;
    public final ByteString b;

    public d0(MediaType mediaType, ByteString content) {
        this.a = mediaType;
        this.b = content;
    }

    @Override
    public long contentLength() {
        // The length is known up front from the byte count.
        return b.size();
    }

    @Override
    @Nullable
    public MediaType contentType() {
        return a;
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        sink.write(b);
    }
}
