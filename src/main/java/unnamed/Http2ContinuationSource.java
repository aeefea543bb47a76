/*
 * Serves the rest of an HTTP/2 header block that spans CONTINUATION frames, reading from the
 * shared frame input. Each read returns bytes of the current frame's payload, bounded by
 * bytesLeft. When the payload is used up, it skips the padding, stops if flag 4 (end of headers)
 * is set, and otherwise reads the next frame header into the fields. The next frame must be type 9
 * on the same stream id, or reading fails.
 */
package unnamed;

import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

public final class Http2ContinuationSource implements DataSource {
   public final InputSource source;
   public int length;
   public int flags;
   public int lastStreamId;
   public int bytesLeft;
   public int padding;

   public Http2ContinuationSource(InputSource source) {
      this.source = source;
   }

   @Override
   public final void close() {
   }

   @Override
   public final long read(long byteCount, Buffer sink) {
      try {
         int previousStreamId;
         int streamId;
         do {
            int left = this.bytesLeft;
            InputSource source = this.source;
            if (left != 0) {
               // Never reads past the current frame's payload. A -1 from the underlying source
               // means it ended mid-frame.
               long read = source.read(Math.min(byteCount, left), sink);
               if (read != -1L) {
                  this.bytesLeft -= (int)read;
                  return read;
               }

               return -1L;
            }

            source.skip(this.padding);
            this.padding = 0;
            // the header block is complete
            if ((this.flags & 4) != 0) {
               return -1L;
            }

            previousStreamId = this.lastStreamId;
            // The frame header is a 3-byte length, a type byte, a flags byte, and a 4-byte stream
            // id whose reserved top bit is masked off.
            this.length = this.bytesLeft = IoUtils.readMedium(source);
            int type = source.readByte() & 0xff;
            this.flags = source.readByte() & 0xff;
            Logger logger = FrameReader.logger;
            if (logger.isLoggable(Level.FINE)) {
               logger.fine(FrameLogger.formatHeader(true, this.lastStreamId, this.length, type, this.flags));
            }

            streamId = this.lastStreamId = source.readInt() & 0x7fffffff;
            if (type != 9) {
               throw new IOException(type + " != TYPE_CONTINUATION");
            }
         } while (streamId == previousStreamId);

         // Only reached when a continuation frame names a different stream than the one before it.
         Failures.fail("TYPE_CONTINUATION streamId changed");
         return 0L;
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   @Override
   public final TimeoutSpec timeout() {
      return this.source.timeout();
   }

   // throws a checked exception without declaring it
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T)thrown;
   }
}
