/*
 * Fetches the products a sponsor offers from the display_sposorproduct_webservice endpoint and
 * delivers them as a list of ProductGalleryOne models. The request carries the sponsor id and the
 * fixed type value product. parseResponse builds a ServerResponse, and fireEvent publishes it as
 * event 6000 on notifier 10; malformed JSON is reported as the 601 timed-out error.
 */
package com.melbetec.smartcookiesponsor.webservices;

import com.melbetec.smartcookiesponsor.MainApplication;
import com.melbetec.smartcookiesponsor.R;
import com.melbetec.smartcookiesponsor.communication.ErrorInfo;
import com.melbetec.smartcookiesponsor.communication.ServerResponse;
import com.melbetec.smartcookiesponsor.communication.SponsorService;
import com.melbetec.smartcookiesponsor.models.ProductGalleryOne;
import com.melbetec.smartcookiesponsor.notification.NotifierFactory;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductGalleryOneInfo extends SponsorService {
	private String product="product";
	private int _sponsorid;
	/**
	 * Holds the last model built by parseResponse; it is null before the first successful reply.
	 */
	ProductGalleryOne productGalleryOne = null;

	public ProductGalleryOneInfo(int sponsorid) {
		_sponsorid = sponsorid;
	}

	@Override
	protected String formRequest() {
		
		return "https://" + WebserviceConstants.SMART_COOKIE_SPONSOR_BASE_URL
				+ "Version3/display_sposorproduct_webservice.php";
		}

	@Override
	protected JSONObject formRequestBody() {
		JSONObject requestbody = new JSONObject();
		try {
			requestbody.put("sponsor_id", _sponsorid);
			requestbody.put("User_Sponser_type", product);

		} catch (JSONException jsonexception) {
			jsonexception.printStackTrace();
		}
		return requestbody;
	}

	@Override
	protected void parseResponse(String responseJSONString) {
		try {
			ServerResponse responeObject;
			JSONObject objResponseJSON = new JSONObject(responseJSONString);
			int statusCode = objResponseJSON.getInt("responseStatus");
			String statusMessage = objResponseJSON.getString("responseMessage");
			if (statusCode == 200) {
				JSONArray jsonarraysponsordetail = objResponseJSON.getJSONArray("posts");

				ArrayList<ProductGalleryOne> list_productGalleryOne = new ArrayList<ProductGalleryOne>();
				for (int i = 0; i < jsonarraysponsordetail.length(); i++) {
					// optJSONObject gives null for a non-object entry, and the next call then
					// throws NullPointerException. Since only JSONException is caught here, the
					// exception leaves parseResponse and no event is fired.
					JSONObject jsonobjectsponsordetail = jsonarraysponsordetail.optJSONObject(i);
					// Every key here is optional; a missing one becomes an empty string.
					String id= jsonobjectsponsordetail.optString("id");
					String Productname = jsonobjectsponsordetail.optString("Sponser_product");
					String ProductPoint = jsonobjectsponsordetail.optString("points_per_product");
					String ProductDiscount = jsonobjectsponsordetail.optString("discount");
					String date = jsonobjectsponsordetail.optString("sponsered_date");
					String validity = jsonobjectsponsordetail.optString("validity");
					String prdctImg=jsonobjectsponsordetail.optString("product_image");
					String price=jsonobjectsponsordetail.optString("product_price");
						// Discount is passed after validity, not in the order it is read; the
						// constructor takes eight Strings, so a swapped pair would still compile.
						productGalleryOne = new ProductGalleryOne(id, Productname, ProductPoint, date,validity, ProductDiscount,prdctImg,price);
						list_productGalleryOne.add(productGalleryOne);
				}
				// An empty posts array yields code 0 with an empty list.
				responeObject = new ServerResponse(0, list_productGalleryOne);

			}

			 else {
				responeObject = new ServerResponse(-1, new ErrorInfo(statusCode,
						statusMessage, null));
			}
			fireEvent(responeObject);
		} catch (JSONException e) {
			e.printStackTrace();
			fireEvent(null);
		}

	}

	@Override
	public void fireEvent(Object eventdata) {

		if (null == eventdata) {
			eventdata = new ServerResponse(-1, new ErrorInfo(601, MainApplication
					.getContext().getString(R.string.msg_the_request_timed_out), null));
		}
		NotifierFactory.getInstance().getNotifier(10)
				.eventNotify(6000, eventdata);

	}
}
