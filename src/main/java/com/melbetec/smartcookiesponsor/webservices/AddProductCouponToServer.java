/*
 * Registers a named product offer for a sponsor with the setup_product_ws.php endpoint. It sends
 * product_type "product" along with points, discount and price, and places the image string under
 * ImageBase64. parseResponse maps status 200 to a code-0 ServerResponse holding the "posts" array,
 * and other statuses to code -1 with an ErrorInfo. fireEvent turns a null into the 601 timed-out
 * failure and sends the result as event 192 on notifier 10.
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

public class AddProductCouponToServer extends SponsorService
{

	private int _sponsorId;
	private String _productpoints;
	private String _producttype="product";
	private String _productname;
	private String _TAG=this.getClass().getSimpleName();
	private String _productdiscount;
	private String _prodttImg;
	private String _productprice;

	/**
	 * The parameter order is sponsor id, name, points, discount, image, price, which differs from
	 * the field order.
	 */
	public AddProductCouponToServer(int id,String productname,String productpoint,String discount,String Img,String price)
	{
		this._sponsorId=id;
		this._productpoints=productpoint;
		this._productname=productname;
		this._productdiscount=discount;
		this._prodttImg=Img;
		this._productprice=price;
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
			// The image file name is built from the product name, so a product "Pen" is sent as
			// Image "Pen.jpg".
			requestbody.put("product", _productname);
			requestbody.put("points", _productpoints);
			requestbody.put("product_type", _producttype);
			requestbody.put("discount", _productdiscount);
			requestbody.put("Image", _productname +".jpg");
			requestbody.put("ImageBase64", _prodttImg);
			requestbody.put("product_price", _productprice);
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
			
			int statusCode = objResponseJSON.getInt("responseStatus");
			
			String statusMessage = objResponseJSON.getString("responseMessage");
			
			// No "posts" entry is required: a 200 reply without one gives a code-0 response whose
			// payload is null.
			if (statusCode == 200) 
			{
				 JSONArray Successmsg =objResponseJSON.optJSONArray("posts");
		
				serverResponseObj = new ServerResponse(0, Successmsg);
			}
			else 
			{
				serverResponseObj = new ServerResponse(-1, new ErrorInfo(statusCode, statusMessage, null));
			}
			
			// Not reached when parsing throws; a malformed response goes out as the 601 failure.
			fireEvent(serverResponseObj);
			
		}

    	catch (JSONException jsonException)
		{
			jsonException.printStackTrace();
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
		// Within this class, null comes only from the JSONException path.
		if(null == anyObject)
			anyObject = new ServerResponse(-1, 
					new ErrorInfo(601, MainApplication.getContext().getString(R.string.msg_the_request_timed_out),null));
		
	    NotifierFactory.getInstance().getNotifier(10).eventNotify(192,anyObject);
	
	}

}
