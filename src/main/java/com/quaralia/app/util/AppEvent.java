/*
 * Event type codes that MessageDataPresenter.handleEvent compares with EventMessage.type.
 */
package com.quaralia.app.util;

public class AppEvent {
	// data: id, content
	public static final int EVENT_MESSAGE = 4099;
	public static final int EVENT_RELOAD = 4100;
}
