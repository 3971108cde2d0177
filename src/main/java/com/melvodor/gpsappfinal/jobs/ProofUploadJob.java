/*
 * Uploads the file at the given path under its own name, with no extra query values.
 */
package com.melvodor.gpsappfinal.jobs;

import java.io.File;

public class ProofUploadJob extends ServerJob {
    final String path;

    public ProofUploadJob(String path) {
        this.path = path;
    }

    @Override
    public void onRun() throws Throwable {
        upload(new File(path), "");
    }
}
