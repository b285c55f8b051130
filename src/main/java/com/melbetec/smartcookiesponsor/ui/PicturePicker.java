package com.melbetec.smartcookiesponsor.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.app.AlertDialog;
import android.util.Base64;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * Picks a picture through the phone for the registration, add-product and discount screens: the
 * camera or the gallery, as ProductCouponFragment does, sent on as a Base64 PNG.
 */
final class PicturePicker {

    private static final int REQUEST_CAMERA = 0;
    private static final int SELECT_FILE = 1;

    private PicturePicker() {
    }

    /**
     * Asks for the camera or the gallery; the picture comes back to the fragment's
     * onActivityResult, which hands it to show().
     */
    static void choose(final Fragment fragment, String title) {
        final CharSequence[] items = {"Take Photo", "Choose from Library", "Cancel"};
        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
        builder.setTitle(title);
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                if (item == 0) {
                    fragment.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
                } else if (item == 1) {
                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.setType("image/*");
                    fragment.startActivityForResult(Intent.createChooser(intent, "Select File"), SELECT_FILE);
                } else {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }

    /**
     * Shows the picked picture in the view and returns it as a Base64 PNG (Base64.DEFAULT); null
     * when nothing was picked. Without EXTRA_OUTPUT the camera returns a thumbnail in the "data"
     * extra; the gallery returns the picture's address.
     */
    static String show(Fragment fragment, int requestCode, int resultCode, Intent data, ImageView view) {
        if (resultCode != Activity.RESULT_OK || data == null) {
            return null;
        }
        Bitmap bitmap = null;
        try {
            if (requestCode == SELECT_FILE) {
                bitmap = MediaStore.Images.Media.getBitmap(fragment.getActivity().getContentResolver(), data.getData());
            } else if (requestCode == REQUEST_CAMERA && data.getExtras() != null) {
                bitmap = (Bitmap) data.getExtras().get("data");
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (bitmap == null) {
            return null;
        }
        view.setImageBitmap(bitmap);
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 0, bos);
        return Base64.encodeToString(bos.toByteArray(), Base64.DEFAULT);
    }
}
