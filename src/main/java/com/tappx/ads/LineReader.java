/*
 * Reads lines of UTF-8 text ending in '\n' from a stream through a fixed buffer, dropping one '\r'
 * before each '\n'. readLine scans the buffered bytes; when a line runs past the buffer, it
 * gathers the pieces in a growing byte stream. fill refills the buffer and throws EOFException at
 * end of input, so a final line without '\n' is not returned. Reads and close lock on the stream,
 * and close marks the reader closed by dropping the buffer.
 */
package com.tappx.ads;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

class LineReader implements Closeable {
    private final Charset charset;
    private byte[] buf;
    private final InputStream in;
    private int limit;
    private int pos;

    public LineReader(InputStream in, Charset charset) {
        this(in, 8192, charset);
    }

    public LineReader(InputStream in, int capacity, Charset charset) {
        // throw null raises NullPointerException for a missing stream or charset; only
        // Charsets.UTF_8 is accepted.
        if (in == null || charset == null) {
            throw null;
        }
        if (capacity < 0) {
            throw new IllegalArgumentException("capacity <= 0");
        }
        if (!charset.equals(Charsets.UTF_8)) {
            throw new IllegalArgumentException("Unsupported encoding");
        }
        this.in = in;
        this.charset = charset;
        this.buf = new byte[capacity];
    }

    public String readLine() throws IOException {
        String res;
        synchronized (this.in) {
            if (this.buf == null) {
                throw new IOException("LineReader is closed");
            }
            if (this.pos >= this.limit) {
                fill();
            }
            for (int i = this.pos; i != this.limit; i++) {
                if (this.buf[i] == 10) {
                    // Strip a trailing '\r' before the '\n'
                    int lineEnd = (i == this.pos || this.buf[i - 1] != 13) ? i : i - 1;
                    // Example: with ab\r\ncd buffered from pos 0, '\n' is found at 3 and byte 2 is
                    // '\r', so the line is "ab" and pos moves to 4.
                    res = new String(this.buf, this.pos, lineEnd - this.pos, this.charset.name());
                    this.pos = i + 1;
                    return res;
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream((this.limit - this.pos) + 80) {
                @Override
                public String toString() {
                    // Drops a '\r' left at the end, which covers a '\r' and '\n' split across two
                    // fills: ab\r in one fill and \n in the next yields "ab".
                    int length = this.count;
                    if (length > 0 && this.buf[length - 1] == 13) {
                        length--;
                    }
                    try {
                        return new String(this.buf, 0, length, LineReader.this.charset.name());
                    } catch (UnsupportedEncodingException e) {
                        throw new AssertionError(e);
                    }
                }
            };
            loop1:
            while (true) {
                out.write(this.buf, this.pos, this.limit - this.pos);
                // Setting limit to -1 first means that if fill throws EOFException, the next
                // readLine sees pos >= limit and reads again instead of reusing stale bytes.
                this.limit = -1;
                fill();
                for (int i = this.pos; i != this.limit; i++) {
                    if (this.buf[i] == 10) {
                        if (i != this.pos) {
                            out.write(this.buf, this.pos, i - this.pos);
                        }
                        this.pos = i + 1;
                        break loop1;
                    }
                }
            }
            res = out.toString();
        }
        return res;
    }

    @Override
    public void close() throws IOException {
        synchronized (this.in) {
            if (this.buf != null) {
                this.buf = null;
                this.in.close();
            }
        }
    }

    private void fill() throws IOException {
        int read = this.in.read(this.buf, 0, this.buf.length);
        if (read == -1) {
            throw new EOFException();
        }
        this.pos = 0;
        this.limit = read;
    }

}
