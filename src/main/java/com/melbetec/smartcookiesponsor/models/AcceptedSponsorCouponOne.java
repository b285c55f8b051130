package com.melbetec.smartcookiesponsor.models;

import com.melbetec.smartcookiesponsor.MainApplication;
import com.melbetec.smartcookiesponsor.R;
import com.melbetec.smartcookiesponsor.communication.ErrorInfo;
import com.melbetec.smartcookiesponsor.communication.ServerResponse;
import com.melbetec.smartcookiesponsor.notification.NotifierFactory;
import com.melbetec.smartcookiesponsor.webservices.AcceptSponsorCoupon;
import com.melbetec.smartcookiesponsor.webservices.WebserviceConstants;

/**
 * Not a model but a webservice: accepts one sponsor coupon from its detail screen, with the same
 * request and reply as AcceptSponsorCoupon, and reports the result through notifier 10 as event
 * 351.
 */
public class AcceptedSponsorCouponOne extends AcceptSponsorCoupon
{
	public AcceptedSponsorCouponOne(String couponId, int sponsorId)
	{
		super(couponId, sponsorId);
	}

	@Override
	protected String formRequest()
	{
		return "https://" + WebserviceConstants.SMART_COOKIE_SPONSOR_BASE_URL + "Version3/accept_sponsor_coupon_ws.php";
	}

	@Override
	public void fireEvent(Object anyObject)
	{
		// A null result is turned into a timeout error with code 601, as in every webservice.
		if(null == anyObject)
			anyObject = new ServerResponse(-1,
					new ErrorInfo(601, MainApplication.getContext().getString(R.string.msg_the_request_timed_out),null));

		NotifierFactory.getInstance().getNotifier(10).eventNotify(351,anyObject);
	}
}
