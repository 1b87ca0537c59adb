/*
 * Resource that holds a non-null File and hands it back from get.
 */
package app.file;

import com.bumptech.glide.load.engine.Resource;

import java.io.File;

public final class FileResource implements Resource {
   public final File file;

   public FileResource(File file) {
      if(file == null) {
         throw new NullPointerException("Data must not be null");
      } else {
         this.file = file;
      }
   }

   @Override
   public final Object get() {
      return this.file;
   }

   @Override
   public final int getSize() {
      // Reports a size of 1 whatever the file's length.
      return 1;
   }

   @Override
   public final void recycle() {
   }
}
