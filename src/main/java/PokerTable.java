/**
 * Plays one five-seat hold'em round entirely through static state. startRound resets the seats and
 * picks each seat's style from its cash. evaluateTable rates what the visible board alone could
 * make, and rankHands scores each active seat's two hole cards plus the board. decideAction turns
 * those scores into a fold, a call/check or a raise, and the action methods move chips into the
 * pot and set stage to 4 once no more betting can happen. settlePot then pays out, in side-pot
 * layers when seats are all in, using distributePot and compareWithLeader to pick winners, and
 * markBestCards flags the winning cards. players must hold five Player objects before startRound,
 * and rankHands must run before decideAction and settlePot, which read the levels it sets.
 */
final public class PokerTable {

    /**
     * Stages 1, 2 and 3 mean that 3, 4 and 5 community cards are counted. Stage 4 also counts five
     * cards, and the action methods set it when betting is over.
     */
    public static int stage; // tahy v kole: 0-4 (4 = koniec)
    /**
     * Makes settlePot return at once if it is called again in the same round. startRound clears
     * it.
     */
    private static boolean settled = false; // ci bol pot rozdeleny
    /**
     * Set whenever at least four seats are folded or inactive at the moment betting is ended.
     */
    public static boolean foldedOut = false; // ci ostal iba jeden hrac nefoldnuty
    /**
     * A raise made while calling is lifted to at least this value. resetBetting sets it to 0 and
     * startRound sets it to 40.
     */
    public static int lastRaise = 40; // posledne navysenie stavky
    /**
     * Floor for every random raise in raiseBet. decideAction also uses twice this value (80) as a
     * bet-size threshold.
     */
    public static int minBet = 40; // minimalny vklad
    /**
     * Index of the current leader while winners are chosen. findFirstPlayer and compareWithLeader
     * write it.
     */
    private static int firstPlayer; // aktualne najlepsi hrac pri rozdelovani potu
    /**
     * isBettingComplete recomputes this flag. Raises and all-ins set it to true so the other seats
     * have to respond.
     */
    public static boolean actionPending = false; // ci este prebieha kolo stavok
    
    /**
     * Caps raises at two per stage. A third raiseBet call becomes checkOrCall, and an all-in that
     * exceeds the call also counts as a raise.
     */
    private static int raiseCount; // kolko krat uz pocas tahu niekto dal vysiu stavku
    
    /**
     * Shared between printCards, the three score methods, evaluateTable and buildBestValues. Each
     * of them overwrites it, so the score methods depend on printCards having set it just before.
     */
    private static int cardCount = 0; // pocet kariet s ktorymi sa pocita
    
    /**
     * Read from index 0 up to the number of dealt cards. buildBestValues and markBestCards read
     * all five entries.
     */
    public static Card[] communityCards = new Card[5]; // karty na stole
    public static Player[] players = new Player[5]; // zoznam hracov
    /**
     * Scratch buffer holding one player's cards sorted ascending. printCards and buildBestValues
     * both overwrite it.
     */
    private static Card[] workCards = new Card[7]; // karty s ktorymi sa v konkretnom case pocita
    /**
     * Holds the board cards only, sorted by rank, for evaluateTable.
     */
    private static Card[] sortedCards = new Card[5]; // karty na stole sortnute do vzostupnej rady podla hodnoty karty
    /**
     * Board-only score on its own scale: 0 none, 3 pair, 4 straight, 5 flush, 6 two pairs, 7
     * trips, quads or full house, 8 straight flush. It is not the same scale as Player.level.
     * decideAction and raiseBet read it, and resetBetting clears it.
     */
    private static int handStrength; // mozna kombinacia z kariet na stole
    
    /**
     * Chips taken from players this round. settlePot rewrites it for each side-pot layer and
     * finally zeroes it.
     */
    public static int pot = 0; // celkovy vklad na stole
    /**
     * The total contribution each seat's own pot must match to stay in without going all in.
     * Raises and all-ins add to it.
     */
    public static int currentBet; // najvyssi vklad jedneho hraca

    /**
     * Rounds after the first pick each seat's style from its cash.
     */
    public static int roundNumber = 0; // cislo kola

    // pricita penize do potu
    public static void addToPot(int value) {
      // Changes only the table total. Callers credit the seat's own pot separately through
      // Player.addToPot.
      pot += value;
    }

    // pripravi nove kolo
    public static void startRound() {
        // Every players entry is dereferenced here, so all five seats must be filled before the
        // first round.
        roundNumber++; // zvecsi kolo
        settled = false; // pot nie je rozdeleny
        foldedOut = false;
        actionPending = true;
        // The opening level equals minBet and lastRaise, so a seat whose pot is 0 must put in 40
        // to call.
        currentBet = 40;
        pot = 0;
        lastRaise = 40; 
        stage = 0; // tah 0
        raiseCount = 0; // nebola ziadna vysia stavka

        for (int i = 0; i < 5; i++) {
            // wins is reset here and later set by settlePot to the net gain or loss for the round.
            players[i].pot = 0; // resetovanie potu
            players[i].folded = false; // este nikto nefoldol
            players[i].highlighted = false;
            players[i].allIn = false; // nie je ani jeden all in
            players[i].winner = false; // este nie je urceny vitaz
            players[i].level = 0; // zatial nemaju ziadnu kombinaciu
            players[i].handCount = 0;
            players[i].streak = 0;
            players[i].wins = 0; // kolko vyhrali, alebo prehrali v kole
            players[i].previousPot = 0;

            // Cash thresholds map to style 0 to 3. For example, 500 gives 0, 1000 gives 1, 2000
            // gives 2 and 5000 gives 3. In round 1 the style a seat already has is kept.
            if (roundNumber > 1) { // od druheho kola sa styl hry urcuje podla hotovosti
                if (players[i].cash < 4200) {
                    if (players[i].cash < 1800) {
                        if (players[i].cash < 800) {
                            players[i].style = 0;
                        }
                        else {
                            players[i].style = 1;
                        }
                    }
                    else {
                        players[i].style = 2;
                    }
                }
                else {
                    players[i].style = 3;
                }
                System.out.println("player " + i + " style = "
                        + players[i].style); // debug
            }
            // A seat with no cash becomes inactive and is skipped by the betting checks and by
            // settlement. Nothing here sets active back to true.
            if (players[i].cash == 0) {
                players[i].active = false;
            }
        }
        System.out.println("____________________________________________\n" +
            "ROUND NUMBER "+roundNumber + ":");
    }

    // resetuje stav stavok pre dalsi tah
    public static void resetBetting() {
        // With lastRaise at 0, the first raise of the next stage only has to reach minBet.
        // currentBet and each seat's pot are not cleared here.
        lastRaise = 0;
        actionPending = false;
        raiseCount = 0;
        // lastAction codes used in this class: 1 bet, 2 raise, 3 check, 4 call, 5 fold, 6 all in.
        for (int i = 0; i < 5; i++) {
            players[i].lastAction = 0;
        }
        // Stays 0 until evaluateTable runs again for the new board.
        handStrength = 0;
    }

