public final class Player
{

	public int index;
	public int cash;
	public int bet;
	public int wins;
	public int style;
	public boolean stood;
	public boolean active;
	public boolean doubled;
	public boolean insured;
	public Card[] hands;
	public boolean busted;
	public int[] bets;
	public int pot;
	public int previousPot;
	public int raiseAmount;
	public int handCount;
	public String label;
	public int level;
	public int streak;
	public int bonus;
	public int penalty;
	public int turns;
	public int rounds;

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
		rounds = 0;
		hands = new Card[2];
		bets = new int[5];
		index = n;
		stood = false;
		active = true;
		doubled = false;
		insured = false;
		busted = false;
		pot = 0;
		previousPot = 0;
		cash = 2000;
		style = Utils.nextRandom (3);
		System.out.println ("player style: " + style);
	}

	public Player ()
	{
		style = 0;
		rounds = 0;
		hands = new Card[2];
		bets = new int[5];
		index = -1;
		stood = false;
		active = true;
		doubled = false;
		insured = false;
		busted = false;
		pot = 0;
		previousPot = 0;
		cash = 2000;
		style = 0;
	}

}
