/*
 * Opens the given File as a FileInputStream, passes the stream to the wrapped decoder, and closes
 * it afterwards.
 */
package app.file;

import app.resource.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class FileStreamDecoder implements ResourceDecoder {
   public final ResourceDecoder delegate;

   public FileStreamDecoder(ResourceDecoder delegate) {
      this.delegate = delegate;
   }

   @Override
   public final String getId() {
      return "";
   }

   @Override
   public final Resource decode(Object source, int width, int height) throws IOException {
      File file = (File)source;
      InputStream stream = null;
      Resource resource;
      try {
         stream = new FileInputStream(file);
         resource = this.delegate.decode(stream, width, height);
      } catch (Throwable e) {
         if(stream != null) {
            try {
               stream.close();
            } catch (IOException closeError) {
            }
         }

         throw e;
      }

      // Closed after a successful decode too, so the returned resource must not depend on the
      // stream staying open.
      try {
         stream.close();
      } catch (IOException e) {
      }

      return resource;
   }
}
