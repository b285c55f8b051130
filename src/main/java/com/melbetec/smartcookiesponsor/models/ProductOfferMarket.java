package com.melbetec.smartcookiesponsor.models;

/**
 * A marketing offer row: its message and the dates it runs between.
 */
public class ProductOfferMarket {

	private String _fieldMessage;
	private String _fromDate;
	private String _toDate;

	public String getmFieldMessage() {
		return _fieldMessage;
	}

	public String getmFromDate() {
		return _fromDate;
	}

	public String getmToDate() {
		return _toDate;
	}
}
