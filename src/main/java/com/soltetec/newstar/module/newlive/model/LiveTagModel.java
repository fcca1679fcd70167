/*
 * Empty class: no fields, no methods, nothing beyond the type itself.
 */
package com.soltetec.newstar.module.newlive.model;

public class LiveTagModel {
}
