package com.melvodor.gpsappfinal;

import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;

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
        File saveFile = new File(root, "signature_" + signature.order.getOrderNumber() + ".png");
        Feedback.signaturePath = saveFile.getAbsolutePath();
        try {
            FileOutputStream fileOutputStream = new FileOutputStream(saveFile);

            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);

            fileOutputStream.flush();
            fileOutputStream.close();

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        signature.finish();
    }
}
