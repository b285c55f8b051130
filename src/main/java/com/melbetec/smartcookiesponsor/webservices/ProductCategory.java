/*
 * Fetches the product categories from the display_category endpoint and delivers them as a list of
 * ProductCategoryModel id and name pairs. The key given to the constructor is the only request
 * field. parseResponse builds the ServerResponse, and fireEvent publishes it as event 5001 on
 * notifier 10, turning a null payload into the 601 timed-out error.
 */
package com.melbetec.smartcookiesponsor.webservices;

import android.util.Log;

import com.melbetec.smartcookiesponsor.MainApplication;
import com.melbetec.smartcookiesponsor.R;
import com.melbetec.smartcookiesponsor.communication.ErrorInfo;
import com.melbetec.smartcookiesponsor.communication.ServerResponse;
import com.melbetec.smartcookiesponsor.communication.SponsorService;
import com.melbetec.smartcookiesponsor.models.ProductCategoryModel;
import com.melbetec.smartcookiesponsor.notification.NotifierFactory;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductCategory extends SponsorService {
	private String ab_key = "123";
	private String _TAG = this.getClass().getSimpleName();

	// Contructor for gettin category
	public ProductCategory(String abKey) {

		ab_key = abKey;

	}

	@Override
	protected String formRequest() {
		return "https://" + WebserviceConstants.SMART_COOKIE_SPONSOR_BASE_URL
				+ "Version3/display_category.php";
	}

	@Override
	protected JSONObject formRequestBody() {
		JSONObject requestBody = new JSONObject();
		try {
			requestBody.put("ab_key", ab_key);

		} catch (JSONException jsonException) {
			jsonException.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return requestBody;
	}

	@Override
	protected void parseResponse(String responseJSONString) {

		ServerResponse responseObject;
		Log.i(_TAG, responseJSONString.toString());
		Log.i(_TAG, "In parseResponse");
		try {

			JSONObject objResponseJSON = new JSONObject(responseJSONString);
			int statusCode = objResponseJSON
					.getInt("responseStatus");
			String statusMessage = objResponseJSON
					.getString("responseMessage");

			Log.i(_TAG, responseJSONString.toString());

			if (statusCode == 200) {
				ProductCategoryModel categoryModel = null;
				ArrayList<ProductCategoryModel> arrayList = new ArrayList<ProductCategoryModel>();
				Log.i(_TAG, responseJSONString.toString());
				JSONArray jsonArray = objResponseJSON.getJSONArray("posts");

				for (int i = 0; i < jsonArray.length(); i++) {
					// optJSONObject yields null for a non-object entry, and the following call
					// throws NullPointerException; the last catch only prints it, so that reply
					// fires no event.
					JSONObject jsonObject = jsonArray.optJSONObject(i);
					// A missing id or category key becomes an empty string rather than failing the
					// reply.
					String CATAGORY_ID = jsonObject.optString("id");
					String CATAGORY_NAME = jsonObject.optString("category");

					categoryModel = new ProductCategoryModel(CATAGORY_ID,
							CATAGORY_NAME);
					arrayList.add(categoryModel);

				}

				// categoryModel holds only the last entry built, so this logs that one, or null
				// when posts is empty.
				Log.i(_TAG, "" + categoryModel);

				// An empty posts array still yields code 0 with an empty list.
				responseObject = new ServerResponse(
						0, arrayList);

			}

			else {
				// Other statuses pass the server's code and message through unchanged.
				responseObject = new ServerResponse(
						-1, new ErrorInfo(
								statusCode, statusMessage, null));
			}

			fireEvent(responseObject);

		}

		catch (JSONException e) {
			e.printStackTrace();
			fireEvent(null);
		}

		catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void fireEvent(Object eventData) {

		if (null == eventData) {
			eventData = new ServerResponse(
					-1,
					new ErrorInfo(
							601,
							MainApplication
									.getContext()
									.getString(
											R.string.msg_the_request_timed_out),
							null));
		}
		NotifierFactory
				.getInstance()
				.getNotifier(10)
				.eventNotify(5001,
						eventData);

	}
}