    /**
     * Betting is complete once every active seat that has neither folded nor gone all in has a pot
     * equal to currentBet. Folded, inactive and all-in seats are ignored. Example: with currentBet
     * 80, a live seat whose pot is 40 makes this return false and sets actionPending. The method
     * also writes actionPending, so calling it changes state.
     */
    public static boolean isBettingComplete() {

        for (int i = 0; i < 5; i++) {
            if ((players[i].pot != currentBet) && (!players[i].folded)
                    && (!players[i].allIn) && (players[i].active)) {
                actionPending = true;
                return false;
            }
        }
        actionPending = false;
        return true;
    }
    /**
     * For each active seat, printCards fills and sorts workCards and sets cardCount. scoreStraight
     * then sets a high-card or straight result, scoreHand applies groups, and scoreFlush may
     * upgrade the result. The order matters because scoreHand keeps a straight over a pair or
     * trips, and scoreFlush tests for a level of 4. Levels run from 0 (high card) through 1 pair,
     * 2 two pairs, 3 trips, 4 straight, 5 flush, 6 full house, 7 quads and 8 straight flush, up to
     * 9 (royal flush).
     */
    public static void rankHands()
    {
            for (int i = 0; i < 5; i++) {
            players[i].level = 0; // resetovanie levelu na nic
            players[i].streak = 0; // resetovanie sekvencie na 0
            // level and streak are reset for inactive seats as well, but only active seats are
            // scored.
            if (players[i].active) {
                System.out.println("\n\n"
                        + "________________________________________________"
                        + "\n" + "player: " + i);
                printCards(players[i]);
                scoreStraight(players[i]);
                scoreHand(players[i]);
                scoreFlush(players[i]);
                System.out.println(players[i].label); // debug
            }
        }

    }
    /**
     * Rates only the visible board cards so decideAction can judge how dangerous the table is. The
     * result is written to handStrength.
     */
    public static void evaluateTable()
    {
        // odhadne moznu kombinaciu z kariet na stole

        cardCount = 0;
        
        // At stage 0, cardCount stays 0, so every loop is skipped and isAce stays false. Because
        // of that, the index cardCount - 1 is never read.
        if ( stage == 1) cardCount = 3;
        if ( stage == 2) cardCount = 4;
        if ( stage == 3) cardCount = 5;
        if ( stage == 4) cardCount = 5;

        // pocet kariet na stole
        
        for (int i = 0; i < cardCount; i++) {
            // Copies only the dealt cards, so any higher slots keep stale cards that the loops
            // below never reach.
            sortedCards[i] = communityCards[i];
        }

        // usporiada karty na stole do vzostupnej rady

        for (int i = 1; i < cardCount; i++) {
            // Insertion sort by rank, ascending.
            Card key = sortedCards[i];
            int j = i;
            while ((j > 0) && (sortedCards[j - 1].rank) > key.rank) {
                sortedCards[j] = sortedCards[j - 1];
                j--;
            }
            sortedCards[j] = key;
        }

        // A straight threat needs just three connected ranks. A gap resets the run only while it
        // is still below 3, and equal ranks neither extend it nor reset it. Example 2,3,4,8,J: the
        // run reaches 3 at the 4 and is kept through both later gaps.
        int streak = 1;
        boolean isAce = false;

        for (int j = 0; j < cardCount - 1; j++) {
            if (sortedCards[j].rank == 1)
                isAce = true;
            if (sortedCards[j].rank == sortedCards[j + 1].rank - 1) {
                streak++;
            }
            if (sortedCards[j].rank < sortedCards[j + 1].rank - 1 && streak < 3)
                streak = 1;
        }

        // Example A,Q,K sorted as 1,12,13: the ace breaks the run, Q-K gives 2, and the ace after
        // the king raises it to 3, so handStrength becomes 4.
        if (isAce && sortedCards[cardCount - 1].rank == 13 && streak >= 2)
            streak++; // eso moze nasledovat za kralom

        handStrength = 0;

        // At this point 4 is the only value set, so the group and suit checks below treat 4 as the
        // straight marker.
        if (streak >= 3)
            handStrength = 4; // STRAIGHT_*

        // hladanie dvojic, trojic a stvoric

        int cardSet[] = { 1, 1, 1 };
        // Up to three groups of equal values are counted, matched by getValue rather than rank. -1
        // marks an empty slot, and maxCardSet records which slot (1 to 3) was filled last.
        int setName[] = { -1, -1, -1 };
        int maxCardSet = 0;

        // Skipping i after a match lets the inner loop compare the next equal card. Example 7,7,7:
        // the first match makes the count 2, the second makes it 3, and slot 0 ends with value 7.
        // Example 7,7,9,9,K fills slot 0 with 7 and slot 1 with 9, each with count 2.
        for (int i = 0; i < cardCount; i++) {
            for (int j = i + 1; j < cardCount; j++) {
                if (sortedCards[i].getValue() == sortedCards[j].getValue()) {
                    if (setName[0] == -1
                            || sortedCards[i].getValue() == setName[0]) {
                        maxCardSet = 1;
                        setName[0] = sortedCards[i].getValue();
                        cardSet[0]++;
                        i++;
                    }
                    else if (setName[1] == -1
                            || sortedCards[i].getValue() == setName[1]) {
                        maxCardSet = 2;
                        setName[1] = sortedCards[i].getValue();
                        cardSet[1]++;
                        i++;
                    }
                    else if (setName[2] == -1
                            || sortedCards[i].getValue() == setName[2]) {
                        maxCardSet = 3;
                        setName[2] = sortedCards[i].getValue();
                        cardSet[2]++;
                        i++;
                    }
                }
            }
        }

        // One group: a pair scores 3 and trips score 7, unless a straight was already flagged.
        // Quads score 7 in every case.
        if (maxCardSet == 1) {
            if (cardSet[0] == 2 && handStrength != 4) handStrength = 3;
            if (cardSet[0] == 3 && handStrength != 4)
                handStrength = 7; // THREE_OF_A_KIND_*
            if (cardSet[0] == 4) handStrength = 7; // FOUR_OF_A_KIND_*
        }
        // Two groups: two pairs score 6, while quads or a pair with trips score 7.
        if (maxCardSet == 2) {
            if (cardSet[0] == 2 && cardSet[1] == 2 && handStrength != 4)
                handStrength = 6; // TWO_PAIRS_*_*
            if (cardSet[0] == 4 || cardSet[1] == 4)
                handStrength = 7; // FOUR_OF_A_KIND_*
            if ((cardSet[0] == 2 && cardSet[1] == 3)
                    || (cardSet[0] == 3 && cardSet[1] == 2))
                handStrength = 7; // FULL_HOUSE_*_*
        }

        // pocty kariet podla farby

        int spades = 0; // spades
        int hearts = 0; // hearts
        int clubs = 0; // clubs
        int diamonds = 0; // diamonds
        // Counts are taken over the same dealt cards. The suitType values 0 to 3 follow the names
        // used below.
        for (int i = 0; i < cardCount; i++) {
            if (sortedCards[i].suitType == 0)
                spades++;
            if (sortedCards[i].suitType == 1)
                hearts++;
            if (sortedCards[i].suitType == 2)
                clubs++;
            if (sortedCards[i].suitType == 3)
                diamonds++;
        }

        // Three cards of one suit are treated as a flush threat. It replaces any weaker score,
        // including a pair.
        if ((spades >= 3 || hearts >= 3 || clubs >= 3 || diamonds >= 3)
                && handStrength < 4)
            handStrength = 5; // FLUSH_*
        // The suited cards are not checked to be the same cards as the run.
        if ((spades >= 3 || hearts >= 3 || clubs >= 3 || diamonds >= 3)
                && handStrength == 4)
            handStrength = 8; // STRAIGHT_FLUSH_*

        System.out.println("possible table combination: " + (handStrength)); // debug
    }

    /**
     * Apart from printing, this sets up the shared input for the score methods. It places the two
     * hole cards and the dealt board cards in workCards, sorts them by rank and sets cardCount to
     * the board count plus 2, for example 7 at stage 3 and 2 at stage 0.
     */
    private static void printCards(Player player) {
        
        cardCount = 0;
        if ( stage == 1) cardCount = 3;
        if ( stage == 2) cardCount = 4;
        if ( stage == 3) cardCount = 5;
        if ( stage == 4) cardCount = 5;
        
        // The two hole cards are counted on top of the board cards.
        cardCount += 2;

        for (int i = 0; i < 2; i++) {
            workCards[i] = player.hands[i];
        }
        for (int i = 2; i < cardCount; i++) {
            workCards[i] = communityCards[i - 2];
        }

        System.out.print(cardCount + " cards: ");
        // Insertion sort ascending by rank. scoreStraight relies on this order.
        for (int i = 1; i < cardCount; i++) {
            Card key = workCards[i];
            int j = i;
            while ((j > 0) && (workCards[j - 1].rank) > key.rank) {
                workCards[j] = workCards[j - 1];
                j--;
            }
            workCards[j] = key;
        }
        // Only the first cardCount entries are valid. Later slots may hold cards from an earlier
        // player.
        for (int i = 0; i < cardCount; i++) {
            System.out.print(workCards[i].getLabel() + ", ");
        }
    }

