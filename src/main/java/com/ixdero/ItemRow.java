/*
 * Keeps a list of cards tagged with group ids and shows the selected card's group as a scrollable
 * row or column, with tap-to-select, drag-and-snap and page dots. A group id names an item index:
 * after tapping item k, the first item whose group id is k becomes selected, k is pushed onto
 * history, and goBack later pops it with a shrink animation. update is the per-frame state machine
 * over goingBack, returning, selecting and animating; it reads touch input from GameState and
 * shares scale, alpha, scrollOffset, selectOffset and dragOffset with draw. It returns -1 while
 * nothing is decided.
 */
package com.ixdero;

class ItemRow {
	ImageSprite background = null;
	int[] history; // previously selected item indices
	int selected; // selected item index, -1 when nothing is selected
	int groupFirst; // first item of the selected item's group
	int[] groupIds; // group id of every item
	/**
	 * Length of itemIds, groupIds and cards; addItem grows all three together so one index
	 * addresses the same item in each.
	 */
	int count;
	/**
	 * addItem stores each item's own index here, so itemIds[i] equals i for every added item.
	 */
	int[] itemIds;
	int groupLast; // last item of the selected item's group
	boolean animating; // pop-in animation after a new selection
	/**
	 * Applied in draw around the cards; draw clamps scale to at least .01 and alpha to at least 0.
	 */
	float scale;
	float alpha;
	/**
	 * Per-frame change of scale during returning and animating. Its exact values also mark the
	 * animation phase, compared with == against -.05, .075, -.075 and .05, so changing one literal
	 * means changing its matching comparison too.
	 */
	float scaleSpeed;
	/**
	 * Screen center of the row, (240, 400) by default; cards, tap areas and dots are all placed
	 * around it.
	 */
	int centerX;
	int centerY;
	boolean goingBack; // shrinks the row and goes back to the previous selection
	boolean returning; // grows the row again after going back
	boolean selecting; // an item was tapped, the row fades out
	BMFont font;
	SwipeCard[] cards;
	int orientation; // 0: horizontal row, otherwise vertical
	boolean nested; // when false, going back past the first selection returns -2
	/**
	 * Minus the summed sizes of the group members before the selected card, so the selected card
	 * sits on the center; e.g. widths 100 and 120 with the second selected give -100.
	 */
	int scrollOffset;
	float selectOffset; // position of the selection animation visuals
	int slot; // tapped area of one of the first three items (1 to 4)
	/**
	 * Set to .1 while pressed and doubled each released frame up to 1, giving .2, .4, .8, 1; the
	 * snap keeps (1 - snapEase) of the remaining drag distance.
	 */
	float snapEase;
	int dragOffset; // current drag distance

	ItemRow() {
		int[] _empty = ArrayUtils.emptyIntArray;
		history = _empty;
		selected = -1;
		groupFirst = 0;
		groupIds = _empty;
		count = 0;
		itemIds = _empty;
		groupLast = 0;
		animating = false;
		scale = 1;
		alpha = 1;
		scaleSpeed = 0;
		centerX = 240;
		centerY = 400;
		goingBack = false;
		returning = false;
		selecting = false;
		font = new BMFont().reset();
		cards = new SwipeCard[0];
		orientation = 1;
		nested = false;
		scrollOffset = 0;
		selectOffset = 0;
		slot = 0;
		snapEase = 0;
		dragOffset = 0;
	}

	public final ItemRow self() {
		return this;
	}

	/**
	 * Appends one card to the three parallel arrays; _id is the group it joins, which for a child
	 * group is the parent item's index. updateGroup refreshes the bounds in case the selected
	 * group grew. Returns 0.
	 */
	public final int addItem(SwipeCard _item, int _id) {
		count = ArrayUtils.length(itemIds) + 1;
		itemIds = (int[]) ArrayUtils.resize(itemIds, count, int.class);
		groupIds = (int[]) ArrayUtils.resize(groupIds, count, int.class);
		cards = (SwipeCard[]) ArrayUtils.resize(cards, count, SwipeCard.class);
		itemIds[count - 1] = count - 1;
		groupIds[count - 1] = _id;
		cards[count - 1] = _item;
		updateGroup();
		return 0;
	}

