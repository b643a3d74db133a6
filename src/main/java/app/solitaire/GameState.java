/*
 * Holds the table state of one round: stock and piles are card lists that the animation methods
 * empty one card at a time, moving it a little on each call. animateSlide, pickUpCard, dealStack
 * and slideCard all read and advance the shared phase counter. Each computes its per-frame step
 * when phase is 0 and sets phase back to 0 when it finishes, so only one of them can be
 * mid-animation at a time, and resetPhase is needed before switching. pickTarget chooses a pile
 * index for a set of moved cards from Node flags, while score, moves, done and stuck record the
 * results.
 */
package app.solitaire;

import java.util.ArrayList;

import game.CardSize;
import game.GameRules;

public class GameState
{
	/**
	 * Distance still to cover, set on phase 0 by pickUpCard and slideCard; offsetX is applied to a
	 * card's y and offsetY to its x.
	 */
	float offsetX; float offsetY;
	/**
	 * dealStack's distance, with stepX applied to y and stepY to x, one dealFrames share per call.
	 */
	float stepX; float stepY;
	/**
	 * Starting angle that slideCard removes in equal shares, so angle reaches 0 on the last frame.
	 */
	float spinStep; 
	/**
	 * Per-pile distances for animateSlide, reallocated to the pile count on each phase 0.
	 */
	float []offsetXs; float []offsetYs; 
	/**
	 * Frame counts: slowFrames for slideCard, fastFrames for animateSlide, scoreFrames for
	 * pickUpCard, dealFrames for dealStack.
	 */
	final int slowFrames = 24;
	final int fastFrames = 10;
	final int scoreFrames = 16;
	final int dealFrames = 9;
	public boolean done = false; 
	public int moves = 0;
	boolean waiting = false;
	/**
	 * Stock position of the card pickUpCard is moving, or -1 when none is chosen.
	 */
	int selected = -1;
	public boolean stuck = false;
	
	// animation frame
	int phase = 0;
	
	ArrayList nodes = new ArrayList();
	
 // operational state variables
 public boolean active = true;
 
