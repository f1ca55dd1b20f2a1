// Stand-in for the image-crop library's crop screen, built in code: it decodes the source image
// (scaled down to at most MAX_SIDE pixels on its longer side), crops the centre to the asked
// aspect ratio, shows the result above a "Crop" button and, when that is tapped, writes it to the
// output Uri (JPEG at quality QUALITY unless the options ask for another format) and returns
// RESULT_OK with the output Uri. Any failure returns UCrop.RESULT_ERROR with the Throwable. Back
// returns RESULT_CANCELED.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class UCropActivity extends Activity {

    private static final String TAG = "UCropActivity";
    private static final int MAX_SIDE = 2048;
    private static final int QUALITY = 90;

    private Bitmap mCroppedBitmap;
    private Uri mOutputUri;
    private Bitmap.CompressFormat mFormat = Bitmap.CompressFormat.JPEG;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        mOutputUri = intent.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        if (intent.hasExtra(UCrop.EXTRA_COMPRESSION_FORMAT)) {
            mFormat = Bitmap.CompressFormat.valueOf(intent.getStringExtra(UCrop.EXTRA_COMPRESSION_FORMAT));
        }
        if (intent.hasExtra(UCrop.EXTRA_STATUS_BAR_COLOR)) {
            getWindow().setStatusBarColor(intent.getIntExtra(UCrop.EXTRA_STATUS_BAR_COLOR, 0));
        }
        try {
            Bitmap source = decode((Uri) intent.getParcelableExtra(UCrop.EXTRA_INPUT_URI));
            mCroppedBitmap = cropCentre(source, intent.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_X, 0),
                    intent.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_Y, 0));
        } catch (Exception e) {
            returnError(e);
            return;
        }

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        ImageView preview = new ImageView(this);
        preview.setScaleType(ImageView.ScaleType.FIT_CENTER);
        preview.setImageBitmap(mCroppedBitmap);
        root.addView(preview, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        Button cropButton = new Button(this);
        cropButton.setText("Crop");
        if (intent.hasExtra(UCrop.EXTRA_TOOLBAR_COLOR)) {
            root.setBackgroundColor(intent.getIntExtra(UCrop.EXTRA_TOOLBAR_COLOR, 0));
        }
        cropButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveAndFinish();
            }
        });
        root.addView(cropButton, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(root);
    }

    private Bitmap decode(Uri uri) throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            BitmapFactory.decodeStream(in, null, bounds);
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / options.inSampleSize > MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap;
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            bitmap = BitmapFactory.decodeStream(in, null, options);
        }
        if (bitmap == null) {
            throw new IOException("Cannot decode image " + uri);
        }
        return bitmap;
    }

    /** The largest centred part of the bitmap with the ratio x:y; the whole bitmap if none given. */
    private static Bitmap cropCentre(Bitmap bitmap, float x, float y) {
        if (x <= 0 || y <= 0) {
            return bitmap;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (width * y > height * x) {
            width = Math.max(1, Math.round(height * x / y));
        } else {
            height = Math.max(1, Math.round(width * y / x));
        }
        return Bitmap.createBitmap(bitmap, (bitmap.getWidth() - width) / 2, (bitmap.getHeight() - height) / 2, width, height);
    }

    private void saveAndFinish() {
        try (OutputStream out = openOutput(mOutputUri)) {
            if (out == null || !mCroppedBitmap.compress(mFormat, QUALITY, out)) {
                throw new IOException("Cannot write image " + mOutputUri);
            }
        } catch (Exception e) {
            returnError(e);
            return;
        }
        Log.d(TAG, "Cropped image written to " + mOutputUri);
        setResult(RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, mOutputUri));
        finish();
    }

    /** A file Uri is written directly; others go through the content resolver. */
    private OutputStream openOutput(Uri uri) throws IOException {
        if ("file".equals(uri.getScheme())) {
            return new FileOutputStream(uri.getPath());
        }
        return getContentResolver().openOutputStream(uri);
    }

    private void returnError(Throwable error) {
        Log.e(TAG, "Crop failed", error);
        setResult(UCrop.RESULT_ERROR, new Intent().putExtra(UCrop.EXTRA_ERROR, error));
        finish();
    }
}
