/*
 * Resource decoder whose behaviour is fixed by its kind. Kind 0 wraps the source, which must be a
 * File, in a FileResource, and any other kind throws an Error on decode. start just forwards to
 * the target's onStart.
 */
package app.file;

import app.error.NovaJsonException;
import app.resource.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import app.load.manager.LifecycleListener;
import app.network2.LifecycleTarget;

import java.io.File;

public final class FileOrStreamDecoder implements ResourceDecoder, LifecycleListener {
   public final int kind;

   /**
    * True when the error carries either of the two codes checked here.
    */
   public static boolean isSupported(NovaJsonException error) {
      boolean supported;
      if(!error.hasCode(7000) && !error.hasCode(7010)) {
         supported = false;
      } else {
         supported = true;
      }

      return supported;
   }

   public FileOrStreamDecoder(int kind) {
      this.kind = kind;
   }

   @Override
   public final String getId() {
      return "";
   }

   @Override
   public final Resource decode(Object source, int width, int height) {
      switch(this.kind) {
      case 0:
         return new FileResource((File)source);
      default:
         throw new Error("You cannot decode a File from an InputStream by default, try either #diskCacheStratey(DiskCacheStrategy.SOURCE) to avoid this call or #decoder(ResourceDecoder) to replace this Decoder");
      }
   }

   @Override
   public final void start(LifecycleTarget target) {
      target.onStart();
   }
}
