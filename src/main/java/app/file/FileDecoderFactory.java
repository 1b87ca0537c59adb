/*
 * Supplies one set of decoding parts: a per-instance decoder that wraps a File as a resource, a
 * stream loader, the shared NoOpSerializer, and a source decoder. The source decoder is a single
 * static instance of kind 2, shared by all factories, whose decode always throws.
 */
package app.file;

import app.resource.Loader;
import app.resource.ResourceDecoder;
import app.resource.ResourceSerializer;
import app.load.encoder.StreamLoader;
import app.provider.DecoderProvider;
import app.load.resource.NoOpSerializer;

public final class FileDecoderFactory implements DecoderProvider {
   public static final FileOrStreamDecoder STREAM_DECODER = new FileOrStreamDecoder(2);
   public final FileOrStreamDecoder fileDecoder = new FileOrStreamDecoder(0);
   public final StreamLoader loader = new StreamLoader(0);

   @Override
   public final ResourceDecoder getDecoder() {
      return this.fileDecoder;
   }

   @Override
   public final Loader getLoader() {
      return this.loader;
   }

   @Override
   public final ResourceSerializer getSerializer() {
      return NoOpSerializer.INSTANCE;
   }

   @Override
   public final ResourceDecoder getSourceDecoder() {
      return STREAM_DECODER;
   }
}
