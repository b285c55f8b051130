package com.melbetec.smartcookiesponsor.ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.Toast;

import com.melbetec.smartcookiesponsor.R;
import com.melbetec.smartcookiesponsor.ui.controller.RegistrationfragmentController;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * Form for registering a new shop. RegistrationfragmentController reads the fields and sends
 * them; this fragment picks the owner's and the shop's pictures and shows the controller's
 * feedback.
 */
public class RegistrationFragment extends Fragment {

    private static final int REQUEST_CAMERA = 0;
    private static final int SELECT_FILE = 1;
    private View _view;
    private RegistrationfragmentController _registrationController = null;
    private ImageView _sponsorImage, _shopImage, _pickedImage;
    private ProgressBar _progressBar;
    private EditText _category;
    /**
     * The pictures as Base64 PNG; empty until one is picked.
     */
    private String _sponsorBase64 = "", _shopBase64 = "";
    String[] numberOptn = {"+91", "+1"};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        _view = inflater.inflate(R.layout.mobile_sponsor_registration, null);
        _sponsorImage = (ImageView) _view.findViewById(R.id.imgSponsorImage1);
        _shopImage = (ImageView) _view.findViewById(R.id.imgSponsorImageown);
        _progressBar = (ProgressBar) _view.findViewById(R.id.progress16);
        _category = (EditText) _view.findViewById(R.id.et_product_category);
        _registrationController = new RegistrationfragmentController(this, _view);
        Spinner spinner = (Spinner) _view.findViewById(R.id.register_spin);
        ArrayAdapter number = new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_item, numberOptn);
        number.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(number);
        spinner.setOnItemSelectedListener(_registrationController);
        _category.setOnClickListener(_registrationController);
        _sponsorImage.setOnClickListener(_registrationController);
        _shopImage.setOnClickListener(_registrationController);
        _view.findViewById(R.id.bt_Register).setOnClickListener(_registrationController);
        return _view;
    }

    /**
     * Picks the owner's picture.
     */
    public void Profileselector_Dialog1() {
        _openOptionDialog(_sponsorImage);
    }

    /**
     * Picks the shop's picture.
     */
    public void Profileselector_Dialog2() {
        _openOptionDialog(_shopImage);
    }

    private void _openOptionDialog(ImageView image) {
        _pickedImage = image;
        final CharSequence[] items = {"Take Photo", "Choose from Library", "Cancel"};
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(image == _sponsorImage ? "Add Your Image!" : "Add Shop Image!");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                if (item == 0) {
                    startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
                } else if (item == 1) {
                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.setType("image/*");
                    startActivityForResult(Intent.createChooser(intent, "Select File"), SELECT_FILE);
                } else {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }

    /**
     * A camera result is the thumbnail in the "data" extra; a gallery result is the picked
     * image's address. Cancelled picks keep the picture already shown.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        Bitmap bm = null;
        try {
            if (requestCode == SELECT_FILE) {
                bm = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), data.getData());
            } else if (requestCode == REQUEST_CAMERA) {
                bm = (Bitmap) data.getExtras().get("data");
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (bm == null) {
            return;
        }
        _pickedImage.setImageBitmap(bm);
        // Encodes what the image view draws, at the view's size, as the other picture screens do.
        _pickedImage.buildDrawingCache();
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        _pickedImage.getDrawingCache().compress(Bitmap.CompressFormat.PNG, 0, bos);
        String base64 = Base64.encodeToString(bos.toByteArray(), 0);
        if (_pickedImage == _sponsorImage) {
            _sponsorBase64 = base64;
        } else {
            _shopBase64 = base64;
        }
    }

    public String sponsorGetBase64() {
        return _sponsorBase64;
    }

    public String shopGetBase64() {
        return _shopBase64;
    }

    public String getDeviceName() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    public void showGpsEnableMessage() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.AppCompatAlertDialogStyle);
                builder.setMessage("Please Enable GPS");
                builder.setPositiveButton("OK", null);
                builder.show();
            }
        });
    }

    public void showOrHideLoadingSpinner(final boolean visibility) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                _progressBar.setVisibility(visibility ? View.VISIBLE : View.GONE);
            }
        });
    }

    /**
     * Shown through the application, since the controller may finish the activity right after.
     */
    public void showSuccesMessage() {
        _toast(getString(R.string.Sponsor_Register_succefull));
    }

    public void useralreadyregister() {
        _toast("This email is already registered");
    }

    public void SponsorNotRegister() {
        _toast(getString(R.string.Sponsor_Register_Unssuccefull));
    }

    private void _toast(final String message) {
        final Context context = getActivity().getApplicationContext();
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void setNameOnCategoryTextView(final String name) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                _category.setText(name);
            }
        });
    }

    public void _hideKeyPad() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (_registrationController != null) {
            _registrationController.close();
            _registrationController = null;
        }
    }
}
