/*
 * One shared factory maps each integer channel id to one EventNotifier. Every caller asking for
 * the same id therefore gets the same notifier and reaches the same listeners.
 */
package com.melbetec.smartcookiesponsor.notification;

import java.util.HashMap;

/**
 * Hands out one EventNotifier per channel id, created on first use.
 */
public class NotifierFactory {

	private static final NotifierFactory _instance = new NotifierFactory();
	private final HashMap<Integer, EventNotifier> _notifiers = new HashMap<Integer, EventNotifier>();

	private NotifierFactory() {
	}

	public static NotifierFactory getInstance() {
		return _instance;
	}

	/**
	 * Synchronized so that two threads asking for a new id at once cannot each create a notifier.
	 * No entry is removed once added.
	 */
	public synchronized EventNotifier getNotifier(int id) {
		EventNotifier notifier = _notifiers.get(id);
		if (notifier == null) {
			notifier = new EventNotifier();
			_notifiers.put(id, notifier);
		}
		return notifier;
	}
}
