package com.melbetec.smartcookiesponsor.notification;

/**
 * Receives the events posted on an EventNotifier it is registered with.
 */
public interface IEventListener {

	public int eventNotify(int eventType, Object eventObject);

}
