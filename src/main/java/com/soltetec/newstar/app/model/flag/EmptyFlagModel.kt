/*
 * Declares a class with no properties; instances carry no data.
 */
package com.soltetec.newstar.app.model.flag

class EmptyFlagModel
