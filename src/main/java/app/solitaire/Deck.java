package app.solitaire;

import java.security.SecureRandom;
import java.util.ArrayList;

import game.CardSize;

public class Deck 
{
	/** number of animation frames for the current card movement */
	private static int stepFrames = 24;
	/** The most recent mode that a set of cards was arranged into a stack
	 * used to choose the speed of the following deals
	 */
    int dealMode;
    /** current animation frame */
    private int frame;
    /** random source for shuffling */
    SecureRandom random;
    /** Used card display list */
    ArrayList cards;
	final private int fastFrames = 20;
	final private int slowFrames = 14;
	/** set while a rejected card is being returned to the back of the deck */
	boolean moving;
	
	private float targetX = 0.0f;
	private float targetY = 0.0f;
	private float targetZ = 0.0f;

	/**
	 * <pre>
	 * Object Constructor
	 * 
	 * creates and initializes an instance
	 * </pre>
	 */
	public Deck()
	{
		random = new SecureRandom();
		random.setSeed(System.nanoTime()+System.currentTimeMillis());

		frame = 0;
		cards = new ArrayList();	
		moving = false;
	}

	/**
	 * <pre>
	 * shuffle
	 * 
	 * Populate an  ArrayList with a 
	 * random sequence of Card objects
	 * </pre>
	 */
	public void shuffle(boolean build)
	{
		// The list is not cleared, so building twice leaves 104 cards; with build false only the
		// current cards are reordered.
		if (build)
		{
			// start with an ordered Arraylist
			for ( int i = 0; i < 52; i++) 
			{
				Card c = new Card(i);
				c.faceUp = false;
				cards.add(c);
			}
		}

		// shuffle three times
		
		shuffleInPlace(cards);		
		shuffleInPlace(cards);				
		shuffleInPlace(cards);		
	}
	
