/*
 * Drives the delivery screens, Feedback, Signature, Calculator and CashReturned, and the camera
 * flows, checking what reaches the backend and which screen opens next. Screens get an Order
 * through the "order" extra, built locally with only the fields they use. The camera is faked by a
 * resolvable capture intent and a minimal media provider, and takePhoto writes the picture file
 * itself before returning a result. Uploads are matched by their option, type and ref fields in
 * the backend's upload map.
 */
package com.melvodor.gpsappfinal;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.widget.Spinner;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.melvodor.gpsappfinal.activity.CashReturned;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

public class DeliveryTest extends AppTest {

    /** The order as the app reads it from the server, as far as these screens use it. */
    static Order order(String id, String pickup) {
        Order order = new Order();
        order.setOrderNumber(id);
        order.setPickupAddress(pickup);
        // The drop address carries REF- plus the id, the same value the tests later expect as the
        // upload ref.
        order.setDropAddress("REF-" + id);
        return order;
    }

    static <T extends Activity> T open(Class<T> screen, Order order) {
        // setup takes the activity through create, start and resume, so its views exist on return.
        return Robolectric.buildActivity(screen, new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra("order", order)).setup().get();
    }

    @Test
    public void feedbackReachesTheServerAndOpensCashReturned() throws Exception {
        loginAs("1");
        String id = acceptedOrder("1", "10 Feedback St", "80");
        File signature = new File(RuntimeEnvironment.getApplication().getFilesDir(), "signature_" + id + ".png");
        // An empty file is enough; the test checks only the file name and the ref sent with it.
        signature.createNewFile();
        Feedback.signaturePath = signature.getAbsolutePath();
        Feedback screen = open(Feedback.class, order(id, "10 Feedback St"));
        screen.commentField.setText(" left at the door ");
        screen.noteField.setText("gate 2");
        screen.extraNoteField.setText("call first");
        screen.ratingBar.setRating(4);
        ((Spinner) screen.findViewById(R.id.received_by)).setSelection(2);
        // The spinner reports its selection through a posted callback, so the test waits for index
        // 2 to show up as the receivedBy value.
        waitFor(() -> "Security guard".equals(screen.receivedBy));
        screen.findViewById(R.id.submit).performClick();

        waitFor(() -> backend.orders.get(id).containsKey("feedback"));
        Map<?, ?> feedback = (Map<?, ?>) backend.orders.get(id).get("feedback");
        // The expected comment is the input trimmed with its inner spaces turned into underscores,
        // and the rating 4 is expected as "4.0".
        assertEquals("left_at_the_door", feedback.get("comment"));
        assertEquals("4.0", feedback.get("rating"));
        assertEquals("gate 2", feedback.get("note"));
        assertEquals("call first", feedback.get("extra_note"));
        assertEquals("Security guard", feedback.get("received_by"));
        // Only the signature's file name goes with the feedback; the bytes arrive as a separate
        // upload keyed by that name.
        assertEquals("signature_" + id + ".png", feedback.get("signature"));
        waitFor(() -> backend.uploads.containsKey(signature.getName()));
        assertEquals("REF-" + id, backend.uploads.get(signature.getName()).get("ref"));
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(CashReturned.class.getName(), next.getComponent().getClassName());
        assertEquals(id, ((Order) next.getSerializableExtra("order")).getOrderNumber());
        // Feedback finishes itself after starting CashReturned with the same order.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void signatureIsSavedForTheFeedback() {
        Signature screen = open(Signature.class, order("31", "x"));
        // One down and one move event, from (10,10) to (200,120), draw a stroke so the saved PNG
        // is non-empty.
        screen.drawingView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        screen.drawingView.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 200, 120, 0));
        screen.findViewById(R.id.save).performClick();

        // Saving stores the file path in the static Feedback.signaturePath, named after the order
        // id.
        File saved = new File(Feedback.signaturePath);
        assertEquals("signature_31.png", saved.getName());
        assertTrue(saved.length() > 0);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void calculatorOpensFeedback() {
        Calculator screen = open(Calculator.class, order("32", "x"));
        // The Calculator forwards the same order to Feedback and closes.
        screen.findViewById(R.id.feedback).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(Feedback.class.getName(), next.getComponent().getClassName());
        assertEquals("32", ((Order) next.getSerializableExtra("order")).getOrderNumber());
        assertTrue(screen.isFinishing());
    }

    /** Lets a camera app answer the capture intent, then takes the picture into the file it was given. */
    static void takePhoto(Activity screen, File photo) throws Exception {
        Intent capture = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // The screen must name the target file through EXTRA_OUTPUT, because the picture is
        // written there rather than returned in the result.
        assertEquals(photo.getAbsolutePath(), ((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A blank 64 by 48 bitmap is written as JPEG at quality 90; uploaded only needs the
            // bytes to be non-empty.
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The result data is null because the picture is already in the file.
        shadowOf(screen).receiveResult(capture, Activity.RESULT_OK, null);
    }

    /** Android hands a camera's file:// target to the media provider, which gives back its URI. */
    public static class MediaProvider extends ContentProvider {
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            // Returns a file URI built from arg under EXTRA_STREAM; every other method below is an
            // empty stub.
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return out;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    static void installCamera() {
        // Registers the provider under the media store authority so calls made to that authority
        // reach call above.
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        // Without a matching ResolveInfo the capture intent would resolve to no activity.
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "Capture";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
    }

    static boolean uploaded(String option, String type) {
        // Matches any upload whose option and type fields are equal and whose bytes are non-empty;
        // the file name is not checked.
        return backend.uploads.values().stream().anyMatch(file -> option.equals(file.get("option"))
                && type.equals(file.get("type")) && ((byte[]) file.get("bytes")).length > 0);
    }

    @Test
    public void deliveryPhotoIsProcessedAndUploaded() throws Exception {
        installCamera();
        Feedback screen = open(Feedback.class, order("33", "x"));
        screen.findViewById(R.id.photo).performClick();
        // capturedImage is the file the screen picked for the photo, and takePhoto checks that the
        // intent names it.
        takePhoto(screen, screen.capturedImage);
        // Delivery photos are expected with the order's ref as their option.
        waitFor(() -> uploaded("REF-33", "option_delivery"));
    }

    @Test
    public void billPhotoIsUploadedWithTheChosenOption() throws Exception {
        installCamera();
        MainActivity main = MainActivityTest.start("2");
        main.findViewById(R.id.bill_photo).performClick();
        takePhoto(main, main.imageFile);
        MaterialDialog options = (MaterialDialog) ShadowDialog.getLatestDialog();
        // Choosing index 1 in the options dialog is expected to arrive as option "1".
        options.setSelectedIndex(1);
        options.getActionButton(DialogAction.POSITIVE).performClick();
        waitFor(() -> uploaded("1", "option_bill"));
    }

    @Test
    public void cashReturnedShowsWhatToReturnAndSettles() throws Exception {
        loginAs("1");
        String id = acceptedOrder("1", "11 Cash St", "500");
        // Marks the order delivered on the backend before CashReturned loads it.
        call("/track/deliveredtest?dbid=1&oid=" + id + "&time=t", "");
        CashReturned screen = open(CashReturned.class, order(id, "11 Cash St"));
        // Amounts load in the background, so the test waits for the bill before reading the amount
        // to return.
        waitFor(() -> "500".equals(((TextView) screen.findViewById(R.id.bill_amount)).getText().toString()));
        assertEquals("450.0", ((TextView) screen.findViewById(R.id.cash_to_return)).getText().toString());

        // A directory at the path of the id.jpg file makes writing that file fail, so the first
        // close must keep the screen open.
        File blocked = new File(Environment.getExternalStorageDirectory(), id + ".jpg");
        blocked.mkdirs();
        screen.findViewById(R.id.close).performClick();
        assertFalse(screen.isFinishing());
        blocked.delete();
        screen.findViewById(R.id.close).performClick();
        // Once the path is cleared, close both settles the order and uploads id.jpg before
        // finishing.
        waitFor(() -> Boolean.TRUE.equals(backend.orders.get(id).get("settled")) && backend.uploads.containsKey(id + ".jpg"));
        assertTrue(screen.isFinishing());
    }
}
