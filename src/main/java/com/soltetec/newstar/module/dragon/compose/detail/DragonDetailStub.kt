/*
 * Declares an empty class with no members.
 */
package com.soltetec.newstar.module.dragon.compose.detail

class DragonDetailStub