    // nastavi meno pre zistenu kombinaciu hraca
    private static void scoreHand(Player player) {

        // cardSet pocita vyskyty hodnoty, setName si pamata hodnotu danej skupiny
        int cardSet[] = { 1, 1, 1 };
        // Up to three groups are kept, with -1 marking an empty slot. maxCardSet ends as the
        // number of the slot that was filled last.
        int setName[] = { -1, -1, -1 };
        int maxCardSet = 0;
        
 
        System.out.println();
        // Example sorted 2,5,5,5,9,9,K: the first match fills slot 0 with 5 at count 2, the
        // skipped i lets the third 5 raise it to 3, and the 9s then fill slot 1 at count 2. That
        // gives cardSet 3,2, which becomes a full house of 5s over 9s below.
        for (int i = 0; i < cardCount; i++) {
            for (int j = i + 1; j < cardCount; j++) {
                if (workCards[i].getValue() == workCards[j].getValue()) {
                    if (setName[0] == -1
                            || workCards[i].getValue() == setName[0]) {
                        maxCardSet = 1;
                        setName[0] = workCards[i].getValue();
                        cardSet[0]++;
                        i++;
                    }
                    else if (setName[1] == -1
                            || workCards[i].getValue() == setName[1]) {
                        maxCardSet = 2;
                        setName[1] = workCards[i].getValue();
                        cardSet[1]++;
                        i++;
                    }
                    else if (setName[2] == -1
                            || workCards[i].getValue() == setName[2]) {
                        maxCardSet = 3;
                        setName[2] = workCards[i].getValue();
                        cardSet[2]++;
                        i++;
                    }
                }
            }
        }

        // The level-4 check keeps a straight already set by scoreStraight ahead of a pair or
        // trips. Quads replace it.
        if (maxCardSet == 1) {
            if (cardSet[0] == 2 && player.level != 4) {
                player.level = 1; // ONE_PAIR_*
                player.mainValue = setName[0];
                player.label = "ONE_PAIR_" + setName[0];
            }
            if (cardSet[0] == 3 && player.level != 4) {
                player.level = 3; // THREE_OF_A_KIND_*
                player.mainValue = setName[0];
                player.label = "THREE_OF_A_KIND_" + setName[0];
            }
            if (cardSet[0] == 4) {
                player.level = 7; // FOUR_OF_A_KIND_*
                player.mainValue = setName[0];
                player.label = "FOUR_OF_A_KIND_" + setName[0];
            }
        }

        // With two groups, mainValue always holds the more important group and secondValue the
        // other. buildBestValues reads them in that order.
        if (maxCardSet == 2) {
            if (cardSet[0] == 2 && cardSet[1] == 2 && player.level != 4)
            {
                player.level = 2; // TWO_PAIRS_*_*
                if (setName[0] > setName[1]) {
                    player.mainValue = setName[0]; // mainValue = vyssia dvojica
                    player.secondValue = setName[1]; // secondValue = nizsia dvojica
                }
                else {
                    player.mainValue = setName[1];
                    player.secondValue = setName[0];
                }
                player.label = "TWO_PAIRS_" + player.mainValue + "_"
                + player.secondValue;
            }
            // Quads beside a pair: only the four-card value matters, and the kicker is chosen
            // later by buildBestValues.
            if (cardSet[0] == 4 || cardSet[1] == 4) {
                player.level = 7; // FOUR_OF_A_KIND_*
                if (cardSet[0] == 4) {
                    player.mainValue = setName[0];
                    player.label = "FOUR_OF_A_KIND_" + setName[0];
                }
                else {
                    player.mainValue = setName[1];
                    player.label = "FOUR_OF_A_KIND_" + setName[1];
                }
            }
            // The group of three becomes mainValue whichever slot it landed in. The label keeps
            // slot order instead.
            if ((cardSet[0] == 2 && cardSet[1] == 3)
                    || (cardSet[0] == 3 && cardSet[1] == 2)) {
                player.level = 6; // FULL_HOUSE_*_*
                if (cardSet[0] == 3) {
                    player.mainValue = setName[0];
                    player.secondValue = setName[1];
                }
                else {
                    player.secondValue = setName[0];
                    player.mainValue = setName[1];
                }
                player.label = "FULL_HOUSE_" + setName[0] + "_" + setName[1];
            }
            // Two sets of trips among seven cards: the higher value becomes mainValue. Example
            // trips of 4 and 8 give main 8 and second 4.
            if ((cardSet[0] == 3 && cardSet[1] == 3)) {
                player.level = 6; // FULL_HOUSE_*_*
                if (setName[0] > setName[1]) {
                    player.mainValue = setName[0];
                    player.secondValue = setName[1];
                }
                else {
                    player.secondValue = setName[0];
                    player.mainValue = setName[1];
                }
                player.label = "FULL_HOUSE_" + setName[0] + "_" + setName[1];
            }
        }
        // Three groups are only possible with seven cards.
        if (maxCardSet == 3) {
            // z troch dvojic sa beru dve najvyssie
            player.level = 2;
            // Three pairs among seven cards leave only four distinct values, so no straight level
            // is lost by setting two pairs here.
            int higherPair = 0;
            int lowerPair = 0;
            // Picks the largest and middle of the three values. Example setName 3,6,11: 3 < 6,
            // then 6 < 11, so higherPair is 11 and the larger of 3 and 6, namely 6, becomes
            // lowerPair.
            if (setName[0] >= setName[1]) {
                if (setName[0] >= setName[2]) {
                    higherPair = setName[0];
                    if (setName[1] < setName[2])
                        lowerPair = setName[2];
                    else
                        lowerPair = setName[1];
                }
                else {
                    higherPair = setName[2];
                    if (setName[0] < setName[1])
                        lowerPair = setName[1];
                    else
                        lowerPair = setName[0];
                }
            }
            else {
                if (setName[1] >= setName[2]) {
                    higherPair = setName[1];
                    if (setName[0] >= setName[2])
                        lowerPair = setName[0];
                    else
                        lowerPair = setName[2];
                }
                else {
                    higherPair = setName[2];
                    if (setName[0] >= setName[1])
                        lowerPair = setName[0];
                    else
                        lowerPair = setName[1];
                }
            }
            player.label = "TWO_PAIRS_" + higherPair + "_" + lowerPair;
            player.mainValue = higherPair;
            player.secondValue = lowerPair;
            // three of one value beside two pairs: a full house with the higher pair
            for (int k = 0; k < 3; k++) {
                // Example groups 4 (three cards), 9 and 2: higherPair is 9 and the trips are not
                // it, so the result is a full house of 4s over 9s. If the trips were the 9s,
                // secondValue would be lowerPair.
                if (cardSet[k] == 3) {
                    player.level = 6; // FULL_HOUSE_*_*
                    player.mainValue = setName[k];
                    player.secondValue = (setName[k] == higherPair) ? lowerPair : higherPair;
                    player.label = "FULL_HOUSE_" + player.mainValue + "_" + player.secondValue;
                }
            }
        }
    }

