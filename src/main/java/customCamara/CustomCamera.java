/*
 * Takes one photo through the system camera app and passes it back as Base64 PNG text in a static
 * field. openCamera clears that field and starts this screen, which asks for the capture and
 * finishes when the result comes back. The caller then reads getImageBase64Format, which stays
 * null if the user cancels.
 */
package customCamara;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

/**
 * Asks the device camera for a picture, keeps it as Base64 PNG text for the caller's onResume
 * and returns to the caller.
 */
public class CustomCamera extends Activity {

	private static final int CAMERA_REQUEST = 1;
	private static String imageBase64;

	public static void openCamera(Activity caller, Class<?> callerClass, String imageName) {
		imageBase64 = null;
		caller.startActivity(new Intent(caller, CustomCamera.class));
	}

	public static String getImageBase64Format() {
		return imageBase64;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Skipped when the activity is re-created, so a rotation does not open the camera a second
		// time.
		if (savedInstanceState == null) {
			startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), CAMERA_REQUEST);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == CAMERA_REQUEST && resultCode == RESULT_OK && data != null && data.getExtras() != null) {
			// With no output file requested, the camera returns a small bitmap under the "data"
			// extra.
			Bitmap photo = (Bitmap) data.getExtras().get("data");
			if (photo != null) {
				ByteArrayOutputStream stream = new ByteArrayOutputStream();
				photo.compress(Bitmap.CompressFormat.PNG, 100, stream);
				imageBase64 = Base64.encodeToString(stream.toByteArray(), Base64.DEFAULT);
			}
		}
		// Finishes on every result, including a cancel, so control always returns to the caller.
		finish();
	}
}
