/*
 * A Layer subclass whose reset calls Layer's self and returns this builder for chaining.
 */
package com.ixdero;

class ResettableBuilder extends Layer
{

	public final ResettableBuilder reset()
	{
		super.self();
		return this;
	}

	public ResettableBuilder()
	{
	}

}


//end ResettableBuilder
