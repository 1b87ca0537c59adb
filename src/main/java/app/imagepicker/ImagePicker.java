/*
 * Builds a system chooser that offers gallery picking and camera capture, then turns the returned
 * activity result into an image Uri for the callback. openChooser first deletes any leftover temp
 * file. When the camera is enabled, it creates a new cache file and stores its Uri in imageUri. It
 * then collects one or more gallery and camera intents and hands the chooser to onChooserReady.
 * handleResult must run after the chooser activity returns, because it uses that same imageUri to
 * recognise a camera capture. It either reports a Uri through onImageSelected or deletes the temp
 * file through deleteTempFile, which also clears imageUri.
 */
package app.imagepicker;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Parcelable;
import android.provider.MediaStore;

import androidx.fragment.app.FragmentActivity;

import app.vote.AgreementCallback;
import app.di2.AppComponent;
import app.consent.ConsentHolder;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public final class ImagePicker {
	
	// member variables
	public Object context;
	public final Object pickerCallback;
	/**
	 * Uri of the camera output file made by openChooser, or null when no temp file is pending;
	 * handleResult falls back to it and deleteTempFile removes the file it points to.
	 */
	public Object imageUri;
	/**
	 * When true, openChooser creates a temp file and adds one capture intent per camera activity;
	 * the first constructor leaves it false.
	 */
	public boolean cameraEnabled;
	public boolean galleryEnabled;
	/**
	 * Package names whose gallery activities are left out of the chooser; used as a HashSet in
	 * openChooser.
	 */
	public final Object excludedPackages;
    public Object chooserTitle;
    
    /**
     * Only the application context is stored, not the activity itself; the gallery starts enabled
     * and the camera disabled.
     */
    public ImagePicker(FragmentActivity activity, ImagePickerCallback pickerCallback, String chooserTitle) {
    	this.cameraEnabled = false;
    	this.galleryEnabled = true;
    	this.excludedPackages = new HashSet<>();
    	this.context = activity.getApplicationContext();    
        this.pickerCallback = pickerCallback;
        this.chooserTitle = chooserTitle;        
    }
    
    /**
     * Enables the gallery and stores the two arguments in pickerCallback and imageUri;
     * cameraEnabled keeps its default of false.
     */
    public ImagePicker(AppComponent fragment, ConsentHolder imagePickerCallback) {
    	this.galleryEnabled = true;
    	this.excludedPackages = new AgreementCallback(this, 15);
    	this.pickerCallback = fragment;
    	this.imageUri = imagePickerCallback;
    }
    
    public void openChooser() {
    	
    	// clean up last temp file, if still exists
    	deleteTempFile();
    	Intent chooser = null;
    	
    	// create temp file for camera capture
    	if (cameraEnabled) {
	    	// If creating the file fails, the exception is only printed and imageUri stays null
	    	// after the earlier deleteTempFile, so the camera intents carry a null EXTRA_OUTPUT.
	    	try {
	    		File outDir;
	    		File outFile;
	    		
	    		// prefer the external cache dir, fall back to the internal one
	    		outDir = ((Context)context).getExternalCacheDir();
	    		// getExternalCacheDir returns null when external storage is unavailable, hence the
	    		// internal cache fallback.
	    		if (outDir == null)
	    			outDir = ((Context)context).getCacheDir();
	    		
	    		if (!outDir.exists())
	    			outDir.mkdirs();
				
	    		// create temp file
	    		outFile = File.createTempFile("img", null, outDir);
	    		
	    		// create uri
				imageUri = Uri.fromFile(outFile);
			}
	    	catch(IOException e) {
				e.printStackTrace();
			}
    	}
    	
    	List<Intent> chooserIntents = new ArrayList<>();
		
    	// internal gallery
    	if (galleryEnabled) {
	        Intent galleryIntent = new Intent(Intent.ACTION_PICK);
	        galleryIntent.setType("image/*");
	        galleryIntent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
	        
	        // With no exclusions the single generic pick intent is enough, and no activity query
	        // is made.
	        if (((HashSet<?>) excludedPackages).isEmpty()) {
	        	chooserIntents.add(galleryIntent);
	        }
	        else {
		        // Each gallery activity gets its own explicit intent so excluded packages can be
		        // dropped; for example, with three gallery apps and one excluded, two intents are
		        // added.
		        for (ResolveInfo res : ((Context)context).getPackageManager().queryIntentActivities(galleryIntent, 0)) {
		        	final String packageName = res.activityInfo.packageName;
		        	Intent sendIntent = new Intent(galleryIntent);
		        	sendIntent.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
		        	sendIntent.setPackage(packageName);
		        	if (!((HashSet<?>) excludedPackages).contains(res.activityInfo.packageName))
		        		chooserIntents.add(sendIntent);
		        }
	        }
    	}
    	
	    // camera
	    if (cameraEnabled) {
	        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		    List<ResolveInfo> listCam = ((Context)context).getPackageManager().queryIntentActivities(cameraIntent, 0);
		    for (ResolveInfo res : listCam) {
		    	final String packageName = res.activityInfo.packageName;
		    	Intent sendIntent = new Intent(cameraIntent);
		    	sendIntent.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
		    	sendIntent.setPackage(packageName);
		    	// Every camera activity is told to write into the temp file Uri, and the grant
		    	// flags let it read and write that Uri.
		    	sendIntent.putExtra(MediaStore.EXTRA_OUTPUT, (Uri) imageUri);
		        sendIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		    	chooserIntents.add(sendIntent);
		    }
	    }
        
	    if (!chooserIntents.isEmpty()) {
	    	// The first intent becomes the chooser's target and the rest go into
	    	// EXTRA_INITIAL_INTENTS; for example, one gallery and two camera intents give a
	    	// chooser on the gallery intent with two extra entries. With no intents, no chooser is
	    	// built and onChooserReady is not called.
	    	chooser = Intent.createChooser(chooserIntents.remove(0), (String) this.chooserTitle);
	    	if (!chooserIntents.isEmpty())
	    		chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, chooserIntents.toArray(new Parcelable[]{}));
	    }
	    
	    if (chooser != null)
	    	((ImagePickerCallback) pickerCallback).onChooserReady(chooser);
    }
    
    public void handleResult(int resultCode, Intent intent) {
		
    	if (resultCode == Activity.RESULT_OK) {
    		
    		// image uri
			Uri uri = null;
			
			// captured photo
    		if (intent == null || MediaStore.ACTION_IMAGE_CAPTURE.equals(intent.getAction())) {
    			uri = (Uri) imageUri;
    		}
    		// selected photo
    		else {
    			uri = intent.getData();
    		}
    		
    		boolean isImage = false;
    		// With no Uri from either source, the temp file is probed: inJustDecodeBounds reads
    		// only the header, and a non-zero width and height mean a real image was written
    		// there.
    		if (uri == null) {

        		Uri checkUri = (Uri) imageUri;
			    BitmapFactory.Options options = new BitmapFactory.Options();
			    options.inJustDecodeBounds = true;
            	try {
            		InputStream input = ((Context)context).getContentResolver().openInputStream(checkUri);            		
            		BitmapFactory.decodeStream(input, null, options);            		
            		input.close();
            		
            		if (options.outWidth != 0 && options.outHeight != 0)
            			isImage = true;
    			} catch (Exception e) { 
    				e.printStackTrace();
    			}
            	
            	if (isImage)
            		uri = (Uri) imageUri;
    			
    		}
            
    		// Without a usable Uri the temp file is deleted; when a Uri is reported, the file is
    		// kept for the callback.
    		if (uri != null)
    			((ImagePickerCallback) pickerCallback).onImageSelected(uri, intent);
    		else {
    			deleteTempFile();
    		}
			
    	}
		else {
			deleteTempFile();
		}
    }
        
    /**
     * Treats the Uri path as a file path, which matches the file: Uri made in openChooser;
     * failures are only printed, and imageUri is cleared either way.
     */
    public void deleteTempFile() {
    	if (imageUri != null) {
	    	try {
	    		File file = new File(((Uri) imageUri).getPath());
	    		file.delete();
			} catch (Exception e) {
				e.printStackTrace();
			}
    	}
    	imageUri = null;
    }
}