 // note that the ArrayLists are direct references
	ArrayList stock = new ArrayList();
	ArrayList piles = new ArrayList();

public int score = 0;
public int wins = 0;
	
/**
 * Returns 0 at once for a single pile; otherwise it builds Nodes for the pile cards and the moved
 * cards and picks a pile from their flags and jump lists.
 */
public int pickTarget(ArrayList moved)
{
	int pile = 0;
	if (piles.size() == 1)
	{
		return 0;
	}
	
	nodes.clear();
	// Each pile gets its own Node list built from the same moved cards, so each findJumps call and
	// its touched check work on separate nodes.
	ArrayList movedNodes = new ArrayList();
	ArrayList jumps = new ArrayList();
	for (int i = 0; i < piles.size(); i++) 
		jumps.add(new ArrayList());

	for (int i = 0; i < piles.size(); i++) 
	{
		movedNodes.add(new ArrayList());
		for (int j = 0; j < moved.size(); j++) 
			((ArrayList)movedNodes.get(i)).add(new Node(((Card)moved.get(j)).index));

	}

 	for (int i = 0; i < piles.size(); i++)
 	{
 		nodes.add(new Node(((Card)piles.get(i)).index));
 	}

 	// find the jumpable moved cards for each possible target pile
 	for (int i = 0; i < piles.size(); i++)
	{
 		Node.findJumps(((ArrayList)movedNodes.get(i)), ((ArrayList)jumps.get(i)), 
				(Node)nodes.get(i));
	}
	
 	// touched[i] is set when pile i's node or any of its moved nodes is flagged after findJumps.
 	boolean touched[] = new boolean[piles.size()];
 	
	for (int i = 0; i < piles.size(); i++)
	{
		touched[i] = isTouched((ArrayList)movedNodes.get(i), 
						(Node)nodes.get(i));
	}
	
 	boolean foundBasra = false;
 	boolean foundX = false;
 	int firstBasra = 0;
 	int firstX = 0;
	// firstBasra keeps the lowest-rank touched pile other than index 19, the earliest on ties;
	// firstX ends on the last touched pile with index 19.
	for (int i = 0; i < piles.size(); i++)
	{
		if (touched[i])
		{
			if (((Card)piles.get(i)).index == 19)
			{
				firstX = i;
				foundX = true;
			}
			else
			{
				if (!foundBasra || ((Card)piles.get(i)).rank <
						((Card)piles.get(firstBasra)).rank)
					firstBasra = i;
				foundBasra = true;
			}
		}
	}
	
	// prefer the touched pile with the lowest rank
	if (foundBasra)
	{
		return firstBasra;
	}
	else if (foundX)
	{
		// if no other basra is to be found, use an X
		return firstX;
	}
	
	// only the free cards remain

	boolean onlyFree = true;
	// onlyFree stays true only if no pile is rank 11 or index 19. The else branch is reached only
	// for index values other than 19, so onlyFreeExceptX ends true only when every pile is rank 11
	// or index 19.
	boolean onlyFreeExceptX = true;
	for (int i = 0; i < piles.size(); i++)
	{
		if (((Card)piles.get(i)).rank == 11 || ((Card)piles.get(i)).index == 19)
			onlyFree = false;
		else if (((Card)piles.get(i)).index != 19)
			onlyFreeExceptX = false;
	}
	
	boolean someTouched = false;
	for (int i = 0; i < piles.size(); i++)
	{
		if (((ArrayList)jumps.get(i)).size() != 0)
			someTouched = true;
	}
	
	if (onlyFree)
	{
		if (!someTouched)
		{
			// pick the pile with the lowest rank
			for (int j = 1; j < piles.size(); j++)
			 if (((Card)piles.get(j)).rank < ((Card)piles.get(pile)).rank)
				 pile = j;
			return pile;
		}

		// pick the pile with the most jumpable cards,
		// ties go to the lowest rank
		for (int i = 0; i < piles.size(); i++)
		{
			if (((ArrayList)jumps.get(i)).size() != 0)
			{
				pile = i;
				break;
			}
		}
		for (int i = pile+1; i < piles.size(); i++)
		{
			if (((ArrayList)jumps.get(i)).size() > ((ArrayList)jumps.get(pile)).size())
				pile = i;
		}
		// Tie pass, example: with jump sizes [0,2,2] and ranks [5,7,3], the first two loops leave
		// pile 1, then i=2 ties on size with rank 3 < 7 and gives pile 2.
		for (int i = 0; i < piles.size(); i++)
		{
			if (((ArrayList)jumps.get(i)).size() == ((ArrayList)jumps.get(pile)).size())
			 if (((Card)piles.get(i)).rank < ((Card)piles.get(pile)).rank)
				 pile = i;
		}
		return pile;
	}
	else if (onlyFreeExceptX)
	{
		// pick the first jack
		for (int j = 0; j < piles.size(); j++)
		 if (((Card)piles.get(j)).rank == 11)
			 return j;	
	}
	else if (!someTouched)
	{
		// pick the lowest ranked free pile
		for (int j = 0; j < piles.size(); j++)
		{
		 // Skips rank-11 and index-19 piles; at least one other pile exists here because
		 // onlyFreeExceptX is false.
		 if (((Card)piles.get(j)).rank == 11 || 
				 ((Card)piles.get(j)).index == 19)
		 {
		 }
		 else
		 {
			 pile = j;
			 break;
		 }
		}
		
		for (int j = pile+1; j < piles.size(); j++)
		{
		 if (((Card)piles.get(j)).rank == 11 || 
				 ((Card)piles.get(j)).index == 19)
		 {
		 }
		 else
		 {
			 if (((Card)piles.get(j)).rank < ((Card)piles.get(pile)).rank)
				 pile = j;
		 }
		}
		
		return pile;
	}
	else if ((moved.size() >= 2)
	|| (piles.size() == 2 &&
	    moved.size() == 1))
	{
		// pick the first jack
		for (int j = 0; j < piles.size(); j++)
		 if (((Card)piles.get(j)).rank == 11)
			 return j;	
	}

	// Reached when a jack search finds no rank-11 pile or when the final condition fails; pile is
	// still 0 on both paths.
	return pile;
}
public void addPoints(int points)
{
	score += points;
}

/**
 * Slides every pile to a row slot over fastFrames calls and returns true on the tenth. In style 2,
 * slot i%4 gives y = 2, 0, -2, -4 times yScale/6 at x = xScale. Style 0 uses -4, -2, 0, 2 at x =
 * -6/8 xScale. Any other style returns false and leaves phase alone.
 */
public boolean animateSlide(int style)
{
	switch(style)
	{
		case 2: 
		if (phase == 0)
		{
			offsetXs = new float[piles.size()];
					 		
			offsetYs = new float[piles.size()];			

			for (int i = 0; i < piles.size(); i++)
			{
				offsetXs[i] = ((Card)piles.get(i)).y-
			            (2-i%4*2)*CardSize.yScale/6f;
				offsetYs[i] = ((Card)piles.get(i)).x-
			    			  CardSize.xScale*8f/8f;
			}
		}
		for (int i = 0; i < piles.size(); i++)
		{
			((Card)piles.get(i)).y -= offsetXs[i]/fastFrames;
			((Card)piles.get(i)).x -= offsetYs[i]/fastFrames;
		}
		phase++;
		if (phase == fastFrames)		
		{
			phase = 0;
			return true;
		}
		else
			return false;

		case 0: 
		if (phase == 0)
		{
			offsetXs = new float[piles.size()];
					 		
			offsetYs = new float[piles.size()];			

			for (int i = 0; i < piles.size(); i++)
			{
				offsetXs[i] = ((Card)piles.get(i)).y-
			            (2-(3-i%4)*2)*CardSize.yScale/6f;
				offsetYs[i] = ((Card)piles.get(i)).x-
			    			  CardSize.xScale*-6f/8f;
			}
		}
		for (int i = 0; i < piles.size(); i++)
		{
			((Card)piles.get(i)).y -= offsetXs[i]/fastFrames;
			((Card)piles.get(i)).x -= offsetYs[i]/fastFrames;
		}
		phase++;
		if (phase == fastFrames)		
		{
			phase = 0;
			return true;
		}
		else
			return false;
	}
	
	return false;
}

/**
 * Returns -1 and sets stuck when no stock card is highlighted. Otherwise the first call selects
 * the highest highlighted position and returns 1, the next 16 calls move it and return 1, and the
 * following call scores it, appends it to results and returns 0.
 */
public int pickUpCard(ArrayList results)
{
	if (selected == -1)
	{
		for (int i = stock.size()-1; i > -1 ; i--)
		{
			if (((Card)stock.get(i)).highlighted)
			{
				selected = i;
				return 1;
			}
		}
	
		if (selected == -1)
		{
			stuck = true;
			return -1;
		}
	}

	// animation
	if (phase == scoreFrames)
	{
		phase = 0;
		
		// award the points for the picked card
		score += (((Card)stock.get(selected)).rank == 11? 
				GameRules.jackPoints: GameRules.basraPoints);

		results.add(stock.get(selected));
		stock.remove(selected);
		selected = -1;
		return 0;
	}
	
	// phase == 0
	if (phase == 0)
	{
		// Slot for results position n: column n%3 and row n/3 (integer division). For n=4, y =
		// (3-1.9*2)*yScale/6 = -0.8*yScale/6 and x = 1.1*xScale/8.
		offsetX = ((Card)stock.get(selected)).y-
	            (3f-(2.9f-results.size()%3)*2f)*CardSize.yScale/6f; 
		offsetY = ((Card)stock.get(selected)).x-
	         (3.1f-results.size()/3*2)*CardSize.xScale/8f;
	}
 		
	((Card)stock.get(selected)).y -= offsetX/scoreFrames;
	((Card)stock.get(selected)).x -= offsetY/scoreFrames;
	
	phase++;
	return 1;
}

/**
 * Moves the top stock card over dealFrames calls to the spot Deck.arrange uses for the same mode,
 * then appends it to results. Returns 2 once the stock is empty and 0 otherwise, including when a
 * card has just landed.
 */
public int dealStack(ArrayList results, int style)
{
	if (stock.isEmpty())
	{
		done = true;
		return 2;
	}

	if (phase == dealFrames)
	{
		results.add(stock.get(0));
		stock.remove(0);
		moves++;
		phase = 0;
		
		if (stock.isEmpty())
		{
			done = true;
			return 2;
		}
		else
		 return 0;
	}
	
	// phase == 0
	if (phase == 0)
	{
		switch(style)
		{
			case 0:
				stepX = ((Card)stock.get(0)).y-
		            CardSize.yScale*3f/8f;
				stepY = ((Card)stock.get(0)).x-
		    			  CardSize.xScale*5.3f/8f;
			break;
			case 2:			
				// Adding here gives the target y = -5/8 yScale and x = -3.3/8 xScale.
				stepX = ((Card)stock.get(0)).y+
				CardSize.yScale*5f/8f;
				stepY = ((Card)stock.get(0)).x+
			   			  CardSize.xScale*3.3f/8f;
			break; 
		}
	}
 		
 	((Card)stock.get(0)).y -= stepX/dealFrames;
 	((Card)stock.get(0)).x -= stepY/dealFrames;
		
	phase++;
		
	return 0;
}

