/*
 * Wraps an OkHttp response body so that reading it reports download progress to a
 * ProgressListener. The first call to source() wraps the body's source in a counting source and
 * caches the buffered result. Later calls therefore read the same stream and share one running
 * total.
 */
package com.brivania.rxretrofit.body;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

import callback.ProgressListener;

/**
 * 进度响应
 */

public class ProgressResponseBody extends ResponseBody {

    private ResponseBody responseBody;
    private ProgressListener progressListener;
    private BufferedSource bufferedSource;

    public ProgressResponseBody(ResponseBody responseBody, ProgressListener progressListener) {
        this.responseBody = responseBody;
        this.progressListener = progressListener;
    }

    @Override
    public long contentLength() {
        return responseBody.contentLength();
    }

    @Override
    public MediaType contentType() {
        return responseBody.contentType();
    }

    @Override
    public BufferedSource source() {
        if (bufferedSource == null) {
            // Created once; wrapping again would restart the count at zero.
            bufferedSource = Okio.buffer(wrapSource(responseBody.source()));
        }
        return bufferedSource;
    }

    private Source wrapSource(Source source) {
        return new ForwardingSource(source) {
            long totalBytesRead = 0L;

            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                long bytesRead = super.read(sink, byteCount);
                // read() returns the number of bytes read, or -1 if this source is exhausted.
                totalBytesRead += bytesRead != -1 ? bytesRead : 0;
                if (progressListener != null) {
                    // Called on every read, on the reading thread, without throttling; the length
                    // may be -1 when unknown, and the flag turns false once the source is
                    // exhausted.
                    progressListener.onProgress(totalBytesRead, responseBody.contentLength(), bytesRead != -1);
                }
                return bytesRead;
            }
        };
    }

}
