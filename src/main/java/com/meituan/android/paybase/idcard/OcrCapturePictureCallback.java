/*
 * Camera picture callback that holds an OcrCaptureActivity and passes each captured JPEG byte
 * array and its Camera to the static OcrCaptureActivity.onPictureTaken, so the activity handles
 * the capture.
 */
package com.meituan.android.paybase.idcard;

import android.hardware.Camera;

public final class OcrCapturePictureCallback implements Camera.PictureCallback {

  public final OcrCaptureActivity activity;

  public OcrCapturePictureCallback(OcrCaptureActivity activity) {
    this.activity = activity;
  }

  public static Camera.PictureCallback create(OcrCaptureActivity activity) {
    return new OcrCapturePictureCallback(activity);
  }

  @Override
  public void onPictureTaken(byte[] data, Camera camera) {
    OcrCaptureActivity.onPictureTaken(activity, data, camera);
  }
}
