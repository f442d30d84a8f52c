// Stand-in for Firebase ML Kit's on-device text recognizer: it hands the picture to tesseract
// (Debian package tesseract-ocr) and completes the task with what tesseract reads.
package com.google.firebase.ml.vision.text;

import android.graphics.Bitmap;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.ml.vision.common.FirebaseVisionImage;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

public class FirebaseVisionTextRecognizer {

    public FirebaseVisionTextRecognizer() {
    }

    /** Reads the picture on a background thread; a failure of tesseract fails the task. */
    public Task<FirebaseVisionText> processImage(FirebaseVisionImage image) {
        final TaskCompletionSource<FirebaseVisionText> source = new TaskCompletionSource<>();
        final Bitmap bitmap = image.getBitmap();
        new Thread(() -> {
            try {
                source.setResult(new FirebaseVisionText(runTesseract(bitmap)));
            } catch (Exception e) {
                source.setException(e);
            }
        }, "text-recognizer").start();
        return source.getTask();
    }

    private static String runTesseract(Bitmap bitmap) throws IOException, InterruptedException {
        File png = File.createTempFile("ocr", ".png");
        try {
            try (OutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            // ML Kit reads text with a model inside the app, but this starts a tesseract process,
            // so tesseract must be on the PATH; its error output is discarded.
            Process process = new ProcessBuilder("tesseract", png.getPath(), "stdout")
                    .redirectError(ProcessBuilder.Redirect.DISCARD)
                    .start();
            ByteArrayOutputStream text = new ByteArrayOutputStream();
            try (InputStream in = process.getInputStream()) {
                in.transferTo(text);
            }
            int exitCode = process.waitFor();
            if (exitCode != 0) {
                throw new IOException("tesseract exited with code " + exitCode);
            }
            return new String(text.toByteArray(), StandardCharsets.UTF_8).trim();
        } finally {
            png.delete();
        }
    }
}
