/**
 * Holds one playing card: a rank from 1 to 13, a suit index from 0 to 3 turned into a one-letter
 * suit code, and flags for being face up and for belonging to a winning hand.
 */
public final class Card
{

	public int rank;
	private String suit;
	public int suitType;
	private boolean revealed;
	public boolean winning;

	public final int getValue ()
	{
		// an ace ranks above the king
		if (this.rank == 1) {
			return 14;
		}
		return rank;
	}

	public final void reveal ()
	{
		this.revealed = true;
	}

	public final boolean isRevealed ()
	{
		return this.revealed;
	}

	/**
	 * Joins the rank text and the suit letter, so rank 12 with suit index 3 gives "Qs". A rank
	 * outside 1 to 13 returns an empty string.
	 */
	public final String getLabel ()
	{
		String label = "";
		switch (this.rank) {
		case 1:
			label = "A" + this.suit;
			break;
		case 2:
			label = "2" + this.suit;
			break;
		case 3:
			label = "3" + this.suit;
			break;
		case 4:
			label = "4" + this.suit;
			break;
		case 5:
			label = "5" + this.suit;
			break;
		case 6:
			label = "6" + this.suit;
			break;
		case 7:
			label = "7" + this.suit;
			break;
		case 8:
			label = "8" + this.suit;
			break;
		case 9:
			label = "9" + this.suit;
			break;
		case 10:
			label = "10" + this.suit;
			break;
		case 11:
			label = "J" + this.suit;
			break;
		case 12:
			label = "Q" + this.suit;
			break;
		case 13:
			label = "K" + this.suit;
			break;
		}
		return label;
	}

	public Card (int r, int s)
	{
		// r is zero-based, so r = 0 gives an ace (rank 1) and r = 12 gives a king (rank 13).
		this.rank = r + 1;
		this.revealed = false;
		this.suitType = s;
		this.winning = false;
		// A suit index outside 0 to 3 leaves suit null.
		switch (this.suitType) {
		case 0:
			this.suit = "h";
			break;
		case 1:
			this.suit = "d";
			break;
		case 2:
			this.suit = "c";
			break;
		case 3:
			this.suit = "s";
			break;
		}
	}

}
