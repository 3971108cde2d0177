/*
 * Saves the drawn signature as a PNG named after the order number in the external storage root. On
 * success it records the file path in Feedback.signaturePath and closes the Signature screen; on a
 * write failure it shows a toast and the screen stays open.
 */
package com.melvodor.gpsappfinal;

import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

class SaveSignatureListener implements View.OnClickListener{
    final Signature signature;

    SaveSignatureListener(Signature signature) {
        this.signature = signature;
    }

    @Override
    public void onClick(View v) {
        //create a file to write bitmap data
        Bitmap bitmap = signature.drawingView.getDrawingCache();
        File root = Environment.getExternalStorageDirectory();
        // Order number 1042 gives signature_1042.png; a later save for the same order overwrites
        // that file.
        File saveFile = new File(root, "signature_" + signature.order.getOrderNumber() + ".png");
        try {
            FileOutputStream fileOutputStream = new FileOutputStream(saveFile);

            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);

            fileOutputStream.flush();
            fileOutputStream.close();
            // Published, and the screen closed, only once the file is written.
            Feedback.signaturePath = saveFile.getAbsolutePath();
            signature.finish();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            Toast.makeText(signature, "Could not save the signature", Toast.LENGTH_LONG).show();
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(signature, "Could not save the signature", Toast.LENGTH_LONG).show();
        }
    }
}
