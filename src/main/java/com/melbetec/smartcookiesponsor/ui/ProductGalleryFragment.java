/*
 * Shows product gallery images in a grid, with a progress bar and a toast for an empty result.
 * onCreateView builds a ProductGalleryFragmentController from the inflated view, then a
 * ProductGalleryFragmentAdapter over it, and binds that adapter to the grid. The controller then
 * drives the public methods, which return early when no activity is attached and otherwise post
 * their work to the UI thread. onDestroy closes the controller and clears the references.
 */
package com.melbetec.smartcookiesponsor.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.melbetec.smartcookiesponsor.R;
import com.melbetec.smartcookiesponsor.models.ProductGalleryModel;
import com.melbetec.smartcookiesponsor.ui.controller.ProductGalleryFragmentAdapter;
import com.melbetec.smartcookiesponsor.ui.controller.ProductGalleryFragmentController;

import java.util.ArrayList;

public class ProductGalleryFragment extends Fragment {

    GridView mProductGalleryGridView ;
    ListView mListView;
    ArrayList<ProductGalleryModel> mProductGalleryArrayList;
    ProductGalleryModel mProductGallery;
    Activity context;
    private View _view;
    private ProgressBar progressBar ;

    //Field for controller
    private ProductGalleryFragmentController mProductGalleryFragmentController = null;

    //Field for Adapters
    private ProductGalleryFragmentAdapter mProductGalleryFragmentAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the container's layout parameters are not applied.
        _view = inflater.inflate(R.layout.fragment_product_gallery, null);
        initUI();
        // Built after initUI because the controller needs the inflated view; the adapter in turn
        // takes the controller.
        mProductGalleryFragmentController = new ProductGalleryFragmentController(
                this, _view);
        mProductGalleryFragmentAdapter = new ProductGalleryFragmentAdapter(
                mProductGalleryFragmentController, this);
        _registerUiListeners();
        return _view;
    }



    private void initUI() {
        mProductGalleryGridView = (GridView) _view.findViewById(R.id.grid_view);
        progressBar = (ProgressBar) _view.findViewById(R.id.progressbar);
    }



    /**
     * Returns null after onDestroy has cleared the field.
     */
    public ProductGalleryFragmentAdapter getProductGalleryFragmentAdapter() {
        return mProductGalleryFragmentAdapter;
    }

    private void _registerUiListeners() {

        mProductGalleryGridView.setAdapter(mProductGalleryFragmentAdapter);
    }
    /**
     * Callable from any thread; once detached it does nothing. true shows the progress bar, and
     * false removes it from the layout.
     */
    public void ShowProgressDialogueforproductgallerycoupon(boolean visibility) {
        if (getActivity() == null)
            return;
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (visibility) {
                    progressBar.setVisibility(View.VISIBLE);
                } else {


                    progressBar.setVisibility(View.GONE);

                }
            }
        });
    }
    /**
     * Skipped when detached; if the adapter reference is null, it is rebuilt from the current
     * controller before notifyDataSetChanged.
     */
    public void refreshProductGalleryListview() {
        if (getActivity() == null)
            return;
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (ProductGalleryFragment.this.mProductGalleryFragmentAdapter == null) {
                    mProductGalleryFragmentAdapter = new ProductGalleryFragmentAdapter(mProductGalleryFragmentController,ProductGalleryFragment.this);
                }
                mProductGalleryFragmentAdapter.notifyDataSetChanged();

            }

        });
    }

    /**
     * Skipped when detached; otherwise shows a fixed short toast.
     */
    public void showProductGalleryCouponInfoReciewed()
    {
        if (getActivity() == null)
            return;
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getActivity(), "Product Gallery Images  are not available", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        mProductGalleryGridView = null;

        // The null check and reset mean the controller is closed at most once.
        if (mProductGalleryFragmentController != null) {
            mProductGalleryFragmentController.close();
            mProductGalleryFragmentController = null;
        }
        mProductGalleryFragmentAdapter = null;
    }

    /**
     * Adds no menu items of its own.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);


    }
}
