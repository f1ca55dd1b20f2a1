/*
 * Lets the user choose a new profile picture from six bundled drawables in a two-column grid, from
 * the gallery, or from the camera, and reports the choice to the target fragment. Gallery and
 * camera images are resampled and rotated through Utils, then cropped square with a circular
 * overlay by uCrop. A successful crop lands back in this fragment's onActivityResult, which stores
 * the cropped Uri and submits at once. croppedImagUri and mSelectImageResource are the state that
 * performSubmitAction reads. Permission outcomes are saved as integer flags in SharedPrefUtils,
 * and the write flag decides whether avatar taps are accepted.
 */
package com.torrivia.torrivia.dialogs;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torrivia.torrivia.R;
import com.torrivia.torrivia.adapters.AvatarGridRecycleViewAdapter;
import com.torrivia.torrivia.fragments.ProfileFragment;
import com.torrivia.torrivia.listeners.ItemClickListener;
import com.torrivia.torrivia.utils.SharedPrefUtils;
import com.torrivia.torrivia.utils.Utils;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import static android.app.Activity.RESULT_OK;

public class ChangeAvatarDialogFragment extends AppCompatDialogFragment implements View.OnClickListener, ItemClickListener  {

    private static final String TAG = ChangeAvatarDialogFragment.class.getSimpleName();
    private View mView;
    private RecyclerView mAvatarGridRecycleView;
    private Button mCancelBtn, mSubmitBtn;
    /**
     * -1 means no bundled avatar is chosen; otherwise it holds a drawable id taken from
     * mAvatarList.
     */
    private Integer mSelectImageResource = -1;
    private AvatarGridRecycleViewAdapter mAdapter;
    private ArrayList<Integer> mAvatarList;
    private CardView mCaptureImage, mUploadImageGallery;
    /**
     * Passed to startActivityForResult; onActivityResult switches on these two codes.
     */
    private static final int REQUEST_CODE_SELECT_PHOTO = 1001;
    private static final int REQUEST_CODE_CAPTURE_PHOTO = 1002;
    /**
     * Passed to requestPermissions; onRequestPermissionsResult switches on these three codes.
     */
    private static final int MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE = 6000;
    private static final int MY_PERMISSIONS_REQUEST_CAMERA_EXTERNAL_STORAGE = 6001;
    private static final int MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE = 6002;
    /**
     * Static, so the value is held on the class rather than on each dialog instance. It is loaded
     * in initData and passed to Utils.getOutputMediaFile when choosing each crop destination.
     */
    private static int mUserId;
    /**
     * Set only by a successful crop and cleared by onItemClick. When it is non-null,
     * performSubmitAction sends it ahead of any drawable.
     */
    private Uri croppedImagUri; //Cropped Image Uri
    /**
     * Holds the camera's output Uri, or the gallery Uri for picked images. It is then swapped for
     * the processed copy when one is produced, and is used as the crop source.
     */
    private Uri captureImageUri;  //Capture image Uri
    /**
     * Built once in initView and applied to every crop, whether from the gallery or the camera.
     */
    private UCrop.Options mUCropOptions;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept in mViewupdate because initView finds its children through this field rather than
        // through the onViewCreated parameter.
        mView = inflater.inflate(R.layout.dialog_change_avatar, container, false);
        return mView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init();
    }

    private void init() {
        // initView must run first: initData sets the adapter on mAvatarGridRecycleView, and
        // initListeners uses the buttons. In any other order these fields are still null.
        initView();
        initData();
        initListeners();
        performWritePermissionAction();
    }

    private void initData() {
        // Reset each time the view is created, so a selection from an earlier view does not
        // survive into a new one.
        mSelectImageResource = -1;
        mAvatarList = new ArrayList<>();
        mAvatarList.add(R.drawable.av1);
        mAvatarList.add(R.drawable.av2);
        mAvatarList.add(R.drawable.av3);
        mAvatarList.add(R.drawable.av4);
        mAvatarList.add(R.drawable.av5);
        mAvatarList.add(R.drawable.av6);
        // A grid position is the same as an index into mAvatarList, and onItemClick relies on
        // this. The adapter calls back this fragment's onItemClick.
        mAdapter = new AvatarGridRecycleViewAdapter(mAvatarList);
        mAdapter.setClickListener(this);
        // Two columns for six avatars gives three rows.
        mAvatarGridRecycleView.setLayoutManager(new GridLayoutManager(getActivity(),2));
        mAvatarGridRecycleView.setAdapter(mAdapter);

       // Returns 0 when the preference was never stored.
       mUserId = SharedPrefUtils.getInstance(getActivity())
               .fetchIntegerPrefernce("SERVER_USER_UID", 0);
    }

    private void initView() {
        mAvatarGridRecycleView = mView.findViewById(R.id.avatar_recycle_view);
        mCancelBtn = mView.findViewById(R.id.cancel_action);
        mSubmitBtn = mView.findViewById(R.id.submit_action);
        mCaptureImage = mView.findViewById(R.id.take_picture);
        mUploadImageGallery = mView.findViewById(R.id.upload_picture);
        // Crops are written as JPEG. The circular dimmed layer only masks the preview; the crop
        // itself is square because withAspectRatio(1, 1) is used at each start.
        mUCropOptions = new UCrop.Options();
        mUCropOptions.setCompressionFormat(Bitmap.CompressFormat.JPEG);
        mUCropOptions.setCircleDimmedLayer(true);
        // The toolbar and status bar colours need a Context, so they are set only while the
        // fragment is attached.
        if(getActivity() != null)  {
            mUCropOptions.setToolbarColor(ContextCompat.getColor(getActivity(), R.color.black));
            mUCropOptions.setStatusBarColor(ContextCompat.getColor(getActivity(), R.color.font_black));
        }
    }

    private void initListeners() {
        mCancelBtn.setOnClickListener(this);
        mSubmitBtn.setOnClickListener(this);
        mCaptureImage.setOnClickListener(this);
        mUploadImageGallery.setOnClickListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style is set here because it must be in place before the dialog is built;
        // STYLE_NO_TITLE removes the title bar.
        setStyle(STYLE_NO_TITLE, R.style.DialogStyle);
    }

    @Override
    public void onClick(View view) {
        // All four clickable views are routed here by initListeners. Any other id falls through
        // and does nothing.
        switch (view.getId()) {
            case R.id.cancel_action:
                dismiss();
                break;
            case R.id.submit_action:
                performSubmitAction();
                break;
            case R.id.take_picture:
                performTakePictureAction();
                break;
            case R.id.upload_picture:
                performGalleryPictureAction();
                break;

        }
    }

    private void performSubmitAction() {
        // A result is delivered only if the dialog was opened with setTargetFragment; otherwise
        // the dialog just closes.
        if(getTargetFragment() != null) {
            Intent data = new Intent();
            // Stays -1 when nothing was chosen. For example, pressing Submit before any pick sends
            // resultCode -1 with an Intent that has no extras.
            int resultFlag = -1;
            // Camera images also arrive here as a cropped Uri, so gallery and camera picks are
            // both reported as RESULT_CODE_IMAGE_SOURCE_GALLERY, with the Uri as a string under
            // IMAGE_URI.
            if (croppedImagUri != null) {
                resultFlag = ProfileFragment.RESULT_CODE_IMAGE_SOURCE_GALLERY;
                data.putExtra("IMAGE_URI", croppedImagUri.toString());
            } else if (mSelectImageResource != -1) {
                resultFlag = ProfileFragment.RESULT_CODE_IMAGE_SOURCE_DRAWABLE;
                data.putExtra("IMAGE_RESOURCE", mSelectImageResource);
            }
            // The target's onActivityResult is called directly, using the request code given with
            // setTargetFragment, rather than going through the activity.
            getTargetFragment().onActivityResult(getTargetRequestCode(), resultFlag, data);
        }
        // The dialog closes in every case, including when there is no target.
        dismiss();
    }

    private void performWritePermissionAction() {
        checkWritePermission();
    }

    /**
     * Runs when the dialog opens, using request code 6002. onRequestPermissionsResult stores the
     * outcome under WRITE_EXTERNAL_STORAGE_PERMISSION_STATUS, the key DashboardActivity also
     * stores, which onItemClick checks before accepting an avatar.
     */
    private void checkWritePermission() {
        // The request is made when read or write is not granted. When both are already granted,
        // nothing is requested and this method stores no status.
        if (getActivity() != null && ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED  || ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            // Should we show an explanation?
            if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                    android.Manifest.permission.READ_EXTERNAL_STORAGE) && ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                // Show an explanation to the user and request the permission again
                Log.d(TAG, "Please grant the Write permission");
                // This branch runs only when the system says a rationale is due for both
                // permissions. The toast is shown and the request follows at once. Both branches
                // use code 6002, so the result reaches the write case.
                Toast.makeText(getActivity(), "Please grant the Write permission!", Toast.LENGTH_SHORT).show();
                requestPermissions(
                        new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE,android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE);

            } else {
                // No explanation needed; request the permission
                Log.d(TAG, "No explanation needed; request the permission");
                requestPermissions(
                        new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE);
            }
        }
    }

    private void performTakePictureAction()
    {
        checkCameraPermission();
    }

    private void checkCameraPermission() {
        Log.d(TAG, "Inside checkCameraPermission");
        // This has the same shape as checkWritePermission, but checks CAMERA and
        // WRITE_EXTERNAL_STORAGE and uses code 6001.
        if (getActivity() != null && ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED 
                ) {
            Log.d(TAG, "Before shouldShowRequestPermissionRationale");
            // The capture card stays disabled while permission is pending. It is re-enabled only
            // in onRequestPermissionsResult, after a grant and a successful camera launch.
            mCaptureImage.setEnabled(false);
            // Should we show an explanation?
            if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                    Manifest.permission.CAMERA) && ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                // Show an explanation to the user and request the permission again
                Log.d(TAG, "inside shouldShowRequestPermissionRationale");
                Toast.makeText(getActivity(), "Please grant the Camera and Access External storage permission!", Toast.LENGTH_SHORT).show();
                requestPermissions(
                        new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        MY_PERMISSIONS_REQUEST_CAMERA_EXTERNAL_STORAGE);
                Log.d(TAG, "inside shouldShowRequestPermissionRationale Show Dialog");

            } else {
                // No explanation needed, we can request the permission.
                Log.d(TAG, "else shouldShowRequestPermissionRationale No explanation needed; request the permission");
                requestPermissions(
                        new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        MY_PERMISSIONS_REQUEST_CAMERA_EXTERNAL_STORAGE);
            }
        } else {
            // Permission has already been granted
            Log.d(TAG, "Permission has already been granted ");
            // EXTRA_OUTPUT makes the camera write the full image to the given Uri.
            // onActivityResult therefore reads the image from captureImageUri, not from the
            // returned Intent.
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The millisecond clock is divided by 1000 and truncated, so two captures within the
            // same second produce the same number. That number is passed to getOutputMediaFile.
            long time= System.currentTimeMillis()/1000;
            int userId = Integer.parseInt(String.valueOf(time));
            File file = Utils.getOutputMediaFile(userId);
            // When getOutputMediaFile returns null, the camera is not launched and no message is
            // shown.
            if(file != null) {
                // FileProvider hands out a content Uri that the camera app can write to.
                // getUriForFile throws IllegalArgumentException if the authority has no matching
                // provider or the file lies outside that provider's configured paths.
                captureImageUri = FileProvider.getUriForFile(getActivity(),
                        "com.torrivia.torrivia.provider",
                        file);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, captureImageUri);
                startActivityForResult(intent, REQUEST_CODE_CAPTURE_PHOTO);
            }
        }
    }

    private void performGalleryPictureAction() {
        checkReadExternalPermission();
    }

    /**
     * This mirrors checkWritePermission with code 6000. The only difference is that, when both
     * permissions are already held, it opens the picker directly.
     */
    private void checkReadExternalPermission() {
        if (getActivity() != null && ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            // Should we show an explanation?
            if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                    android.Manifest.permission.READ_EXTERNAL_STORAGE) && ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                // Show an explanation to the user and request the permission again
                Log.d(TAG, "Please grant the Write permission");
                Toast.makeText(getActivity(), "Please grant the Write permission!", Toast.LENGTH_SHORT).show();
                requestPermissions(
                        new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE,android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE);

            } else {
                // No explanation needed; request the permission
                Log.d(TAG, "No explanation needed; request the permission");
                requestPermissions(
                        new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE,
                                android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE);
            }
        } else {
            // Permission has already been granted
            Log.d(TAG, "Permission has already been grante in last else part");
            Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
            photoPickerIntent.setType("image/*");
            startActivityForResult(photoPickerIntent, REQUEST_CODE_SELECT_PHOTO);
        }
    }

    /**
     * grantResults is empty if the request was cancelled, and then nothing happens. Only the first
     * result is examined. On denial the status is saved as 0 and the same request is made again
     * while the system would still show it.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        // Every case ends in return, so no case falls through into the next.
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE: {
                Log.d(TAG, "MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE why");
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    SharedPrefUtils.getInstance(getActivity())
                            .saveIntegerPrefernce("READ_EXTERNAL_STORAGE_STATUS", 1); // Permission Enabled Once
                    // After a grant, the same picker launch as in checkReadExternalPermission is
                    // repeated, so the user goes straight on to the gallery without a second tap.
                    Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
                    photoPickerIntent.setType("image/*");
                    startActivityForResult(photoPickerIntent, REQUEST_CODE_SELECT_PHOTO);
                } else if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    SharedPrefUtils.getInstance(getActivity())
                            .saveIntegerPrefernce("READ_EXTERNAL_STORAGE_STATUS", 0); // Permission denied once
                    if (shouldShowRequestPermissionRationale(permissions[0])) {
                        requestPermissions(new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE);
                    }

                }
                return;
            }
            case MY_PERMISSIONS_REQUEST_CAMERA_EXTERNAL_STORAGE: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Log.d(TAG, "MY_PERMISSIONS_REQUEST_CAMERA_EXTERNAL_STORAGE inside loop");
                    // If the fragment has been detached, the grant is neither recorded nor acted
                    // on.
                    if(getActivity() != null)  {
                        // A camera grant also sets the write status to 1, which is the flag that
                        // lets onItemClick accept avatar taps.
                        SharedPrefUtils.getInstance(getActivity()).saveIntegerPrefernce("CAMERA_PERMISSION_STATUS", 1);
                        SharedPrefUtils.getInstance(getActivity()).saveIntegerPrefernce("WRITE_EXTERNAL_STORAGE_PERMISSION_STATUS", 1);
                        // This repeats the capture launch from checkCameraPermission, so a grant
                        // continues straight into the camera.
                        long time = System.currentTimeMillis() / 1000;
                        int userId = Integer.parseInt(String.valueOf(time));
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        File file = Utils.getOutputMediaFile(userId);
                        if (file != null) {
                            captureImageUri = FileProvider.getUriForFile(getActivity(),
                                    "com.torrivia.torrivia.provider",
                                    file);
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, captureImageUri);
                            startActivityForResult(intent, REQUEST_CODE_CAPTURE_PHOTO);
                            mCaptureImage.setEnabled(true);
                        }
                    }
                } else if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    Log.d(TAG, "MY_PERMISSIONS_REQUEST_CAMERA_EXTERNAL_STORAGE saving sharedprefrence");
                    // A denial clears both flags, so avatar taps go back to showing the permission
                    // dialog.
                    SharedPrefUtils.getInstance(getActivity()).saveIntegerPrefernce("CAMERA_PERMISSION_STATUS", 0);
                    SharedPrefUtils.getInstance(getActivity()).saveIntegerPrefernce("WRITE_EXTERNAL_STORAGE_PERMISSION_STATUS", 0);
                    if (shouldShowRequestPermissionRationale(permissions[0])) {
                        requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                MY_PERMISSIONS_REQUEST_CAMERA_EXTERNAL_STORAGE);
                    }
                }
                return;
            }
            case MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE: {
                Log.d(TAG, "MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE why");
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // A value of 1 is what onItemClick checks before it accepts a bundled avatar.
                    SharedPrefUtils.getInstance(getActivity()).saveIntegerPrefernce("WRITE_EXTERNAL_STORAGE_PERMISSION_STATUS",1); // Permission Enabled Once
                } else if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    SharedPrefUtils.getInstance(getActivity()).saveIntegerPrefernce("WRITE_EXTERNAL_STORAGE_PERMISSION_STATUS",0); // Permission denied once
                }

                return;
            }
        }
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode,
                                 final Intent imageReturnedIntent) {
        super.onActivityResult(requestCode, resultCode, imageReturnedIntent);

        // uCrop.start(activity, fragment) launches the crop with UCrop.REQUEST_CROP, so the result
        // returns here. It is handled before the switch, and the method returns.
        if (requestCode == UCrop.REQUEST_CROP) {
            if (resultCode == RESULT_OK) {
                // UCrop.getOutput reads the destination Uri that was given to UCrop.of.
                croppedImagUri = UCrop.getOutput(imageReturnedIntent);
                Log.d(TAG, "Cropped image received");
                // The avatar choice is cleared so that the cropped image is what gets submitted.
                // The dialog then closes without the user pressing Submit.
                mSelectImageResource = -1;
                performSubmitAction();
            }
            // A crop error is only logged and the dialog stays open. A cancelled crop, which is
            // neither OK nor error, also does nothing.
            if (resultCode == UCrop.RESULT_ERROR) {
                final Throwable cropError = UCrop.getError(imageReturnedIntent);
                if (cropError != null) {
                    Log.e(TAG, cropError.getMessage(), cropError);
                }
            }
            return;
        }

        switch (requestCode) {
            case REQUEST_CODE_SELECT_PHOTO:
                if (resultCode == RESULT_OK) {
                    try {
                        final Uri imageUri = imageReturnedIntent.getData();
                        // openInputStream throws FileNotFoundException if the Uri cannot be
                        // opened. That is caught below, and no crop is started.
                        final InputStream imageStream = getActivity().getContentResolver().openInputStream(imageUri);
                        final Bitmap selectedImage = BitmapFactory.decodeStream(imageStream);
                        if (imageStream != null) {
                            imageStream.close();
                        }
                        // The gallery Uri is stored in captureImageUri so it can be replaced by
                        // the resampled and rotated copy. If processing returns null or throws,
                        // the original Uri is cropped instead.
                        captureImageUri = imageUri;
                        try {
                            Bitmap capturedBitmap = Utils.handleSamplingAndRotationBitmap(getActivity(),captureImageUri);
                            if(capturedBitmap != null) {
                                Uri uri = Utils.getImageUriFromBitmap(getActivity(),capturedBitmap );
                                if(uri != null) {
                                    captureImageUri = uri;
                                }
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                        Log.d(TAG, " Got image from gallery");
                        // The crop output goes to a file chosen from mUserId. Passing this
                        // fragment to start routes the result to this fragment's onActivityResult
                        // rather than the activity's.
                        UCrop uCrop = UCrop.of(captureImageUri, Uri.fromFile(Utils.getOutputMediaFile(mUserId)));
                        uCrop.withAspectRatio(1, 1);
                        uCrop.withOptions(mUCropOptions);
                        uCrop.start(getActivity(), this);

                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case REQUEST_CODE_CAPTURE_PHOTO:
                // captureImageUri must have been set when the camera was launched. If the user
                // backs out of the camera, resultCode is not OK and nothing happens.
                if (resultCode == RESULT_OK && captureImageUri != null && getActivity() != null) {
                    try {
                        Bitmap capturedBitmap = Utils.handleSamplingAndRotationBitmap(getActivity(),captureImageUri);
                        if(capturedBitmap != null) {
                            Uri uri = Utils.getImageUriFromBitmap(getActivity(),capturedBitmap );
                            if(uri != null) {
                                captureImageUri = uri;
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    Log.d(TAG, " Got image from Camera");
                    if(getActivity() != null) {
                        // This is the same square crop with shared options that gallery images
                        // receive.
                        UCrop.of(captureImageUri, Uri.fromFile(Utils.getOutputMediaFile(mUserId)))
                                .withAspectRatio(1, 1)
                                .withOptions(mUCropOptions)
                                .start(getActivity(), this);
                    }
                }

                break;
        }
    }

    /**
     * Until WRITE_EXTERNAL_STORAGE_PERMISSION_STATUS is non-zero (its default is 0), tapping an
     * avatar only shows a dialog asking for storage permission. Once it is set, the tap selects
     * and submits immediately.
     */
    @Override
    public void onItemClick(View view, int position) {
        // Status 0 covers both an earlier denial and a key that was never stored, since 0 is also
        // the fetch default.
        if(getActivity() != null && SharedPrefUtils.getInstance(getActivity())
                .fetchIntegerPrefernce("WRITE_EXTERNAL_STORAGE_PERMISSION_STATUS", 0) == 0 ) {
            AlertDialog.Builder builder = new AlertDialog.Builder (getActivity());
            builder.setTitle(getString(R.string.need_storage_permission));
            builder.setMessage(getString(R.string.avatar_write_permission_message));
            builder.setPositiveButton("Grant", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                    // Granting only stores the status, through the write case of
                    // onRequestPermissionsResult. The user has to tap an avatar again afterwards
                    // to select it.
                    requestPermissions(
                            new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE);
                }
            });
            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            });

            builder.show();
        }  else {
            // The position indexes mAvatarList; for example, position 2 selects R.drawable.av3.
            mSelectImageResource = mAvatarList.get(position);
            // croppedImagUri is cleared because performSubmitAction prefers it; otherwise an
            // earlier crop would be sent instead of this avatar.
            croppedImagUri = null;
            performSubmitAction();
        }
    }
}
