package app.chart;

import cards.Card;

/**
 * Evaluates a five-card video poker hand and marks which of its cards are to be held.
 */
public abstract class BaseStrategy {
	/**
	 * The number of wild cards among the evaluated cards.
	 */
	public int wildCount;
	/**
	 * The cards to be evaluated.
	 */
	public Object cards;
	/**
	 * true iff the card at that position is to be held.
	 */
	public Object held;

	/**
	 * @return A number indicating how strong the poker hand is.
	 */
	public int rankHand() {
		// Stronger hands are tested first, and each successful check has already marked its held
		// cards, so reordering these branches changes both the returned rank and the holds. Ranks
		// run from 8 (royal flush) down to -1.
		boolean isFlush = this.isFlush();
		boolean isStraight = this.isStraight();
		if (isFlush) {
			if (this.isRoyalFlush()) {
				// Royal Flush
				this.holdAllCards();
				return 8;
			} else if (isFlush && isStraight) {
				// Straight Flush
				this.holdAllCards();
				return 7;
			} // else not a royal or straight flush
		} // else not a flush
		// A successful tryHoldDraw has already held the matching rank and any wild cards.
		if (this.tryHoldDraw(4)) {
			// Four of a Kind
			return 6;
		}

		if (this.isFullHouse()) {
			// Full House
			this.holdAllCards();
			return 5;
		} else if (isFlush) {
			// Flush
			this.holdAllCards();
			return 4;
		} else if (isStraight) {
			// Straight
			this.holdAllCards();
			return 3;
		} else if (this.tryHoldDraw(3)) {
			// Three of a Kind
			return 2;
		} else if (this.isTwoPair()) {
			// Two Pair
			return 1;
		} else if (this.tryHoldPair(11)) {
			// One Pair
			return 0;
		} else {
			// None of the hands above was found.
			return -1;
		}
	}

	/**
	 * @param val
	 *            The rank that is being searched for.
	 * @return true iff there is at least one card with that rank.
	 */
	public boolean hasRank(int val) {
		// Always reads exactly five cards, so cards must hold at least five.
		for (int i = 0; i < 5; i++) {
			if (((Card[]) cards)[i].rank == val) {
				return true;
			}
		}
		return false;
	}

	/**
	 * @param rank
	 *            The rank to check for
	 * @param suit
	 *            The suit to check for.
	 * @return true iff there is at least one card with
	 *         rank {@code rank} in {@code suit}.
	 */
	public boolean hasCard(int rank, int suit) {
		for (int i = 0; i < 5; i++) {
			if (((Card[]) cards)[i].rank == rank
					&& ((Card[]) cards)[i].suit == suit) {
				return true;
			}
		}
		return false;
	}

