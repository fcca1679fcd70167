/*
 * Holds a single title string for a publisher tab.
 */
package com.soltetec.newstar.module.headline.publisher

class PublisherTitle(val title: String)
