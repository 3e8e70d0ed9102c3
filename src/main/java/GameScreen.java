/*
 * Drives a five-seat poker table as a state machine. The state code lives in the static field
 * state; update steps it, render draws it, and onKeyPressed plus the pointer handlers steer it. A
 * hand runs 1 (game-over check, shuffle and deal) → 2 (dealing animation, advanced inside render)
 * → 9 (blinds) → 3 (CPU turns through seatPlayers) and 4 (the human's turn) → 5 (result) → 7
 * (stats) → back to 1. State 6 is the pause menu, 8 is game over and 0 loads resources. Seats,
 * cards, pot and betting totals live in PokerTable's static fields, which this screen both reads
 * and writes, and currentSeat, dealtCount and nextSeat are shared by dealing, blinds and betting.
 * Pauses and blinks are busy-wait loops run after repaint and serviceRepaints, so each shown step
 * is painted before the call that made it returns.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

public final class GameScreen implements Screen
{
	/**
	 * Names for the CPU seats, indexed by Player.index. setupTable draws that index with
	 * Utils.nextRandom(16), which matches the sixteen entries here. Indices up to 7 select the 'm'
	 * card backs and the rest select 'w'.
	 */
	private String[] playerNames = { "NICK", "JOE", "PAUL", "JOHN", "FRED", "CARL", "ADAM", "WILL", "VILMA", "LUCY", "EMMA", "EVA", "STACY", "JILL", "JANE", "PENNY" };
	/**
	 * Set while a direction key or the pointer is held in bet or raise entry; update state 4 then
	 * steps currentBet by 100 on every fifth tick. Key and pointer releases clear it.
	 */
	private static boolean raiseHeld;
	private static boolean lowerHeld;
	/**
	 * Counts update calls while a direction is held. It is reset to 0 after each 100 step and on
	 * every release.
	 */
	private static int holdTicks;
	/**
	 * Length in seconds of each pauseBriefly wait. Choosing SKIP sets it to 0; endTurn,
	 * startNewHand, a new hand and menu Continue restore defaultPause.
	 */
	private static int pauseSeconds;
	private static int defaultPause = 2;
	/**
	 * Cycles 0..19 while the human's win banner shows. Halving it gives winSprite frames 0..9,
	 * each held for two paints.
	 */
	private static int animFrame;
	/**
	 * Seat 0..4 that holds the dealer chip. advanceRound moves it to the next active seat before
	 * each new hand.
	 */
	public static int dealerSeat;
	public static int smallBlindSeat;
	private static int bigBlindSeat;
	private static int blindStep;
	/**
	 * Seat whose turn, blind or dealt card is being handled. nextSeat moves it forward and wraps
	 * from 4 to 0.
	 */
	public static int currentSeat = 0;
	/**
	 * Counter with two uses. During the board pass of dealing it is the community slot being
	 * dealt. Everywhere else nextSeat adds one per seat step, and a betting round can close only
	 * once it reaches 5, which is one full lap since it was last reset.
	 */
	public static int dealtCount = 0;
	/**
	 * Dealing phase: 0 is the first hole card to each seat, 1 the second, 2 the five board cards,
	 * and 3 means dealing is done, which makes update move on to the blinds.
	 */
	private static int roundStage = 0;
	private static Canvas canvas;
	/**
	 * Screen state code read by update, render and onKeyPressed. The value -1 matches none of
	 * their cases, so nothing is stepped or drawn while a restart rebuilds the table.
	 */
	public static int state;
	/**
	 * Current choice in the bottom bar. drawActionLabel maps 0 CHECK, 1 CALL, 2 BET, 3 RAISE, 4
	 * ALL_IN, 5 PAUSE, 6 FOLD, 7 OK and 8 SKIP.
	 */
	private static int selectedButton;
	/**
	 * Screen position of the card back that flies to its target while dealing; resetChipAnimation
	 * returns it to 0,0 after each card lands.
	 */
	private static int chipX;
	private static int chipY;
	private static String[] menuLabels = new String[3];
	private static String[] actionLabels = new String[9];
	private static String[] statusLabels = new String[9];
	private static String winsLabel;
	private static String playerLabel;
	private static String splitPotLabel;
	private static String roundLabel;
	private static String statsLabel;
	private static String gameMenuLabel;
	private static String potLabel;
	/**
	 * Highlighted pause-menu row: 0 Continue, 1 Restart, 2 Main menu, or -1 for none. With -1,
	 * fire in the menu matches no row and does nothing.
	 */
	private static int menuSelection = -1;
	/**
	 * One-shot flag raised by advanceRound. The next drawStatus in state 3 or 4 shows the street
	 * name instead of the seat, then clears the flag.
	 */
	private static boolean showdown = false;
	/**
	 * Cards drawn for one hand by dealCards; the reference is dropped once the cards are handed
	 * out.
	 */
	private Card[] deck;
	/**
	 * The human's chosen amount during bet or raise entry in state 4. It is separate from
	 * PokerTable.currentBet, which is the table bet each seat must match.
	 */
	private static int currentBet;

	/**
	 * With resume true the screen starts at state 0, which loads resources and then begins a fresh
	 * hand. With false, loadResumeState restores saved progress and resumes betting at state 3.
	 * All labels are read once from MainMidlet.texts and upper-cased, because TextFont draws them
	 * as given.
	 */
	GameScreen(final Canvas canvas, final boolean resume)
	{
		super();
		Log.printAndIndent("> ScreenGame.ScreenGame()");
		System.out.println("screengame");
		GameScreen.canvas = canvas;
		// Seats and card backs are prepared first, so every PokerTable.players slot holds a Player
		// before any label or state work.
		setupTable();
		resetChipAnimation();
		GameScreen.menuLabels[0] = MainMidlet.texts.getString("CONTINUE").toUpperCase();
		GameScreen.menuLabels[1] = MainMidlet.texts.getString("RESTART").toUpperCase();
		GameScreen.menuLabels[2] = MainMidlet.texts.getString("MAIN_MENU").toUpperCase();
		GameScreen.actionLabels[0] = MainMidlet.texts.getString("CHECK").toUpperCase();
		GameScreen.actionLabels[1] = MainMidlet.texts.getString("CALL").toUpperCase();
		GameScreen.actionLabels[2] = MainMidlet.texts.getString("BET").toUpperCase();
		GameScreen.actionLabels[3] = MainMidlet.texts.getString("RAISE").toUpperCase();
		GameScreen.actionLabels[4] = MainMidlet.texts.getString("FOLD").toUpperCase();
		GameScreen.actionLabels[5] = MainMidlet.texts.getString("ALL_IN").toUpperCase();
		GameScreen.actionLabels[6] = MainMidlet.texts.getString("PAUSE").toUpperCase();
		GameScreen.actionLabels[7] = MainMidlet.texts.getString("OK").toUpperCase();
		GameScreen.actionLabels[8] = MainMidlet.texts.getString("SKIP").toUpperCase();
		GameScreen.statusLabels[0] = MainMidlet.texts.getString("DISTRIBUTION").toUpperCase();
		GameScreen.statusLabels[1] = MainMidlet.texts.getString("SMALL_BLIND").toUpperCase();
		GameScreen.statusLabels[2] = MainMidlet.texts.getString("BIG_BLIND").toUpperCase();
		GameScreen.statusLabels[3] = MainMidlet.texts.getString("FLOP").toUpperCase();
		GameScreen.statusLabels[4] = MainMidlet.texts.getString("TURN").toUpperCase();
		GameScreen.statusLabels[5] = MainMidlet.texts.getString("RIVER").toUpperCase();
		GameScreen.statusLabels[6] = MainMidlet.texts.getString("END_OF_ROUND").toUpperCase();
		GameScreen.statusLabels[7] = MainMidlet.texts.getString("GAME_OVER").toUpperCase();
		GameScreen.statusLabels[8] = MainMidlet.texts.getString("YOU_WIN").toUpperCase();
		GameScreen.winsLabel = MainMidlet.texts.getString("WINS").toUpperCase();
		GameScreen.playerLabel = MainMidlet.texts.getString("PLAYER").toUpperCase();
		GameScreen.splitPotLabel = MainMidlet.texts.getString("SPLIT_POT").toUpperCase();
		GameScreen.roundLabel = MainMidlet.texts.getString("ROUND").toUpperCase();
		GameScreen.statsLabel = MainMidlet.texts.getString("STATS").toUpperCase();
		GameScreen.gameMenuLabel = MainMidlet.texts.getString("GAME_MENU").toUpperCase();
		GameScreen.potLabel = MainMidlet.texts.getString("POT").toUpperCase();
		// Hold-to-repeat starts cleared and pauses start at the default length.
		GameScreen.pauseSeconds = GameScreen.defaultPause;
		GameScreen.raiseHeld = false;
		GameScreen.lowerHeld = false;
		GameScreen.holdTicks = 0;
		new PokerTable();
		if (resume)
		{
			GameScreen.state = 0;
		}
		else
		{
			loadResumeState();
		}
	}

	/**
	 * Gives every hole-card and board slot a placeholder Card(0,0), marked revealed, so each slot
	 * holds an object before GameStorage.loadProgress runs. Card backs are then chosen from the
	 * restored name indices by the same rule setupTable uses, and play resumes in betting state 3.
	 */
	private void loadResumeState()
	{
		GameResources.loadGameResources();
		for (int i = 0; i < 5; ++i)
		{
			PokerTable.players[i].hands[0] = new Card(0, 0);
			PokerTable.players[i].hands[0].reveal();
			PokerTable.players[i].hands[1] = new Card(0, 0);
			PokerTable.players[i].hands[1].reveal();
			PokerTable.communityCards[i] = new Card(0, 0);
			PokerTable.communityCards[i].reveal();
		}
		GameStorage.loadProgress(this);
		final char[] cpuGender = new char[4];
		for (int i = 1; i < 5; ++i)
		{
			if (PokerTable.players[i].index <= 7)
			{
				cpuGender[i - 1] = 'm';
			}
			else
			{
				cpuGender[i - 1] = 'w';
			}
		}
		// Uses one gender char per CPU seat, in seat order 1-4, matching the array setupTable
		// builds.
		GameResources.loadCardBacks(cpuGender);
		GameScreen.state = 3;
	}

	/**
	 * Sends the flying card back to the top-left corner, which is where every dealing move in
	 * render starts.
	 */
	private static void resetChipAnimation()
	{
		GameScreen.chipX = 0;
		GameScreen.chipY = 0;
	}

	/**
	 * Seat 0 is the human. Seats 1-4 get distinct name indices by redrawing until no earlier CPU
	 * seat holds the same one; for example, if seats 1 and 2 hold 3 and 9, seat 3 redraws whenever
	 * it gets 3 or 9. The dealer chip starts at seat 0.
	 */
	private static void setupTable()
	{
		final char[] cpuGender = new char[4];
		PokerTable.players[0] = new Player();
		for (int i = 1; i < 5; ++i)
		{
			int nameIdx = Utils.nextRandom(16);
			while (true)
			{
				boolean duplicate = false;
				// Only the CPU seats before i are compared, so the human seat's index never blocks
				// a draw.
				for (int j = 1; j < i; ++j)
				{
					if (nameIdx == PokerTable.players[j].index)
					{
						duplicate = true;
						break;
					}
				}
				if (!duplicate)
				{
					break;
				}
				nameIdx = Utils.nextRandom(16);
			}
			PokerTable.players[i] = new Player(nameIdx);
			if (nameIdx <= 7)
			{
				cpuGender[i - 1] = 'm';
			}
			else
			{
				cpuGender[i - 1] = 'w';
			}
		}
		GameResources.loadCardBacks(cpuGender);
		GameScreen.dealerSeat = 0;
	}

	/**
	 * Saves progress and parks the screen in the pause menu with Continue highlighted and sound
	 * stopped. If dealing was under way, startNewHand first marks every card as dealt and sets
	 * blindStep to 0, so Continue later resumes at the blinds.
	 */
	public final void onHide()
	{
		GameStorage.saveProgress(this);
		GameScreen.menuSelection = 0;
		if (GameScreen.state == 2)
		{
			startNewHand();
		}
		GameScreen.state = 6;
		MainMidlet.sound.stopAll();
		GameScreen.canvas.repaint();
		GameScreen.canvas.serviceRepaints();
	}

	/**
	 * Performs one step per call, chosen by state. Several branches block in pauseBriefly or the
	 * blink loops and repaint synchronously, so each step is on screen before the next begins.
	 */
	public final void update(final long frameDelta)
	{
		switch (GameScreen.state)
		{
		// Loads the game graphics, then switches to state 1 so the next call starts a hand.
		// Background music loops when sound is enabled.
		case 0:
		{
			GameResources.loadGameResources();
			GameScreen.state = 1;
			GameScreen.canvas.repaint();
			GameScreen.canvas.serviceRepaints();
			if (SettingsStore.soundOn)
			{
				MainMidlet.sound.stopAll();
				MainMidlet.sound.setEnabled(true);
				MainMidlet.sound.play(0, -1);
				return;
			}
			MainMidlet.sound.stopAll();
			MainMidlet.sound.setEnabled(false);
			return;
		}
		case 1:
		{
			// Starts at 4 opponents and takes one off for each empty stack. The game ends when the
			// human or all four opponents are broke, and the saved game is deleted so it cannot be
			// resumed.
			int opponentsWithCash = 4;
			for (int i = 4; i > 0; --i)
			{
				if (PokerTable.players[i].cash == 0)
				{
					--opponentsWithCash;
				}
			}
			if (PokerTable.players[0].cash == 0 || opponentsWithCash == 0)
			{
				GameScreen.state = 8;
				GameStorage.deleteSavedGame();
				return;
			}
			// Each hand restores the pause length, shuffles and deals, and marks the blind seats
			// before dealing is animated.
			GameScreen.pauseSeconds = GameScreen.defaultPause;
			PokerTable.startRound();
			dealCards();
			GameScreen.blindStep = 0;
			startBettingRound();
			GameScreen.canvas.repaint();
			GameScreen.canvas.serviceRepaints();
			// Dealing starts at the first active seat after the dealer, wrapping from seat 4 to 0.
			// For example, dealer 4 starts the search at seat 0, and dealer 2 with seat 3 inactive
			// starts it at seat 4.
			boolean advance = true;
			if (dealerSeat < 4)
			{
				currentSeat = dealerSeat + 1;
				advance = true;
			}
			else
			{
				advance = false;
			}
			// find the first active seat after the dealer
			while (true)
			{
				if (advance)
				{
					if (!PokerTable.players[currentSeat].active)
					{
						if (++currentSeat == 5)
						{
							advance = false;
						}
						else
						{
							advance = true;
						}
					}
					else
					{
						// Enters dealing with the first hole-card pass, an empty step count and
						// SKIP selected.
						GameScreen.roundStage = 0;
						GameScreen.dealtCount = 0;
						GameScreen.selectedButton = 8;
						GameScreen.state = 2;
						return;
					}
				}
				else
				{
					currentSeat = 0;
					advance = true;
				}
			}
		}
		// Dealing itself advances inside render. This branch only repaints until render reports
		// roundStage 3, then hands over to the blinds in state 9.
		case 2:
			GameScreen.blindStep = 0;
			if (roundStage == 3)
			{
				GameScreen.blindStep = 0;
				GameScreen.state = 9;
				GameScreen.selectedButton = 8;
				return;
			}
			GameScreen.canvas.repaint();
			GameScreen.canvas.serviceRepaints();
			return;
		// While the stage is below 4, one seat acts per call through seatPlayers. At stage 4 the
		// hands are ranked, the pot is settled and the result shows in state 5 with OK selected.
		case 3:
			if (PokerTable.stage < 4)
			{
				seatPlayers();
			}
			if (PokerTable.stage == 4)
			{
				PokerTable.rankHands();
				PokerTable.settlePot();
				GameScreen.selectedButton = 7;
				GameScreen.state = 5;
				GameScreen.canvas.repaint();
				GameScreen.canvas.serviceRepaints();
			}
			GameScreen.canvas.repaint();
			GameScreen.canvas.serviceRepaints();
			return;
		case 4:
			// The turn has moved off the human seat, so control goes back to the CPU state.
			if (currentSeat != 0)
			{
				GameScreen.state = 3;
				GameScreen.selectedButton = 8;
			}
			if (GameScreen.raiseHeld)
			{
				GameScreen.holdTicks++;
				// In bet entry (lastAction 1) a held raise key adds 100 at every fifth tick while
				// the result stays below the stack. If that bound blocks the step when holdTicks
				// reaches 5, holdTicks runs past 5 and auto-stepping stays off until a release
				// resets it.
				if (PokerTable.players[0].lastAction == 1 && GameScreen.currentBet + 100 < PokerTable.players[0].cash && GameScreen.holdTicks == 5)
				{
					GameScreen.currentBet += 100;
					GameScreen.holdTicks = 0;
				}
				// In raise entry (lastAction 2) the call amount also counts. For example, cash
				// 1000, call 200 and raise 600 gives 600 + 200 + 100 = 900 < 1000, so the raise
				// becomes 700.
				if (PokerTable.players[0].lastAction == 2 && GameScreen.currentBet + PokerTable.currentBet - PokerTable.players[0].pot + 100 < PokerTable.players[0].cash && GameScreen.holdTicks == 5)
				{
					GameScreen.currentBet += 100;
					GameScreen.holdTicks = 0;
				}
			}
			if (GameScreen.lowerHeld)
			{
				GameScreen.holdTicks++;
				// Held lowering steps down 100 only while the result stays strictly above minBet
				// (bet entry) or lastRaise (raise entry). Single presses in onKeyPressed move by
				// 10 and can reach those floors.
				if (PokerTable.players[0].lastAction == 1 && GameScreen.currentBet - 100 > PokerTable.minBet && GameScreen.holdTicks == 5)
				{
					GameScreen.currentBet -= 100;
					GameScreen.holdTicks = 0;
				}
				if (PokerTable.players[0].lastAction == 2 && GameScreen.currentBet - 100 > PokerTable.lastRaise && GameScreen.holdTicks == 5)
				{
					GameScreen.currentBet -= 100;
					GameScreen.holdTicks = 0;
				}
			}
			GameScreen.canvas.repaint();
			GameScreen.canvas.serviceRepaints();
			break;
		// Result, stats and game-over change only on input; these states leave the switch and
		// reach the final repaint.
		case 5:
		case 7:
		case 8:
			break;
		case 6:
			// Selects OK so the bottom label under the menu reads OK, then falls through to
			// default's return.
			GameScreen.selectedButton = 7;
			GameScreen.canvas.repaint();
			GameScreen.canvas.serviceRepaints();
		default:
			return;
		case 9:
			// Posts one blind per call. blindStep rises only at the end of the branch, so the
			// small blind and the big blind use two separate calls, and a third call hands the
			// first betting turn to state 3.
			if (blindStep < 2)
			{
				// Unlights the seat left current by dealing before the blind seat takes the light.
				PokerTable.players[currentSeat].highlighted = false;
				if (blindStep == 0)
				{
					// The small blind is the first seat after the dealer that nextSeat accepts,
					// which skips folded, all-in and inactive seats.
					currentSeat = dealerSeat;
					nextSeat();
					// blink the seat that posts the small blind
					for (int shakes = 0; shakes < 4; ++shakes)
					{
						PokerTable.players[currentSeat].highlighted = !PokerTable.players[currentSeat].highlighted;
						GameScreen.canvas.repaint();
						GameScreen.canvas.serviceRepaints();
						// Spins until the hundredths-of-a-second counter changes, so each of the
						// four toggles lasts at most about 10 ms.
						for (int startTime = (int)System.currentTimeMillis() / 10; (int)System.currentTimeMillis() / 10 - startTime <= 0;)
						{
						}
					}
					PokerTable.players[currentSeat].highlighted = true;
					GameScreen.smallBlindSeat = currentSeat;
					// A stack at or below half of minBet goes all-in with what it has. For
					// example, minBet 100 and cash 40 puts 40 into the table and seat pots and
					// marks the seat all-in, while cash 500 pays 50 through withdraw and both
					// pots.
					if (PokerTable.players[currentSeat].cash <= PokerTable.minBet / 2)
					{
						PokerTable.addToPot(PokerTable.players[currentSeat].cash);
						PokerTable.players[currentSeat].addToPot(PokerTable.players[currentSeat].cash);
						PokerTable.players[currentSeat].cash = 0;
						PokerTable.players[currentSeat].allIn = true;
					}
					else
					{
						PokerTable.players[currentSeat].withdraw(PokerTable.minBet / 2);
						PokerTable.addToPot(PokerTable.minBet / 2);
						PokerTable.players[currentSeat].addToPot(PokerTable.minBet / 2);
					}
					GameScreen.canvas.repaint();
					GameScreen.canvas.serviceRepaints();
					pauseBriefly();
				}
				if (blindStep == 1)
				{
					// The big blind is the next acting seat after the small blind, capped the same
					// way at the full minBet.
					nextSeat();
					// blink the seat that posts the big blind
					for (int shakes = 0; shakes < 4; ++shakes)
					{
						PokerTable.players[currentSeat].highlighted = !PokerTable.players[currentSeat].highlighted;
						GameScreen.canvas.repaint();
						GameScreen.canvas.serviceRepaints();
						for (int startTime = (int)System.currentTimeMillis() / 10; (int)System.currentTimeMillis() / 10 - startTime <= 0;)
						{
						}
					}
					PokerTable.players[currentSeat].highlighted = true;
					GameScreen.bigBlindSeat = currentSeat;
					if (PokerTable.players[currentSeat].cash <= PokerTable.minBet)
					{
						PokerTable.addToPot(PokerTable.players[currentSeat].cash);
						PokerTable.players[currentSeat].addToPot(PokerTable.players[currentSeat].cash);
						PokerTable.players[currentSeat].cash = 0;
						PokerTable.players[currentSeat].allIn = true;
					}
					else
					{
						PokerTable.players[currentSeat].withdraw(PokerTable.minBet);
						PokerTable.addToPot(PokerTable.minBet);
						PokerTable.players[currentSeat].addToPot(PokerTable.minBet);
					}
					GameScreen.canvas.repaint();
					GameScreen.canvas.serviceRepaints();
					pauseBriefly();
					// Leaves currentSeat on the first seat to act after the big blind.
					nextSeat();
				}
				++blindStep;
			}
			else
			{
				// Both blinds are posted. dealtCount 0 restarts the lap count and also makes
				// seatPlayers evaluate and rank the table on the first turn.
				GameScreen.dealtCount = 0;
				GameScreen.state = 3;
				GameScreen.selectedButton = 8;
			}
			GameScreen.canvas.repaint();
			GameScreen.canvas.serviceRepaints();
			return;
		}
		GameScreen.canvas.repaint();
		GameScreen.canvas.serviceRepaints();
	}

	/**
	 * Places the blind markers that drawChips paints. The small blind goes on the first seat
	 * nextSeat reaches from the dealer and the big blind on the one after. nextSeat also adds to
	 * dealtCount and clears lastAction on the seats it passes, and both callers set dealtCount
	 * again afterwards.
	 */
	private static void startBettingRound()
	{
		currentSeat = dealerSeat;
		nextSeat();
		GameScreen.smallBlindSeat = currentSeat;
		nextSeat();
		GameScreen.bigBlindSeat = currentSeat;
	}

	// busy-waits for pauseSeconds seconds
	private static void pauseBriefly()
	{
		// The loop test rereads pauseSeconds on every pass, so setting it to 0 ends a wait at
		// once. Whole-second counters make a wait of n seconds last between n - 1 and n seconds;
		// for example, starting at x.9 s with n = 2 returns at (x+2).0 s.
		for (int startTime = (int)System.currentTimeMillis() / 1000; (int)System.currentTimeMillis() / 1000 - startTime < GameScreen.pauseSeconds;)
		{
		}
	}

	/**
	 * Plays one turn for currentSeat. Only that seat is lit and blinked, and on the first turn
	 * after dealtCount was reset the table is evaluated and ranked. The human seat switches to
	 * state 4 and waits for input. Any other seat pauses, lets PokerTable.decideAction choose,
	 * pauses again and moves on, and the betting round closes through advanceRound once
	 * PokerTable.isBettingComplete holds and at least five seat steps have passed.
	 */
	private static void seatPlayers()
	{
		for (int i = 0; i < PokerTable.players.length; ++i)
		{
			if (GameScreen.currentSeat != i)
			{
				PokerTable.players[i].highlighted = false;
			}
			else
			{
				PokerTable.players[i].highlighted = true;
			}
		}
		if (GameScreen.currentSeat != 0 && GameScreen.state != 3)
		{
			GameScreen.state = 3;
			GameScreen.selectedButton = 8;
		}
		// blink the seat whose turn it is
		for (int shakes = 0; shakes < 4; ++shakes)
		{
			// Four toggles leave the seat lit, as it was before the blink.
			PokerTable.players[GameScreen.currentSeat].highlighted = !PokerTable.players[GameScreen.currentSeat].highlighted;
			GameScreen.canvas.repaint();
			GameScreen.canvas.serviceRepaints();
			for (int startTime = (int)System.currentTimeMillis() / 10; (int)System.currentTimeMillis() / 10 - startTime <= 0;)
			{
			}
		}
		if (GameScreen.dealtCount == 0)
		{
			PokerTable.evaluateTable();
			PokerTable.rankHands();
		}
		// Human turn. lastAction 0 means an action is being chosen. CHECK is preselected when
		// nothing is owed and CALL otherwise, and the bet amount is preset to lastRaise, or to
		// minBet when no raise has been made.
		if (GameScreen.currentSeat == 0 && !PokerTable.players[0].folded)
		{
			System.out.println("****************************************\nplayer 0: ");
			GameScreen.state = 4;
			PokerTable.players[0].lastAction = 0;
			if (PokerTable.currentBet - PokerTable.players[0].pot == 0)
			{
				GameScreen.selectedButton = 0;
			}
			else
			{
				GameScreen.selectedButton = 1;
			}
			if (PokerTable.lastRaise == 0)
			{
				GameScreen.currentBet = PokerTable.minBet;
			}
			else
			{
				GameScreen.currentBet = PokerTable.lastRaise;
			}
			GameScreen.canvas.repaint();
			GameScreen.canvas.serviceRepaints();
			return;
		}
		GameScreen.canvas.repaint();
		GameScreen.canvas.serviceRepaints();
		// Holds the seat's name on screen before the CPU decides, so the player can see whose turn
		// it is.
		pauseBriefly();
		if (GameScreen.currentSeat != 0)
		{
			PokerTable.decideAction(GameScreen.currentSeat);
		}
		else
		{
			seatPlayers();
		}
		GameScreen.canvas.repaint();
		GameScreen.canvas.serviceRepaints();
		// A second pause lets drawStatus show the chosen action before the turn moves on.
		pauseBriefly();
		// This step adds to dealtCount, which the round-end test below reads.
		nextSeat();
		for (int j = 0; j < PokerTable.players.length; ++j)
		{
			if (GameScreen.currentSeat != j)
			{
				PokerTable.players[j].highlighted = false;
			}
			else
			{
				PokerTable.players[j].highlighted = true;
			}
		}
		if (PokerTable.isBettingComplete() && GameScreen.dealtCount >= 5)
		{
			advanceRound();
		}
	}

	/**
	 * Moves play forward one step from wherever it is. During betting (stage below 4) it opens the
	 * next street and reseats play at the first acting seat after the dealer. After the last
	 * street, in state 3 or 4, it shows the result; from the result it shows stats; from any other
	 * state it starts a new hand with the dealer moved on. Every branch ends with dealtCount 1 and
	 * PokerTable.resetBetting.
	 */
	private static void advanceRound()
	{
		// Stages 1, 2 and 3 make drawCards show 3, 4 and 5 board faces. Stage 4 is showdown, which
		// update state 3 settles.
		if (PokerTable.stage < 4)
		{
			++PokerTable.stage;
			GameScreen.currentSeat = GameScreen.dealerSeat;
			// Makes the next paint show the street name; it is painted during the pause that
			// follows.
			GameScreen.showdown = true;
			GameScreen.canvas.repaint();
			GameScreen.canvas.serviceRepaints();
			pauseBriefly();
			// At stage 4 nextSeat takes exactly one step without skipping, because its skip test
			// is switched off there.
			nextSeat();
		}
		else if (GameScreen.state == 3 || GameScreen.state == 4)
		{
			GameScreen.state = 5;
			for (int i = 0; i < PokerTable.players.length; ++i)
			{
				PokerTable.players[i].highlighted = false;
			}
		}
		else if (GameScreen.state == 5)
		{
			GameScreen.state = 7;
		}
		else
		{
			// Moves the dealer to the next active seat, wrapping from 4 to 0; for example, dealer
			// 3 with seat 4 inactive moves to 0. State 1 then runs the next hand.
			GameScreen.state = 1;
			do
			{
				if (GameScreen.dealerSeat < 4)
				{
					++GameScreen.dealerSeat;
				}
				else
				{
					GameScreen.dealerSeat = 0;
				}
			} while (!PokerTable.players[GameScreen.dealerSeat].active);
			startBettingRound();
		}
		// Starting at 1, a betting round needs four more seat steps before it can close.
		GameScreen.dealtCount = 1;
		PokerTable.resetBetting();
	}

	/**
	 * Draws a deck of 7 plus 2 cards per active seat, which is 17 with all five seated. Any card
	 * whose label matches one already drawn is redrawn, so no card repeats. Active seats take
	 * consecutive pairs in seat order, and the next five cards become the board.
	 */
	private void dealCards()
	{
		int deckSize = 7;
		for (int i = 0; i < 5; ++i)
		{
			if (PokerTable.players[i].active)
			{
				deckSize += 2;
			}
		}
		this.deck = new Card[deckSize];
		for (int j = 0; j < deckSize; ++j)
		{
			// Rank comes from nextRandom(13) and suit from nextRandom(4). Duplicates are found by
			// getLabel, so each rank and suit pair needs its own label.
			Card candidate = new Card(Utils.nextRandom(13), Utils.nextRandom(4));
			while (true)
			{
				boolean duplicate = false;
				for (int k = 0; k < j; ++k)
				{
					if (candidate.getLabel().equals(this.deck[k].getLabel()))
					{
						duplicate = true;
						break;
					}
				}
				if (!duplicate)
				{
					break;
				}
				candidate = new Card(Utils.nextRandom(13), Utils.nextRandom(4));
			}
			this.deck[j] = candidate;
		}
		int dealIndex = 0;
		// dealIndex advances by two only for active seats, so inactive seats keep the cards they
		// already hold.
		for (int l = 0; l < 5; ++l)
		{
			if (PokerTable.players[l].active)
			{
				PokerTable.players[l].hands[0] = this.deck[dealIndex];
				PokerTable.players[l].hands[1] = this.deck[dealIndex + 1];
				dealIndex += 2;
			}
		}
		System.out.println("stol: ");
		for (int m = 0; m < 5; ++m)
		{
			PokerTable.communityCards[m] = this.deck[dealIndex + m];
			System.out.print(String.valueOf(this.deck[dealIndex + m].getLabel()) + ",  ");
		}
		this.deck = null;
		System.out.println("");
		System.gc();
	}

	/**
	 * Draws the current state. In state 2 it also advances the dealing animation by one frame per
	 * paint, so dealing moves at the repaint rate.
	 */
	public final void render(final Graphics g)
	{
		switch (GameScreen.state)
		{
		case 0:
		{
			g.setColor(0);
			g.fillRect(0, 0, ScreenSize.width, ScreenSize.height);
			GameResources.drawClock(g);
			break;
		}
		case 1:
		{
			break;
		}
		case 2:
		{
			drawTable(g);
			drawActionLabel(g);
			// Holding the table at stage 0 keeps every board card face down while dealing.
			PokerTable.stage = 0;
			if (roundStage < 3)
			{
				int targetX = 0;
				int targetY = 0;
				int deltaX = 0;
				int deltaY = 0;
				// middleUp equals the top seat row that drawSeats uses; middleDown is its bottom
				// row without bottomPad.
				final int middleUp = (ScreenSize.height - GameResources.tableHeight) / 2 - GameResources.tableHeight / 3;
				final int middleDown = (ScreenSize.height - GameResources.tableHeight) / 2 + GameResources.tableHeight - GameResources.tableHeight / 4;
				// Board pass: dealtCount is resynced to the first slot not yet marked revealed,
				// and roundStage advances once all five are revealed.
				if (roundStage >= 2)
				{
					for (int k = 0; k < PokerTable.communityCards.length; ++k)
					{
						if (!PokerTable.communityCards[k].isRevealed())
						{
							GameScreen.dealtCount = k;
							break;
						}
						if (k == PokerTable.communityCards.length - 1)
						{
							++roundStage;
						}
					}
					// Board targets are the five x positions drawCards uses, all at the vertical
					// centre; deltaX rises from 30 for the first slot to 45 for the last.
					targetY = (ScreenSize.height - GameResources.cardHeight) / 2;
					switch (GameScreen.dealtCount)
					{
					case 0:
					{
						targetX = GameResources.panelTop;
						deltaX = 30;
						deltaY = 30;
						break;
					}
					case 1:
					{
						targetX = GameResources.panelMidY;
						deltaX = 30;
						deltaY = 30;
						break;
					}
					case 2:
					{
						targetX = GameResources.rowStartA;
						deltaX = 35;
						deltaY = 30;
						break;
					}
					case 3:
					{
						targetX = GameResources.rowStartB;
						deltaX = 40;
						deltaY = 30;
						break;
					}
					case 4:
					{
						targetX = GameResources.rowStartC;
						deltaX = 45;
						deltaY = 30;
						break;
					}
					}
				}
				else
				{
					// Hole-card passes aim at the seat's first card spot in pass 0 and its second
					// in pass 1. Those x positions match drawPlayerPanel for seat 0 and drawSeats
					// for seats 1-4.
					switch (GameScreen.currentSeat)
					{
					case 0:
					{
						if (roundStage == 0)
						{
							targetX = GameResources.buttonBarY;
						}
						if (roundStage == 1)
						{
							targetX = GameResources.buttonBarHeight;
						}
						targetY = GameResources.screenBottomY;
						deltaX = GameResources.cardHeight / 3;
						deltaY = GameResources.cardHeight;
						break;
					}
					case 1:
					{
						if (roundStage == 0)
						{
							targetX = GameResources.rowHeight;
						}
						if (roundStage == 1)
						{
							targetX = GameResources.stripHeight;
						}
						targetY = middleDown + GameResources.hintHeight;
						deltaX = GameResources.cardWidth / 2;
						deltaY = GameResources.cardHeight;
						break;
					}
					case 2:
					{
						if (roundStage == 0)
						{
							targetX = GameResources.rowHeight;
						}
						if (roundStage == 1)
						{
							targetX = GameResources.stripHeight;
						}
						targetY = middleUp + GameResources.hintHeight;
						deltaX = GameResources.cardHeight;
						deltaY = GameResources.cardHeight;
						break;
					}
					case 3:
					{
						if (roundStage == 0)
						{
							targetX = ScreenSize.width - GameResources.stripHeight - GameResources.cardWidth;
						}
						if (roundStage == 1)
						{
							targetX = ScreenSize.width - GameResources.rowHeight - GameResources.cardWidth;
						}
						targetY = middleUp + GameResources.hintHeight;
						deltaX = GameResources.cardHeight;
						deltaY = GameResources.cardWidth / 2;
						break;
					}
					case 4:
					{
						if (roundStage == 0)
						{
							targetX = ScreenSize.width - GameResources.stripHeight - GameResources.cardWidth;
						}
						if (roundStage == 1)
						{
							targetX = ScreenSize.width - GameResources.rowHeight - GameResources.cardWidth;
						}
						targetY = middleDown + GameResources.hintHeight;
						deltaX = GameResources.cardHeight;
						deltaY = GameResources.cardHeight;
						break;
					}
					}
				}
				boolean atX = false;
				boolean atY = false;
				// The card is painted before it moves. Each axis then steps by its delta until it
				// reaches or passes the target, where it is clamped. For example, target x 100
				// with delta 30 goes 30, 60, 90, then 120 clamped to 100, arriving on the fourth
				// frame.
				GameResources.cardRubSprite.setFrame(1);
				GameResources.cardRubSprite.setPosition(GameScreen.chipX, GameScreen.chipY);
				GameResources.cardRubSprite.paint(g);
				if (GameScreen.chipX < targetX)
				{
					GameScreen.chipX += deltaX;
				}
				if (GameScreen.chipX >= targetX)
				{
					atX = true;
					GameScreen.chipX = targetX;
				}
				if (GameScreen.chipY < targetY)
				{
					GameScreen.chipY += deltaY;
				}
				if (GameScreen.chipY >= targetY)
				{
					atY = true;
					GameScreen.chipY = targetY;
				}
				// On arrival the card is marked revealed, so drawCards or drawSeats take over
				// drawing it. In hole-card passes nextSeat counts every seat it passes, so
				// dealtCount reaches 5 after one full lap however many seats are active. For
				// example, starting at seat 1 with seat 3 inactive, the steps 1→2, 2→3→4, 4→0 and
				// 0→1 make five.
				if (atX && atY && GameScreen.dealtCount < 5)
				{
					if (roundStage == 0)
					{
						PokerTable.players[GameScreen.currentSeat].hands[0].reveal();
						nextSeat();
					}
					if (roundStage == 1)
					{
						PokerTable.players[GameScreen.currentSeat].hands[1].reveal();
						nextSeat();
					}
					if (roundStage == 2)
					{
						PokerTable.communityCards[GameScreen.dealtCount].reveal();
						++GameScreen.dealtCount;
					}
					resetChipAnimation();
				}
				// After a full lap, or after the fifth board card, the next pass starts from the
				// first active seat after the dealer, found as in update state 1.
				if (GameScreen.dealtCount >= 5)
				{
					GameScreen.dealtCount = 0;
					++roundStage;
					boolean advance = true;
					if (GameScreen.dealerSeat < 4)
					{
						GameScreen.currentSeat = GameScreen.dealerSeat + 1;
						advance = true;
					}
					else
					{
						advance = false;
					}
					while (true)
					{
						if (advance)
						{
							if (!PokerTable.players[GameScreen.currentSeat].active)
							{
								if (++GameScreen.currentSeat == 5)
								{
									advance = false;
								}
								else
								{
									advance = true;
								}
							}
							else
							{
								GameScreen.dealtCount = 0;
								resetChipAnimation();
								break;
							}
						}
						else
						{
							GameScreen.currentSeat = 0;
							advance = true;
						}
					}
				}
				// The status bar is painted after the flying card, so it covers the card while it
				// crosses the top.
				drawStatus(g);
				break;
			}
			break;
		}
		case 3:
		case 4:
		case 9:
		{
			drawTable(g);
			drawActionLabel(g);
			break;
		}
		case 5:
		{
			drawTable(g);
			drawActionLabel(g);
			// The banner animates only when seat 0 is among the winners. A single winner is named
			// with wins plus pot as the amount. Any other winner count, including none, shows the
			// split-pot text.
			final int[] winners = new int[5];
			int winnerCount = 0;
			if (PokerTable.players[0].winner)
			{
				GameResources.winSprite.setFrame(GameScreen.animFrame >> 1);
				GameResources.winSprite.setPosition((ScreenSize.width - GameResources.winWidth) / 2, (ScreenSize.height - GameResources.tableHeight + GameResources.dcTopHeight) / 2 / 2);
				GameResources.winSprite.paint(g);
				++GameScreen.animFrame;
				if (GameScreen.animFrame > 19)
				{
					GameScreen.animFrame = 0;
				}
			}
			for (int i = 0; i < 5; ++i)
			{
				if (PokerTable.players[i].winner)
				{
					winners[winnerCount] = i;
					++winnerCount;
				}
			}
			String message;
			if (winnerCount == 1)
			{
				// Seat 0 has no entry in playerNames and uses the player label instead.
				if (winners[0] > 0)
				{
					message = String.valueOf(this.playerNames[PokerTable.players[winners[0]].index]) + " " + GameScreen.winsLabel + " " + (PokerTable.players[winners[0]].wins + PokerTable.players[winners[0]].pot) + " $";
				}
				else
				{
					message = String.valueOf(GameScreen.playerLabel) + " " + GameScreen.winsLabel + " " + (PokerTable.players[winners[0]].wins + PokerTable.players[winners[0]].pot) + " $";
				}
			}
			else
			{
				message = GameScreen.splitPotLabel;
			}
			TextFont.drawText(message, (ScreenSize.width - TextFont.getWidth(message)) / 2, (ScreenSize.height - GameResources.tableHeight + GameResources.dcTopHeight) / 2, g);
			break;
		}
		case 6:
		{
			drawMenu(g);
			drawActionLabel(g);
			break;
		}
		case 7:
		{
			GameResources.drawStatusBar(g, 2);
			drawStats(g);
			drawActionLabel(g);
			break;
		}
		case 8:
		{
			// Update state 1 enters this state only when one side is broke, so the human's empty
			// stack means a loss and anything else means every opponent is out.
			GameResources.drawBackground(g);
			if (PokerTable.players[0].cash == 0)
			{
				GameResources.drawInfoBox(10, 10, GameScreen.statusLabels[7], g);
				g.drawImage(GameResources.loserImage, (ScreenSize.width - GameResources.loserWidth) / 2, (ScreenSize.height - GameResources.loserHeight) / 2, 0);
			}
			else
			{
				GameResources.drawInfoBox(10, 10, GameScreen.statusLabels[8], g);
				g.drawImage(GameResources.moneyImage, (ScreenSize.width - GameResources.moneyWidth) / 2, (ScreenSize.height - GameResources.moneyHeight) / 2, 0);
			}
			GameResources.drawStatusBar(g, 2);
			drawActionLabel(g);
			break;
		}
		}
	}

	/**
	 * Lists seats by cash, richest first, with each seat's wins value signed and its cash. The
	 * insertion sort moves a seat up only past strictly poorer seats, so ties keep seat order; for
	 * example, cash 500, 800, 500, 0, 800 for seats 0-4 sorts to seats 1, 4, 0, 2, 3.
	 */
	private void drawStats(final Graphics g)
	{
		GameResources.drawInfoBox(15, 15, String.valueOf(GameScreen.roundLabel) + " " + PokerTable.roundNumber + ": " + GameScreen.statsLabel, g);
		final int infoX = (ScreenSize.width - GameResources.infoBarWidth * 15) / 2;
		final int infoY = (ScreenSize.height - GameResources.infoBarHeight * 15) / 2;
		final int innerWidth = GameResources.infoBarWidth * 12;
		final int innerHeight = GameResources.infoBarHeight * 12;
		final int[] sortOrder = { 0, 1, 2, 3, 4 };
		for (int i = 1; i < 5; ++i)
		{
			final int temp = sortOrder[i];
			int j;
			for (j = i; j > 0 && PokerTable.players[sortOrder[j - 1]].cash < PokerTable.players[temp].cash; --j)
			{
				sortOrder[j] = sortOrder[j - 1];
			}
			sortOrder[j] = temp;
		}
		for (int k = 0; k < 5; ++k)
		{
			String playerName;
			// Index -1 marks the human seat, which is labelled with the player text.
			if (PokerTable.players[sortOrder[k]].index == -1)
			{
				playerName = GameScreen.playerLabel;
			}
			else
			{
				playerName = this.playerNames[PokerTable.players[sortOrder[k]].index];
			}
			TextFont.drawText(playerName, infoX + 15, infoY + (k + 1) * innerHeight / 5 + 15, g);
			String delta;
			final int change = PokerTable.players[sortOrder[k]].wins;
			// A zero change prints as +0$.
			if (change < 0)
			{
				delta = String.valueOf(change) + "$";
			}
			else
			{
				delta = "+" + change + "$";
			}
			// innerWidth / 5 << 1 means (innerWidth / 5) * 2, because / binds tighter than <<. For
			// example, innerWidth 120 places the change column 48 pixels and the cash column 96
			// pixels right of the name.
			TextFont.drawText(delta, infoX + 15 + (innerWidth / 5 << 1), infoY + (k + 1) * innerHeight / 5 + 15, g);
			TextFont.drawText(String.valueOf(PokerTable.players[sortOrder[k]].cash) + "$", infoX + 15 + (innerWidth / 5 << 2), infoY + (k + 1) * innerHeight / 5 + 15, g);
		}
	}

	/**
	 * Draws the table without the bet bar, then the menu box with three centred 8-segment buttons.
	 * Only the row equal to menuSelection is lit, so -1 lights none.
	 */
	private void drawMenu(final Graphics g)
	{
		GameResources.drawBackground(g);
		drawCards(g);
		drawStatus(g);
		drawSeats(g);
		drawPlayerPanel(g);
		drawChips(g);
		GameResources.drawInfoBox(12, 10, GameScreen.gameMenuLabel, g);
		final int startX = (ScreenSize.width - (GameResources.greenButtonWidth << 3)) / 2;
		for (int i = 0; i < 3; ++i)
		{
			if (i == GameScreen.menuSelection)
			{
				GameResources.drawButtonRow(2, true, 8, startX, GameResources.menuTopY + i * (GameResources.greenButtonHeight + GameResources.rowSpacing), g);
			}
			else
			{
				GameResources.drawButtonRow(2, false, 8, startX, GameResources.menuTopY + i * (GameResources.greenButtonHeight + GameResources.rowSpacing), g);
			}
			final int labelX = (ScreenSize.width - TextFont.getWidth(GameScreen.menuLabels[i])) / 2;
			final int labelY = GameResources.menuTopY + i * (GameResources.greenButtonHeight + GameResources.rowSpacing) + (GameResources.greenButtonHeight - GameResources.fontImageHeight) / 2;
			TextFont.drawText(GameScreen.menuLabels[i], labelX, labelY, g);
		}
		GameResources.drawStatusBar(g, 5);
	}

	/**
	 * Centres the label for selectedButton on the bottom line. Buttons 4, 5 and 6 map to ALL_IN,
	 * PAUSE and FOLD, and any value outside 0-8 shows PAUSE.
	 */
	private static void drawActionLabel(final Graphics g)
	{
		int actionIndex = 6;
		switch (GameScreen.selectedButton)
		{
		case 0:
		{
			actionIndex = 0;
			break;
		}
		case 1:
		{
			actionIndex = 1;
			break;
		}
		case 2:
		{
			actionIndex = 2;
			break;
		}
		case 3:
		{
			actionIndex = 3;
			break;
		}
		case 4:
		{
			actionIndex = 5;
			break;
		}
		case 5:
		{
			actionIndex = 6;
			break;
		}
		case 6:
		{
			actionIndex = 4;
			break;
		}
		case 7:
		{
			actionIndex = 7;
			break;
		}
		case 8:
		{
			actionIndex = 8;
			break;
		}
		}
		final int textX = (ScreenSize.width - TextFont.getWidth(GameScreen.actionLabels[actionIndex])) / 2;
		final int textY = ScreenSize.height - GameResources.lineHeight;
		TextFont.drawText(GameScreen.actionLabels[actionIndex], textX, textY, g);
	}

	/**
	 * Paints the background, board, status bar, CPU seats, bottom bar, human panel and chips, in
	 * that order, so later parts overlay earlier ones.
	 */
	private void drawTable(final Graphics g)
	{
		GameResources.drawBackground(g);
		drawCards(g);
		drawStatus(g);
		drawSeats(g);
		// Bar style 2 outside amount entry, 4 while currentBet equals minBet or lastRaise, and 3
		// otherwise.
		if (PokerTable.players[0].lastAction != 2 && PokerTable.players[0].lastAction != 1)
		{
			GameResources.drawStatusBar(g, 2);
		}
		else if (GameScreen.currentBet == PokerTable.minBet || GameScreen.currentBet == PokerTable.lastRaise)
		{
			GameResources.drawStatusBar(g, 4);
		}
		else
		{
			GameResources.drawStatusBar(g, 3);
		}
		drawPlayerPanel(g);
		drawChips(g);
	}

	/**
	 * Draws the table image and the five board slots. Slots below revealCount show their face: 3
	 * at stage 1, 4 at stage 2 and 5 at stages 3 and 4. The other slots show a back only once
	 * dealt. In the result state, faces not in the winning hand get the cardOff overlay unless
	 * PokerTable.foldedOut is set.
	 */
	private static void drawCards(final Graphics g)
	{
		g.drawImage(GameResources.tableImage, (ScreenSize.width - GameResources.tableWidth) / 2, (ScreenSize.height - GameResources.tableHeight) / 2, 0);
		int cardX = 0;
		int revealCount = 0;
		Sprite cardSprite = null;
		if (PokerTable.stage == 1)
		{
			revealCount = 3;
		}
		if (PokerTable.stage == 2)
		{
			revealCount = 4;
		}
		if (PokerTable.stage == 3)
		{
			revealCount = 5;
		}
		if (PokerTable.stage == 4)
		{
			revealCount = 5;
		}
		for (int i = 0; i <= 4; ++i)
		{
			switch (i)
			{
			case 0:
			{
				cardX = GameResources.panelTop;
				break;
			}
			case 1:
			{
				cardX = GameResources.panelMidY;
				break;
			}
			case 2:
			{
				cardX = GameResources.rowStartA;
				break;
			}
			case 3:
			{
				cardX = GameResources.rowStartB;
				break;
			}
			case 4:
			{
				cardX = GameResources.rowStartC;
				break;
			}
			}
			if (revealCount <= i)
			{
				if (PokerTable.communityCards[i].isRevealed())
				{
					GameResources.cardRubSprite.setFrame(1);
					GameResources.cardRubSprite.setPosition(cardX, (ScreenSize.height - GameResources.cardHeight) / 2);
					GameResources.cardRubSprite.paint(g);
				}
			}
			else
			{
				// Suits 0-3 pick cardSprite1, 3, 4 and 2 in that order, with frame rank - 1.
				// drawPlayerPanel and drawSeats use the same mapping.
				switch (PokerTable.communityCards[i].suitType)
				{
				case 0:
				{
					cardSprite = GameResources.cardSprite1;
					break;
				}
				case 1:
				{
					cardSprite = GameResources.cardSprite3;
					break;
				}
				case 2:
				{
					cardSprite = GameResources.cardSprite4;
					break;
				}
				case 3:
				{
					cardSprite = GameResources.cardSprite2;
					break;
				}
				}
				cardSprite.setFrame(PokerTable.communityCards[i].rank - 1);
				cardSprite.setPosition(cardX, (ScreenSize.height - GameResources.cardHeight) / 2);
				cardSprite.paint(g);
				if (GameScreen.state == 5 && (!PokerTable.communityCards[i].winning && !PokerTable.foldedOut))
				{
					g.drawImage(GameResources.cardOffImage, cardX, (ScreenSize.height - GameResources.cardHeight) / 2, 0);
				}
			}
		}
	}

	/**
	 * Draws the human's panel at the bottom: a lit or unlit skin, cash at the right, both hole
	 * cards, and in state 4 the amount the pending action would pay.
	 */
	private static void drawPlayerPanel(final Graphics g)
	{
		final int bottomY = ScreenSize.height - GameResources.statusBarHeight - GameResources.dcSkinHeight + GameResources.statusBarHeight / 6;
		final int leftX = (ScreenSize.width - GameResources.dcSkinWidth) / 2;
		if (PokerTable.players[0].highlighted)
		{
			// The skin image is loaded through Utils.loadImage on every paint; the lit file is
			// used while seat 0 is highlighted.
			GameResources.dcSkinImage = Utils.loadImage("/dcSkin.png");
		}
		else
		{
			GameResources.dcSkinImage = Utils.loadImage("/dcSkin_off.png");
		}
		g.drawImage(GameResources.dcSkinImage, leftX, bottomY, 0);
		if (GameResources.isWideLayout)
		{
			TextFont.drawText(GameScreen.playerLabel, (ScreenSize.width - TextFont.getWidth(GameScreen.playerLabel)) / 2, ScreenSize.height - GameResources.fontImageHeight - GameResources.shadowSize / 2, g);
		}
		// The trailing space in the measured text keeps the amount one space in from the panel's
		// right edge.
		TextFont.drawText(PokerTable.players[0].formatMoney(), leftX + GameResources.dcSkinWidth - TextFont.getWidth(String.valueOf(PokerTable.players[0].formatMoney()) + " "), bottomY + (GameResources.dcSkinHeight / 2 - GameResources.fontImageHeight) / 2, g);
		Sprite cardSprite = null;
		int cardX = 0;
		for (int i = 0; i < 2; ++i)
		{
			switch (PokerTable.players[0].hands[i].suitType)
			{
			case 0:
			{
				cardSprite = GameResources.cardSprite1;
				break;
			}
			case 1:
			{
				cardSprite = GameResources.cardSprite3;
				break;
			}
			case 2:
			{
				cardSprite = GameResources.cardSprite4;
				break;
			}
			case 3:
			{
				cardSprite = GameResources.cardSprite2;
				break;
			}
			}
			if (i == 0)
			{
				cardX = GameResources.buttonBarY;
			}
			if (i == 1)
			{
				cardX = GameResources.buttonBarHeight;
			}
			// Unfolded cards show their face once dealt and get the cardOff overlay in the result
			// state when not part of the winning hand. Folded cards show frame 0 of cardRubSprite
			// instead.
			if (!PokerTable.players[0].folded)
			{
				if (PokerTable.players[0].hands[i].isRevealed())
				{
					cardSprite.setFrame(PokerTable.players[0].hands[i].rank - 1);
					cardSprite.setPosition(cardX, GameResources.screenBottomY);
					cardSprite.paint(g);
				}
				if (GameScreen.state == 5 && (!PokerTable.players[0].hands[i].winning && !PokerTable.foldedOut))
				{
					g.drawImage(GameResources.cardOffImage, cardX, GameResources.screenBottomY, 0);
				}
			}
			else
			{
				GameResources.cardRubSprite.setFrame(0);
				GameResources.cardRubSprite.setPosition(cardX, GameResources.screenBottomY);
				GameResources.cardRubSprite.paint(g);
			}
		}
		// Bet entry shows the chosen amount, or ALL_IN when it equals the whole stack.
		if (GameScreen.state == 4 && PokerTable.players[0].lastAction == 1)
		{
			if (GameScreen.currentBet == PokerTable.players[0].cash)
			{
				TextFont.drawText(GameScreen.actionLabels[5], leftX + GameResources.dcSkinWidth - TextFont.getWidth(String.valueOf(GameScreen.actionLabels[5]) + " "), bottomY + (GameResources.dcSkinHeight - GameResources.fontImageHeight - GameResources.frameStep), g);
			}
			else
			{
				TextFont.drawText(String.valueOf(GameScreen.currentBet) + " $", leftX + GameResources.dcSkinWidth - TextFont.getWidth(String.valueOf(GameScreen.currentBet) + " $" + " "), bottomY + (GameResources.dcSkinHeight - GameResources.fontImageHeight - GameResources.frameStep), g);
			}
		}
		// Raise entry counts the call too. For example, table bet 300, own pot 100, raise 200 and
		// cash 400 shows ALL_IN, since 200 + 200 = 400.
		if (GameScreen.state == 4 && PokerTable.players[0].lastAction == 2)
		{
			if (PokerTable.currentBet - PokerTable.players[0].pot + GameScreen.currentBet == PokerTable.players[0].cash)
			{
				TextFont.drawText(GameScreen.actionLabels[5], leftX + GameResources.dcSkinWidth - TextFont.getWidth(String.valueOf(GameScreen.actionLabels[5]) + " "), bottomY + (GameResources.dcSkinHeight - GameResources.fontImageHeight - GameResources.frameStep), g);
			}
			else
			{
				TextFont.drawText(String.valueOf(GameScreen.currentBet) + " $", leftX + GameResources.dcSkinWidth - TextFont.getWidth(String.valueOf(GameScreen.currentBet) + " $" + " "), bottomY + (GameResources.dcSkinHeight - GameResources.fontImageHeight - GameResources.frameStep), g);
			}
		}
		// With CALL selected the panel shows what calling costs, or ALL_IN when that is the whole
		// stack or more.
		if (GameScreen.state == 4 && GameScreen.selectedButton == 1)
		{
			if (PokerTable.currentBet - PokerTable.players[0].pot >= PokerTable.players[0].cash)
			{
				TextFont.drawText(GameScreen.actionLabels[5], leftX + GameResources.dcSkinWidth - TextFont.getWidth(String.valueOf(GameScreen.actionLabels[5]) + " "), bottomY + (GameResources.dcSkinHeight - GameResources.fontImageHeight - GameResources.frameStep), g);
			}
			else
			{
				TextFont.drawText(String.valueOf(PokerTable.currentBet - PokerTable.players[0].pot) + " $", leftX + GameResources.dcSkinWidth - TextFont.getWidth(String.valueOf(PokerTable.currentBet - PokerTable.players[0].pot) + " $" + " "), bottomY + (GameResources.dcSkinHeight - GameResources.fontImageHeight - GameResources.frameStep), g);
			}
		}
	}

	/**
	 * Draws the top bar: a lit status box and an unlit pot box, centred together. In states 3 and
	 * 4 the status names the seat to act and, for CPU seats, its last action with the amount.
	 * After a new street it shows the street name instead, and states 2, 9 and 5 show the dealing,
	 * blind and end-of-round texts.
	 */
	private void drawStatus(final Graphics g)
	{
		g.drawImage(GameResources.dcTopImage, 0, 0, 0);
		final int buttonRowX = (ScreenSize.width - GameResources.greenButtonWidth * (GameResources.statusSegments + GameResources.potSegments)) / 2;
		final int buttonRowY = (GameResources.dcTopHeight - GameResources.brownButtonHeight) / 2;
		GameResources.drawButtonRow(2, true, GameResources.statusSegments, buttonRowX, buttonRowY, g);
		String statusText = "";
		if (GameScreen.state == 3 || GameScreen.state == 4)
		{
			if (GameScreen.currentSeat != 0)
			{
				statusText = this.playerNames[PokerTable.players[GameScreen.currentSeat].index];
			}
			if (GameScreen.currentSeat == 0)
			{
				statusText = GameScreen.playerLabel;
			}
			// CPU lastAction codes: 1 bet and 4 call show the table bet minus previousPot, 2 raise
			// shows raiseAmount, 3 check, 5 fold and 6 all-in. Code 0, set by nextSeat, matches no
			// case and leaves just the name.
			if (GameScreen.currentSeat != 0)
			{
				switch (PokerTable.players[GameScreen.currentSeat].lastAction)
				{
				case 1:
				{
					statusText = String.valueOf(this.playerNames[PokerTable.players[GameScreen.currentSeat].index]) + ": " + GameScreen.actionLabels[2] + " " + (PokerTable.currentBet - PokerTable.players[GameScreen.currentSeat].previousPot) + " $";
					break;
				}
				case 2:
				{
					statusText = String.valueOf(this.playerNames[PokerTable.players[GameScreen.currentSeat].index]) + ": " + GameScreen.actionLabels[3] + " " + PokerTable.players[GameScreen.currentSeat].raiseAmount + " $";
					break;
				}
				case 3:
				{
					statusText = String.valueOf(this.playerNames[PokerTable.players[GameScreen.currentSeat].index]) + ": " + GameScreen.actionLabels[0];
					break;
				}
				case 4:
				{
					statusText = String.valueOf(this.playerNames[PokerTable.players[GameScreen.currentSeat].index]) + ": " + GameScreen.actionLabels[1] + " " + (PokerTable.currentBet - PokerTable.players[GameScreen.currentSeat].previousPot) + " $";
					break;
				}
				case 5:
				{
					statusText = String.valueOf(this.playerNames[PokerTable.players[GameScreen.currentSeat].index]) + ": " + GameScreen.actionLabels[4];
					break;
				}
				case 6:
				{
					statusText = String.valueOf(this.playerNames[PokerTable.players[GameScreen.currentSeat].index]) + ": " + GameScreen.actionLabels[5];
					break;
				}
				}
			}
			// The street label shows only on the paint that sees the flag; that paint also clears
			// every highlight.
			if (GameScreen.showdown)
			{
				for (int i = 0; i < PokerTable.players.length; ++i)
				{
					PokerTable.players[i].highlighted = false;
				}
				switch (PokerTable.stage)
				{
				case 1:
				{
					statusText = GameScreen.statusLabels[3];
					break;
				}
				case 2:
				{
					statusText = GameScreen.statusLabels[4];
					break;
				}
				case 3:
				{
					statusText = GameScreen.statusLabels[5];
					break;
				}
				}
				GameScreen.showdown = false;
			}
		}
		if (GameScreen.state == 2)
		{
			statusText = GameScreen.statusLabels[0];
		}
		// In state 9 the blind label is appended to the empty text, so it starts with a space.
		if (GameScreen.state == 9)
		{
			if (GameScreen.blindStep == 0)
			{
				statusText = String.valueOf(statusText) + " " + GameScreen.statusLabels[1];
			}
			if (GameScreen.blindStep == 1)
			{
				statusText = String.valueOf(statusText) + " " + GameScreen.statusLabels[2];
			}
		}
		if (GameScreen.state == 5)
		{
			statusText = GameScreen.statusLabels[6];
		}
		final int statusTextX = buttonRowX + (GameResources.greenButtonWidth * GameResources.statusSegments - TextFont.getWidth(statusText)) / 2;
		final int statusTextY = buttonRowY + (GameResources.brownButtonHeight - GameResources.fontImageHeight) / 2;
		TextFont.drawText(statusText, statusTextX, statusTextY, g);
		final int potRowX = buttonRowX + GameResources.greenButtonWidth * GameResources.statusSegments;
		// The pot box sits directly right of the status box, at the same height.
		final int potRowY = (GameResources.dcTopHeight - GameResources.brownButtonHeight) / 2;
		GameResources.drawButtonRow(2, false, GameResources.potSegments, potRowX, potRowY, g);
		final String potText = String.valueOf(GameScreen.potLabel) + " " + PokerTable.pot + "$";
		TextFont.drawText(potText, potRowX + (GameResources.greenButtonWidth * GameResources.potSegments - TextFont.getWidth(String.valueOf(GameScreen.potLabel) + " " + PokerTable.pot + "$")) / 2, potRowY + (GameResources.brownButtonHeight - GameResources.fontImageHeight) / 2, g);
	}

	/**
	 * Places the dealer, small-blind and big-blind chips (dsbSprite frames 0, 1 and 2) beside
	 * their seats. Seat 0's chip goes above the human panel, seats 1 and 2 use the lower and upper
	 * left rows, and seats 3 and 4 the upper and lower right rows. A seat number outside 0-4
	 * leaves its chip at 0,0.
	 */
	private static void drawChips(final Graphics g)
	{
		int dealerX = 0;
		int dealerY = 0;
		int smallBlindX = 0;
		int smallBlindY = 0;
		int bigBlindX = 0;
		int bigBlindY = 0;
		switch (GameScreen.dealerSeat)
		{
		case 0:
		{
			dealerX = (ScreenSize.width - GameResources.dsbWidth) / 2;
			dealerY = ScreenSize.height - GameResources.statusBarHeight - GameResources.dcSkinHeight + GameResources.statusBarHeight / 6 - GameResources.dsbHeight;
			break;
		}
		case 1:
		{
			dealerX = GameResources.gridCols;
			dealerY = (ScreenSize.height - GameResources.tableHeight) / 2 + GameResources.tableHeight - GameResources.tableHeight / 4 - GameResources.dsbHeight - GameResources.bottomPad;
			break;
		}
		case 2:
		{
			dealerX = GameResources.gridCols;
			dealerY = (ScreenSize.height - GameResources.tableHeight) / 2 - GameResources.tableHeight / 3 - GameResources.dsbHeight;
			break;
		}
		case 3:
		{
			dealerX = ScreenSize.width - GameResources.gridCols - GameResources.dsbWidth;
			dealerY = (ScreenSize.height - GameResources.tableHeight) / 2 - GameResources.tableHeight / 3 - GameResources.dsbHeight;
			break;
		}
		case 4:
		{
			dealerX = ScreenSize.width - GameResources.gridCols - GameResources.dsbWidth;
			dealerY = (ScreenSize.height - GameResources.tableHeight) / 2 + GameResources.tableHeight - GameResources.tableHeight / 4 - GameResources.dsbHeight - GameResources.bottomPad;
			break;
		}
		}
		switch (GameScreen.smallBlindSeat)
		{
		case 0:
		{
			smallBlindX = (ScreenSize.width - GameResources.dsbWidth) / 2;
			smallBlindY = ScreenSize.height - GameResources.statusBarHeight - GameResources.dcSkinHeight + GameResources.statusBarHeight / 6 - GameResources.dsbHeight;
			break;
		}
		case 1:
		{
			smallBlindX = GameResources.gridCols;
			smallBlindY = (ScreenSize.height - GameResources.tableHeight) / 2 + GameResources.tableHeight - GameResources.tableHeight / 4 - GameResources.dsbHeight - GameResources.bottomPad;
			break;
		}
		case 2:
		{
			smallBlindX = GameResources.gridCols;
			smallBlindY = (ScreenSize.height - GameResources.tableHeight) / 2 - GameResources.tableHeight / 3 - GameResources.dsbHeight;
			break;
		}
		case 3:
		{
			smallBlindX = ScreenSize.width - GameResources.gridCols - GameResources.dsbWidth;
			smallBlindY = (ScreenSize.height - GameResources.tableHeight) / 2 - GameResources.tableHeight / 3 - GameResources.dsbHeight;
			break;
		}
		case 4:
		{
			smallBlindX = ScreenSize.width - GameResources.gridCols - GameResources.dsbWidth;
			smallBlindY = (ScreenSize.height - GameResources.tableHeight) / 2 + GameResources.tableHeight - GameResources.tableHeight / 4 - GameResources.dsbHeight - GameResources.bottomPad;
			break;
		}
		}
		switch (GameScreen.bigBlindSeat)
		{
		case 0:
		{
			bigBlindX = (ScreenSize.width - GameResources.dsbWidth) / 2;
			bigBlindY = ScreenSize.height - GameResources.statusBarHeight - GameResources.dcSkinHeight + GameResources.statusBarHeight / 6 - GameResources.dsbHeight;
			break;
		}
		case 1:
		{
			bigBlindX = GameResources.gridCols;
			bigBlindY = (ScreenSize.height - GameResources.tableHeight) / 2 + GameResources.tableHeight - GameResources.tableHeight / 4 - GameResources.dsbHeight - GameResources.bottomPad;
			break;
		}
		case 2:
		{
			bigBlindX = GameResources.gridCols;
			bigBlindY = (ScreenSize.height - GameResources.tableHeight) / 2 - GameResources.tableHeight / 3 - GameResources.dsbHeight;
			break;
		}
		case 3:
		{
			bigBlindX = ScreenSize.width - GameResources.gridCols - GameResources.dsbWidth;
			bigBlindY = (ScreenSize.height - GameResources.tableHeight) / 2 - GameResources.tableHeight / 3 - GameResources.dsbHeight;
			break;
		}
		case 4:
		{
			bigBlindX = ScreenSize.width - GameResources.gridCols - GameResources.dsbWidth;
			bigBlindY = (ScreenSize.height - GameResources.tableHeight) / 2 + GameResources.tableHeight - GameResources.tableHeight / 4 - GameResources.dsbHeight - GameResources.bottomPad;
			break;
		}
		}
		GameResources.dsbSprite.setFrame(0);
		GameResources.dsbSprite.setPosition(dealerX, dealerY);
		GameResources.dsbSprite.paint(g);
		GameResources.dsbSprite.setFrame(1);
		GameResources.dsbSprite.setPosition(smallBlindX, smallBlindY);
		GameResources.dsbSprite.paint(g);
		GameResources.dsbSprite.setFrame(2);
		GameResources.dsbSprite.setPosition(bigBlindX, bigBlindY);
		GameResources.dsbSprite.paint(g);
	}

	/**
	 * Draws the four CPU seats: 2 and 1 on the left top and bottom rows, and 3 and 4 mirrored on
	 * the right. Each seat gets a lit or unlit panel and a name strip; an active seat also gets
	 * its card-back image, name and cash. The seats' two cards are drawn last.
	 */
	private void drawSeats(final Graphics g)
	{
		final int topRowY = (ScreenSize.height - GameResources.tableHeight) / 2 - GameResources.tableHeight / 3;
		final int bottomRowY = (ScreenSize.height - GameResources.tableHeight) / 2 + GameResources.tableHeight - GameResources.tableHeight / 4 - GameResources.bottomPad;
		// Transforms stay set on the sprites between paints, so the left side resets to none (0)
		// before the right side sets Sprite.TRANS_MIRROR (2).
		GameResources.playerLeftSprite.setTransform(0);
		GameResources.playerLeftOnSprite.setTransform(0);
		if (PokerTable.players[2].highlighted)
		{
			GameResources.playerLeftOnSprite.setFrame(0);
			GameResources.playerLeftOnSprite.setPosition(0, topRowY);
			GameResources.playerLeftOnSprite.paint(g);
		}
		else
		{
			GameResources.playerLeftSprite.setFrame(0);
			GameResources.playerLeftSprite.setPosition(0, topRowY);
			GameResources.playerLeftSprite.paint(g);
		}
		int seatNameX = GameResources.shadowSize;
		int seatNameY = topRowY + GameResources.playerLeftHeight - GameResources.greenButtonHeight - GameResources.shadowSize;
		GameResources.drawButtonRow(2, PokerTable.players[2].highlighted, 3, seatNameX, seatNameY, g);
		if (PokerTable.players[2].active)
		{
			g.drawImage(GameResources.backImage2, GameResources.gridCols, topRowY + GameResources.gridRows, 0);
			String nameText = this.playerNames[PokerTable.players[2].index];
			TextFont.drawText(nameText, seatNameX + (GameResources.greenButtonWidth * 3 - TextFont.getWidth(nameText)) / 2, seatNameY + (GameResources.greenButtonHeight - GameResources.fontImageHeight) / 2, g);
			TextFont.drawText(PokerTable.players[2].formatMoney(), GameResources.playerLeftWidth / 2, topRowY - GameResources.shadowSize, g);
		}
		if (PokerTable.players[1].highlighted)
		{
			GameResources.playerLeftOnSprite.setFrame(0);
			GameResources.playerLeftOnSprite.setPosition(0, bottomRowY);
			GameResources.playerLeftOnSprite.paint(g);
		}
		else
		{
			GameResources.playerLeftSprite.setFrame(0);
			GameResources.playerLeftSprite.setPosition(0, bottomRowY);
			GameResources.playerLeftSprite.paint(g);
		}
		seatNameX = GameResources.shadowSize;
		seatNameY = bottomRowY + GameResources.playerLeftHeight - GameResources.greenButtonHeight - GameResources.shadowSize;
		GameResources.drawButtonRow(2, PokerTable.players[1].highlighted, 3, seatNameX, seatNameY, g);
		if (PokerTable.players[1].active)
		{
			g.drawImage(GameResources.backImage1, GameResources.gridCols, bottomRowY + GameResources.gridRows, 0);
			String nameText = this.playerNames[PokerTable.players[1].index];
			TextFont.drawText(nameText, seatNameX + (GameResources.greenButtonWidth * 3 - TextFont.getWidth(nameText)) / 2, seatNameY + (GameResources.greenButtonHeight - GameResources.fontImageHeight) / 2, g);
			TextFont.drawText(PokerTable.players[1].formatMoney(), GameResources.playerLeftWidth / 2, bottomRowY - GameResources.shadowSize, g);
		}
		GameResources.playerLeftSprite.setTransform(2);
		GameResources.playerLeftOnSprite.setTransform(2);
		if (PokerTable.players[3].highlighted)
		{
			GameResources.playerLeftOnSprite.setFrame(0);
			GameResources.playerLeftOnSprite.setPosition(ScreenSize.width - GameResources.playerLeftWidth, topRowY);
			GameResources.playerLeftOnSprite.paint(g);
		}
		else
		{
			GameResources.playerLeftSprite.setFrame(0);
			GameResources.playerLeftSprite.setPosition(ScreenSize.width - GameResources.playerLeftWidth, topRowY);
			GameResources.playerLeftSprite.paint(g);
		}
		seatNameX = ScreenSize.width - GameResources.greenButtonWidth * 3 - GameResources.shadowSize;
		seatNameY = topRowY + GameResources.playerLeftHeight - GameResources.greenButtonHeight - GameResources.shadowSize;
		GameResources.drawButtonRow(2, PokerTable.players[3].highlighted, 3, seatNameX, seatNameY, g);
		if (PokerTable.players[3].active)
		{
			g.drawImage(GameResources.backImage3, ScreenSize.width - GameResources.gridCols - GameResources.backImageWidth, topRowY + GameResources.gridRows, 0);
			String nameText = this.playerNames[PokerTable.players[3].index];
			TextFont.drawText(nameText, seatNameX + (GameResources.greenButtonWidth * 3 - TextFont.getWidth(nameText)) / 2, seatNameY + (GameResources.greenButtonHeight - GameResources.fontImageHeight) / 2, g);
			TextFont.drawText(PokerTable.players[3].formatMoney(), ScreenSize.width - GameResources.playerLeftWidth, topRowY - GameResources.shadowSize, g);
		}
		if (PokerTable.players[4].highlighted)
		{
			GameResources.playerLeftOnSprite.setFrame(0);
			GameResources.playerLeftOnSprite.setPosition(ScreenSize.width - GameResources.playerLeftWidth, bottomRowY);
			GameResources.playerLeftOnSprite.paint(g);
		}
		else
		{
			GameResources.playerLeftSprite.setFrame(0);
			GameResources.playerLeftSprite.setPosition(ScreenSize.width - GameResources.playerLeftWidth, bottomRowY);
			GameResources.playerLeftSprite.paint(g);
		}
		seatNameX = ScreenSize.width - GameResources.greenButtonWidth * 3 - GameResources.shadowSize;
		seatNameY = bottomRowY + GameResources.playerLeftHeight - GameResources.greenButtonHeight - GameResources.shadowSize;
		GameResources.drawButtonRow(2, PokerTable.players[4].highlighted, 3, seatNameX, seatNameY, g);
		if (PokerTable.players[4].active)
		{
			g.drawImage(GameResources.backImage4, ScreenSize.width - GameResources.gridCols - GameResources.backImageWidth, bottomRowY + GameResources.gridRows, 0);
			String nameText = this.playerNames[PokerTable.players[4].index];
			TextFont.drawText(nameText, seatNameX + (GameResources.greenButtonWidth * 3 - TextFont.getWidth(nameText)) / 2, seatNameY + (GameResources.greenButtonHeight - GameResources.fontImageHeight) / 2, g);
			TextFont.drawText(PokerTable.players[4].formatMoney(), ScreenSize.width - GameResources.playerLeftWidth, bottomRowY - GameResources.shadowSize, g);
		}
		int cardX = 0;
		int cardY = 0;
		Sprite cardSprite = null;
		for (int i = 1; i <= 4; ++i)
		{
			switch (i)
			{
			case 1:
			{
				cardY = bottomRowY + GameResources.hintHeight;
				break;
			}
			case 2:
			{
				cardY = topRowY + GameResources.hintHeight;
				break;
			}
			case 3:
			{
				cardY = topRowY + GameResources.hintHeight;
				break;
			}
			case 4:
			{
				cardY = bottomRowY + GameResources.hintHeight;
				break;
			}
			}
			for (int j = 0; j <= 1; ++j)
			{
				if (i == 1 && j == 0)
				{
					cardX = GameResources.rowHeight;
				}
				if (i == 1 && j == 1)
				{
					cardX = GameResources.stripHeight;
				}
				if (i == 2 && j == 0)
				{
					cardX = GameResources.rowHeight;
				}
				if (i == 2 && j == 1)
				{
					cardX = GameResources.stripHeight;
				}
				if (i == 3 && j == 0)
				{
					cardX = ScreenSize.width - GameResources.stripHeight - GameResources.cardWidth;
				}
				if (i == 3 && j == 1)
				{
					cardX = ScreenSize.width - GameResources.rowHeight - GameResources.cardWidth;
				}
				if (i == 4 && j == 0)
				{
					cardX = ScreenSize.width - GameResources.stripHeight - GameResources.cardWidth;
				}
				if (i == 4 && j == 1)
				{
					cardX = ScreenSize.width - GameResources.rowHeight - GameResources.cardWidth;
				}
				// Before showdown only dealt cards are drawn, as backs: frame 1 for a live seat
				// and frame 0 for a folded one.
				if (PokerTable.stage != 4)
				{
					if (PokerTable.players[i].active && PokerTable.players[i].hands[j].isRevealed())
					{
						if (!PokerTable.players[i].folded)
						{
							GameResources.cardRubSprite.setFrame(1);
						}
						else
						{
							GameResources.cardRubSprite.setFrame(0);
						}
						GameResources.cardRubSprite.setPosition(cardX, cardY);
						GameResources.cardRubSprite.paint(g);
					}
				}
				else if (PokerTable.players[i].active)
				{
					// At showdown, active unfolded seats show faces unless PokerTable.foldedOut is
					// set, in which case they keep backs. Folded seats show frame 0, and losing
					// cards in the result state get the overlay.
					if (!PokerTable.players[i].folded && !PokerTable.foldedOut)
					{
						switch (PokerTable.players[i].hands[j].suitType)
						{
						case 0:
						{
							cardSprite = GameResources.cardSprite1;
							break;
						}
						case 1:
						{
							cardSprite = GameResources.cardSprite3;
							break;
						}
						case 2:
						{
							cardSprite = GameResources.cardSprite4;
							break;
						}
						case 3:
						{
							cardSprite = GameResources.cardSprite2;
							break;
						}
						}
						cardSprite.setFrame(PokerTable.players[i].hands[j].rank - 1);
					}
					if (!PokerTable.players[i].folded && PokerTable.foldedOut)
					{
						cardSprite = GameResources.cardRubSprite;
						cardSprite.setFrame(1);
					}
					if (PokerTable.players[i].folded)
					{
						cardSprite = GameResources.cardRubSprite;
						cardSprite.setFrame(0);
					}
					cardSprite.setPosition(cardX, cardY);
					cardSprite.paint(g);
					if (GameScreen.state == 5 && (!PokerTable.players[i].hands[j].winning && !PokerTable.players[i].folded && PokerTable.players[i].active && !PokerTable.foldedOut))
					{
						g.drawImage(GameResources.cardOffImage, cardX, cardY, 0);
					}
				}
			}
		}
	}

	// moves to the next seat that can still act (any seat once the hand is at showdown)
	private static void nextSeat()
	{
		do
		{
			if (GameScreen.currentSeat < 4)
			{
				++GameScreen.currentSeat;
			}
			else
			{
				GameScreen.currentSeat = 0;
			}
			// Every seat passed, skipped or not, gets lastAction 0 and adds one to dealtCount; for
			// example, going from seat 1 to seat 3 past a folded seat 2 adds 2.
			PokerTable.players[GameScreen.currentSeat].lastAction = 0;
			++GameScreen.dealtCount;
		} while ((PokerTable.players[GameScreen.currentSeat].folded || PokerTable.players[GameScreen.currentSeat].allIn || !PokerTable.players[GameScreen.currentSeat].active) && PokerTable.stage != 4);
	}

	/**
	 * Reads the KeyHandler flags for this press, acts according to state, then repaints. The
	 * pointer handlers reuse it by setting a single flag around the call.
	 */
	public final void onKeyPressed()
	{
		// Key 0 prints every seat's pot and style and the table bet to the console.
		if (KeyHandler.key0)
		{
			for (int i = 0; i < 5; ++i)
			{
				System.out.println("player " + i + " actualBet: " + PokerTable.players[i].pot);
				System.out.println("player style: " + PokerTable.players[i].style);
			}
			System.out.println("bet per player: " + PokerTable.currentBet);
		}
		switch (GameScreen.state)
		{
		case 2:
		case 3:
		case 9:
		{
			// During CPU turns and blinds, the arrows toggle between PAUSE (5) and SKIP (8): 5 + 3
			// = 8, and 8 + 3 = 11 wraps to 5. They do nothing while dealing, so SKIP stays
			// selected there.
			if ((KeyHandler.right || KeyHandler.up || KeyHandler.softRight || KeyHandler.key6 || KeyHandler.key2) && (GameScreen.state == 3 || GameScreen.state == 9))
			{
				if ((GameScreen.selectedButton += 3) > 8)
				{
					GameScreen.selectedButton = 5;
				}
				GameScreen.canvas.repaint();
				GameScreen.canvas.serviceRepaints();
			}
			if ((KeyHandler.left || KeyHandler.down || KeyHandler.softLeft || KeyHandler.key4 || KeyHandler.key8) && (GameScreen.state == 3 || GameScreen.state == 9))
			{
				if ((GameScreen.selectedButton -= 3) < 5)
				{
					GameScreen.selectedButton = 8;
				}
				GameScreen.canvas.repaint();
				GameScreen.canvas.serviceRepaints();
			}
			// SKIP sets pauseSeconds to 0, so pauses return at once until something restores the
			// default. While dealing, SKIP instead jumps straight to the blinds.
			if ((KeyHandler.fire || KeyHandler.key5) && GameScreen.selectedButton == 8 && (GameScreen.state == 3 || GameScreen.state == 9))
			{
				GameScreen.pauseSeconds = 0;
			}
			if ((KeyHandler.fire || KeyHandler.key5) && GameScreen.selectedButton == 8 && GameScreen.state == 2)
			{
				startNewHand();
			}
			// PAUSE saves progress, ends any running pause and opens the menu with Continue
			// highlighted.
			if ((KeyHandler.fire || KeyHandler.key5) && GameScreen.selectedButton == 5)
			{
				GameStorage.saveProgress(this);
				GameScreen.pauseSeconds = 0;
				GameScreen.state = 6;
				MainMidlet.sound.stopAll();
				GameScreen.menuSelection = 0;
				return;
			}
			break;
		}
		case 4:
		{
			// PAUSE works in every sub-mode of the human turn and is checked before the others.
			if ((KeyHandler.fire || KeyHandler.key5) && GameScreen.selectedButton == 5)
			{
				GameStorage.saveProgress(this);
				GameScreen.state = 6;
				MainMidlet.sound.stopAll();
				GameScreen.menuSelection = 0;
				return;
			}
			if (PokerTable.players[0].lastAction == 0)
			{
				// The arrows cycle through 0-6 and skip actions that do not fit: with nothing
				// pending, RAISE and CALL are skipped; with actionPending set, CHECK and BET are.
				// For example, with nothing pending, right from 0 reaches 1, which is skipped to
				// 2, and right from 6 wraps to 0.
				if (KeyHandler.right || KeyHandler.up || KeyHandler.softRight || KeyHandler.key6 || KeyHandler.key2)
				{
					++GameScreen.selectedButton;
					if (GameScreen.selectedButton > 6)
					{
						GameScreen.selectedButton = 0;
					}
					if (!PokerTable.actionPending && GameScreen.selectedButton == 3)
					{
						++GameScreen.selectedButton;
					}
					if (!PokerTable.actionPending && GameScreen.selectedButton == 1)
					{
						++GameScreen.selectedButton;
					}
					if (PokerTable.actionPending && GameScreen.selectedButton == 0)
					{
						++GameScreen.selectedButton;
					}
					if (PokerTable.actionPending && GameScreen.selectedButton == 2)
					{
						++GameScreen.selectedButton;
					}
					if (GameScreen.selectedButton > 6)
					{
						GameScreen.selectedButton = 0;
					}
				}
				if (KeyHandler.left || KeyHandler.down || KeyHandler.softLeft || KeyHandler.key4 || KeyHandler.key8)
				{
					--GameScreen.selectedButton;
					if (GameScreen.selectedButton < 0)
					{
						GameScreen.selectedButton = 6;
					}
					if (!PokerTable.actionPending && GameScreen.selectedButton == 3)
					{
						--GameScreen.selectedButton;
					}
					if (!PokerTable.actionPending && GameScreen.selectedButton == 1)
					{
						--GameScreen.selectedButton;
					}
					if (PokerTable.actionPending && GameScreen.selectedButton == 0)
					{
						--GameScreen.selectedButton;
					}
					if (PokerTable.actionPending && GameScreen.selectedButton == 2)
					{
						--GameScreen.selectedButton;
					}
					if (GameScreen.selectedButton < 0)
					{
						GameScreen.selectedButton = 6;
					}
				}
				// CHECK only ends the turn. BET and RAISE enter amount entry starting at minBet or
				// lastRaise. CALL, ALL_IN and FOLD act through PokerTable before ending the turn.
				if (KeyHandler.fire || KeyHandler.key5)
				{
					switch (GameScreen.selectedButton)
					{
					case 0:
					{
						endTurn();
						break;
					}
					case 1:
					{
						PokerTable.checkOrCall(0);
						endTurn();
						break;
					}
					case 2:
					{
						GameScreen.currentBet = PokerTable.minBet;
						PokerTable.players[0].lastAction = 1;
						break;
					}
					case 3:
					{
						GameScreen.currentBet = PokerTable.lastRaise;
						PokerTable.players[0].lastAction = 2;
						break;
					}
					case 4:
					{
						PokerTable.goAllIn(0);
						endTurn();
						break;
					}
					case 6:
					{
						PokerTable.fold(0);
						endTurn();
						break;
					}
					}
				}
			}
			else if (PokerTable.players[0].lastAction == 1)
			{
				if (KeyHandler.right || KeyHandler.up || KeyHandler.softRight || KeyHandler.key6 || KeyHandler.key2)
				{
					GameScreen.raiseHeld = true;
					// Right adds 10 unless the bet already equals the stack.
					if (GameScreen.currentBet != PokerTable.players[0].cash)
					{
						GameScreen.currentBet += 10;
					}
				}
				if (KeyHandler.left || KeyHandler.down || KeyHandler.softLeft || KeyHandler.key4 || KeyHandler.key8)
				{
					GameScreen.lowerHeld = true;
					// Left at minBet goes back to choosing an action; otherwise it subtracts 10.
					if (GameScreen.currentBet == PokerTable.minBet)
					{
						PokerTable.players[0].lastAction = 0;
					}
					else
					{
						GameScreen.currentBet -= 10;
					}
				}
				if (KeyHandler.fire || KeyHandler.key5)
				{
					System.out.println("Bet :" + GameScreen.currentBet);
					// Confirming moves the bet from the stack into the table and seat pots, raises
					// the table bet by the bet, makes it the new lastRaise and marks an action
					// pending. dealtCount 1 means at least four more seat steps must pass before
					// the round can close.
					PokerTable.players[0].withdraw(GameScreen.currentBet);
					PokerTable.addToPot(GameScreen.currentBet);
					PokerTable.actionPending = true;
					PokerTable.currentBet += GameScreen.currentBet;
					PokerTable.players[0].addToPot(GameScreen.currentBet);
					GameScreen.dealtCount = 1;
					PokerTable.lastRaise = GameScreen.currentBet;
					if (PokerTable.players[0].cash == 0)
					{
						PokerTable.players[0].allIn = true;
					}
					endTurn();
				}
			}
			else if (PokerTable.players[0].lastAction == 2)
			{
				if (KeyHandler.right || KeyHandler.up || KeyHandler.softRight || KeyHandler.key6 || KeyHandler.key2)
				{
					GameScreen.raiseHeld = true;
					// Right adds 10 while the call plus the raise stays below the stack.
					if (GameScreen.currentBet + PokerTable.currentBet - PokerTable.players[0].pot < PokerTable.players[0].cash)
					{
						GameScreen.currentBet += 10;
					}
				}
				if (KeyHandler.left || KeyHandler.down || KeyHandler.softLeft || KeyHandler.key4 || KeyHandler.key8)
				{
					GameScreen.lowerHeld = true;
					// Left at lastRaise goes back to choosing an action; otherwise it subtracts
					// 10.
					if (GameScreen.currentBet == PokerTable.lastRaise)
					{
						PokerTable.players[0].lastAction = 0;
					}
					else
					{
						GameScreen.currentBet -= 10;
					}
				}
				if (KeyHandler.fire || KeyHandler.key5)
				{
					System.out.println("call: " + (PokerTable.currentBet - PokerTable.players[0].pot) + " + raise:" + GameScreen.currentBet);
					// Pays the call plus the raise. For example, table bet 200, own pot 100 and
					// raise 150 take 250 from the stack and lift both the seat's pot and the table
					// bet to 350. The seat's pot is credited before the table bet rises, because
					// the call part reads PokerTable.currentBet.
					PokerTable.players[0].withdraw(GameScreen.currentBet + PokerTable.currentBet - PokerTable.players[0].pot);
					PokerTable.addToPot(GameScreen.currentBet + PokerTable.currentBet - PokerTable.players[0].pot);
					PokerTable.actionPending = true;
					PokerTable.players[0].addToPot(GameScreen.currentBet + (PokerTable.currentBet - PokerTable.players[0].pot));
					PokerTable.currentBet += GameScreen.currentBet;
					PokerTable.lastRaise = GameScreen.currentBet;
					GameScreen.dealtCount = 1;
					if (PokerTable.players[0].cash == 0)
					{
						PokerTable.players[0].allIn = true;
					}
					endTurn();
				}
			}
			break;
		}
		case 5:
		case 7:
		{
			// On the result and stats screens the arrows toggle selectedButton between 6 and 7.
			if (KeyHandler.right || KeyHandler.up || KeyHandler.softRight || KeyHandler.key6 || KeyHandler.key2)
			{
				++GameScreen.selectedButton;
				if (GameScreen.selectedButton > 7)
				{
					GameScreen.selectedButton = 6;
				}
			}
			if (KeyHandler.left || KeyHandler.down || KeyHandler.softLeft || KeyHandler.key4 || KeyHandler.key8)
			{
				--GameScreen.selectedButton;
				if (GameScreen.selectedButton < 6)
				{
					GameScreen.selectedButton = 7;
				}
			}
			// OK calls advanceRound, which goes from the result to stats and from stats to the
			// next hand.
			if ((KeyHandler.fire || KeyHandler.key5) && GameScreen.selectedButton == 7)
			{
				advanceRound();
			}
			if ((KeyHandler.fire || KeyHandler.key5) && GameScreen.selectedButton == 5)
			{
				GameStorage.saveProgress(this);
				GameScreen.state = 6;
				MainMidlet.sound.stopAll();
				GameScreen.menuSelection = 0;
				return;
			}
			break;
		}
		case 6:
		{
			// Up and right move the highlight up, and down and left move it down, both wrapping
			// over the three rows.
			if (KeyHandler.right || KeyHandler.up || KeyHandler.softRight || KeyHandler.key6 || KeyHandler.key2)
			{
				if (GameScreen.menuSelection - 1 < 0)
				{
					GameScreen.menuSelection = 2;
				}
				else
				{
					--GameScreen.menuSelection;
				}
			}
			if (KeyHandler.left || KeyHandler.down || KeyHandler.softLeft || KeyHandler.key4 || KeyHandler.key8)
			{
				if (GameScreen.menuSelection + 1 > 2)
				{
					GameScreen.menuSelection = 0;
				}
				else
				{
					++GameScreen.menuSelection;
				}
			}
			if (KeyHandler.fire || KeyHandler.key5)
			{
				// Restart zeroes the round count, redraws names and card backs, reshuffles, and
				// resumes at state 0, which reloads resources before state 1 starts a hand.
				if (GameScreen.menuSelection == 1)
				{
					System.out.println("RESTART GAME");
					GameScreen.state = -1;
					PokerTable.roundNumber = 0;
					setupTable();
					dealCards();
					GameScreen.blindStep = 0;
					GameScreen.state = 0;
					GameScreen.selectedButton = 8;
				}
				// Continue restores the pause length and returns to the blinds if they are
				// unfinished, otherwise to betting, with PAUSE selected and the sound setting
				// reapplied.
				if (GameScreen.menuSelection == 0)
				{
					GameScreen.pauseSeconds = GameScreen.defaultPause;
					if (GameScreen.blindStep < 2)
					{
						GameScreen.state = 9;
					}
					else
					{
						GameScreen.state = 3;
					}
					GameScreen.selectedButton = 5;
					if (SettingsStore.soundOn)
					{
						MainMidlet.sound.stopAll();
						MainMidlet.sound.setEnabled(true);
						MainMidlet.sound.play(0, -1);
					}
					else
					{
						MainMidlet.sound.stopAll();
						MainMidlet.sound.setEnabled(false);
					}
				}
				// Main menu releases the game graphics and swaps in a new MenuScreen; returning
				// skips the repaint of this screen.
				if (GameScreen.menuSelection == 2)
				{
					GameResources.releaseGameResources();
					GameView.currentScreen = GameView.menuScreen = new MenuScreen(GameScreen.canvas);
					return;
				}
				break;
			}
			break;
		}
		case 8:
		{
			// Any fire on the game-over screen goes back to the main menu.
			if (KeyHandler.fire || KeyHandler.key5)
			{
				GameResources.releaseGameResources();
				GameView.currentScreen = GameView.menuScreen = new MenuScreen(GameScreen.canvas);
				break;
			}
			break;
		}
		}
		GameScreen.canvas.repaint();
		GameScreen.canvas.serviceRepaints();
	}

	/**
	 * Ends the human's turn: back to state 3 with SKIP selected and the default pause. It ranks
	 * hands when dealtCount is 0, then either closes the betting round through advanceRound or
	 * moves to the next acting seat, and lights only the current seat. The final state 3 overrides
	 * any state that advanceRound set, so at stage 4 update state 3 settles the hand and shows the
	 * result.
	 */
	private static void endTurn()
	{
		GameScreen.selectedButton = 8;
		GameScreen.pauseSeconds = GameScreen.defaultPause;
		GameScreen.state = 3;
		GameScreen.canvas.repaint();
		GameScreen.canvas.serviceRepaints();
		if (GameScreen.dealtCount == 0)
		{
			PokerTable.rankHands();
		}
		if (PokerTable.isBettingComplete() && GameScreen.dealtCount >= 5)
		{
			advanceRound();
		}
		else
		{
			nextSeat();
		}
		for (int i = 0; i < PokerTable.players.length; ++i)
		{
			if (GameScreen.currentSeat != i)
			{
				PokerTable.players[i].highlighted = false;
			}
			else
			{
				PokerTable.players[i].highlighted = true;
			}
		}
		GameScreen.state = 3;
		GameScreen.selectedButton = 8;
	}

	/**
	 * Skips the dealing animation. Every hole and board card is marked dealt, and the hand goes
	 * straight to the blinds with blindStep 0 and dealtCount 0.
	 */
	private static void startNewHand()
	{
		for (int i = 0; i < 5; ++i)
		{
			PokerTable.players[i].hands[0].reveal();
			PokerTable.players[i].hands[1].reveal();
			PokerTable.communityCards[i].reveal();
		}
		GameScreen.pauseSeconds = 0;
		GameScreen.blindStep = 0;
		GameScreen.state = 9;
		GameScreen.dealtCount = 0;
		GameScreen.pauseSeconds = GameScreen.defaultPause;
		GameScreen.selectedButton = 8;
		GameScreen.canvas.repaint();
		GameScreen.canvas.serviceRepaints();
	}

	/**
	 * Ends hold-to-repeat for bet and raise amounts.
	 */
	public final void onKeyReleased()
	{
		GameScreen.raiseHeld = false;
		GameScreen.lowerHeld = false;
		GameScreen.holdTicks = 0;
	}

	/**
	 * Maps touch to keys: the left and right icons act as the soft keys and the scroll area as
	 * fire, each flag set for one onKeyPressed call only. In the menu, touched button 1-3 selects
	 * row 0-2 and any other spot clears the selection; the choice is acted on at release.
	 */
	public final void onPointerPressed(final int x, final int y)
	{
		if (GameResources.isLeftIconPressed(x, y))
		{
			KeyHandler.softLeft = true;
			onKeyPressed();
			KeyHandler.softLeft = false;
		}
		if (GameResources.isRightIconPressed(x, y))
		{
			KeyHandler.softRight = true;
			onKeyPressed();
			KeyHandler.softRight = false;
		}
		if (GameResources.isScrollAreaPressed(x, y))
		{
			KeyHandler.fire = true;
			onKeyPressed();
			KeyHandler.fire = false;
		}
		if (GameScreen.state == 6)
		{
			switch (GameResources.getButtonAt(x, y))
			{
			case 1:
			{
				GameScreen.menuSelection = 0;
				break;
			}
			case 2:
			{
				GameScreen.menuSelection = 1;
				break;
			}
			case 3:
			{
				GameScreen.menuSelection = 2;
				break;
			}
			default:
			{
				GameScreen.menuSelection = -1;
				break;
			}
			}
		}
	}

	/**
	 * Ends hold-to-repeat. In the menu, release fires the row chosen at press and then clears the
	 * selection; a press outside the buttons leaves -1, so nothing happens.
	 */
	public final void onPointerReleased(final int x, final int y)
	{
		GameScreen.raiseHeld = false;
		GameScreen.lowerHeld = false;
		GameScreen.holdTicks = 0;
		if (GameScreen.state == 6)
		{
			KeyHandler.fire = true;
			onKeyPressed();
			KeyHandler.fire = false;
			GameScreen.menuSelection = -1;
			GameScreen.canvas.repaint();
			GameScreen.canvas.serviceRepaints();
		}
	}
}
