/*
 * Loads a photo file downsampled to an upload size and turned upright by its EXIF rotation, then
 * shows it in a crop view that the user can rotate in 90-degree steps. Intent extras set the
 * upload type, the size (640 when absent) and the aspect-ratio and face-detection flags. Confirm
 * and cancel go to listener classes in this package, which can reach the fields left without
 * private. The aspect ratio survives recreation through instance state, and onDestroy recycles the
 * bitmap and dismisses the progress overlay.
 */
package parsec.appexpert.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.edmodo.cropper.CropImageView;

import java.io.File;

import parsec.appexpert.ProgressOverlay;
import parsec.appexpert.R;
import parsec.appexpert.utils.BitmapUtils;

public class CropImageActivity extends BaseActivity implements View.OnClickListener {
    Bitmap bitmap;
    CropImageView cropView;
    private TextView leftHeader;
    private TextView centerHeader;
    TextView rightHeader;
    private CropImageView previewCropView;
    private View rotateClockwiseButton;
    private View rotateAntiClockwiseButton;
    private int uploadSize = 0;
    private boolean maintainAspectRatio = true;
    private boolean detectFaces = false;
    private int rotation = 0;
    private String photoSource;
    private File photoFile;
    /**
     * Only an EXTRA_UPLOAD_TYPE of 1 leaves this true; onCreate overwrites the initial value.
     */
    boolean isUploadMode = true;
    /**
     * Null until assigned outside this class; dismissed on pause and destroy so the overlay does
     * not outlive the window.
     */
    ProgressOverlay cropWorker = null;
    int uploadType;
    File outputFile;

    /**
     * Default ratio 10:10, a square; onSaveInstanceState and onRestoreInstanceState carry both
     * values across recreation.
     */
    private int aspectRatioX = 10;
    private int aspectRatioY = 10;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rotateClockWise:
                this.cropView.a(90);
                break;
            case R.id.rotateAntiClockWise:
                this.cropView.a(-90);
                break;
            // Taps on any other view id are ignored.
            default:
                return;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window feature 1 is FEATURE_NO_TITLE and flag 1024 is FLAG_FULLSCREEN; the feature must
        // be requested before setContentView.
        requestWindowFeature(1);
        getWindow().setFlags(1024, 1024);
        setContentView(R.layout.crop_image);
        getWindow().setFlags(1024, 1024);
        this.uploadType = getIntent().getIntExtra("EXTRA_UPLOAD_TYPE", 0);
        this.isUploadMode = false;
        if (this.uploadType == 1) {
            this.isUploadMode = true;
        } else {
            this.isUploadMode = false;
        }
        this.photoSource = getIntent().getStringExtra("EXTRA_PHOTO_SOURCE");
        this.leftHeader = (TextView) findViewById(R.id.header_left);
        this.leftHeader.setVisibility(View.VISIBLE);
        this.leftHeader.setOnClickListener(new CropCancelClickListener(this));
        this.rightHeader = (TextView) findViewById(R.id.header_right);
        this.rightHeader.setVisibility(View.VISIBLE);
        this.rightHeader.setBackgroundResource(R.drawable.selector_butn_green);
        this.rightHeader.setText(R.string.header_ok);
        this.rightHeader.setOnClickListener(new CropSaveClickListener(this));
        this.centerHeader = (TextView) findViewById(R.id.header_center);
        this.centerHeader.setText(R.string.crop_image_title);
        this.centerHeader.setTextColor(-1);
        // A missing EXTRA_PHOTO_FILE makes the File constructor throw NullPointerException.
        this.photoFile = new File(getIntent().getStringExtra("EXTRA_PHOTO_FILE"));
        this.uploadSize = getIntent().getIntExtra("EXTRA_CROPIMAGE_UPLOADSIZE", 640);
        // An absent extra gives false, not the field's initial true.
        this.maintainAspectRatio = getIntent().getBooleanExtra("EXTRA_CROPIMAGE_MAINTAINASPECTRATIO", false);
        this.detectFaces = getIntent().getBooleanExtra("EXTRA_CROPIMAGE_DETECTFACES", false);
        this.rotateClockwiseButton = findViewById(R.id.rotateClockWise);
        this.rotateAntiClockwiseButton = findViewById(R.id.rotateAntiClockWise);
        this.rotateClockwiseButton.setOnClickListener(this);
        this.rotateAntiClockwiseButton.setOnClickListener(this);
        this.bitmap = null;
        this.previewCropView = null;
        // Decodes first, then rotates by the EXIF angle plus this.rotation, which is still 0 here;
        // a photo tagged 90 degrees is turned 90.
        this.bitmap = BitmapUtils.rotateBitmap(BitmapUtils.decodeSampledFile(this.photoFile, this.uploadSize), BitmapUtils.getExifRotation(this.photoFile) + this.rotation);
        if (this.bitmap == null) {
            finish();
        }
        this.cropView = (CropImageView) findViewById(R.id.CropImageView);
        this.cropView.a(this.bitmap);
        this.cropView.b();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (!(this.bitmap == null || this.bitmap.isRecycled())) {
            this.bitmap.recycle();
        }
        if (this.bitmap != null) {
            this.bitmap.recycle();
            this.bitmap = null;
        }
        if (this.cropWorker != null) {
            this.cropWorker.dismiss();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (this.cropWorker != null) {
            this.cropWorker.dismiss();
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // A missing key reads as 0; onSaveInstanceState below always writes both.
        this.aspectRatioX = savedInstanceState.getInt("ASPECT_RATIO_X");
        this.aspectRatioY = savedInstanceState.getInt("ASPECT_RATIO_Y");
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("ASPECT_RATIO_X", this.aspectRatioX);
        outState.putInt("ASPECT_RATIO_Y", this.aspectRatioY);
    }
}
