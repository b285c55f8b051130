/*
 * Registers a discount offer for a sponsor with the setup_product_ws.php endpoint, the same one
 * AddProductCouponToServer uses; the product_type "discount" tells the two apart. The discount
 * value also serves as the product name and the image file name, and the caller's image string
 * goes under ImageBase64 as given. Status 200 becomes a code-0 ServerResponse with the "posts"
 * array, and any other status becomes code -1 with an ErrorInfo. The result is delivered as event
 * 195 on notifier 10.
 */
package com.melbetec.smartcookiesponsor.webservices;

import android.util.Log;

import com.melbetec.smartcookiesponsor.MainApplication;
import com.melbetec.smartcookiesponsor.R;
import com.melbetec.smartcookiesponsor.communication.ErrorInfo;
import com.melbetec.smartcookiesponsor.communication.ServerResponse;
import com.melbetec.smartcookiesponsor.communication.SponsorService;
import com.melbetec.smartcookiesponsor.notification.NotifierFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddDiscountCouponToServer extends SponsorService
{
	private int _sponsorId;
	private String _productdiscount;
	private String _productpoints;
	private String _producttype="discount";
	private String _productname;
	private String _TAG=this.getClass().getSimpleName();
	private String _prodctImg;

	public AddDiscountCouponToServer(int id,String productpoint,String discount,String Img)
	{
		this._sponsorId=id;
		this._productpoints=productpoint;
		this._productdiscount=discount;
		this._prodctImg=Img;
	
	}
	
	
	@Override
	protected String formRequest()
	{
	
		return "https://" + WebserviceConstants.SMART_COOKIE_SPONSOR_BASE_URL + "Version3/setup_product_ws.php";
		
	}

	@Override
	protected JSONObject formRequestBody() 
	{
		JSONObject requestbody=new JSONObject();
		
		try
		{
			requestbody.put("sponsor_id", _sponsorId);
			// The discount text fills both "product" and "discount" and also names the image, so a
			// discount of "10" is sent as Image "10.jpg".
			requestbody.put("product", _productdiscount);
			requestbody.put("points", _productpoints);
			requestbody.put("product_type", _producttype);
			requestbody.put("discount", _productdiscount);
			requestbody.put("Image", _productdiscount +".jpg");
			requestbody.put("ImageBase64", _prodctImg);
		}
		
		catch (JSONException jsonexception)
		{
			jsonexception.printStackTrace();
		}
		return requestbody;
	}

	@Override
	protected void parseResponse(String responseJSONString)
	{
		ServerResponse serverResponseObj = null;
		
		Log.i(_TAG, responseJSONString.toString());
		
		Log.i(_TAG, "In parseResponse");
			
    	try 
    	{
			JSONObject objResponseJSON = new JSONObject(responseJSONString);
			
			// Unlike the coupon-accept services, this does not require a "posts" entry; without
			// one, a 200 reply still succeeds with a null payload.
			int statusCode = objResponseJSON.getInt("responseStatus");
			
			String statusMessage = objResponseJSON.getString("responseMessage");
			
			if (statusCode == 200) 
			{
				 JSONArray Successmsg =objResponseJSON.optJSONArray("posts");
		
				serverResponseObj = new ServerResponse(0, Successmsg);
			}
			else 
			{
				serverResponseObj = new ServerResponse(-1, new ErrorInfo(statusCode, statusMessage, null));
			}
			
			fireEvent(serverResponseObj);
			
		}

    	catch (JSONException jsonException)
		{
			jsonException.printStackTrace();
			// A reply that is not valid JSON, or that lacks responseStatus or responseMessage,
			// ends here and reaches listeners as the 601 failure.
			fireEvent(null);
		}
		
		catch(Exception exception)
		{
			exception.printStackTrace();
		}

	}

	@Override
	public void fireEvent(Object anyObject)
	{
		if(null == anyObject)
			anyObject = new ServerResponse(-1, 
					new ErrorInfo(601, MainApplication.getContext().getString(R.string.msg_the_request_timed_out),null));
		
	    NotifierFactory.getInstance().getNotifier(10).eventNotify(195,anyObject);
	
	}

}