	/**
	 * Returns 0 without drawing while nothing is selected or the list is empty; otherwise draws
	 * the background, then the selected group's cards inside a translated and scaled matrix, then
	 * one dot per group member.
	 */
	public final int draw() {
		if (selected == -1) {
			return 0;
		}
		if (count == 0) {
			return 0;
		}

		Renderer.setColor(255, 255, 255);
		Renderer.setAlpha(1);
		// background is created only by loadBackground, which must have run before anything is
		// selected.
		background.draw(0, 0);

		// scrollOffset is recomputed here every frame because update's layout pass is skipped
		// while an animation runs.
		int _groupID = groupIds[selected];
		int _totalSize = 0;
		for (int i = 0; i <= (count - 1); i++) {
			if (groupIds[i] == _groupID) {
				if (orientation == 0) {
					if (itemIds[i] == selected) {
						scrollOffset = -_totalSize;
					}
					_totalSize += cards[i].width();
				}
				else {
					if (itemIds[i] == selected) {
						scrollOffset = -_totalSize;
					}
					_totalSize += cards[i].height();
				}
			}
		}
		Renderer.pushMatrix();
		if (orientation == 0) {
			Renderer.translate(centerX + dragOffset, centerY);
		}
		else {
			Renderer.translate(centerX, centerY + dragOffset);
		}
		// goingBack lowers scale by .1 per frame, so it can reach about 0 before alpha runs out;
		// the floor keeps the scale positive.
		if (scale < .01f) {
			scale = .01f;
		}
		Renderer.scale(scale, scale);
		if (alpha < 0) {
			alpha = 0;
		}
		Renderer.setAlpha(alpha);

		// 1-based position of the selected card within its group, matching the dot loop that
		// counts from 1.
		int _selectedPosition = -1;
		int _position = 0;
		int _count = 0;
		for (int i = 0; i <= (count - 1); i++) {
			if (groupIds[i] == _groupID) {
				_count++;
				if (orientation == 0) {
					if (selected == i) {
						_selectedPosition = _count;
					}
					// The card's offset from the center is scrollOffset + _position +
					// selectOffset; e.g. the selected card at _position 100 with scrollOffset -100
					// and selectOffset 0 is drawn at 0, the center.
					cards[i].draw(cards[i], (int) (scrollOffset + _position
							+ selectOffset), 0);
					_position += cards[i].width();
				}
				else {
					if (selected == i) {
						_selectedPosition = _count;
					}
					cards[i].draw(cards[i], 0, (int) (scrollOffset +
							_position + selectOffset));
					_position += cards[i].height();
				}
			}
		}
		Renderer.popMatrix();
		// page indicator dots
		for (int i = 1; i <= _count; i++) {
			if (i == _selectedPosition) {
				Renderer.setAlpha(1);
			}
			else {
				Renderer.setAlpha(.3f);
			}
			Renderer.setColor(255, 255, 255);
			if (orientation == 0) {
				// For 4 cards, _posX = 240 - 4*25/2 - 5 = 185, so the dots land at x 210, 235, 260
				// and 285, spaced 25 apart below the selected card and never lower than y 705.
				int _posX = centerX - _count * 25 / 2 - 5;
				int _posY = centerY + cards[selected].height() / 2 + 20;
				if (_posY > 705) {
					_posY = 705;
				}
				Renderer.drawCircle(_posX + i * 25, _posY, 5);
			}
			else {
				// In a column the roles swap: _posX carries the run along y and _posY the x
				// position left of the cards, kept at least 95, which is why drawCircle takes them
				// in reverse order.
				int _posX = centerY - _count * 25 / 2 - 5;
				int _posY = centerX - cards[selected].width() / 2 - 20;
				if (_posY < 95) {
					_posY = 95;
				}
				Renderer.drawCircle(_posY, _posX + i * 25, 5);
			}
		}
		return 0;
	}

