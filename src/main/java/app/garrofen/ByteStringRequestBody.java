/*
 * Sends a fixed okio ByteString as an OkHttp request body under a given media type. The reported
 * length is the byte count of that content, and writeTo writes all of it to the sink on every
 * call.
 */
package app.garrofen;

import java.io.IOException;

import javax.annotation.Nullable;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.BufferedSink;
import okio.ByteString;

public class ByteStringRequestBody extends RequestBody {
    public final MediaType contentType;
    public final ByteString content;

    public ByteStringRequestBody(MediaType mediaType, ByteString content) {
        this.contentType = mediaType;
        this.content = content;
    }

    @Override
    public long contentLength() {
        return content.size();
    }

    @Override
    @Nullable
    public MediaType contentType() {
        return contentType;
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // Writes the whole content in one step and leaves the sink unflushed.
        sink.write(content);
    }
}
