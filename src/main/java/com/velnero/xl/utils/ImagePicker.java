package com.velnero.xl.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.f.io.CloseUtils;
import com.f.io.StreamUtils;
import com.velnero.xl.ui.comm.CropImageUIActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Takes a photo (request 901) or picks one from the gallery (902), scales it to at most about
 * maxSize, then lets the user crop it to the output size in CropImageUIActivity (903). The
 * activity forwards those results to onTakePhotoResult, onChooseImageResult and onCropResult;
 * the cropped file then goes to onImagePicked. The crop screen answers -100 when it fails.
 */
public abstract class ImagePicker {
	public static final int REQUEST_TAKE_PHOTO = 901;
	public static final int REQUEST_CHOOSE_IMAGE = 902;

	final Activity activity;
	private int maxSize = 1024;
	private int outputWidth;
	private int outputHeight;
	/**
	 * Static, so a picker rebuilt after the activity was recreated still finds the crop.
	 */
	private static File outputFile;

	public ImagePicker(Activity activity) {
		this.activity = activity;
	}

	public void setMaxSize(int maxSize) {
		this.maxSize = maxSize;
	}

	public void setOutputSize(int width, int height) {
		this.outputWidth = width;
		this.outputHeight = height;
	}

	/**
	 * The cropped image, in the app's image cache folder.
	 */
	public abstract void onImagePicked(File file);

	public void onPickFailed() {
	}

	/**
	 * Asks for camera or gallery.
	 */
	public void show() {
		new AlertDialog.Builder(activity).setTitle("选择图片")
				.setItems(new String[] { "拍照", "从相册选择" }, new SourceClickListener(this)).show();
	}

	public void showChooser() {
		show();
	}

	public void pick() {
		show();
	}

	private File imageFile(String name) {
		File dir = new File(CacheDirUtils.getImageDir(activity));
		dir.mkdirs();
		return new File(dir, name);
	}

	final void takePhoto() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(imageFile("camera.jpg")));
		activity.startActivityForResult(intent, REQUEST_TAKE_PHOTO);
	}

	final void chooseImage() {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("image/*");
		activity.startActivityForResult(intent, REQUEST_CHOOSE_IMAGE);
	}

	public void onTakePhotoResult(Intent data) {
		crop(imageFile("camera.jpg"));
	}

	/**
	 * Copies the chosen image out of its content provider before cropping.
	 */
	public void onChooseImageResult(Intent data) {
		if (data == null || data.getData() == null) {
			onPickFailed();
			return;
		}
		File chosen = imageFile("chosen.jpg");
		InputStream in = null;
		FileOutputStream out = null;
		try {
			in = activity.getContentResolver().openInputStream(data.getData());
			out = new FileOutputStream(chosen);
			StreamUtils.copy(in, out);
		} catch (IOException e) {
			Logger.error(e.getMessage(), e);
			onPickFailed();
			return;
		} finally {
			CloseUtils.closeQuietly(in);
			CloseUtils.closeQuietly(out);
		}
		crop(chosen);
	}

	public void onCropResult() {
		onImagePicked(outputFile);
	}

	/**
	 * Scales the source down to about maxSize and opens the crop screen on it.
	 */
	private void crop(File source) {
		Bitmap bitmap = BitmapUtils.decodeSampledFile(source.getPath(), maxSize, maxSize);
		File input = imageFile("crop_input.jpg");
		if (bitmap == null || !ImageUtils.saveBitmap(bitmap, input.getPath(), 90)) {
			onPickFailed();
			return;
		}
		// Each crop gets its own file, as an earlier one may still be uploading.
		outputFile = imageFile("crop_" + System.currentTimeMillis() + ".jpg");
		CropImageUIActivity.start(activity, input, outputFile, outputWidth, outputHeight);
	}

	static class SourceClickListener implements DialogInterface.OnClickListener {
		final ImagePicker picker;

		SourceClickListener(ImagePicker picker) {
			this.picker = picker;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			if (which == 0) {
				picker.takePhoto();
			} else {
				picker.chooseImage();
			}
		}
	}
}
