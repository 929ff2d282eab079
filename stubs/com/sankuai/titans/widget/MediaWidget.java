// Stand-in for the Titans media widget (image picking from the camera or the album): a headless
// fragment starts the system camera or picker and copies what comes back into the app's cache, then
// hands the local paths to the callback; a cancelled pick gives an empty list.
package com.sankuai.titans.widget;

import android.app.Activity;
import android.app.Fragment;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public final class MediaWidget {
    public static final int MEDIA_TYPE_IMAGE = 1;
    private static final String TAG = "titans_media_widget";

    private MediaWidget() {
    }

    /** source is "camera" or "album"; count > 1 lets the album return several images. */
    public static void pickImages(Activity activity, String source, int count, IMediaWidgetCallback callback) {
        PickFragment fragment = new PickFragment();
        fragment.camera = "camera".equals(source);
        fragment.count = Math.max(1, count);
        fragment.callback = callback;
        activity.getFragmentManager().beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
        activity.getFragmentManager().executePendingTransactions();
    }

    public static class PickFragment extends Fragment {
        private static final int REQUEST_PICK = 0x3a1;
        boolean camera;
        int count;
        IMediaWidgetCallback callback;

        @Override
        public void onCreate(android.os.Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            Intent intent;
            if (camera) {
                intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            } else {
                intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, count > 1);
            }
            startActivityForResult(intent, REQUEST_PICK);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            if (requestCode != REQUEST_PICK) {
                return;
            }
            ArrayList<String> paths = new ArrayList<>();
            if (resultCode == Activity.RESULT_OK && data != null) {
                File dir = new File(getActivity().getCacheDir(), "titans_media");
                dir.mkdirs();
                if (camera) {
                    Object photo = data.getExtras() == null ? null : data.getExtras().get("data");
                    if (photo instanceof Bitmap) {
                        File out = new File(dir, "IMG_" + System.nanoTime() + ".jpg");
                        try (OutputStream os = new FileOutputStream(out)) {
                            ((Bitmap) photo).compress(Bitmap.CompressFormat.JPEG, 100, os);
                            paths.add(out.getAbsolutePath());
                        } catch (IOException ignored) {
                            // an unsaved photo is not returned
                        }
                    }
                } else {
                    for (Uri uri : uris(data)) {
                        if (paths.size() >= count) {
                            break;
                        }
                        File out = new File(dir, "IMG_" + System.nanoTime() + ".jpg");
                        if (copy(uri, out)) {
                            paths.add(out.getAbsolutePath());
                        }
                    }
                }
            }
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            callback.onResult(paths, MEDIA_TYPE_IMAGE);
        }

        private static List<Uri> uris(Intent data) {
            List<Uri> uris = new ArrayList<>();
            ClipData clip = data.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount(); i++) {
                    uris.add(clip.getItemAt(i).getUri());
                }
            } else if (data.getData() != null) {
                uris.add(data.getData());
            }
            return uris;
        }

        private boolean copy(Uri uri, File out) {
            try (InputStream in = getActivity().getContentResolver().openInputStream(uri);
                 OutputStream os = new FileOutputStream(out)) {
                if (in == null) {
                    return false;
                }
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    os.write(buffer, 0, n);
                }
                return true;
            } catch (IOException | SecurityException e) {
                return false;
            }
        }
    }
}
