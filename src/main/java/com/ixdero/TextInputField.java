/*
 * Single-line text entry: readInput drains queued characters into text at cursor each frame, and
 * draw renders the text split at the cursor with a blinking caret between the halves. setup must
 * run first, since draw reads font.
 */
package com.ixdero;

class TextInputField {
	String text = "";
	int cursor = 0;
	int originX = 0;
	int originY = 0;
	BMFont font = null;
	int caretHeight = 0;
	static int blinkFrame;
	int width = 0;
	public final TextInputField setup(BMFont _font, int _width, String _text, int _x, int _y) {
		this.text = _text;
		this.originX = _x;
		this.originY = _y;
		this.font = _font;
		this.caretHeight = _font.lineHeight;
		this.cursor = this.text.length();
		this.width = _width;
		return this;
	}
	public final void draw(int _x, int _y) {
		int _width = this.font.drawText(ArrayUtils.slice(this.text, 0, this.cursor), _x, _y + 30, 1, this.width, -2);
		if (TextInputField.blinkFrame > 3) {
			Renderer.drawRect(_x + _width, _y, 2.0f, this.caretHeight);
		}
		this.font.drawText(ArrayUtils.sliceFrom(this.text, this.cursor), _x + _width, _y + 30, 1, this.width - _width, -2);
	}
	public final int readInput() {
		// Cycles 0 to 6 per call; draw shows the caret on 4, 5 and 6, three frames of seven.
		TextInputField.blinkFrame = (TextInputField.blinkFrame + 1) % 7;
		boolean _done = false;
		while (!_done) {
			int _character = Input.getChar();
			if (_character == 0) {
				_done = true;
			} else {
				// Inserts printable ASCII except : " % & ' ? and |, e.g. typing X into "abc" at
				// cursor 1 gives "aXbc" with cursor 2.
				if (_character >= 32 && _character <= 126 && !(_character == 58) && !(_character == 34) && !(_character == 37) && !(_character == 38) && !(_character == 39) && !(_character == 63) && !(_character == 124)) {
					this.text = ArrayUtils.slice(this.text, 0, this.cursor) + String.valueOf((char)_character) + ArrayUtils.sliceFrom(this.text, this.cursor);
					this.cursor = this.cursor + 1;
				}
				if (this.cursor < 0) {
					this.cursor = 0;
				}
				if (this.cursor > this.text.length()) {
					this.cursor = this.text.length();
				}
				// Backspace deletes before the cursor and ends this frame's reading; Enter returns
				// 1 and Escape -1, leaving later queued characters unread.
				if (_character == 8) {
					this.text = ArrayUtils.slice(this.text, 0, this.cursor - 1) + ArrayUtils.sliceFrom(this.text, this.cursor);
					this.cursor = this.cursor - 1;
					if (this.cursor < 0) {
						this.cursor = 0;
					}
					_done = true;
				}
				if (_character == 13) {
					_done = true;
					return 1;
				}
				if (_character == 27) {
					_done = true;
					return -1;
				}
			}
		}
		return 0;
	}
}