	/**
	 * Must run before draw is reached with a selection, since draw uses background without a null
	 * check.
	 */
	public final void loadBackground() {
		font.load("_arial.txt");
		background = new ImageSprite().init("bg0.png", 0, 0);
	}

	/**
	 * Same as select, and also writes the row center into _tracker.prevPos[0] and [1], so prevPos
	 * needs at least two slots.
	 */
	public final int pushSelection(SwipeTracker _tracker, int i) {
		history = (int[]) ArrayUtils.resize(history, (ArrayUtils
				.length(history) + 1), int.class);
		history[ArrayUtils.length(history) - 1] = selected;
		selected = i;
		updateGroup();
		animating = true;
		scale = .01f;
		alpha = 0;
		scaleSpeed = .1f;
		_tracker.prevPos[0] = centerX;
		_tracker.prevPos[1] = centerY;
		return 0;
	}

	/**
	 * Pushes the current selection onto history, even -1, and starts the pop-in from scale .01,
	 * alpha 0 and speed .1. Selecting from nothing leaves -1 at the bottom of history, which
	 * goingBack in update treats as the root.
	 */
	public final int select(int i) {
		history = (int[]) ArrayUtils.resize(history, (ArrayUtils
				.length(history) + 1), int.class);
		history[ArrayUtils.length(history) - 1] = selected; // save the previous selected item index to
		// history
		selected = i; // sets the selected item index
		updateGroup();
		animating = true;
		scale = .01f;
		alpha = 0;
		scaleSpeed = .1f;
		return 0;
	}

	/**
	 * Records the first and last item, in list order, sharing the selected item's group id; the
	 * selected item always matches itself, so both bounds are set. Leaves them unchanged and
	 * returns 0 when nothing is selected.
	 */
	public final int updateGroup() {
		if (selected == -1) {
			return 0;
		}
		groupFirst = -1;
		int _groupID = groupIds[selected];
		for (int i = 0; i <= count - 1; i++) {
			if (groupIds[i] == _groupID) {
				if (groupFirst == -1) {
					groupFirst = itemIds[i];
				}
				groupLast = itemIds[i];
			}
		}
		return 0;
	}