	/**
	 * <pre>
	 * deal
	 * 
	 * animates the top card of the deck onto the piles,
	 * returns true once the piles hold 4 cards
	 * </pre>
	 */
	public boolean deal(ArrayList piles, int mode)
	{
    	// Each call advances the front card by one frame: stepFrames calls move it, and one more
    	// call moves it into piles. cards must not be empty; other modes change nothing.
    	switch(mode)
    	{
    		case 0:
	    	if (frame != stepFrames)
	    	{
	    		if (frame == 0)
	    		{
	    			// targetX holds the y distance and targetY the x distance. Pile slot 0 sits at
	    			// -4/6 of yScale and slot 3 at +2/6, the reverse of case 2.
	    			targetX = ((Card)cards.get(0)).y-
	    					(2-(3-piles.size())%4*2)*
	    					CardSize.yScale/6f; 
	    			targetY = ((Card)cards.get(0)).x-
							CardSize.xScale*-6f/8f;
	    			// Slow steps are used when the deck was last arranged in mode 2.
	    			if (dealMode == 2)
	    				stepFrames = slowFrames;
	    			else
	    				stepFrames = fastFrames;
	    		 }

	    		((Card)cards.get(0)).tilt -= 180f/stepFrames;
	    		// Tilt falls 180/stepFrames per frame and jumps from -90 to +90 halfway, when the
	    		// face turns. The -89.9 allows for float rounding, since 7 steps of 180/14 land
	    		// near -90 but not exactly on it.
	    		if (((Card)cards.get(0)).tilt < -89.9)
	    		{
	    			((Card)cards.get(0)).tilt = 90f;
	    			((Card)cards.get(0)).faceUp = true;
	    		}
	    		((Card)cards.get(0)).y -= targetX/stepFrames;
	    		((Card)cards.get(0)).x -= targetY/stepFrames;
	    		
	    		frame++;
	    	}
	    	else
	    	{
	    		((Card)cards.get(0)).tilt = 0f;
				piles.add(cards.get(0));
				cards.remove(0);
				frame = 0;
	    	}
    		break;
    		
    		case 2: 
	    	if (frame == stepFrames)
	    	{
	    		((Card)cards.get(0)).tilt = 0f;
				piles.add(cards.get(0));
				cards.remove(0);
				frame = 0;
	    	}
	    	else
	    	{
	    		if (frame == 0)
	    		{
	    			targetX = ((Card)cards.get(0)).y-
	    					(2-piles.size()%4*2)*
	    					CardSize.yScale/6f; 
	    			targetY = ((Card)cards.get(0)).x-
							CardSize.xScale*8f/8f;
	    			if (dealMode == 0)
	    				stepFrames = slowFrames;
	    			else
	    				stepFrames = fastFrames;
	    		 }

	    		((Card)cards.get(0)).y -= 
	    			targetX/stepFrames;
	    		((Card)cards.get(0)).x -= 
	    			targetY/stepFrames;
	    		
	    		frame++;
	    	}
    		break;
    		
    		case 4: 
	    	if (!moving)
	    	{
		    	if (frame == stepFrames)
		    	{
		    		// Rank 11 cards and the card with index 19 are never added to piles here; they
		    		// go back along the same path.
		    		if (((Card)cards.get(0)).rank == 11 || 
		    				((Card)cards.get(0)).index == 19)
		    		{
		    			moving = true;
		    		}
		    		else
		    		{
						((Card)cards.get(0)).tilt = 0f;
						piles.add(cards.get(0));
						cards.remove(0);
		    		}
	        		frame = 0;
		    	}	    		
		    	else
		    	{
		    		if (frame == 0)
		    		{
		    			stepFrames = fastFrames;
		    			// The slot column is piles.size()%3 and the row is piles.size()/3. For 4
		    			// piles, column 1 gives (3-3.8) = -0.8/6 of yScale and row 1 gives 1.1/8
		    			// of xScale.
		    			targetX = ((Card)cards.get(0)).y-
		    					(3f-(2.9f-piles.size()%3)*2f)*
		    					CardSize.yScale/6f; 
		    			targetY = ((Card)cards.get(0)).x-
		    					(3.1f-piles.size()/3*2)*
		    					CardSize.xScale/8f;
		    		 }
		    		
		    		((Card)cards.get(0)).tilt -= 180f/stepFrames;
		    		if (((Card)cards.get(0)).tilt < -89.9)
		    		{
		    			((Card)cards.get(0)).tilt = 90f;
		    			((Card)cards.get(0)).faceUp = true;
		    		}
		    		((Card)cards.get(0)).y -= targetX/stepFrames;
		    		((Card)cards.get(0)).x -= targetY/stepFrames;
		    		
		    		frame++;
		    	}
	    	}
	    	else
	    	{
	    		// flip the card back and return it along its path
	    		((Card)cards.get(0)).tilt -= 180f/stepFrames;
	    		if (((Card)cards.get(0)).tilt < -89.9)
	    		{
	    			((Card)cards.get(0)).tilt = 90f;
	    			((Card)cards.get(0)).faceUp = false;
	    		}
	    		((Card)cards.get(0)).y += targetX/stepFrames;
	    		((Card)cards.get(0)).x += targetY/stepFrames;
	    		
	    		frame++;
	    		// Repeating the same per-frame steps in reverse for stepFrames frames returns the
	    		// card to its start before it goes to the back of the list.
	    		if (frame == stepFrames)
	    		{
	    			frame = 0;
	    			((Card)cards.get(0)).tilt = 0f;
	    			// send the card to the back of the deck
	    			cards.add(cards.get(0));
	    			cards.remove(0);
	    			moving = false;
	    		}
	    	}
			break;
    	}

		// This is checked after every call whatever the mode, so callers stop dealing once exactly
		// 4 piles exist.
		if (piles.size() == 4)
			return true;
		else
			return false;
	}
	
	public ArrayList<Card> getCards() {
		return cards;
	}
	
	public void arrange(int mode)
	{
		// Modes other than 0 and 2 leave positions and dealMode untouched.
		switch(mode)
		{
			// place every card at the mode 0 position
			case 0: 
				for (int i = 0; i < cards.size(); i++) 
				{
					((Card)cards.get(i)).y = CardSize.yScale*3f/8f;
					((Card)cards.get(i)).x = CardSize.xScale*5.3f/8f;
				}						
				dealMode = 0;
			break;
			
			// place every card at the mode 2 position
			case 2:
				for (int i = 0; i < cards.size(); i++) 
				{
					((Card)cards.get(i)).y = CardSize.yScale*-5f/8f;
					((Card)cards.get(i)).x = CardSize.xScale*-3.3f/8f;
				}						
				dealMode = 2;
			break;
		}
		
	}
	
    // Fisher-Yates shuffling
    void shuffleInPlace(ArrayList cardZ) 
    {
        int n = cardZ.size();
        // Walks down from the last slot and swaps each with a random slot at or below it, which
        // makes every order equally likely.
        for (int i = n-1; i > 0; i--) 
        {
            int index = random.nextInt(i + 1);
            // Simple swap
            Card a = (Card)cardZ.get(index);
            cardZ.set(index, cardZ.get(i));
            cardZ.set(i, a);
        }
    }
}
