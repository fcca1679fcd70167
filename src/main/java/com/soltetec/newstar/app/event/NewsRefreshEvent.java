package com.soltetec.newstar.app.event;

/**
 * Posted by the main screen when it refreshes the news (MainActivity.refreshNews).
 */
public class NewsRefreshEvent {
}
