/*
 * Growable array of Task references compared by identity, so contains and remove match the same
 * object, never an equal copy. add grows capacity to size * 2 + 10, e.g. 0 to 10 to 30 to 70.
 */
package com.ixdero;

class ObjectList { 
	public final ObjectList self() {
		return this;
	}
	Task[] items = new Task[0];
	int size = 0;
	static Task empty;
	public final boolean contains(Task _value) {
		for (int _i = 0; _i < this.size; _i = _i + 1) {
			if (this.sameItem(this.items[_i], _value)) {
				return true;
			}
		}
		return false;
	}
	public final boolean sameItem(Task _a, Task _b) {
		return _a == _b;
	}
	public final Task get(int _index) {
		return this.items[_index];
	}
	public final int getSize() {
		return this.size;
	}
	public final void add(Task _value) {
		if (this.size == ArrayUtils.length(this.items)) {
			this.items = (Task[])ArrayUtils.resize(this.items, this.size * 2 + 10, Task.class);
		}
		this.items[this.size] = _value;
		this.size = this.size + 1;
	}
	/**
	 * Removes every occurrence in one pass by shifting later items over each run of matches, e.g.
	 * [a, b, b, c] minus b gives [a, c]; vacated slots past the new size are set to empty.
	 */
	public final void remove(Task _value) {
		int _oldSize = this.size;
		int _i = 0;
		while (_i < this.size) {
			if (this.sameItem(this.items[_i], _value)) {
				int _start = _i;
				_i = _i + 1;
				while (_i < this.size && this.sameItem(this.items[_i], _value)) {
					_i = _i + 1;
				}
				// Shift the remaining items left over the run of matches
				int _j = _i;
				while (_j < this.size) {
					this.items[_start + (_j - _i)] = this.items[_j];
					_j = _j + 1;
				}
				this.size = this.size - (_i - _start);
				_i = _start;
			} else {
				_i = _i + 1;
			}
		}
		int _k = this.size;
		while (_k < _oldSize) {
			this.items[_k] = ObjectList.empty;
			_k = _k + 1;
		}
	}
}
