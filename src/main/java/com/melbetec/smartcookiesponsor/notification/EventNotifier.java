package com.melbetec.smartcookiesponsor.notification;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * One notification channel. A listener is held once however often it registers, and every event
 * goes to each listener registered at the moment it is posted. Listeners may unregister (or
 * register) from inside eventNotify, since delivery walks a snapshot of the list.
 */
public class EventNotifier {

	private final CopyOnWriteArrayList<IEventListener> _listeners = new CopyOnWriteArrayList<IEventListener>();

	/**
	 * The id callers pass is not needed: a listener is known by itself. Listeners are called in the
	 * order they registered.
	 */
	public void registerListener(IEventListener listener, int id) {
		if (listener != null) {
			_listeners.addIfAbsent(listener);
		}
	}

	public void unRegisterListener(IEventListener listener) {
		_listeners.remove(listener);
	}

	/**
	 * Delivers the event on the caller's thread before returning.
	 */
	public void eventNotify(int eventType, Object eventObject) {
		for (IEventListener listener : _listeners) {
			listener.eventNotify(eventType, eventObject);
		}
	}

	/**
	 * Delivers the event on a new background thread and returns at once.
	 */
	public void eventNotifyOnThread(final int eventType, final Object eventObject) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				eventNotify(eventType, eventObject);
			}
		}).start();
	}
}