    /**
     * Runs first for each player. It sets either a high-card label with streak as the top rank, or
     * level 4 with streak as the top rank of the run.
     */
    private static void scoreStraight(Player player) {

        // cardsTmp keeps the rank of the last card that extended a run, which becomes the
        // straight's top card.
        int streak = 1;
        
        int cardsTmp = 0;
        
        // The ace has rank 1 and sorts first, so checking index 0 finds it.
        boolean isAce = ( workCards[0].rank == 1);
        
        for ( int j = 0; j < cardCount-1; j++ )
        {
        	if (workCards[j].rank == 1) isAce = true;
            // Equal ranks are skipped without breaking the run. Example 3,4,5,5,6,7,K: the run
            // reaches 5 at the 7, and the gap to K stops the loop, giving STRAIGHT_7.
            if ( workCards[j].rank == (workCards[j+1].rank-1) ) { streak++; cardsTmp = workCards[j+1].rank;}
            
            // Breaking out keeps a finished run of five. Otherwise a later run would restart the
            // count from 1.
            if ( workCards[j].rank < (workCards[j+1].rank-1) ) {
                if ( streak >= 5 ) break; // the straight ends at the gap
                streak = 1;
            }
        }
        
        // Example A,10,J,Q,K as 1,10,11,12,13: the ace breaks the run, 10 to K gives 4, and the
        // ace after K makes 5, with cardsTmp lifted to 14. Example A,2,3,4,5 reaches 5 directly,
        // and cardsTmp stays 5.
        if ( isAce )
        {
        	if( workCards[cardCount-1].rank == 13 && streak >= 4 ) // eso moze nasledovat za kralom
        	{
        		streak++;
        	}
        	// With an ace present, the high card is recorded as 14.
        	player.streak = 14;
        	if(cardsTmp==13) cardsTmp = 14;
        }
        else
        	player.streak = workCards[cardCount-1].rank; // najvyssia karta
        
        player.label = "HIGH_CARD_"+player.streak;
        
        // For a straight, streak becomes the top card. buildBestValues counts down five values
        // from it.
        if ( streak >= 5 )
        {
        	player.level = 4;
        	player.streak = cardsTmp;
        	player.label = "STRAIGHT_"+cardsTmp;
        }
    }

    private static void scoreFlush(Player player)
    {
    	// Counts suits over the cardCount cards set by printCards.
    	int spades = 0; // spades
        int hearts = 0; // hearts
        int clubs = 0; // clubs
        int diamonds = 0; // diamonds
        for (int i = 0; i < cardCount; i++) {
            if (workCards[i].suitType == 0)
                spades++;
            if (workCards[i].suitType == 1)
                hearts++;
            if (workCards[i].suitType == 2)
                clubs++;
            if (workCards[i].suitType == 3)
                diamonds++;
        }
        // Among seven cards only one suit can reach five, so at most one of these assignments
        // fires.
        if ( spades >= 5 ) player.flushSuit = 0;
        if ( hearts >= 5 ) player.flushSuit = 1;
        if ( clubs >= 5 ) player.flushSuit = 2;
        if ( diamonds >= 5 ) player.flushSuit = 3;
        // The flush label reuses streak as set by scoreStraight.
        if ((spades >= 5 || hearts >= 5 || clubs >= 5 || diamonds >= 5)
                && player.level < 4 )
        {
            player.level = 5; // FLUSH_*
            player.label = "FLUSH_"+player.streak;
        }
        if ((spades >= 5 || hearts >= 5 || clubs >= 5 || diamonds >= 5)
                && player.level == 4) 
        {
        	// the run must lie in the flush suit, else the flush stands
        	boolean[] inSuit = new boolean[15];
        	// Marks both the rank index and the getValue index of every card in the flush suit.
        	// The array of 15 needs both numbers to stay within 0 to 14.
        	for (int i = 0; i < cardCount; i++)
        		if (workCards[i].suitType == player.flushSuit)
        			inSuit[workCards[i].rank] = inSuit[workCards[i].getValue()] = true;
        	int run = 0;
        	int high = 0;
        	// Scans 1 to 14 for five consecutive marks in the suit, and high becomes the top of
        	// the highest such run. Example suited 5,6,7,8,9 gives high 9, and so
        	// STRAIGHT_FLUSH_9.
        	for (int v = 1; v <= 14; v++) {
        		run = inSuit[v] ? run + 1 : 0;
        		if (run >= 5) high = v;
        	}
        	// The run and the flush use different cards, so the hand scores as a flush.
        	if (high == 0) {
        		player.level = 5; // FLUSH_*
        		player.label = "FLUSH_"+player.streak;
        	}
        	else if (high != 14) {
        		// streak now holds the top of the suited run, not of the mixed-suit straight.
        		player.streak = high;
        		player.level = 8; // STRAIGHT_FLUSH_*
        		player.label = "STRAIGHT_FLUSH_"+player.streak;
        	}
        	else
        	{
            	// A suited run ending at 14 gets the top level, 9.
            	player.level = 9; // ROYAL_FLUSH
            	player.label = "ROYAL_FLUSH_"+player.streak;
        	}	
        }
    	
    }
    