	public ArrayList<Card> getStock()
	{
		return stock;
	}

	public ArrayList<Card> getPiles()
	{
		return piles;
	}

	public boolean isTouched(ArrayList nodeList, Node target)
	{
	 	if (target.touched)
	 		return true;

		for (int i = 0; i < nodeList.size(); i++)
		 if (((Node)nodeList.get(i)).touched)
	 		return true;

		return false;
	}

	/**
	 * Moves piles[index] to the next results slot over slowFrames calls, returning false until the
	 * final call, which resets tilt, moves the card into results and returns true.
	 */
	public boolean slideCard(int index, ArrayList results, boolean spin)
	{
		if (phase == slowFrames)
		{
 			// whether facing up or facing down
			((Card)piles.get(index)).tilt = 0f;
			// only put into results not on the table
			results.add(piles.get(index));
			piles.remove(index);
			phase = 0;
			return true;
		}
		
		// phase == 0
		if (phase == 0)
		{
			offsetX = ((Card)piles.get(index)).y-
		            (3f-(2.9f-results.size()%3)*2f)*CardSize.yScale/6f; 
			offsetY = ((Card)piles.get(index)).x-
		         (3.1f-results.size()/3*2)*CardSize.xScale/8f;
			spinStep = ((Card)piles.get(index)).angle - 
			0f;
		}
	 		 	 	 		
 	// At 7 degrees per call the tilt passes -90 on the thirteenth call, then jumps to 90 with the
 	// card face up and keeps falling.
 	if (spin)
 	{
 		((Card)piles.get(index)).tilt -= 7f;
 		if (((Card)piles.get(index)).tilt < -89.9)
 		{
 			((Card)piles.get(index)).tilt = 90f;
 			((Card)piles.get(index)).faceUp = true;
 		}
 	}
		((Card)piles.get(index)).y -= offsetX/slowFrames;
		((Card)piles.get(index)).x -= offsetY/slowFrames;

		((Card)piles.get(index)).angle -= spinStep/slowFrames;
		
		phase++;
		return false;
}
	
	public void resetDone()
	{
		done = false;
	}
	
	public void resetCount()
	{
		moves = 0;
	}
	
	public void resetPhase()
	{
		phase = 0;
	}
}
