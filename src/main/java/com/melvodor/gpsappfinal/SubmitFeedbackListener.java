/*
 * Collects the Feedback screen's inputs and submits them. It copies the note, extra note and star
 * rating into Feedback's fields and builds an underscore-separated comment. It then queues a
 * FeedbackJob and a SignatureUploadJob and opens CashReturned with the order. Both jobs read the
 * static Feedback.signaturePath, which SaveSignatureListener sets once a signature file is
 * written.
 */
package com.melvodor.gpsappfinal;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.melvodor.gpsappfinal.activity.CashReturned;
import com.melvodor.gpsappfinal.jobs.FeedbackJob;
import com.melvodor.gpsappfinal.jobs.SignatureUploadJob;

class SubmitFeedbackListener implements View.OnClickListener {
    final Feedback feedback;

    SubmitFeedbackListener(Feedback feedback) {
        this.feedback = feedback;
    }

    @Override
    public void onClick(View v) {
        if (feedback.noteField.getText().toString() == null) {
            feedback.note = "";
        } else {
            feedback.note = feedback.noteField.getText().toString();
        }

        if (feedback.extraNoteField.getText().toString() == null) {
            feedback.extraNote = "";
        } else {
            feedback.extraNote = feedback.extraNoteField.getText().toString();
        }

        // getRating returns a float, so four stars is stored as "4.0".
        feedback.rating = String.valueOf(feedback.ratingBar.getRating());


        if (feedback.commentField.getText().toString() == null) {
            feedback.safeComment = "";
        } else {
            feedback.comment = feedback.commentField.getText().toString().trim();

            // spaces are replaced by underscores
            for (int i = 0; i < feedback.comment.length(); i++) {
                if (feedback.comment.charAt(i) == ' ') {
                    feedback.safeComment = feedback.safeComment + "_";
                } else {
                    feedback.safeComment = feedback.safeComment + feedback.comment.charAt(i);
                }
            }

        }

        // The jobs are queued before leaving the screen; the job manager runs them in the
        // background, apart from this activity's lifecycle.
        MyApplication.jobManager.addJobInBackground(new FeedbackJob(feedback.dbId, feedback.order, feedback.safeComment, feedback.rating, Feedback.signaturePath, feedback.note, feedback.extraNote, feedback.receivedBy));
        MyApplication.jobManager.addJobInBackground(new SignatureUploadJob(Feedback.signaturePath, feedback.order.getDropAddress()));
        Log.v("Image URL: ", Feedback.signaturePath);
        Intent intent = new Intent(feedback, CashReturned.class);
        intent.putExtra("order", feedback.order);

        feedback.startActivity(intent);
        // Feedback is finished, so back from CashReturned does not return to it.
        feedback.finish();
    }
}
