/*
 * Holds one static int, mode, shared by whatever reads the class.
 */
package com.ixdero;

abstract class Hud
{
	static int mode;
}
