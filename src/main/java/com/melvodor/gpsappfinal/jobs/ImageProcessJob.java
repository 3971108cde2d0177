/*
 * Shrinks a photo, saves the smaller copy through PhotoFileHelper and uploads it with the given
 * option and type.
 */
package com.melvodor.gpsappfinal.jobs;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.melvodor.gpsappfinal.MyApplication;
import com.melvodor.gpsappfinal.util.PhotoFileHelper;

import java.io.File;

public class ImageProcessJob extends ServerJob {
    final File file;
    final String option, type;

    public ImageProcessJob(File file, String option, String type) {
        this.file = file;
        this.option = option;
        this.type = type;
    }

    @Override
    public void onRun() throws Throwable {
        // Scaled to at most 1024 pixels on its longer side before it is saved and uploaded.
        Bitmap photo = BitmapFactory.decodeFile(file.getAbsolutePath());
        // A 4000×3000 photo gives 1024/4000 = 0.256 and becomes 1024×768; an 800×600 one gives
        // min(1, 1.28) = 1 and keeps its size. If decodeFile returned null, this line throws and
        // the job ends.
        float scale = Math.min(1f, 1024f / Math.max(photo.getWidth(), photo.getHeight()));
        Bitmap scaled = Bitmap.createScaledBitmap(photo, Math.round(photo.getWidth() * scale),
                Math.round(photo.getHeight() * scale), true);
        File saved = PhotoFileHelper.saveBitmap(MyApplication.appContext, scaled);
        upload(saved, "&option=" + encode(option) + "&type=" + encode(type));
    }
}