    // rozhoduje tah pocitacoveho hraca
    public static void decideAction(int index) {
        
        // Reads the level and streak set by rankHands and the board rating from evaluateTable, so
        // both must be current for this seat.
        System.out.println("****************************************\n" +
                "calculate move of player "+index);
        
        // Buckets: level 0 to 1 gives 1, 2 to 3 gives 2, 4 to 6 gives 3, and 7 or more gives 4.
        // The threshold difficult * (style + 1) is then compared with handStrength. Example: two
        // pairs with style 1 gives 2 * 2 = 4.
        int difficult = 1; // 0 - none, 1 - Pair
        if ((players[index].level >= 2) && (players[index].level < 4))
            difficult = 2; 

        if ((players[index].level >= 4) && (players[index].level < 7))
            difficult = 3;

        if (players[index].level >= 7)
            difficult = 4;

        // Another seat has bet more than this seat's pot. Bet size picks one of four branches:
        // above 3 times the own pot, above 2 times it, above 80, or otherwise.
        if (currentBet != players[index].pot) { // niekto iny dal stavku
            
            // Example: own pot 40 and currentBet 160, which is above 120, so this branch runs. A
            // seat with pot 0 skips the first two branches.
            if ((players[index].pot != 0) && (currentBet > 3 * players[index].pot)) { // stavka je viac ako 3x vyssia ako vklad

                // Here the board threatens more than the threshold. A higher threshold (stronger
                // own hand or bolder style) lowers the left side, which makes folding on this draw
                // less likely.
                if (handStrength > difficult * (players[index].style + 1) ) {
                    if (10 - difficult * (players[index].style + 1) > Utils.nextRandom(10)) {
                        fold(index);
                        System.out.println("FOLD 1");

                    }
                    else {
                        // A second draw compared with 5 chooses between raising and calling.
                        if (5 > Utils.nextRandom(10)) {
                            raiseBet(index); 
                            System.out.println("RAISE/BET 1");

                        }
                        else {
                            checkOrCall(index);
                            System.out.println("check/call 1");
                        }
                    }
                }
                else if (handStrength != 0) {
                    // A moderate board threat: the raise needs style to beat the draw plus one, so
                    // low styles mostly call.
                    if (players[index].style > Utils.nextRandom(players[index].style + 1) + 1) {
                        raiseBet(index);
                        System.out.println("RAISE/BET 2");
                    }
                    else
                        {
                        checkOrCall(index);
                        System.out.println("check/call 2");

                    }
                }
                else if ((players[index].level == 0)
                        && (players[index].streak < 5)) { // nema ziadnu kombinaciu
                    // Level 0 means only a high card, and streak then holds its rank. Only a top
                    // card below 5 folds here.
                    fold(index);
                    System.out.println("FOLD 2");

                }
                else {
                    // Otherwise the seat calls unless the draw exceeds 8.
                    if (8 < Utils.nextRandom(10)) {
                        raiseBet(index);
                        System.out.println("RAISE/BET 3");

                    }
                    else {
                        checkOrCall(index);
                        System.out.println("check/call 3");
                    }
                }
            }
            // stavka nie 3x vyssia ako vklad ale aspon 2x vyssia
            else if (((players[index].pot != 0) && (currentBet > 2 * players[index].pot)
                    )) {

                // Bet between 2 and 3 times the own pot: a threatening board still leads to raise
                // or call, and a weaker board folds.
                if (handStrength > difficult * (players[index].style + 1)) {

                    // The draw range grows with style, so the comparison is style against a value
                    // drawn from style + 1.
                    if (players[index].style > Utils.nextRandom(players[index].style + 1)) {
                        raiseBet(index);
                        System.out.println("RAISE/BET 4");

                    }
                    else {
                        checkOrCall(index);
                        System.out.println("check/call 4");

                    }
                }
                else {
                    // A board no stronger than the threshold folds in this branch.
                    fold(index);
                    System.out.println("FOLD 3");
                }
            }
            else if ((currentBet > 2 * PokerTable.minBet)) {

                // Bet above 80 but not covered by the first two branches, for example when the own
                // pot is 0. The comparison here is the reverse: a board weaker than the threshold
                // keeps the seat in.
                if (handStrength < difficult * (players[index].style + 1)) {

                    if (players[index].style > Utils.nextRandom(players[index].style + 2)) {
                        raiseBet(index);
                        System.out.println("RAISE/BET 5");

                    }
                    else {
                        checkOrCall(index);
                        System.out.println("check/call 5");

                    }
                }
                else {
                    fold(index);
                    System.out.println("FOLD 4");
                }
            }
            else {

                // Small bets of 80 or less: a board weaker than the threshold stays in.
                if (handStrength < difficult * (players[index].style + 1)) {

                    // A non-zero board threat below the threshold: raising needs style to beat the
                    // draw plus one.
                    if (handStrength != 0) {
                        if (players[index].style > Utils.nextRandom(players[index].style + 1) + 1) {
                            raiseBet(index);
                            System.out.println("RAISE/BET 6");

                        }
                        else {
                            checkOrCall(index); // call alebo check
                            System.out.println("check/call 6");

                        }
                    }
                    else if ((players[index].level == 0) && (players[index].streak <= 4)) { // nema ziadnu kombinaciu
                        // Same high-card test as above, with 4 as the limit instead of below 5.
                        fold(index);
                        System.out.println("FOLD 5");
                    }
                        else {
                            if (8 < Utils.nextRandom(10)) {
                                raiseBet(index);
                                System.out.println("RAISE/BET 7");

                            }
                            else {
                                checkOrCall(index);
                                System.out.println("check/call 7");

                            }
                        }
                    
                }
                else {

                    // The board is at or above the threshold. The fold needs both 8 - t and 15 - t
                    // to beat their draws, and failing the first check folds anyway.
                    if (8 - difficult * (players[index].style + 1) > Utils.nextRandom(10)) {

                        // Passing this second test folds. Otherwise a draw against 3 chooses
                        // between raising and calling.
                        if (15 - difficult * (players[index].style + 1) > Utils.nextRandom(10)) {
                            fold(index);
                            System.out.println("FOLD 6");
                        }
                        else {
                            if (3 > Utils.nextRandom(10)) {
                                raiseBet(index);
                                System.out.println("RAISE/BET 8");

                            }
                            else {
                                checkOrCall(index);
                                System.out.println("check/call 8");
                            }

                        }

                    }
                    else {
                        fold(index);
                        System.out.println("FOLD 7");
                    }
            }
            }
        }
        else { // currentBet == player.pot
            // Nothing is owed. raiseBet and goAllIn reset dealtCount to 1, and above 2 the style
            // draw alone chooses between raising and checking.
            if (GameScreen.dealtCount > 2) {

                if (players[index].style > Utils.nextRandom(players[index].style + 1)) {
                    raiseBet(index);
                    System.out.println("RAISE/BET 9");

                }
                else {
                    checkOrCall(index);
                    System.out.println("check/call 9");
                }

            }
            else if (handStrength > difficult * (players[index].style + 1))
            {
                // A threatening board raises only when the draw exceeds 10 minus the threshold, so
                // a higher threshold raises more often.
                if ((10 - difficult * (players[index].style + 1)) < Utils.nextRandom(11)) {
                    raiseBet(index);
                    System.out.println("RAISE/BET 10"); // debug

                }
                else {
                    checkOrCall(index);
                    System.out.println("check/call 10"); // DEBUG
                }
            }
            else {
                // A draw against 15 gives more room than the draw against 11 above.
                if (handStrength != 0) {
                    if ((10 - difficult * (players[index].style + 1)) < Utils.nextRandom(15)) {
                        raiseBet(index);
                        System.out.println("RAISE/BET 11");
                    }
                    else {
                        checkOrCall(index);
                        System.out.println("check/call 11");
                    }
                }
                else
                    if ((10 - difficult * (players[index].style + 1)) < Utils.nextRandom(15)) {
                        // With no board threat the sense flips: a high draw checks and a low draw
                        // raises.
                        checkOrCall(index);
                        System.out.println("check/call 12");
                    }
                    else {
                        raiseBet(index);
                        System.out.println("RAISE/BET 12");
                    }
            }
        }
    }

    /**
     * Calls the amount owed, or checks when nothing is owed, then tests whether betting must end.
     */
    public static void checkOrCall(int index) {

        // Behind on the bet. An amount owed that is equal to or above the cash becomes an all-in.
        // Example: owing 60 with cash 60 goes all in.
        if (currentBet > players[index].pot) {
            if (currentBet - players[index].pot >= players[index].cash) {
                goAllIn(index);
                return;
            }
            else {
                // Example: currentBet 120, own pot 40 and cash 500 give a call of 80.
                int call = (currentBet - players[index].pot);
                System.out.println("call :"+call);
                
                // Cash, the table pot and the seat's own pot all change by the same amount, which
                // keeps the totals consistent.
                players[index].withdraw(call);
                
                addToPot(call);
                
                players[index].addToPot(call);
                players[index].lastAction = 4;
            }
        }
        else
            players[index].lastAction = 3;

        // ak su aspon 4 hraci mimo hry alebo su vsetci all in, kolo stavok konci
        int undevidable = 0;
        // undevidable counts folded or inactive seats and allInCount counts all-in seats. Both are
        // used below to decide whether betting is over.
        int allInCount = 0;

        for (int i = 0; i < 5; i++) {
            if (((players[i].folded) || (!players[i].active)))
                undevidable++;

            if ((players[i].allIn))
                allInCount++;
        }
        // Betting ends when at most one seat is left to act, when every seat is out or all in, or
        // when four are covered and the last live seat has matched. Short-circuiting means
        // isBettingComplete, which also writes actionPending, only runs when the earlier tests
        // fail. Example: three folded and one all in, then the last seat calls, which gives stage
        // 4.
        if (((undevidable >= 4)) || (allInCount >= 5)
                || ((undevidable + allInCount >= 5))
                || ((undevidable + allInCount >= 4) && (isBettingComplete())))
        {
            stage = 4;
            if (undevidable >= 4)
                foldedOut = true;
        }
    }

