/*
 * Abstract base holding one Node; self returns this instance.
 */
package com.ixdero;

abstract class Layer {
	Node node;

	public final Layer self() {
		return this;
	}
}
