/*
 * Uploads the file at the stored path as a server job, adding the reference, passed through
 * encode, as a ref query parameter.
 */
package com.melvodor.gpsappfinal.jobs;

import java.io.File;

public class SignatureUploadJob extends ServerJob {
    final String path, ref;

    public SignatureUploadJob(String path, String ref) {
        this.path = path;
        this.ref = ref;
    }

    @Override
    public void onRun() throws Throwable {
        upload(new File(path), "&ref=" + encode(ref));
    }
}