    private static void raiseBet(int index) {
        // Two raises per stage is the cap. Further attempts become a call or check.
        if(raiseCount >= 2){
            checkOrCall(index);            
            return;
        }
        
        // baseRaise sets the draw range: 5 preflop, 10 when dealtCount exceeds 3, 100 for a full
        // house or better, 10 when the board rates below the own level, and 20 otherwise.
        int baseRaise = 0;
        if (stage == 0)
            baseRaise = 5;
        else if (GameScreen.dealtCount > 3)
            baseRaise = 10;
        else if (5 < players[index].level)
            baseRaise = 100;
        else if (handStrength < players[index].level)
            baseRaise = 10;
        else
            baseRaise = 20;
        int raise = 0;
        // Example: stage 0 with style 2 draws from 15, and a draw of 7 gives a raise of 70.
        raise = 10 * Utils.nextRandom( baseRaise + players[index].style*5 );
        // Example: a draw of 2 gives 20, which is lifted to 40.
        if(raise < minBet) raise = minBet;

        if (currentBet > players[index].pot) {
            // A raise made over a call must at least repeat the previous raise.
            if(raise < lastRaise) raise = lastRaise;
            // Example: currentBet 120, own pot 40 and a raise of 80 mean an outlay of 160. If that
            // reaches the cash, the seat goes all in instead.
            if (currentBet - players[index].pot + raise >= players[index].cash) {
                goAllIn(index);
                return;
            }
            else {
                    System.out.println("call: "+(currentBet - players[index].pot)+" + raise:"+ raise);
                    // The outlay expression is re-evaluated in each of these calls, so currentBet
                    // may only be raised after all of them.
                    players[index].withdraw( ( currentBet - players[index].pot ) + raise) ;
                    
                    addToPot(( currentBet - players[index].pot ) + raise);
                    players[index].raiseAmount = raise;
                    players[index].lastAction = 2;
                    
                    players[index].addToPot(( currentBet - players[index].pot ) + raise);
                    
                    // Later seats must now match the new level, which makes them owe chips again.
                    currentBet += raise;
                    lastRaise = raise;
                
            }
        }
        else {
            // Nothing is owed, so the raise is a fresh bet. A bet equal to or above the cash
            // becomes an all-in.
            if( raise>= players[index].cash){
                goAllIn(index);
                return;
            }
            System.out.println("bet :" + raise);
            players[index].withdraw(raise);
            
            currentBet += raise;

            players[index].lastAction = 1;

            players[index].addToPot(raise);
            addToPot( raise ) ;

            lastRaise = raise;
        }
        
        // The early returns for the call fallback and all-in skip this increment and the reset of
        // dealtCount.
        raiseCount++;
        
        actionPending = true;

        // decideAction treats a dealtCount above 2 as meaning no recent raise, so it is set back
        // to 1 here.
        GameScreen.dealtCount = 1;
        
        int foldCount = 0;
        int insure = 0;

        for (int j = 0; j < 5; j++) {
            if ((players[j].folded) || (!players[j].active)) // foldol alebo nehra
                foldCount++;
            if ((players[j].allIn)) insure++;
        }
        // foldCount and insure count folded or inactive seats and all-in seats, and the same
        // end-of-betting rule as in checkOrCall applies.
        if ((foldCount >= 4) || (insure >= 5) || ((foldCount + insure >= 5))
                || ((foldCount + insure >= 4) && (isBettingComplete())))
        {
            stage = 4;
            if (foldCount >= 4)
                foldedOut = true;
        }
    }

    // hrac vsadi vsetky svoje penize
    public static void goAllIn(int index) {

        // Puts all of the seat's cash in. Only an amount beyond the call raises currentBet.
        System.out.println("All In " + players[index].cash + "bet per pl " +
                currentBet + "actual :" + players[index].pot);

        // Setting the flag first means the count below includes this seat.
        players[index].allIn = true;

        int foldCount = 0;
        int insure = 0;

        players[index].lastAction = 6;

        // Behind on the bet: either the cash covers the call and any excess is a raise, or the
        // seat is short.
        if (currentBet > players[index].pot) {
            if (players[index].cash >= currentBet - players[index].pot) {
                // Example: currentBet 100, own pot 40 and cash 200 owe 60, so the excess of 140
                // becomes lastRaise, and currentBet becomes 240. With cash of exactly 60, the
                // excess is 0 and no response is forced, but raiseCount still grows.
                players[index].previousPot = players[index].cash - (currentBet - players[index].pot);
                lastRaise = players[index].cash - (currentBet - players[index].pot);
                addToPot( players[index].cash);
                if( players[index].cash > currentBet - players[index].pot ) 
                {
                    // vsadil viac ako treba, ostatni musia reagovat
                    actionPending = true;
                    GameScreen.dealtCount = 1;
                }
                // Reads the own pot before the next step credits it.
                currentBet = players[index].cash + players[index].pot;
                players[index].addToPot( players[index].cash);
                raiseCount++;
            }
            else {
                // A short all-in leaves currentBet unchanged, so the other seats owe nothing more
                // because of it.
                addToPot( players[index].cash);
                players[index].addToPot( players[index].cash);
            }
        } else { // currentBet == pot
            // Nothing is owed, so all of the cash is a raise. Example: currentBet 80 and cash 300
            // make it 380, and lastRaise is left as it was.
            addToPot( players[index].cash);
            currentBet = players[index].cash + currentBet;
                
            players[index].addToPot( players[index].cash);
            
            actionPending = true; // ostatni musia na all in reagovat
            GameScreen.dealtCount = 1;
        }

        // Zeroed only after every use of the cash above.
        players[index].cash = 0;

        for (int i = 0; i < 5; i++) {
            if (((players[i].folded) || (!players[i].active)))
                foldCount++;
            if ((players[i].allIn))
                insure++;
        }

        // Same end-of-betting rule as in checkOrCall and raiseBet.
        if ((foldCount >= 4) || (insure >= 5)

        || ((foldCount + insure >= 5))
                || ((foldCount + insure >= 4) && (isBettingComplete())))
        {
            stage = 4;
            if ((foldCount >= 4))
                foldedOut = true;
        }
    }

    /**
     * The chips this seat already put in stay in the table pot and its own pot, and settlePot
     * later counts them for folded seats.
     */
    public static void fold(int index) {
        System.out.println("fold");
        
        // Folded seats are skipped by isBettingComplete, by winner selection and by the count of
        // seats left in settlePot.
        players[index].folded = true;
        
        players[index].lastAction = 5;
        
        int foldCount = 0;
        int insure = 0;

        for (int j = 0; j < 5; j++) {
            if ((players[j].folded) || (!players[j].active)) // foldol alebo nehra
                foldCount++;
            if ((players[j].allIn))
                insure++;
        }

        // Example: four of five seats folded or inactive makes foldedOut true and ends betting.
        if ((foldCount >= 4) || (insure >= 5) || ((foldCount + insure >= 5))
                || ((foldCount + insure >= 4) && (isBettingComplete())))
        {
            stage = 4;
            if (foldCount >= 4)
                foldedOut = true;
        }

    }

