/*
 * Shares one untyped device and one OverlayContext through static fields.
 */
package com.ixdero;

abstract class Overlay
{
	static Object device;
	static OverlayContext context;
}