	/**
	 * @param num
	 *            The number of copies of the specified rank
	 * @param rank
	 *            The rank to look for.
	 * @return true iff there are at least {@code num} copies of {@code rank}.
	 */
	public boolean hasCountOfRank(int num, int rank) {
		// Returns as soon as the count reaches num, so four of a rank also satisfies num 3. A num
		// of 0 or less never matches and gives false.
		int count = 0;
		for (int i = 0; i < 5; i++) {
			if (((Card[]) cards)[i].rank == rank) {
				count += 1;
				if (count == num) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * @param cards
	 *            The cards to be evaluated.
	 * @param shouldHold
	 *            Receives whether each card is to be held; cleared here.
	 * @return The rank code of the hand, as evaluate returns it
	 */
	public int setCards(Card[] cards,
			boolean[] shouldHold) {
		// Both arrays are kept by reference, so the hold flags are written straight into the
		// caller's array. The flags are cleared and the wilds counted in one pass, before
		// evaluate runs.
		this.cards = cards;
		this.held = shouldHold;
		this.wildCount = 0;
		for (int i = 0; i < 5; i++) {
			((boolean[]) this.held)[i] = false;
			if (isWild(((Card[]) this.cards)[i])) {
				this.wildCount += 1;
			}
		}
		return this.evaluate();
	}

	/**
	 * @param rank
	 *            The rank of a card
	 * @param suit
	 *            The suit of a card
	 * @return The number of cards with this
	 *         rank and suit.
	 */
	public int countCard(int rank, int suit) {
		int num = 0;
		for (int i = 0; i < 5; i++) {
			if (suit == ((Card[]) this.cards)[i].suit
					&& rank == ((Card[]) this.cards)[i].rank) {
				num += 1;
			}
		}
		return num;
	}

	/**
	 * @param rank
	 *            The rank of cards to search for.
	 * @return The number of cards with that rank (not including wild)
	 */
	public int countNaturalRank(int rank) {
		int num = 0;
		for (int i = 0; i < 5; i++) {
			// Wild cards are skipped even when their rank matches; callers add wildCount
			// separately.
			Card card = ((Card[]) this.cards)[i];
			if (rank == card.rank
					&& !isWild(card)) {
				num += 1;
			}
		}
		return num;
	}

	/**
	 * @return true iff the cards can form a flush
	 */
	public boolean isFlush() {
		// Each suit is counted with the wild cards added in, so two wilds and three hearts make
		// five. If no suit reaches five, the plain check below runs.
		if (this.wildCount > 0) {
			// wild cards count toward every suit
			for (int suit = 0; suit < 4; suit++) {
				int num = 0;
				for (int i = 0; i < 5; i++) {
					if (((Card[]) this.cards)[i].suit == suit
							|| isWild(((Card[]) this.cards)[i])) {
						num += 1;
					}
				}
				if (num == 5) {
					return true;
				}
			}
		}
		// Every card must match the suit of card 0.
		int suit = ((Card[]) this.cards)[0].suit;
		return suit == ((Card[]) this.cards)[1].suit
				&& suit == ((Card[]) this.cards)[2].suit
				&& suit == ((Card[]) this.cards)[3].suit
				&& suit == ((Card[]) this.cards)[4].suit;
	}

	/**
	 * @param rank
	 *            The rank of the cards to be held.
	 * @return true iff there are four non-wild cards with rank {@code rank}; they are then held.
	 */
	public boolean tryHoldRank(int rank) {
		int num = this.countNaturalRank(rank);
		// Exactly four non-wild cards are required, so a fifth of the same rank fails.
		if (num == 4) {
			this.holdRank(rank);
			return true;
		} else {
			return false;
		}
	}

	/**
	 * @return true iff the cards can form a full house
	 */
	public boolean isFullHouse() {
		// With no wilds, this needs a rank with three cards and a different rank with two.
		if (this.wildCount == 0) {
			int three = -1;
			// look for three of a kind
			for (int i = 1; i <= 13; i++) {
				if (this.hasCountOfRank(3, i)) {
					three = i;
					break;
				}
			}
			if (three != -1) {
				// look for a pair
				for (int i = 1; i <= 13; i++) {
					if (i != three
							&& this.hasCountOfRank(2, i)) {
						return true;
					}
				}
			}
		} else if (this.wildCount == 1) {
			// With one wild, two distinct non-wild pairs suffice, since the wild completes either
			// one. For example, 7 7 9 9 plus a wild.
			int pair = -1;
			for (int i = 1; i <= 13; i++) {
				int num = this.countNaturalRank(i);
				if (2 == num) {
					if (pair == -1) {
						pair = i;
					} else {
						return true;
					}
				}
			}
		} // else not possible with more than one wild card
		return false;
	}

	/**
	 * @param howMany
	 *            How many cards of the same rank need to be held.
	 * @return true iff there are at least {@code howMany} cards with the
	 *         same rank (counting wild cards) and they are held.
	 */
	public boolean tryHoldDraw(int howMany) {
		// Aces (rank 1) are tried first, then kings down to twos, so the highest qualifying rank
		// is held, with aces above kings.
		if (this.wildCount == 0) {
			if (this.hasCountOfRank(howMany, 1)) {
				this.holdRank(1);
				return true;
			}
			for (int i = 13; i > 1; i--) {
				if (this.hasCountOfRank(howMany, i)) {
					this.holdRank(i);
					return true;
				}
			}
		} else {
			// The wilds count toward any rank. One wild and two 8s meet howMany 3, and the 8s and
			// the wild are then all held.
			if (wildCount
					+ countNaturalRank(1) >= howMany) {
				this.holdRank(1);
				this.holdWilds();
				return true;
			}
			for (int i = 13; i > 1; i--) {
				if (this.wildCount
						+ countNaturalRank(i) >= howMany) {
					this.holdRank(i);
					this.holdWilds();
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * @param minRank
	 *            The smallest rank of a card that could be held for a pair
	 * @return true iff a pair of aces or of a rank of at least {@code minRank}
	 *         (possibly completed by one wild card) is found and held
	 */
	public boolean tryHoldPair(int minRank) {
		// Aces are tried first. After that, ranks run from 13 down to minRank, and one wild can
		// complete a single card into a pair.
		if (this.hasCountOfRank(2, 1)) {
			this.holdRank(1);
			return true;
		}
		if (this.wildCount == 1
				&& 1 == countNaturalRank(1)) {
			this.holdRank(1);
			this.holdWilds();
			return true;
		}
		for (int i = 13; i >= minRank; i--) {
			if (this.hasCountOfRank(2, i)) {
				this.holdRank(i);
				return true;
			} else if (this.wildCount == 1
					&& 1 == countNaturalRank(i)) {
				this.holdRank(i);
				this.holdWilds();
				return true;
			}
		}
		return false;
	}

	/**
	 * @return true iff ace, ten, jack, queen and king of one suit are all present.
	 */
	public boolean isRoyalFlush() {
		// The four suits are 0 to 3. The ace is rank 1; the ten to the king are 10 to 13.
		for (int i = 0; i < 4; i++) {
			if (this.hasCard(1, i)
					&& this.hasCard(10, i)
					&& this.hasCard(11, i)
					&& this.hasCard(12, i)
					&& this.hasCard(13, i)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * @return true iff the cards can form a straight.
	 */
	public boolean isStraight() {
		// The ace is rank 1, so the ace-high straight needs its own test. The loop below covers
		// ace to five, because a top card of 5 needs ranks 4, 3, 2 and 1.
		if (this.wildCount == 0) {
			// ace-high straight
			if (this.hasRank(1)
					&& this.hasRank(10)
					&& this.hasRank(11)
					&& this.hasRank(12)
					&& this.hasRank(13)) {
				return true;
			}
			for (int i = 0; i < 5; i++) {
				int top = ((Card[]) this.cards)[i].rank;
				if (top < 5) {
					continue;
				}
				if (this.hasRank(top - 1)
						&& this.hasRank(top - 2)
						&& this.hasRank(top - 3)
						&& this.hasRank(top - 4)) {
					return true;
				}
			}
			return false;
		} else {
			// try for an ace-high straight
			int aces = this.countNaturalRank(1);
			// Two non-wild aces form a pair, and no straight can contain a pair.
			if (aces > 1) {
				return false;
			} // aces <= 1
			else if (aces == 1) {
				int tens = 0;
				for (int i = 10; i <= 13; i++) {
					int num = this.countNaturalRank(i);
					if (num > 1) {
						return false;
					} // num <= 1
					else if (num == 1) {
						tens += 1;
					}
				}
				// Here tens counts the distinct ranks 10 to 13 present. For example, an ace, a 10
				// and a queen with two wilds give 2 + 2 = 4.
				if (tens
						+ this.wildCount == 4) {
					return true;
				}
			}
			// look for any card ranked 6 or higher
			int lo = 6;
			while (lo <= 13) {
				if (hasRank(lo)) {
					break;
				}
				lo += 1;
			}
			if (lo == 14) {
				// no such card, so try for ace to five
				int needed = wildCount;
				boolean has_one = hasRank(1);
				boolean has_two = countNaturalRank(2) > 0;
				boolean has_three = hasRank(3);
				boolean has_four = hasRank(4);
				boolean has_five = hasRank(5);
				lowStraight: {
					if (!has_one) {
						needed -= 1;
						if (needed < 0) {
							break lowStraight;
						}
						has_one = true;
					}
					if (!has_two) {
						needed -= 1;
						if (needed < 0) {
							break lowStraight;
						}
						has_two = true;
					}
					if (!has_three) {
						needed -= 1;
						if (needed < 0) {
							break lowStraight;
						}
						has_three = true;
					}
					if (!has_four) {
						needed -= 1;
						if (needed < 0) {
							break lowStraight;
						}

						has_four = true;
					}
					if (!has_five) {
						needed -= 1;
						if (needed < 0) {
							break lowStraight;
						}
						has_five = true;
					}
					if (has_one && has_two && has_three && has_four && has_five) {
						return true;
					}
				}
			}
			// Try for a straight topped by a non-wild card, with
			// wild cards filling the gaps below it.
			for (int i = 0; i < 5; i++) {
				if (isWild(((Card[]) this.cards)[i])) {
					continue; // next card
				}
				int top = ((Card[]) this.cards)[i].rank;
				if (top < 5) {
					continue; // next card
				}
				int below1 = this.countNaturalRank(top - 1);
				int below2 = this.countNaturalRank(top - 2);
				int below3 = this.countNaturalRank(top - 3);
				int below4 = this.countNaturalRank(top - 4);
				// A non-wild pair leaves too few distinct cards for any straight.
				if (below1 > 1 || below2 > 1 || below3 > 1 || below4 > 1) {
					return false;
				}
				int num = 0;
				if (below1 == 1) {
					num += 1;
				}
				if (below2 == 1) {
					num += 1;
				}
				if (below3 == 1) {
					num += 1;
				}
				if (below4 == 1) {
					num += 1;
				}
				// For example, a top of 9 with an 8 and a 6 present and two wilds gives 2 + 2 = 4.
				if (num + wildCount == 4) {
					return true;
				}
			}
			return false;
		}
	}

	/**
	 * @return true iff the cards contain two pairs; both are then held
	 */
	public boolean isTwoPair() {
		if (wildCount == 2) {
			// with two wild cards, hold them along with up to two
			// non-wild aces, or else the highest non-wild cards
			holdWilds();
			int heldAces = 0;
			for (int i = 0; i < 5; i++) {
				if (((Card[]) cards)[i].rank != 1) {
					continue;
				}
				if (!isWild(((Card[]) cards)[i])) {
					((boolean[]) held)[i] = true;
					heldAces += 1;
					if (heldAces >= 2) {
						break;
					}
				}
			}
			ace_done: if (heldAces < 2) {
				for (int r = 13; r > 1; r--) {
					for (int i = 0; i < 5; i++) {
						if (((Card[]) cards)[i].rank != r) {
							continue;
						}
						if (!isWild(((Card[]) cards)[i])) {
							((boolean[]) held)[i] = true;
							heldAces += 1;
							if (heldAces >= 2) {
								break ace_done;
							}
						}
					}
				}
			}
		}
		int bestPair = -1;
		// Aces are recorded first, so they become bestPair and are then combined with the highest
		// other pair.
		if (this.hasCountOfRank(2, 1)) {
			// aces count as the highest pair
			bestPair = 1;
		}
		for (int v = 13; v > 1; v--) {
			if (this.hasCountOfRank(2, v)) {
				if (bestPair != -1) {
					this.holdRank(bestPair);
					this.holdRank(v);
					return true;
				}
				bestPair = v;
			}
		}
		return false;
	}

	/**
	 * @return true iff wild cards can complete a royal flush in some suit
	 */
	public boolean isRoyalDraw() {
		// The ace and the 10 to king of one suit are counted. The wilds must fill the rest, so
		// three royal cards and two wilds give 5.
		if (this.wildCount > 0) {
			for (int suit = 0; suit < 4; suit++) {
				int count = this.countCard(1, suit);
				if (count > 1) {
					// two aces of the same suit
					return false;
				} else if (count == 1) {
					count = 1; 
				} else { 
					count = 0; 
				}
				for (int rank = 10; rank <= 13; rank++) {
					int num = this.countCard(rank, suit);
					if (num > 1) {
						// two cards of same suit and rank
						return false;
					} else if (num == 1) {
						count += 1;
					}
				}
				if (count + this.wildCount == 5) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * @return The rank code of the hand for this game; it may mark cards held
	 */
	public abstract int evaluate();

	/**
	 * Holds all cards of a specified rank.
	 *
	 * @param val
	 *            The rank to hold
	 */
	public void holdRank(int val) {
		// Every card of the rank is held, wild or not. Existing holds are never cleared.
		for (int i = 0; i < 5; i++) {
			if (((Card[]) this.cards)[i].rank == val) {
				((boolean[]) this.held)[i] = true;
			}
		}
	}

	/**
	 * Holds all the wild cards.
	 */
	public void holdWilds() {
		for (int i = 0; i < 5; i++) {
			if (isWild(((Card[]) this.cards)[i])) {
				((boolean[]) this.held)[i] = true;
			}
		}
	}

	/**
	 * Holds all the cards.
	 */
	public void holdAllCards() {
		for (int i = 0; i < 5; i++) {
			((boolean[]) this.held)[i] = true;
		}
	}

	/**
	 * @return true iff the specified card is wild depending on
	 *         the current game.
	 */
	public abstract boolean isWild(Card card);

	public abstract int getTotalSize();

	public BaseStrategy() {
	}
}