	/**
	 * Returns -1 while nothing is decided or after going back to an empty selection, -2 when going
	 * back from the root in non-nested mode, and a card index when a tapped card has no child
	 * group; that last case also clears the selection and history.
	 */
	public final int update() {
		if (selected == -1) { // if nothing is selected, return quick
			return -1;
		}
		if (count == 0) { // if there are no items, return quick
			return -1;
		}

		// this shrinks the icon and goes back in the history
		if (goingBack) {
			if (!nested) {
				// With -1 on top of history the current group is the first selection; non-nested
				// rows report -2 at once, with no animation and the selection kept.
				if (history[ArrayUtils.length(history) - 1] == -1) {
					goingBack = false;
					return -2;
				}
			}

			scale -= 0.1f;
			alpha -= 0.1f;

			// Once alpha runs out, after about ten frames at .1, the top of history is popped into
			// selected; -1 leaves the row empty, otherwise returning starts from scale 2.
			if (alpha < 0) {
				alpha = 0;
				goingBack = false;
				selected = history[ArrayUtils.length(history) - 1];
				history = (int[]) ArrayUtils.resize(history, ArrayUtils
						.length(history) - 1, int.class);
				if (selected == -1) {
					return -1;
				}
				updateGroup();
				returning = true;
				scale = 2f;
				alpha = 0;
				scaleSpeed = -0.2f;
			}
		}
		// this grows again the icon to selection
		if (returning) {
			// Three phases keyed on scaleSpeed: shrink by .2 from 2 until below .8, grow by .075
			// until above 1.1, then shrink by .05 until below 1, where scale snaps to 1 and
			// returning ends.
			scale += scaleSpeed;
			if (scale < .8f) {
				scaleSpeed = 0.075f;
			}
			if (scale > 1.1f) {
				if (scaleSpeed == 0.075f) {
					scaleSpeed = -.05f;
				}
			}
			if (scale < 1f) {
				if (scaleSpeed == -.05f) {
					scaleSpeed = 0;
					scale = 1f;
					returning = false;
				}
			}
			alpha += .1f;
			if (alpha > 1) {
				alpha = 1;
			}
		}
		// lays out the items and checks for taps while no animation runs
		if (!selecting) {
			if (!animating) {
				if (!goingBack) {
					if (!returning) {
						// Same scrollOffset pass as in draw, so the hit boxes below line up with
						// what draw shows.
						int _groupID = groupIds[selected];
						int _totalSize = 0;
						for (int i = 0; i <= (count - 1); i++) {
							if (groupIds[i] == _groupID) {
								if (orientation == 0) {
									if (itemIds[i] == selected) {
										scrollOffset = -_totalSize;
									}
									_totalSize += cards[i].width();
								}
								else {
									if (itemIds[i] == selected) {
										scrollOffset = -_totalSize;
									}
									_totalSize += cards[i].height();
								}
							}
						}

						// Second pass over the group gives each card its screen top-left through
						// deselect and tests the touch when GameState.touchState is 5; a hit sets
						// selected, selectOffset and selecting.
						int _position = 0;
						for (int i = 0; i <= (count - 1); i++) {
							if (groupIds[i] == _groupID) {
								if (orientation == 0) {
									cards[i].deselect(cards[i],
											scrollOffset + _position + centerX - cards[i].width() / 2,
											centerY - cards[i].height() / 2);
									// i is the index in the whole item list, not within the group,
									// so only items 0 to 2 get four tap areas. Area k of item i
									// needs GameState.unlocked[4*i + k], e.g. item 1 bottom left (3)
									// checks 7; item 0 top left needs none. A locked area only
									// sets pendingUnlock and slot.
									if (i < 3) {
										// each of the first three items has four tap areas
										int _posX = scrollOffset + _position + centerX - cards[i].width() / 2;
										int _posY = centerY + 50 - cards[i].height() / 2;
										// E.g. a 200x200 card on the center at (240, 400): _posX
										// 140, _posY 350, so the top left area spans x 160 to 235
										// and y 350 to 450, the top right area x 240 to 320, and
										// the bottom areas y 480 to 580.
										int _halfWidth = cards[i].width() / 2;
										int _halfHeight = cards[i].height() / 2;

										if (GameState.touchState == 5) {
											// top left area
											if (GameState.touchX > (_posX + 20) && GameState.touchX < (_posX - 5 + _halfWidth)) {
												if (GameState.touchY > _posY && GameState.touchY < _posY + _halfHeight) {
													if (i == 0) {
														// selectOffset takes the card's current offset; once
														// selected moves here, draw recenters scrollOffset
														// on this card, and adding selectOffset keeps it
														// drawn where it was while it fades out.
														selectOffset = scrollOffset + _position;
														selected = i;
														selecting = true;
														slot = 1;
													}
													else if (i == 1) {
														if (GameState.unlocked[5] == 1) {
															selectOffset = scrollOffset + _position;
															selected = i;
															selecting = true;
															slot = 1;
														}
														else {
															GameState.pendingUnlock = 5;
															slot = 1;
														}
													}
													else if (i == 2) {
														if (GameState.unlocked[9] == 1) {
															selectOffset = scrollOffset + _position;
															selected = i;
															selecting = true;
															slot = 1;
														}
														else {
															GameState.pendingUnlock = 9;
															slot = 1;
														}
													}
												}
											}
											// top right area
											if (GameState.touchX > (_posX + _halfWidth)
											    && GameState.touchX < (_posX - 20 + _halfWidth + _halfWidth)) {
												if (GameState.touchY > _posY && GameState.touchY < _posY + _halfHeight) {
													if (i == 0) {
														if (GameState.unlocked[2] == 1) {
															selectOffset = scrollOffset + _position;
															selected = i;
															selecting = true;
															slot = 2;
														}
														else {
															GameState.pendingUnlock = 2;
															slot = 2;
														}
													}
													else if (i == 1) {
														if (GameState.unlocked[6] == 1) {
															selectOffset = scrollOffset + _position;
															selected = i;
															selecting = true;
															slot = 2;
														}
														else {
															GameState.pendingUnlock = 6;
															slot = 2;
														}
													}
													else if (i == 2) {
														if (GameState.unlocked[10] == 1) {
															selectOffset = scrollOffset + _position;
															selected = i;
															selecting = true;
															slot = 2;
														}
														else {
															GameState.pendingUnlock = 10;
															slot = 2;
														}
													}
												}
											}
											// bottom left area
											if (GameState.touchX > (_posX + 20) && GameState.touchX < (_posX - 5 + _halfWidth)) {
												if (GameState.touchY > _posY + 30 + _halfHeight
												    && GameState.touchY < _posY + 30 + _halfHeight + _halfHeight) {
													if (i == 0) {
														if (GameState.unlocked[3] == 1) {
															selectOffset = scrollOffset + _position;
															selected = i;
															selecting = true;
															slot = 3;
														}
														else {
															GameState.pendingUnlock = 3;
															slot = 3;
														}
													}
													else if (i == 1) {
														if (GameState.unlocked[7] == 1) {
															selectOffset = scrollOffset + _position;
															selected = i;
															selecting = true;
															slot = 3;
														}
														else {
															GameState.pendingUnlock = 7;
															slot = 3;
														}
													}
													else if (i == 2) {
														if (GameState.unlocked[11] == 1) {
															selectOffset = scrollOffset + _position;
															selected = i;
															selecting = true;
															slot = 3;
														}
														else {
															GameState.pendingUnlock = 11;
															slot = 3;
														}
													}
												}
											}
											// bottom right area
											if (GameState.touchX > (_posX + _halfWidth)
											    && GameState.touchX < (_posX - 20 + _halfWidth + _halfWidth)) {
												if (GameState.touchY > _posY + 30 + _halfHeight
												    && GameState.touchY < _posY + 30 + _halfHeight + _halfHeight) {
													if (i == 0) {
														if (GameState.unlocked[4] == 1) {
															selectOffset = scrollOffset + _position;
															selected = i;
															selecting = true;
															slot = 4;
														}
														else {
															GameState.pendingUnlock = 4;
															slot = 4;
														}
													}
													else if (i == 1) {
														if (GameState.unlocked[8] == 1) {
															selectOffset = scrollOffset + _position;
															selected = i;
															selecting = true;
															slot = 4;
														}
														else {
															GameState.pendingUnlock = 8;
															slot = 4;
														}
													}
													else if (i == 2) {
														if (GameState.unlocked[12] == 1) {
															selectOffset = scrollOffset + _position;
															selected = i;
															selecting = true;
															slot = 4;
														}
														else {
															GameState.pendingUnlock = 12;
															slot = 4;
														}
													}
												}
											}
										}
									}
									else {
										// Items from index 3 on have a single tap area covering
										// the whole card and no unlock check.
										if (GameState.touchState == 5) {
											// if pressed
											if (GameState.touchX > scrollOffset + _position + centerX - cards[i].width() / 2
											    && GameState.touchX < scrollOffset + _position + centerX + cards[i].width() / 2) {
												if (GameState.touchY > centerY - cards[i].height() / 2
												    && GameState.touchY < centerY + cards[i].height() / 2) {
													selectOffset = scrollOffset + _position;
													selected = i;
													selecting = true;
												}
											}
										}
									}
									_position += cards[i].width();
								}
								else {
									// A column has no tap areas or unlock checks: the whole card
									// is the target, tested along y first.
									cards[i].deselect(cards[i],
											centerX - cards[i].width() / 2,
											scrollOffset + _position + centerY - cards[i].height() / 2);
									if (GameState.touchState == 5) { // if
										// pressed
										if (GameState.touchY > scrollOffset + _position + centerY - cards[i].height() / 2
										    && GameState.touchY < scrollOffset + _position + centerY + cards[i].height() / 2) {
											if (GameState.touchX > centerX - cards[i].width() / 2
											    && GameState.touchX < centerX + cards[i].width() / 2) {
												selectOffset = scrollOffset + _position;
												selected = i;
												selecting = true;
											}
										}
									}
									_position += cards[i].height();
								}
							}
						}
					}
				}
			}
		}
		// when something is selected, open its child group after the animation
		// or report it when it has none
		if (selecting) {
			// The fade-out grows scale by .25 and lowers alpha by .1 per frame; after about ten
			// frames the child group is looked up.
			scale += .25f;
			alpha -= .1f;
			if (alpha < 0) {
				alpha = 0;
				selecting = false;

				// The first item in list order whose group id equals the selected index becomes
				// the new selection, e.g. tapping item 2 with items 5 and 6 in group 2 opens 5;
				// with no match the loop runs past the end and the tapped index is returned.
				int i = 0;
				while (true) {
					if (i > count - 1) {
						int _result = selected;
						selected = -1;
						history = (int[]) ArrayUtils.resize(history, 0, int.class);
						return _result;
					}
					if (groupIds[i] == selected) {
						history = (int[]) ArrayUtils.resize(history, (ArrayUtils
								.length(history) + 1), int.class);
						history[ArrayUtils.length(history) - 1] = selected;
						selected = itemIds[i];
						updateGroup();
						animating = true;
						scale = .01f;
						alpha = 0;
						scaleSpeed = .1f;

						break;
					}
					i++;
				}
			}
		}
		// this is the pop-in animation after a new group was selected
		if (animating) {
			// Pop-in phases keyed on scaleSpeed: grow by .1 from .01 until above 1.2, shrink by
			// .075 until below .9, then grow by .05 until above 1, where scale snaps to 1 and
			// animating ends.
			scale += scaleSpeed;

			if (scale > 1.2f) {
				scaleSpeed = -0.075f;
			}
			if (scale < .9f) {
				if (scaleSpeed == -0.075f) {
					scaleSpeed = 0.05f;
				}
			}
			if (scale > 1f) {
				if (scaleSpeed == 0.05f) {
					scaleSpeed = 0;
					scale = 1f;
					animating = false;
				}
			}
			alpha += .1f;
			if (alpha > 1) {
				alpha = 1;
			}
		}
		// after a drag, snap to the item under the row center
		if (!GameState.pressed) {
			snapEase *= 2;
			if (snapEase > 1) {
				snapEase = 1;
			}
			if (count == 0) {
				dragOffset = 0;
				return -1;
			}
			int _offsetY = 0;
			int _groupID = groupIds[selected];
			// Trace with 100-wide cards, scrollOffset 0, dragOffset -130 and snapEase .2: the
			// position is 130, card 1 owns 50 to 150, so selected is 1, scrollOffset is -100 and
			// dragOffset is (int)(-(130 - 100) * .8) = -24; later frames keep 60%, then 20%, then
			// 0.
			if (dragOffset != 0) {
				int _offsetX = 0;
				for (int i = 0; i <= (count - 1); i++) {
					if (groupIds[i] == _groupID) {
						if (i == groupLast) {
							// last item of the group: no upper bound
							if (orientation != 0) {
								if (-(scrollOffset + dragOffset) > _offsetY - cards[i].height() / 2) {
									selected = i;
									dragOffset = (int) (-(-(scrollOffset + dragOffset) - _offsetY) * (1 - snapEase));
									scrollOffset = -_offsetY;
								}
								_offsetY += cards[i].height();
							}
							else {
								if (-(scrollOffset + dragOffset) > _offsetX - cards[i].width() / 2) {
									selected = i;
									dragOffset = (int) (-(-(scrollOffset + dragOffset) - _offsetX) * (1 - snapEase));
									scrollOffset = -_offsetX;
								}
								_offsetX += cards[i].width();
							}
						}
						else if (i != groupFirst) {
							if (orientation != 0) {
								if (-(scrollOffset + dragOffset) > _offsetY - cards[i].height() / 2
								    && -(scrollOffset + dragOffset) < cards[i].height() / 2 + _offsetY) {
									selected = i;
									dragOffset = (int) (-(-(scrollOffset + dragOffset) - _offsetY) * (1 - snapEase));
									scrollOffset = -_offsetY;
								}
								_offsetY += cards[i].height();
							}
							else {
								if (-(scrollOffset + dragOffset) > _offsetX - cards[i].width() / 2
								    && -(scrollOffset + dragOffset) < cards[i].width() / 2 + _offsetX) {
									selected = i;
									dragOffset = (int) (-(-(scrollOffset + dragOffset) - _offsetX) * (1 - snapEase));
									scrollOffset = -_offsetX;
								}
								_offsetX += cards[i].width();
							}
						}
						else {
							// first item of the group: no lower bound
							if (orientation != 0) {
								if (-(scrollOffset + dragOffset) < cards[i].height() / 2 + _offsetY) {
									selected = i;
									dragOffset = (int) (-(-(scrollOffset + dragOffset) - _offsetY) * (1 - snapEase));
									scrollOffset = -_offsetY;
								}
								_offsetY += cards[i].height();
							}
							else {
								if (-(scrollOffset + dragOffset) < cards[i].width() / 2 + _offsetX) {
									selected = i;
									dragOffset = (int) (-(-(scrollOffset + dragOffset) - _offsetX) * (1 - snapEase));
									scrollOffset = -_offsetX;
								}
								_offsetX += cards[i].width();
							}
						}
					}
				}
			}
			return -1;
		}
		else {
			// Reset so the first released frame doubles it to .2.
			snapEase = .1f;
			// While touching, the selection offset decays to 30% per frame and is set to 0 once
			// within 2 of 0, on either side.
			if (selectOffset != 0) {
				// E.g. 50 decays to 15, then 4.5, then 1.35, which is under 2 and becomes 0.
				selectOffset = selectOffset * .3f;
				if (MathUtil.absFloat(selectOffset) < 2) {
					selectOffset = 0;
				}
			}
			// drag only when the touch is on the row
			if (orientation == 0) {
				// dragOffset follows GameState.dragX - GameState.touchX only while the touch is
				// within the selected card's band; outside it the last value stays.
				if (GameState.touchY > centerY - cards[selected].height() / 2
				    && GameState.touchY < centerY + cards[selected].height() / 2) {
					dragOffset = GameState.dragX - GameState.touchX;
				}
			}
			else if (GameState.touchX > centerX - cards[selected].width() / 2
			         && GameState.touchX < centerX + cards[selected].width() / 2) {
				dragOffset = GameState.dragY - GameState.touchY;
			}
		}
		return -1;
	}

	/**
	 * Starts the shrink-back only when something is selected and no animation is running,
	 * returning 1; otherwise returns 0. update performs the pop over the following frames.
	 */
	public final int goBack() {
		if (selected == -1) {
			return 0;
		}
		if (!goingBack) {
			if (!returning) {
				if (!animating) {
					if (!selecting) {
						goingBack = true;

						return 1;
					}
					else {
						return 0;
					}
				}
				else {
					return 0;
				}
			}
			else {
				return 0;
			}
		}
		else {
			return 0;
		}
	}
}