    // vyhodnoti kolo a rozdeli pot, pri all in hracoch po castiach
    public static void settlePot() {
        // settled is cleared only by startRound.
        if (settled) return;
        
        
        System.out.println("vyhodnotenie: ");
        int playersIndex[] = new int[5];
        int numberOfPlayers = 0;
        int insureCount = 0;
        for (int i = 0; i < 5; i++) {
            // wins starts at minus the seat's contribution and distributePot adds any winnings.
            // Example: 200 put in and 500 won gives a net 300.
            players[i].wins = 0 - players[i].pot;

            // Contenders are active seats that have not folded, collected in seat order.
            if ((!players[i].folded) && (players[i].active)) {
                System.out.println("player " + i + " bet: " + players[i].pot +
                        " bet per player: " + currentBet); // debug

                if (players[i].allIn) {
                    insureCount++;
                }
                playersIndex[numberOfPlayers] = i;
                numberOfPlayers++;

            }
        }
        
        System.out.println("playing players = " + numberOfPlayers);
        

        // distributePot skips all-in seats when it picks winners. Clearing every flag lets all
        // contenders compete for the whole pot in one pass.
        if((numberOfPlayers==1) || (insureCount==0) ) // bez all in sa rozdeli cely pot naraz
         {
            for(int i = 0; i < 5; i++)
                players[i].allIn = false;
                // markBestCards reads the winner flags that distributePot has just set.
                distributePot();
                markBestCards();
                settled = true;
                return; 
        }

        // playersIndex usporiada do vzostupnej rady podla vkladu
        for (int i = 1; i < numberOfPlayers; i++) {
            int keys = playersIndex[i];
            int j = i;
            while ((j > 0) && players[playersIndex[j - 1]].pot > players[keys].pot) {
                playersIndex[j] = playersIndex[j - 1];
                j--;
            }
            playersIndex[j] = keys;
        }

        System.out.println("all in players: " + insureCount + " playing players: "
                + numberOfPlayers);

        // Everyone left is all in. The top contributor gets back its excess over the
        // second-highest. Example: 100, 300 and 500 return 200 to the last seat, whose pot becomes
        // 300 and whose wins is recomputed as -300.
        if (insureCount == numberOfPlayers) {
            insureCount--;
            // hracovi s najvyssim vkladom sa vrati rozdiel oproti druhemu najvyssiemu
            int amount = players[playersIndex[numberOfPlayers - 1]].pot -
                players[playersIndex[numberOfPlayers - 2]].pot;
            players[playersIndex[numberOfPlayers - 1]].pot -= amount;
            players[playersIndex[numberOfPlayers - 1]].wins = 0 - players[playersIndex[numberOfPlayers - 1]].pot;
            pot -= amount ;
            players[playersIndex[numberOfPlayers - 1]].deposit( amount );
            
            players[playersIndex[numberOfPlayers - 1]].allIn = false;
        } else {
            // Exactly one contender is not all in. The same refund brings the top contributor down
            // to the second-highest.
            if(insureCount == numberOfPlayers-1) {
                int amount = players[playersIndex[numberOfPlayers - 1]].pot -
                    players[playersIndex[numberOfPlayers - 2]].pot;

                players[playersIndex[numberOfPlayers - 1]].pot -= amount;
                players[playersIndex[numberOfPlayers - 1]].wins = 0 - players[playersIndex[numberOfPlayers - 1]].pot;
                pot -= amount;
                players[playersIndex[numberOfPlayers - 1]].deposit( amount );
                players[playersIndex[numberOfPlayers - 1]].allIn = false;
            }
        }
        
        // An all-in seat that still matched currentBet contributed as much as anyone else, so it
        // needs no side pot of its own.
        for(int i = 0; i < 5; i++)
            {
            if( players[i].allIn && 
                (players[i].pot == currentBet) )
            {
                    players[i].allIn = false;
                    insureCount--;
            }
        }
            System.out.println("aaaaaaa");

        // With no short all-in left, one distribution settles everything.
        if (insureCount == 0) {
                distributePot();
                markBestCards();
                    settled = true;
                return;
        }
        
                // Pays side pots from the highest all-in level down. In each layer only seats that
                // are not all in can win, then the next all-in seat is released to compete for the
                // layer below it. Example: A all in at 100, B and C at 300. The first layer is
                // (300 - 100) * 2 = 400 for B or C. The second is 100 * 3 = 300 for any of the
                // three.
                int limit =insureCount;
            for (int k = 0; k < limit+1; k++) {
                System.out.println("pocet all in hracov: " + insureCount);
                if (insureCount == 0) {
                    // Bottom layer: the smallest contribution times all contenders. Folded seats
                    // add their contribution capped at that level.
                    pot = players[playersIndex[insureCount]].pot * (numberOfPlayers-insureCount);
                    for (int i = 0; i < 5; i++) {
                        if ((players[i].folded) && (players[i].active)
                                && players[i].pot >= players[playersIndex[insureCount]].pot)
                            pot += players[playersIndex[insureCount]].pot;
                        else if ((players[i].folded) && (players[i].active)
                            && players[i].pot < players[playersIndex[insureCount]].pot)
                        pot += players[i].pot;
                    }
                }
                else
                {
                    // Upper layer: the step between two sorted levels times the number of
                    // contenders at or above the upper one. Folded seats add what they put in
                    // above the lower level.
                    pot = (players[playersIndex[insureCount]].pot - players[playersIndex[insureCount-1]].pot)
                                        * (numberOfPlayers-insureCount);
                                        
                     // Only folded seats that are still active add chips to a layer.
                     for (int i = 0; i < 5; i++) {
                            if ((players[i].folded) && (players[i].active)
                                && (players[i].pot >=
                                players[playersIndex[insureCount - 1]].pot)) {
                            pot += players[i].pot - players[playersIndex[insureCount - 1]].pot;
                            }
                        }
                }
                // distributePot pays the current value of pot, so pot must be set for the layer
                // just before this call.
                distributePot();
                insureCount--;
                // Releases the next lower all-in seat so that it can win the next layer.
                if(insureCount>=0)
                {
                    players[playersIndex[insureCount]].allIn = false;
                }

                if (insureCount > 0) {
                    // Equal contributions at adjacent all-in positions form no separate layer, so
                    // they are released together. k advances so the loop runs once less.
                    while ((insureCount != 0)
                            && ((players[playersIndex[insureCount]].pot) == (players[playersIndex[insureCount - 1]].pot)))
                    {
                        insureCount--;
                        k++;
                        if(insureCount>=0) players[playersIndex[insureCount]].allIn = false;
                    }
                }
                System.out.println("pocet all in hracov v dalsom kole: " + insureCount);
            }
        // All layers have been paid by this point.
        pot = 0;
        markBestCards();
        settled = true;

    }
    
    // oznaci karty, ktore tvoria vyhernu kombinaciu
    private static void markBestCards()
{
        // Only sets winning to true and never clears it. Flags from earlier calls stay.
        for (int index = 0; index < 5; index++) {
            if(players[index].winner) {
                buildBestValues(players[index]);

                for (int i = 0; i < 5; i++) {
                    // Apart from flushes, any card whose getValue or rank appears in bestValues is
                    // flagged, whatever its suit.
                    if (players[index].level != 5)
                        {
                            if (communityCards[i].getValue() == players[index].bestValues[0])
                                communityCards[i].winning = true;
                            if (communityCards[i].getValue() == players[index].bestValues[1])
                                communityCards[i].winning = true;
                            if (communityCards[i].getValue() == players[index].bestValues[2])
                                communityCards[i].winning = true;
                            if (communityCards[i].getValue() == players[index].bestValues[3])
                                communityCards[i].winning = true;
                            if (communityCards[i].getValue() == players[index].bestValues[4])
                                communityCards[i].winning = true;

                            // i walks the board here, so over the five iterations every bestValues
                            // entry is compared with both hole cards.
                            if (players[index].bestValues[i] == players[index].hands[0].getValue())
                                players[index].hands[0].winning = true;
                            if (players[index].bestValues[i] == players[index].hands[1].getValue())
                                players[index].hands[1].winning = true;

                            if (communityCards[i].rank == players[index].bestValues[0])
                                communityCards[i].winning = true;
                            if (communityCards[i].rank == players[index].bestValues[1])
                                communityCards[i].winning = true;
                            if (communityCards[i].rank == players[index].bestValues[2])
                                communityCards[i].winning = true;
                            if (communityCards[i].rank == players[index].bestValues[3])
                                communityCards[i].winning = true;
                            if (communityCards[i].rank == players[index].bestValues[4])
                                communityCards[i].winning = true;

                            if (players[index].bestValues[i] == players[index].hands[0].rank)
                                players[index].hands[0].winning = true;
                            if (players[index].bestValues[i] == players[index].hands[1].rank)
                                players[index].hands[1].winning = true;
                        }
                    else{
                        // pri flushi sa oznacuju iba karty danej farby

                            if(communityCards[i].getValue()==players[index].bestValues[0] &&
                               communityCards[i].suitType==players[index].flushSuit) communityCards[i].winning = true;
                            // For a flush, board cards must also be in flushSuit.
                            if(communityCards[i].getValue()==players[index].bestValues[1] &&
                              communityCards[i].suitType==players[index].flushSuit) communityCards[i].winning = true;
                            if(communityCards[i].getValue()==players[index].bestValues[2] &&
                              communityCards[i].suitType==players[index].flushSuit) communityCards[i].winning = true;
                            if(communityCards[i].getValue()==players[index].bestValues[3] &&
                              communityCards[i].suitType==players[index].flushSuit) communityCards[i].winning = true;
                            if(communityCards[i].getValue()==players[index].bestValues[4] &&
                              communityCards[i].suitType==players[index].flushSuit) communityCards[i].winning = true;

                                // Under a flush, hole cards are matched by value only, not by
                                // suit.
                                if(players[index].bestValues[i]==players[index].hands[0].getValue())
                                players[index].hands[0].winning = true;
                                if(players[index].bestValues[i]==players[index].hands[1].getValue())
                                players[index].hands[1].winning = true;

                    }
                } 
                        
            }
        }
        }
                /**
                 * The first seat in order that is active, has not folded and is not all in becomes
                 * the leader and a winner. If no seat qualifies, firstPlayer and the flags stay as
                 * they were.
                 */
                private static void findFirstPlayer(){
                for (int i = 0; i < 5; i++) {

                if ((players[i].folded == false) && (players[i].active)
                    && !players[i].allIn) {
                    
                    firstPlayer = i;
                    players[firstPlayer].winner = true;
                    System.out.println("First playing player: " + i
                                                                            // debug
                    );
                    return;
                }
            }
                
        }
        /**
         * Picks winners among the seats that are not all in and splits pot among them.
         */
        private static void distributePot() {
            System.out.println("aktualny pot o ktory sa hra: " + pot);
        findFirstPlayer();
        // Each later seat's winner flag is cleared before it is tested, so stale flags from
        // earlier layers are dropped.
        for ( int i = firstPlayer + 1; i < 5; i++) {
            players[i].winner = false;

            if ((players[i].folded == false) && (players[i].active)
                    && !players[i].allIn) {
                // A higher level clears every earlier seat's flag. Example: seat 0 with a pair and
                // seat 2 with two pairs makes seat 2 the leader.
                if (players[i].level > players[firstPlayer].level) {
                    for ( int j = i-1; j>=0; j-- )
                        players[j].winner = false;
                    firstPlayer = i;
                    players[firstPlayer].winner = true;
                }
                else if (players[i].level == players[firstPlayer].level) {
                    // On an equal level the five best values decide the winner, or mark a tie.
                    compareWithLeader(i);
                }
            }
        }

        // count must be at least one. With no winners, the modulo below throws
        // ArithmeticException.
        int count = 0;
        System.out.println("----------------------------------------------------------\nwinners: ");
        for (int i = 0; i < 5; i++) {
            if (players[i].winner  && (players[i].active )) {
                count++;
                System.out.println("winner: "+i);
            }
        }
        
        // ak sa pot neda rovnomerne rozdelit, zvysok dostane hrac na small blinde
        int remainder = 0;
        // Takes 10 at a time out of the pot until it divides evenly. Example: pot 130 with 3
        // winners moves 10 to the remainder and leaves 40 each.
        while( (pot % count) != 0 || (pot % count) % 10 != 0 )
        {
            remainder+=10;
            pot-=10;
        }
        
        // The remainder goes to the small-blind seat even if that seat did not win.
        players[GameScreen.smallBlindSeat].deposit( remainder );
        players[GameScreen.smallBlindSeat].wins += ( remainder );
        
        // Every seat still flagged takes an equal share, so flags from earlier seats that were not
        // cleared also collect one.
        for (int i = 0; i < 5; i++) {
            if (players[i].winner) {
                players[i].deposit( ( pot / count )) ;
                players[i].wins += ( pot / count ) ;
            }
        }
    }
    
