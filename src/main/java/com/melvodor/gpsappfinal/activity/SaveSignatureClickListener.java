/*
 * Saves the drawn signature and hands off the cash-returned work. On a click it compresses the
 * signature view's cached bitmap to a JPEG at quality 90 in the external storage root, named after
 * the order number. It then queues a ProofUploadJob for that file and a CashReturnedJob for the
 * dbid and pickup address, and closes the activity. On a write error it shows a toast and keeps
 * the screen open.
 */
package com.melvodor.gpsappfinal.activity;

import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import com.melvodor.gpsappfinal.MyApplication;
import com.melvodor.gpsappfinal.jobs.CashReturnedJob;
import com.melvodor.gpsappfinal.jobs.ProofUploadJob;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

class SaveSignatureClickListener implements View.OnClickListener {
    final CashReturned activity;
    final String dbId;

    SaveSignatureClickListener(CashReturned activity, String dbId) {
        this.activity = activity;
        this.dbId = dbId;
    }

    @Override
    public void onClick(View v) {
        Bitmap bitmap = activity.signatureView.getDrawingCache();

        File root = Environment.getExternalStorageDirectory();
        // The same order number gives the same file name, so signing again replaces the earlier
        // image.
        File file = new File(root, activity.order.getOrderNumber() + ".jpg");
        try {
            FileOutputStream stream = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, stream);
            stream.flush();
            stream.close();
            // Queued only after the stream is closed, so the upload job finds the whole file on
            // disk.
            MyApplication.jobManager.addJobInBackground(new ProofUploadJob(file.getAbsolutePath()));
            MyApplication.jobManager.addJobInBackground(new CashReturnedJob(dbId, activity.order.getPickupAddress()));
            // The activity finishes only once the save succeeded, so a failed one can be retried.
            activity.finish();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            Toast.makeText(activity, "Could not save the signature", Toast.LENGTH_LONG).show();
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(activity, "Could not save the signature", Toast.LENGTH_LONG).show();
        }
    }
}
