/*
 * Reads and writes IPTC metadata with Apache Commons Imaging. hasSourceKeyword scans the image
 * behind a content Uri for a SOURCE record. writeIptcRecords copies a JPEG file to another file
 * with the given IPTC records merged into its existing Photoshop data. addSourceTag uses
 * writeIptcRecords to stamp a fixed SOURCE value and reports success as a boolean.
 */
package app.media3;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.imaging.ImageReadException;
import org.apache.commons.imaging.ImageWriteException;
import org.apache.commons.imaging.Imaging;
import org.apache.commons.imaging.common.GenericImageMetadata;
import org.apache.commons.imaging.common.ImageMetadata;
import org.apache.commons.imaging.formats.jpeg.JpegImageMetadata;
import org.apache.commons.imaging.formats.jpeg.JpegPhotoshopMetadata;
import org.apache.commons.imaging.formats.jpeg.iptc.IptcBlock;
import org.apache.commons.imaging.formats.jpeg.iptc.IptcRecord;
import org.apache.commons.imaging.formats.jpeg.iptc.IptcTypes;
import org.apache.commons.imaging.formats.jpeg.iptc.JpegIptcRewriter;
import org.apache.commons.imaging.formats.jpeg.iptc.PhotoshopApp13Data;
import org.apache.commons.imaging.util.IoUtils;

public abstract class PhotoMetadataHelper {

  /**
   * Returns true if the image has an IPTC source tag.
   */
  public static boolean hasSourceKeyword(Context context, Uri imageUri) {
    try (InputStream stream = context.getContentResolver().openInputStream(imageUri)) {
      // The stream is closed on exit, and any read or parse failure falls through to the empty
      // catch and yields false.
      ImageMetadata metaData = Imaging.getMetadata(stream, "filename");
      for (ImageMetadata.ImageMetadataItem item : metaData.getItems()) {
        if (!(item instanceof GenericImageMetadata.GenericImageMetadataItem)) continue;
        GenericImageMetadata.GenericImageMetadataItem metadataItem = (GenericImageMetadata.GenericImageMetadataItem) item;
        // Only generic metadata items are checked, matched by their keyword against the IPTC
        // SOURCE type name; the first match ends the scan.
        if (metadataItem.getKeyword().equals(IptcTypes.SOURCE.name)) {
          Log.e("ads", "meta " + metaData);
          return true;
        }
      }
    } catch (Exception e) {
    }
    return false;
  }


  public static void writeIptcRecords(File src, File dst,
                                      ArrayList<IptcRecord> iptcRecords) throws IOException {
    ImageMetadata metadata = null;

    try {
      // Read failures become IOException, the only checked exception this method declares.
      metadata = Imaging.getMetadata(src);
    } catch (ImageReadException e) {
      e.printStackTrace();
      throw new IOException(e.getMessage());
    }
    PhotoshopApp13Data oldData = null;
    // Old IPTC data is taken only from JPEG metadata that carries a Photoshop segment; otherwise
    // the output gets just the new records and no raw blocks.
    if (metadata instanceof JpegImageMetadata) {
      JpegImageMetadata jpegMetaData = (JpegImageMetadata) metadata;
      final JpegPhotoshopMetadata photosohipMetadata = jpegMetaData.getPhotoshop();
      if (null != photosohipMetadata) {
        oldData = photosohipMetadata.photoshopApp13Data;
      }
    }


    final PhotoshopApp13Data newData;

    List<IptcBlock> blocks = new ArrayList<IptcBlock>();
    List<IptcRecord> records = new ArrayList<IptcRecord>();
    if (null != oldData) {
      blocks = oldData
          .getRawBlocks();
      records = oldData.getRecords();
      //drop old ones if exists
      for (IptcRecord ir : iptcRecords) {
        for (Iterator<IptcRecord> ii = records.iterator(); ii.hasNext(); ) {
          if (ii.next().iptcType.equals(ir.iptcType)) {
            ii.remove();
          }
        }
      }
    }
    records.addAll(iptcRecords);
    newData = new PhotoshopApp13Data(records, blocks);
    OutputStream os = null;
    boolean canThrow = false;
    try {
      os = new BufferedOutputStream(new FileOutputStream(dst));
      new JpegIptcRewriter().writeIPTC(src, os, newData);
      // canThrow is set only after writeIPTC succeeds. closeQuietly then lets a close failure
      // propagate. After an earlier failure the close failure is suppressed, so the original
      // exception is the one thrown.
      canThrow = true;
    } catch (ImageReadException e) {
      e.printStackTrace();
      throw new IOException(e.getMessage());
    } catch (ImageWriteException e) {
      e.printStackTrace();
      throw new IOException(e.getMessage());
    } finally {
      IoUtils.closeQuietly(canThrow, os);
    }

  }

  /**
   * Writes src to dst with a single SOURCE record holding a fixed value, replacing any SOURCE
   * record already there; any exception yields false instead of being thrown.
   */
  public static boolean addSourceTag(File src, File dst) {
    try {
      ArrayList<IptcRecord> records = new ArrayList<>();
      records.add(new IptcRecord(IptcTypes.SOURCE, "uwer89j"));
      writeIptcRecords(src, dst, records);
      return true;
    } catch (Exception e) {
    }
    return false;
  }


}