    /**
     * Compares the best values entry by entry. The first entry that differs decides, and if all
     * five are equal both seats are winners. Example: pairs of 9 with kickers 14,12,7 against
     * 14,11,8 are settled at the fourth entry in favour of the holder of 12.
     */
    private static void compareWithLeader(int player) {
        buildBestValues(players[player]);
        buildBestValues(players[firstPlayer]);
        
        for (int i = 0; i < 5; i++) {
            if (players[player].bestValues[i] > players[firstPlayer].bestValues[i]) {
                // Clears every seat from the challenger down to 0, including itself, before
                // marking it as the new leader.
                for ( int j = player ; j>=0; j-- )
                        players[j].winner = false;
                firstPlayer = player;
                players[firstPlayer].winner = true;
                return;
            }
            else if (players[player].bestValues[i] < players[firstPlayer].bestValues[i])
                return;
        }
        
        // A full tie keeps the leader and adds this seat.
        players[player].winner = true;
    }
    
    // zostavi hodnoty piatich kariet, ktore tvoria kombinaciu hraca
    private static void buildBestValues(Player player) {
        // Assumes all five board cards are dealt, and overwrites the shared workCards and
        // cardCount.
        cardCount = 7;
        for (int i = 0; i < 2; i++) {
            workCards[i] = player.hands[i];
        }
        for (int i = 2; i < cardCount; i++) {
            workCards[i] = communityCards[i - 2];
        }

        // Sorts by getValue, unlike printCards, which sorts by rank.
        for (int i = 1; i < cardCount; i++) {
            Card key = workCards[i];
            int j = i;
            while ((j > 0) && (workCards[j - 1].getValue() > key.getValue()))
            {
                workCards[j] = workCards[j - 1];
                j--;
            }
            workCards[j] = key;
        }

        // j scans down from the highest card to pick kickers. Each case skips cards that belong to
        // its groups.
        int j = 6;
        switch (player.level) {
        // High card: the five highest values, largest first.
        case 0: {
            for (int i = 0; i < 5; i++) {
                player.bestValues[i] = workCards[6 - i].getValue();
            }
            break;
        }
        // Example: pair of 9 with 2,4,9,9,10,12,14 gives 9,9,14,12,10.
        case 1: {
            player.bestValues[0] = player.mainValue;
            player.bestValues[1] = player.mainValue;
            for (int i = 2; i < 5; i++) {
                while (workCards[j].getValue() == player.mainValue)
                    j--;
                player.bestValues[i] = workCards[j].getValue();
                j--;
            }
            break;
        }
        // The kicker is the highest card in neither pair. mainValue is the higher pair, as set by
        // scoreHand.
        case 2: {
            player.bestValues[0] = player.mainValue;
            player.bestValues[1] = player.mainValue;
            player.bestValues[2] = player.secondValue;
            player.bestValues[3] = player.secondValue;
            while (workCards[j].getValue() == player.mainValue
                    || workCards[j].getValue() == player.secondValue)
                j--;
            player.bestValues[4] = workCards[j].getValue();
            break;
        }
        // The trips come first, then the two highest other values.
        case 3: {
            player.bestValues[0] = player.mainValue;
            player.bestValues[1] = player.mainValue;
            player.bestValues[2] = player.mainValue;
            for (int i = 3; i < 5; i++) {
                while (workCards[j].getValue() == player.mainValue)
                    j--;
                player.bestValues[i] = workCards[j].getValue();
                j--;
            }
            break;
        }
        // Straights are compared by their top card. Example: streak 9 gives 9,8,7,6,5.
        case 4:
        case 8:
        case 9: {
            player.bestValues[0] = player.streak;
            player.bestValues[1] = player.streak - 1;
            player.bestValues[2] = player.streak - 2;
            player.bestValues[3] = player.streak - 3;
            player.bestValues[4] = player.streak - 4;
            break;
        }
        // The five highest values of flushSuit. This relies on scoreFlush having found five cards
        // of that suit.
        case 5: {
            for (int i = 0; i < 5; i++) {
                while (workCards[j].suitType != player.flushSuit)
                    j--;
                player.bestValues[i] = workCards[j].getValue();
                j--;
            }
            break;
        }
        // Three of mainValue followed by two of secondValue.
        case 6: {
            player.bestValues[0] = player.mainValue;
            player.bestValues[1] = player.mainValue;
            player.bestValues[2] = player.mainValue;
            player.bestValues[3] = player.secondValue;
            player.bestValues[4] = player.secondValue;
            break;
        }
        // Four of mainValue plus the highest other card.
        case 7: {
            player.bestValues[0] = player.mainValue;
            player.bestValues[1] = player.mainValue;
            player.bestValues[2] = player.mainValue;
            player.bestValues[3] = player.mainValue;
            while (workCards[j].getValue() == player.mainValue)
                j--;
            player.bestValues[4] = workCards[j].getValue();
            break;
        }
        }
            System.out.println("player Card Values: ");
        for (int i = 0; i < 5; i++) {
            System.out.print(player.bestValues[i] + ", "); //debug
        }
            System.out.println("\n..........");
    }
}
