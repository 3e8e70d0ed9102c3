/**
 * Holds one seat's money and round state: cash starting at 2000, bet and pot totals, fold and
 * all-in flags, two hole cards and five best-hand values.
 */
public final class Player
{

	public int index;
	public int cash;
	public int bet;
	public int wins;
	public int style;
	public boolean highlighted;
	public boolean active;
	public boolean folded;
	public boolean allIn;
	public Card[] hands;
	public boolean winner;
	public int[] bestValues;
	public int pot;
	public int previousPot;
	public int raiseAmount;
	public int handCount;
	public String label;
	public int level;
	public int streak;
	public int mainValue;
	public int secondValue;
	public int flushSuit;
	public int lastAction;

	public final void withdraw (int amount)
	{
		this.cash -= amount;
	}

	public final void deposit (int amount)
	{
		this.cash += amount;
	}

	public final void addToPot (int amount)
	{
		// Keeps the pre-add total: with pot 100, adding 50 leaves previousPot 100 and pot 150.
		this.previousPot = this.pot;
		this.pot += amount;
	}

	public final String formatMoney ()
	{
		return this.cash + " $";
	}

	public Player (int n)
	{
		style = 0;
		lastAction = 0;
		hands = new Card[2];
		bestValues = new int[5];
		index = n;
		highlighted = false;
		active = true;
		folded = false;
		allIn = false;
		winner = false;
		pot = 0;
		previousPot = 0;
		cash = 2000;
		// Draws a play style of 0, 1 or 2.
		style = Utils.nextRandom (3);
		System.out.println ("player style: " + style);
	}

	/**
	 * Builds a seat with index -1 and style 0 and no random draw.
	 */
	public Player ()
	{
		style = 0;
		lastAction = 0;
		hands = new Card[2];
		bestValues = new int[5];
		index = -1;
		highlighted = false;
		active = true;
		folded = false;
		allIn = false;
		winner = false;
		pot = 0;
		previousPot = 0;
		cash = 2000;
		style = 0;
	}

}
