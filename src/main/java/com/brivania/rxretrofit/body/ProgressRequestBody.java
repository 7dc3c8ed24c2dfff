/*
 * Wraps an OkHttp request body so that writing it reports upload progress to a ProgressListener on
 * the main thread. Length and media type come from the wrapped body. writeTo sends the wrapped
 * body's bytes through a counting sink, which forwards them to the real sink. When the total
 * length is known, the sink posts a callback each time the whole-number percentage rises.
 */
package com.brivania.rxretrofit.body;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

import callback.ProgressListener;

/**
 * 进度请求Body
 */

public class ProgressRequestBody extends RequestBody {

    private Handler handler;
    private RequestBody requestBody;
    private CountingSink countingSink;
    private final ProgressListener progressListener;

    public ProgressRequestBody(RequestBody requestBody, ProgressListener progressListener) {
        this.requestBody = requestBody;
        this.progressListener = progressListener;
        // Bound to the main looper, so listener calls run on the UI thread whatever thread
        // performs the write.
        this.handler = new Handler(Looper.getMainLooper());
    }


    @Override
    public long contentLength() {
        try {
            return requestBody.contentLength();
        } catch (IOException e) {
            // -1 marks the length as unknown, and the counting sink then reports no progress.
            return -1;
        }
    }

    @Override
    public MediaType contentType() {
        return requestBody.contentType();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // A fresh counting sink per write starts its count and last percentage at zero, so a body
        // written again reports from the start.
        countingSink = new CountingSink(sink);
        BufferedSink bufferedSink = Okio.buffer(countingSink);
        requestBody.writeTo(bufferedSink);
        // Flushing pushes bytes still held in the buffer through the counting sink to the real
        // sink; without it the tail of the body could be neither sent nor counted.
        bufferedSink.flush();
    }

    protected final class CountingSink extends ForwardingSink {

        private long contentLength;
        private long bytesWritten;
        private int lastPercent;

        public CountingSink(Sink delegate) {
            super(delegate);
            this.contentLength = contentLength();
        }

        @Override
        public void write(Buffer source, long byteCount) throws IOException {
            super.write(source, byteCount);
            if (progressListener == null || contentLength < 0) {
                return;
            }
            bytesWritten += byteCount;
            // Integer percent, e.g. 1000 of 2000 bytes gives 50; only a rise posts an update.
            int percent = (int) ((bytesWritten * 100L) / contentLength);
            if (percent > lastPercent) {
                lastPercent = percent;
                // the update should be done from UI thread
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (progressListener != null) {
                            // bytesWritten is read when the runnable runs, which can be later than
                            // when it was posted; the flag stays true until the count equals the
                            // length.
                            progressListener.onProgress(bytesWritten, contentLength, bytesWritten != contentLength);
                        }
                    }
                });
            }
        }
    }

    private class ProgressRange {
        long start;
        long end;

        public ProgressRange(long start, long end) {
            this.start = start;
            this.end = end;
        }
    }
}
