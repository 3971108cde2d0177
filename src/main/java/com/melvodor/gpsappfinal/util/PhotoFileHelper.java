/*
 * Creates image files for camera capture and for saving bitmaps on external storage. captureImage
 * checks that a camera app can handle the capture intent, makes an empty temp file in the public
 * Pictures directory through createImageFile, and asks the camera to write there; saveBitmap
 * writes a given bitmap as JPEG into a temp folder.
 */
package com.melvodor.gpsappfinal.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class PhotoFileHelper {

    private  String photoUri;

    /**
     * Returns null when the file cannot be created; createTempFile inserts a generated number
     * between the JPEG_temp prefix and the .jpg suffix, so each call gets a new file.
     */
    File createImageFile() {
        File image = null;

        File  picDir =
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        try {
            if(!picDir.exists())
                picDir.mkdirs();

            image = File.createTempFile(
                    "JPEG_temp",  /* prefix */
                    ".jpg",         /* suffix */
                    picDir      /* directory */
            );
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (image != null)
            photoUri = "file:"+image.getAbsolutePath();

        return image;
    }

    /**
     * Returns the file the camera will write to, or null when no camera app resolves the intent or
     * the file cannot be made; the result comes back to the activity under requestCode.
     */
    public File captureImage(Activity activity, int requestCode) {
        // to be called from the Activity

        File photoFile = null;

        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        // Ensure that there's a camera activity to handle the intent
        if (takePictureIntent.resolveActivity(activity.getPackageManager()) != null) {
            // Create the File where the photo should go
            photoFile = createImageFile();

            if (photoFile != null) {
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
                activity.startActivityForResult(takePictureIntent, requestCode);
            }
        }

        return photoFile;
    }

    public static File saveBitmap(Context context, Bitmap imageReceived) {

        File imageFile = null;
        File tempDir = new File(Environment.getExternalStorageDirectory() + File.separator + "temp");
        // Named by the current time in ms and built before writing, so a non-null result does not
        // mean the image was written.
        imageFile = new File(tempDir.getAbsolutePath() + File.separator + System.currentTimeMillis() + ".jpg");
        FileOutputStream fos = null;

        try {
            if(!tempDir.exists()){
                tempDir.mkdir();
            }
            fos = new FileOutputStream(imageFile.getAbsolutePath());
            // JPEG at quality 50 of 100.
            imageReceived.compress(Bitmap.CompressFormat.JPEG, 50, fos);


        } catch (Exception error) {
            error.printStackTrace();
        }finally {
            if(fos!=null){
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return imageFile;
    }

}
