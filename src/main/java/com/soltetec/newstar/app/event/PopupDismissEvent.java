package com.soltetec.newstar.app.event;

/**
 * Posted when a selection popup closes.
 */
public class PopupDismissEvent {
}
