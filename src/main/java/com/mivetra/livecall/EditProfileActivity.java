/*
 * Edits the user's name and profile picture. onCreate loads ads and reads the stored picture
 * string from the "userdata" preferences. It fills in the name from Constant's preference file
 * only when started with isEdit, and hands the save button to ProfileSaveClickListener with this
 * activity. The edit icon opens the gallery with request code 2. onActivityResult then passes the
 * picked image to the crop screen (request 203), turns the cropped result into a rotated bitmap
 * and a Base64 JPEG string, shows it, and writes that string back to preferences.
 */
package com.mivetra.livecall;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.activity.ComponentActivity;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.anythink.banner.api.ATBannerView;
import com.safedk.android.utils.Logger;
import com.theartofdev.edmodo.cropper.CropImageActivity;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageOptions;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import ads.BannerListener;
import ads.InterstitialManager;
import ads.NativeAdLoader;
import livecall.ui.ProfileSaveClickListener;

public class EditProfileActivity extends AppCompatActivity {
    /**
     * Public, like the other fields, so code holding this activity can read it, such as the
     * ProfileSaveClickListener built in onCreate.
     */
    public EditText firstNameField;

    public RelativeLayout getStartedButton;
    public SharedPreferences userPrefs;

    public CircleImageView profilePic;
    /**
     * Holds Base64 JPEG text after a successful crop, and before that the value stored under
     * "imagepath". It is null when nothing has been stored yet.
     */
    public String imagePath;

    @Override
    public final void onBackPressed() {
        super.finish();
        InterstitialManager.showInterstitial(this);
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editprofile);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Preload interstitials
        InterstitialManager.loadInterstitial(this);

        // Banner
        ATBannerView atBannerView = new ATBannerView(this);
        atBannerView.setPlacementId(getString(R.string.topup_banner));
        FrameLayout container = findViewById(R.id.adview_container);
        container.addView(atBannerView);
        atBannerView.setBannerAdListener(new BannerListener(atBannerView));
        atBannerView.loadAd();
        LinearLayout linearAdLayout = findViewById(R.id.linearAdsNative_dialog);
        NativeAdLoader nativeAdLoader = new NativeAdLoader(this, linearAdLayout);
        nativeAdLoader.loadAd();



        // The picture lives in the "userdata" file, while the name is read from the separate file
        // named by Constant.prefFileName.
        userPrefs = getSharedPreferences("userdata", MODE_PRIVATE);

        imagePath = userPrefs.getString("imagepath", null);

        firstNameField = findViewById(R.id.first_name);

        getStartedButton = findViewById(R.id.btn_get_started);

        // Only a caller that sets isEdit to true gets the saved name shown. A missing name falls
        // back to "", and without the extra the field keeps its layout text.
        if(getIntent().getBooleanExtra("isEdit",false))
        {
            SharedPreferences preferences = getSharedPreferences(Constant.prefFileName, MODE_PRIVATE);
            String userName = preferences.getString(Constant.keyName, "");

            firstNameField.setText(userName);


        }



