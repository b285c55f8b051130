/*
 * Shows the sponsor's product coupons in a list and lets the user edit one in a dialog, including
 * replacing its picture from the camera or the gallery. onCreateView builds a
 * ProductCouponFragmentController from the inflated view, then a ProductCouponInfoAdapter that
 * shares that controller. The controller calls back into the public show and refresh methods, and
 * each of them posts its work to the UI thread. Dialog edits are validated here and passed to the
 * controller's update call. A newly chosen image is encoded to Base64 and stored in the
 * ProductCouponFeatureController singleton rather than passed along directly, and the image
 * handlers depend on _productImage, which is only set once the update dialog opens.
 */
package com.melbetec.smartcookiesponsor.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.melbetec.smartcookiesponsor.R;
import com.melbetec.smartcookiesponsor.customcomponents.CustomButton;
import com.melbetec.smartcookiesponsor.customcomponents.CustomEditText;
import com.melbetec.smartcookiesponsor.models.ProductCoupon;
import com.melbetec.smartcookiesponsor.singletonControllers.ProductCouponFeatureController;
import com.melbetec.smartcookiesponsor.ui.controller.ProductCouponFragmentController;
import com.melbetec.smartcookiesponsor.ui.controller.ProductCouponInfoAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ProductCouponFragment extends Fragment {

    private ListView _productListview;
    private ProductCouponInfoAdapter _ProductCouponInfoAdapter;
    private View _view;
    private ProductCouponFragmentController _productfragmentcontroller = null;
    /**
     * Points at the image view inside the update dialog that is currently open;
     * openUpdateProductDailogue assigns it, and the camera, gallery and getBase64 paths read it.
     */
    private CircleImageView _productImage;
    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult; the two
     * values must differ so camera and gallery results can be told apart.
     */
    private static final int REQUEST_CAMERA = 0;
    private static final int SELECT_FILE = 1;
    private String userChoosenTask;
    private String imgDecodableString;
    /**
     * Last bitmap read from the gallery; it is reset to null before each gallery load.
     */
    private Bitmap bm;
    private ProgressBar progressbar;


    private CustomEditText etxtDiscount, etxtProductName, etxtProductPoints;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without this, onCreateOptionsMenu is not called for this fragment and the add action
        // never appears.
        setHasOptionsMenu(true);
        // Inflated with a null parent, so layout parameters from the container are not applied to
        // the root.
        _view = inflater.inflate(R.layout.mobile_item_product_list, null);
        _initUi();
        // Created after _initUi because the controller receives the inflated view; the adapter
        // needs the controller, so this order is fixed.
        _productfragmentcontroller = new ProductCouponFragmentController(this,
                _view);
        _ProductCouponInfoAdapter = new ProductCouponInfoAdapter(
                _productfragmentcontroller, this);

        _registerUiListeners();
        return _view;
    }

    private void _initUi() {
        _productListview = (ListView) _view.findViewById(R.id.product_list);
        progressbar = (ProgressBar) _view.findViewById(R.id.progressbar);
    }

    private void _registerUiListeners() {

        // The list shows whatever the adapter reports, and refreshListview tells it that the data
        // changed.
        _productListview.setAdapter(_ProductCouponInfoAdapter);


    }

    /**
     * Posts notifyDataSetChanged to the UI thread, so the controller may call this method off the
     * main thread.
     */
    public void refreshListview() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                _ProductCouponInfoAdapter.notifyDataSetChanged();
            }
        });
    }

    public void setVisibilityOfListView(final boolean visibility) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // false uses GONE rather than INVISIBLE, so the hidden list takes no space in the
                // layout.
                _productListview.setVisibility(visibility ? View.VISIBLE : View.GONE);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes the controller and drops both references so that neither outlives the fragment.
        if (_productfragmentcontroller != null) {
            _productfragmentcontroller.close();
            _productfragmentcontroller = null;
        }
        if (_ProductCouponInfoAdapter != null) {
            _ProductCouponInfoAdapter = null;
        }
    }

    public void showNoProductCouponInfoReciewed() {

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getActivity(), "Product coupons are not available", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * true shows the deleted text and false shows the not-deleted text, both taken from string
     * resources.
     */
    public void showDeleteCouponMessage(boolean message) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if (message) {

                    Toast toast = Toast.makeText(getActivity(), getActivity().getString(R.string.Coupon_deleted), Toast.LENGTH_LONG);
                    toast.show();
                } else {
                    Toast toast = Toast.makeText(getActivity(), getActivity().getString(R.string.Coupon_not_deleted), Toast.LENGTH_LONG);
                    toast.show();
                }
            }
        });

    }


    /**
     * Shows a hint only for the first empty value, checking the name before the points, and shows
     * nothing when both are non-empty; for example ("", "") shows only the product-name message.
     */
    public void showUpdateMessage(String productCouponNameMessage, String productPointMessage) {

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(TextUtils.isEmpty(productCouponNameMessage)){
                    Toast toast = Toast.makeText(getActivity(),getActivity().getString(R.string.EnterCoupon_product), Toast.LENGTH_LONG);
                    toast.show();
                }else if(TextUtils.isEmpty(productPointMessage)){
                    Toast toast = Toast.makeText(getActivity(),getActivity().getString(R.string.EnterCoupon_product_points), Toast.LENGTH_LONG);
                    toast.show();
                }
            }
        });

    }

    /**
     * Uses the same order as showUpdateMessage; an empty discount argument shows the
     * product-points message string.
     */
    public void showAddCouponMessage(String productNameExpMsg,String productDiscountExpMsg) {

        getActivity().runOnUiThread(new Runnable() {

            @Override
            public void run() {
                if(TextUtils.isEmpty(productNameExpMsg)){
                    Toast toast = Toast.makeText(getActivity(),getActivity().getString(R.string.EnterCoupon_product), Toast.LENGTH_LONG);
                    toast.show();
                }else if(TextUtils.isEmpty(productDiscountExpMsg)){
                    Toast toast = Toast.makeText(getActivity(),getActivity().getString(R.string.EnterCoupon_product_points), Toast.LENGTH_LONG);
                    toast.show();
                }

            }
        });

    }

    /**
     * true reports that the product coupon was updated, and false reports that it was not.
     */
    public void Updatecouponmessage(boolean message) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (message) {
                    Toast toast = Toast.makeText(getActivity(),getActivity().getString(R.string.Coupon_product_updated), Toast.LENGTH_LONG);
                    toast.show();
                } else {
                    Toast toast = Toast.makeText(getActivity(), getActivity().getString(R.string.Coupon_product_notupdated), Toast.LENGTH_LONG);
                    toast.show();
                }
            }
        });
    }

    public void showNetworkMessage(boolean message) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (message) {
                    Toast toast = Toast.makeText(getActivity(), getActivity().getString(R.string.network_available), Toast.LENGTH_LONG);
                    toast.show();
                } else {
                    Toast toast = Toast.makeText(getActivity(), getActivity().getString(R.string.network_unavailable), Toast.LENGTH_LONG);
                    toast.show();
                }
            }
        });

    }

    public void ShowCouponAddedMessage(boolean msg) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (msg) {
                    Toast toast = Toast.makeText(getActivity(), getActivity().getString(R.string.coupon_added_succefully), Toast.LENGTH_LONG);
                    toast.show();
                } else {
                    Toast toast = Toast.makeText(getActivity(), getActivity().getString(R.string.coupon_Not_added), Toast.LENGTH_LONG);
                    toast.show();
                }

            }
        });
    }

    public void productalreadyregister() {


        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String productalreadyregist = "Product Already Exists";
                Toast.makeText(getActivity(), productalreadyregist, Toast.LENGTH_SHORT).show();
            }


        });
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The inflated menu's action_add item is handled in onOptionsItemSelected.
        inflater.inflate(R.menu.upload_product_coupon, menu);
        super.onCreateOptionsMenu(menu, inflater);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Opens the add-coupon screen; super is still called and its result is returned.
        if (item.getItemId() == R.id.action_add) {
            _loadFragment(R.id.container_body, new AddProductCoupenFragment());
        }
        return super.onOptionsItemSelected(item);
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks are ignored, and only RESULT_OK results are dispatched by
        // request code.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == SELECT_FILE)
                onSelectFromGalleryResult(data);
            else if (requestCode == REQUEST_CAMERA)
                onCaptureImageResult(data);
        }
    }


    @SuppressWarnings("deprecation")
    private void onSelectFromGalleryResult(Intent data) {
        // Reset first so that a null intent or a failed read leaves bm null, and
        // setImageBitmap(null) then clears the image.
        bm = null;
        if (data != null) {
            try {
                // Reads the full-size bitmap from the content URI that the picker returned.
                bm = MediaStore.Images.Media.getBitmap(getActivity().getApplicationContext().getContentResolver(), data.getData());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        _productImage.setImageBitmap(bm);
        // Encoding follows display because getBase64 reads the picture back from the view.
        getBase64();
    }

    private void onCaptureImageResult(Intent data) {
        // Without an output URI the camera returns only a small thumbnail in the "data" extra, and
        // that thumbnail is all that is shown and encoded.
        Bitmap thumbnail = (Bitmap) data.getExtras().get("data");
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        thumbnail.compress(Bitmap.CompressFormat.JPEG, 90, bytes);
        // JPEG at quality 90, saved in the external storage root under the current time in
        // milliseconds plus ".jpg"; nothing else in this class reads the file.
        File destination = new File(Environment.getExternalStorageDirectory(), System.currentTimeMillis() + ".jpg");
        FileOutputStream fo;
        try {
            // I/O errors are only printed, and the thumbnail is still shown and encoded below.
            destination.createNewFile();
            fo = new FileOutputStream(destination);
            fo.write(bytes.toByteArray());
            fo.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        _productImage.setImageBitmap(thumbnail);
        getBase64();

    }

    /**
     * Latest Base64 form of the displayed product image; it is also pushed to the singleton.
     */
    String base64 = "";

    /**
     * Encodes what the view currently draws rather than the source bitmap, so the bytes reflect
     * the view's rendered size.
     */
    private void getBase64() {
        _productImage.buildDrawingCache();
        Bitmap bmap = _productImage.getDrawingCache();
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument of 0 is ignored.
        bmap.compress(Bitmap.CompressFormat.PNG, 0, bos);
        bb = bos.toByteArray();
        // Base64.DEFAULT inserts line breaks into the output.
        base64 = Base64.encodeToString(bb, Base64.DEFAULT);
        // Both image slots in the singleton receive the same string, so the add and update flows
        // both see the new picture.
        ProductCouponFeatureController.getInstance().setProductImage(base64);
        ProductCouponFeatureController.getInstance().setUpdateImg(base64);

        Log.i("Image", base64);
    }

    /**
     * PNG bytes behind base64, kept from the most recent encoding.
     */
    byte[] bb = null;

    /**
     * replace plus addToBackStack lets Back return to this list.
     */
    private void _loadFragment(int containerResId, Fragment fragment) {
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(containerResId, fragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    /**
     * true shows the progress bar, and false sets it to GONE.
     */
    public void ShowProgressDialogueforproductcoupon(boolean visibility) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (visibility) {
                    progressbar.setVisibility(View.VISIBLE);
                } else {


                    progressbar.setVisibility(View.GONE);

                }
            }
        });
    }


    /**
     * Uses the window token of this fragment's root view, so it requires getView() to be non-null.
     */
    public void _hideKeyPad() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
            }
        });
    }

    /**
     * Shows the same not-available text as showNoProductCouponInfoReciewed.
     */
    public void showProductCouponInfoReciewed() {

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getActivity(), "Product coupons are not available", Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Coupon values are copied into finals before posting, so the Runnable prefills the dialog
     * from those copies.
     */
    public void openUpdateProductDailogue(ProductCoupon mProductCouponUpdate) {
        final String Cpid = mProductCouponUpdate.getProdutCoupondId();
        final String cp_productName = mProductCouponUpdate.getProductname();
        final String cp_productPoints = mProductCouponUpdate.getProductPoint();
        final String cp_productDiscount = mProductCouponUpdate.getProductDiscount();
        final String cp_prooductImage = mProductCouponUpdate.get_image();
        final String cp_updateProductPrice = mProductCouponUpdate.getProductPrice();


        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final Dialog dialog = new Dialog(getActivity());
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.mobile_dialogue_upadate_product_coupon);
                dialog.show();

                final CustomEditText ProductCouponName = (CustomEditText) dialog.findViewById(R.id.edt_product_name);
                final CustomEditText UpdateProductPrice = (CustomEditText) dialog.findViewById(R.id.edt_product_price);
                final CustomEditText ProductCouponPoints = (CustomEditText) dialog.findViewById(R.id.edt_productPoints);
                final CustomEditText ProductCouponDiscount = (CustomEditText) dialog.findViewById(R.id.edt_product_discount);

                CustomButton SaveCoupon = (CustomButton) dialog.findViewById(R.id.btn_submit);
                CustomButton CancelCoupon = (CustomButton) dialog.findViewById(R.id.btn_cancel);
                // Reassigns the shared field so that later camera or gallery results update this
                // dialog's image.
                _productImage = (CircleImageView) dialog.findViewById(R.id.img_product);
                // Keeps only letters, digits, spaces, hyphens and decimal points. For example,
                // "15%" becomes "15" and "12.5" stays "12.5".
                final String result = cp_productDiscount.replaceAll("[^a-zA-Z0-9 .-]", "");
                // Already running on the UI thread, so this runs at once; ImageLoader then loads
                // the coupon's stored image address into the view.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ImageLoader imageLoader = ImageLoader.getInstance();
                        imageLoader.displayImage(cp_prooductImage, _productImage);
                    }
                });

                ProductCouponName.setText(cp_productName);
                ProductCouponPoints.setText(cp_productPoints);
                UpdateProductPrice.setText(cp_updateProductPrice);
                ProductCouponDiscount.setText(result);

                // Tapping the image opens the camera-or-gallery chooser.
                _productImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openOptoinDialog();
                    }
                });

                SaveCoupon.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The keypad is hidden before the fields are read.
                        _hideKeyPad();
                        final String UpdateCouponName = ProductCouponName.getText().toString().trim();
                        final String UpdateCouponPoint = ProductCouponPoints.getText().toString().trim();
                        final String updateCouponDiscont = ProductCouponDiscount.getText().toString().trim();
                        final String updateProductPrice = UpdateProductPrice.getText().toString().trim();
                        try {
                            // Name and points are required, while discount and price may be empty.
                            if (!TextUtils.isEmpty(UpdateCouponName) && !TextUtils.isEmpty(UpdateCouponPoint)) {


                                // An empty discount is sent as an empty string with no range
                                // check, and the dialog closes.
                                if (TextUtils.isEmpty(updateCouponDiscont)) {
                                    _productfragmentcontroller.updateProductWebServiceCalling(Cpid, UpdateCouponName, UpdateCouponPoint, updateCouponDiscont, updateProductPrice);
                                    dialog.dismiss();

                                } else {
                                    try {
                                        // An integer above 100, such as "120", keeps the dialog
                                        // open with an error; "100" passes.
                                        if (Integer.parseInt(updateCouponDiscont) > 100) {
                                            ProductCouponDiscount.setError("Discount should be less than or equal to 100.");
                                        } else {
                                            _productfragmentcontroller.updateProductWebServiceCalling(Cpid, UpdateCouponName, UpdateCouponPoint, updateCouponDiscont, updateProductPrice);
                                            dialog.dismiss();
                                        }
                                    } catch (NumberFormatException e) {
                                        // Non-integer text, such as "12.5", makes parseInt throw,
                                        // and the value is sent as typed.
                                        _productfragmentcontroller.updateProductWebServiceCalling(Cpid, UpdateCouponName, UpdateCouponPoint, updateCouponDiscont, updateProductPrice);
                                        dialog.dismiss();

                                    }


                                }
                            } else {

                                // Flags only the first empty field, the name before the points,
                                // and the dialog stays open.
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (TextUtils.isEmpty(UpdateCouponName)) {
                                            ProductCouponName.setError("Update Product Name");

                                        } else if (TextUtils.isEmpty(UpdateCouponPoint)) {
                                            ProductCouponPoints.setError("Update Product Points");
                                        }
                                    }
                                });
                            }
                        } catch (NumberFormatException e) {

                            _productfragmentcontroller.updateProductWebServiceCalling(Cpid, UpdateCouponName, UpdateCouponPoint, updateCouponDiscont, updateProductPrice);
                            dialog.dismiss();

                        }
                    }
                });

                // Cancel sends nothing, but an image already chosen stays stored in the singleton.
                CancelCoupon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        _hideKeyPad();
                    }
                });

                dialog.show();

            }
        });
    }

    /**
     * The choice is matched by its label text, so the strings compared below must equal the array
     * entries.
     */
    private void openOptoinDialog() {
        final CharSequence[] items = {"Take Photo", "Choose from Library",
                "Cancel"};
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Add Product Image!");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                if (items[item].equals("Take Photo")) {
                    userChoosenTask = "Take Photo";
                    cameraIntent();

                } else if (items[item].equals("Choose from Library")) {
                    userChoosenTask = "Choose from Library";
                    galleryIntent();

                } else if (items[item].equals("Cancel")) {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }

    private void cameraIntent() {
        // Starts a capture with no output URI; the result returns under REQUEST_CAMERA.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    private void galleryIntent() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Select File"), SELECT_FILE);
    }

}
