package com.melbetec.smartcookiesponsor.communication;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.melbetec.smartcookiesponsor.MainApplication;

import org.json.JSONObject;

import java.nio.charset.Charset;
import java.util.Map;

/**
 * Base of every webservice: send() posts formRequestBody() as JSON to formRequest() through the
 * application's Volley queue. The reply text goes to parseResponse(); when no reply arrives (or
 * the request fails) fireEvent(null) is called instead.
 */
public abstract class SponsorService {

	protected abstract String formRequest();

	protected abstract JSONObject formRequestBody();

	protected abstract void parseResponse(String responseJSONString);

	public abstract void fireEvent(Object eventObject);

	/**
	 * Extra headers for the request; null sends Volley's defaults.
	 */
	protected Map<String, String> formHeaders() {
		return null;
	}

	public void send() {
		final byte[] body = formRequestBody().toString().getBytes(Charset.forName("UTF-8"));
		final Map<String, String> headers = formHeaders();

		StringRequest request = new StringRequest(Request.Method.POST, formRequest(),
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						parseResponse(response);
					}
				},
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						fireEvent(null);
					}
				}) {

			@Override
			public byte[] getBody() throws AuthFailureError {
				return body;
			}

			@Override
			public String getBodyContentType() {
				return "application/json; charset=utf-8";
			}

			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				if (headers != null) {
					return headers;
				}
				return super.getHeaders();
			}
		};

		MainApplication.getInstance().addToRequestQueue(request);
	}
}
