package com.melbetec.smartcookiesponsor.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.melbetec.smartcookiesponsor.R;
import com.melbetec.smartcookiesponsor.customcomponents.CustomButton;
import com.melbetec.smartcookiesponsor.singletonControllers.ProductCouponFeatureController;
import com.melbetec.smartcookiesponsor.ui.controller.AddCoupnFragmnetController;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * Form for a new product coupon. Submit and cancel are handled by AddCoupnFragmnetController; the
 * picture picked here is stored as ProductCouponFeatureController's product image, which the
 * controller sends. The messages may be called from any thread while the fragment is attached.
 */
public class AddProductCoupenFragment extends Fragment {

    private static final int REQUEST_CAMERA = 0;
    private static final int SELECT_FILE = 1;

    private View _view;
    private AddCoupnFragmnetController _addCoupnFragmnetController = null;
    private CircleImageView _productImage;
    private ProgressBar progressbar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        _view = inflater.inflate(R.layout.mobile_add_product_coupon, null);
        // A picture left from an earlier form is not sent with this one.
        ProductCouponFeatureController.getInstance().clearImage();
        _productImage = (CircleImageView) _view.findViewById(R.id.img_product);
        progressbar = (ProgressBar) _view.findViewById(R.id.progressbar);
        _addCoupnFragmnetController = new AddCoupnFragmnetController(this, _view);
        ((CustomButton) _view.findViewById(R.id.btn_submit)).setOnClickListener(_addCoupnFragmnetController);
        ((CustomButton) _view.findViewById(R.id.btn_cancel)).setOnClickListener(_addCoupnFragmnetController);
        _productImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openOptoinDialog();
            }
        });
        return _view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (_addCoupnFragmnetController != null) {
            _addCoupnFragmnetController.close();
            _addCoupnFragmnetController = null;
        }
    }

    private void openOptoinDialog() {
        final CharSequence[] items = {"Take Photo", "Choose from Library", "Cancel"};
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Add Product Image!");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                if (items[item].equals("Take Photo")) {
                    startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
                } else if (items[item].equals("Choose from Library")) {
                    Intent intent = new Intent();
                    intent.setType("image/*");
                    intent.setAction(Intent.ACTION_GET_CONTENT);
                    startActivityForResult(Intent.createChooser(intent, "Select File"), SELECT_FILE);
                } else {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        Bitmap bitmap = null;
        if (requestCode == SELECT_FILE) {
            try {
                bitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), data.getData());
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else if (requestCode == REQUEST_CAMERA && data.getExtras() != null) {
            // Without EXTRA_OUTPUT the camera returns a thumbnail in the "data" extra.
            bitmap = (Bitmap) data.getExtras().get("data");
        }
        if (bitmap != null) {
            _productImage.setImageBitmap(bitmap);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 0, bos);
            ProductCouponFeatureController.getInstance().setProductImage(Base64.encodeToString(bos.toByteArray(), Base64.DEFAULT));
        }
    }

    public void showwOrHideLoadingSpinner(final boolean visibility) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progressbar.setVisibility(visibility ? View.VISIBLE : View.GONE);
            }
        });
    }

    /**
     * Goes back to the product list (put on the back stack when this form opened), which fetches
     * the list again.
     */
    public void ShowCouponAddedMessage() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getActivity(), getActivity().getString(R.string.coupon_added_succefully), Toast.LENGTH_LONG).show();
                getActivity().getSupportFragmentManager().popBackStack();
            }
        });
    }

    public void ShowCouponUnAddedMessage() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getActivity(), getActivity().getString(R.string.coupon_Not_added), Toast.LENGTH_LONG).show();
            }
        });
    }

    public void showNetworkMessage(final boolean available) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getActivity(), getActivity().getString(available ? R.string.network_available : R.string.network_unavailable), Toast.LENGTH_LONG).show();
            }
        });
    }

    public void productalreadyregister() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getActivity(), "Product already registered", Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void ShowdiscountnpointMessage() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getActivity(), "Enter valid points and discount", Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void ShowdiscountnpointMessageNew() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getActivity(), "Discount should be less than or equal to 100.", Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void _hidekYpad() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (getView() != null) {
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
                }
            }
        });
    }
}
