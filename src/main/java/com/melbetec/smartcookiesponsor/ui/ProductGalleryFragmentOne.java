/*
 * Hosts a product grid. onCreateView inflates the layout, finds the grid and spinner, builds a
 * controller from this fragment and its view, then builds an adapter that reads products from the
 * feature-controller singleton and attaches it to the grid. initUI must run before
 * registeredListener, and the adapter must exist by then, or the grid gets no data source. The
 * other public methods toggle the spinner, refresh the grid or show toasts, and each posts its
 * work to the UI thread so a worker thread can call it. onDestroy closes the controller and drops
 * the references.
 */
package com.melbetec.smartcookiesponsor.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.melbetec.smartcookiesponsor.R;
import com.melbetec.smartcookiesponsor.ui.controller.ProductGalleryOneFragmentController;

public class ProductGalleryFragmentOne extends Fragment {
	private View _view;
	private ProductGalleryOneFragmentController _productGalleryFragmentController;
	private ProductGalleryOneFragmentAdapter _productGalleryFragmentAdapter;
	GridView mProductGalleryGridView;
	private ProgressBar progressbar;
	@Override					
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		_view = inflater.inflate(R.layout.fragment_product_gallery_fragment_one, container, false);
		initUI();
		_productGalleryFragmentController=new ProductGalleryOneFragmentController(this,_view);
		_productGalleryFragmentAdapter=new ProductGalleryOneFragmentAdapter(_productGalleryFragmentController, this);
		registeredListener();
		return _view;
	}
	private void initUI()
	{
		mProductGalleryGridView=(GridView)_view.findViewById(R.id.grid_view);
		progressbar = (ProgressBar)_view.findViewById(R.id.progressbar);
	}
	public void registeredListener()
	{
		mProductGalleryGridView.setAdapter(_productGalleryFragmentAdapter);
	}
	public void showHideProgressBar(final boolean visibility)
	{
		// Posting to the UI thread lets background callers toggle the spinner. getActivity()
		// returns null once the fragment is detached, and then there is nothing to update.
		if(getActivity()==null)
			return;
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run()
			{	
				if(visibility)
				{
					progressbar.setVisibility(View.VISIBLE);					
				}
				else
				{
					progressbar.setVisibility(View.GONE);
				}
				
			}
		});
	}
	public void refreshListview()
	{
		if(getActivity()==null)
			return;
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run()
			{	
				// The adapter is rebuilt if onDestroy has cleared it. Its notifyDataSetChanged
				// re-reads the singleton's list before redrawing, so new products appear without
				// setting the grid's adapter again.
				if(_productGalleryFragmentAdapter==null)
			    _productGalleryFragmentAdapter=new ProductGalleryOneFragmentAdapter(_productGalleryFragmentController, ProductGalleryFragmentOne.this);
				_productGalleryFragmentAdapter.notifyDataSetChanged();
			}
		});
	}
	
	public void showstatusmessage()
	{
		if(getActivity()==null)
			return;
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run()
			{	
				// The message text is fixed and shown as a short toast.
				Toast.makeText(ProductGalleryFragmentOne.this.getActivity(), "Log not found", Toast.LENGTH_SHORT).show();
			}
		});
	}
	public void showNetworkMessage(final boolean visiblity)
	{
		if(getActivity()==null)
			return;
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run()
			{	
				// true shows the network_available string and false shows network_unavailable,
				// both as long toasts.
				if(visiblity)
				{
					int duration = Toast.LENGTH_LONG;
					Toast toast = Toast.makeText(ProductGalleryFragmentOne.this.getActivity(), ProductGalleryFragmentOne.this.getActivity().getString(R.string.network_available), duration);
					toast.show();
				}
				else
				{
					int duration = Toast.LENGTH_LONG;
					Toast toast = Toast.makeText(ProductGalleryFragmentOne.this.getActivity(), ProductGalleryFragmentOne.this.getActivity().getString(R.string.network_unavailable), duration);
					toast.show();
				}
				
			}
		});
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		
		mProductGalleryGridView = null;
		
		// The controller is created only in onCreateView, so it is null if no view was ever made,
		// and the guard then skips close.
		if(_productGalleryFragmentController!=null){
			_productGalleryFragmentController.close();
			_productGalleryFragmentController = null;
		}
		
		// relinquish references
		_productGalleryFragmentAdapter = null;
	}
}
