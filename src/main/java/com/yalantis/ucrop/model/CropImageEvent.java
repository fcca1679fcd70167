/*
 * Field-free EventBus message; posting one makes every registered UcropFragment crop and save its
 * image.
 */
package com.yalantis.ucrop.model;

public class CropImageEvent {
}
