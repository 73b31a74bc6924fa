/*
 * Shows an image file in a crop view sized to a requested width and height, and wires the save
 * button to a click listener that holds that view. start packs the input path, output path and
 * crop size into the intent and launches the screen for a result. onCreate reads them back before
 * setupCropView builds the screen. When the file cannot be turned into a drawable, or loading
 * throws, the activity ends with result code -100.
 */
package com.velnero.xl.ui.comm;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.open.crop.CropImageView;
import com.velnero.xl.R;
import com.velnero.xl.ui.view.MyActionBar;
import com.velnero.xl.utils.Logger;

import java.io.File;

public class CropImageUIActivity extends BaseActivity {

    /**
     * The caller gets the outcome in onActivityResult under REQUEST_CODE (903). Both files must be
     * non-null, since their paths are read here.
     */
    public static void start(Activity activity, File inputFile, File outputFile, int cropWidth, int cropHeight) {
        Intent intent = new Intent(activity, CropImageUIActivity.class);
        intent.putExtra("imagePath", inputFile.getPath());
        intent.putExtra("cropWidth", cropWidth);
        intent.putExtra("cropHeight", cropHeight);
        intent.putExtra("output", outputFile.getPath());
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    public static final int REQUEST_CODE = 903;
    private String imagePath;
    private MyActionBar actionBar;

    private int cropWidth;
    private int cropHeight;

    String outputPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        applyTheme();
        super.onCreate(savedInstanceState);

        // A missing key leaves its field at the default: null for the paths, 0 for the sizes.
        Bundle extras = getIntent().getExtras();
        if (extras.containsKey("imagePath")) {
            imagePath = extras.getString("imagePath");
        }
        if (extras.containsKey("output")) {
            outputPath = extras.getString("output");
        }
        if (extras.containsKey("cropWidth")) {
            cropWidth = extras.getInt("cropWidth");
        }
        if (extras.containsKey("cropHeight")) {
            cropHeight = extras.getInt("cropHeight");
        }

        setupCropView();
    }

    @Override
    protected MyActionBar getCustomActionBar() {
        return actionBar;
    }

    @SuppressLint("NewApi")
	private void setupCropView() {
        setContentView(R.layout.activity_cropimage);
        actionBar = (MyActionBar) findViewById(R.id.actionBar);
        applyActionBarMode();

        CropImageView cropImageView = (CropImageView) findViewById(R.id.cropImg);
        if (cropImageView != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            cropImageView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        try {
            // createFromPath yields null when the file cannot be read or decoded. That case is
            // handled as a failed crop, not shown as an empty view.
            Drawable drawable = Drawable.createFromPath(imagePath);
            if (drawable == null) {
                onCropFailed();
            } else {
                cropImageView.setDrawable(drawable, cropWidth, cropHeight);
                View saveView = findViewById(R.id.save);
                saveView.setOnClickListener(new CropClickListener(this, cropImageView));
            }
        } catch (Exception e) {
            Logger.debug("选取图片失败:" + e.getMessage());
            // Any exception while loading ends the screen the same way as a file that cannot be
            // decoded.
            System.gc();
            onCropFailed();
        }
    }

    private void onCropFailed() {
        Logger.debug("选取图片失败");
        // -100 is the result code a caller sees for an image that could not be loaded.
        setResult(-100);
        finish();
    }
}