        getStartedButton.setOnClickListener(new ProfileSaveClickListener(this));
        profilePic = findViewById(R.id.profilePic);
        ImageView editImage = findViewById(R.id.edit_profile_image);
        editImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                // Request code 2 marks the gallery pick, so onActivityResult can tell it apart
                // from the crop result, which uses 203.
                EditProfileActivity.startActivityForResultLogged(EditProfileActivity.this, photoPickerIntent, 2);
            }
        });
    }


    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
        super.onActivityResult(requestCode, resultCode, imageReturnedIntent);

        // Cancelled or failed results skip the whole block, so neither the picture nor the
        // preference changes.
        if (resultCode == RESULT_OK) {
            if (requestCode == 2) {
                Uri imageUri = imageReturnedIntent.getData();
                CropImageOptions option = new CropImageOptions();
                option.validate();

                option.validate();

                // The crop screen is started by explicit class. The source uri and options go into
                // a Bundle under the key strings the cropper library reads, and its answer returns
                // with request code 203.
                Intent intent = new Intent();
                intent.setClass(this, CropImageActivity.class);
                Bundle bundle = new Bundle();
                bundle.putParcelable("CROP_IMAGE_EXTRA_SOURCE", imageUri);
                bundle.putParcelable("CROP_IMAGE_EXTRA_OPTIONS", option);
                intent.putExtra("CROP_IMAGE_EXTRA_BUNDLE", bundle);
                EditProfileActivity.startActivityForResultLogged(this, intent, 203);
            } else if (requestCode == 203) {
                // The crop result comes back as a parcelable extra, and its uri names the cropped
                // image that is opened below.
                CropImage.ActivityResult result =  (imageReturnedIntent != null ? imageReturnedIntent.getParcelableExtra("CROP_IMAGE_EXTRA_RESULT") : null);
                Uri resultUri = result.getUri();
                InputStream imageStream = null;
                try {
                    imageStream = getContentResolver().openInputStream(resultUri);

                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                // The whole stream is decoded into a bitmap before it is closed. If opening the
                // stream failed, imageStream is still null at this point.
                Bitmap yourSelectedImage = BitmapFactory.decodeStream(imageStream);
                try {
                    if (imageStream != null) imageStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }


                // The uri's path is used as a file path for ExifInterface, which only matches a
                // real file when the uri points to one.
                String realPath = resultUri.getPath();

                Matrix matrix = new Matrix();
                // The EXIF rotation is read only on API 24 (N) and up; on older devices the matrix
                // stays identity. Orientation values other than the three rotations also leave it
                // identity. For example, ROTATE_90 posts a 90° turn, so a 400×300 crop becomes
                // 300×400.
                if(android.os.Build.VERSION.SDK_INT>=android.os.Build.VERSION_CODES.N) {
                    ExifInterface exif = null;
                    try {
                        exif = new ExifInterface(realPath);

                        int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 1);

                        switch (orientation) {
                            case ExifInterface.ORIENTATION_ROTATE_90:
                                matrix.postRotate(90);
                                break;
                            case ExifInterface.ORIENTATION_ROTATE_180:
                                matrix.postRotate(180);
                                break;
                            case ExifInterface.ORIENTATION_ROTATE_270:
                                matrix.postRotate(270);
                                break;
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }


                // Applies the matrix to the full bitmap with filtering on, so rotated pixels are
                // smoothed.
                Bitmap rotatedBitmap = Bitmap.createBitmap(yourSelectedImage, 0, 0, yourSelectedImage.getWidth(), yourSelectedImage.getHeight(), matrix, true);

                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                ByteArrayOutputStream baosSmall = new ByteArrayOutputStream();

                rotatedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                // The quality-70 JPEG is the copy that becomes imagePath. Base64.DEFAULT inserts a
                // line break every 76 output characters, so the stored string spans several lines.
                rotatedBitmap.compress(Bitmap.CompressFormat.JPEG, 70, baosSmall);

                byte[] bSmall = baosSmall.toByteArray();
                String encImageSmall = Base64.encodeToString(bSmall, Base64.DEFAULT);
                imagePath= encImageSmall;



                // Both the bitmap and the URI are cleared before the new bitmap is set, which
                // drops whatever drawable the view held.
                profilePic.setImageBitmap(null);
                profilePic.setImageURI(null);
                profilePic.setImageBitmap(rotatedBitmap);
            }
            // Runs after either request code; until a crop succeeds imagePath holds the stored
            // picture, which is written back. apply() writes to disk asynchronously.
            SharedPreferences.Editor preEditor = userPrefs.edit();
            preEditor.putString("imagepath", imagePath);
            preEditor.apply();
        }
    }

    // Starts the activity for a result with a logged call; a null intent is ignored.
    public static void startActivityForResultLogged(ComponentActivity activity, Intent intent, int requestCode) {
        // The log line runs before the null check, so a null intent is logged but no activity
        // starts.
        Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/activity/ComponentActivity;->startActivityForResult(Landroid/content/Intent;I)V");
        if (intent == null) {
            return;
        }
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Cleared as the screen closes, before the screen behind it resumes and sets it again. It
        // stays true when the app only goes to the background, for the app-open ad on return.
        if (isFinishing()) {
            Constant.isForeground = false;
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        Constant.isForeground = true;

    }
}
