/*
 * Holds one stack of cards and animates them off the table, one frame per call. slideOut sends
 * every card to a side spot face down, and fanOut sends only the card positions that
 * Node.findJumps wrote into moved, plus the last card. buildNodes must run first for fanOut to
 * act, since it fills nodes, target and moved from the current cards. animateReset, slideOut and
 * fanOut share the frame counter, compute per-card distances on frame 0 and reset frame when done,
 * so one must finish before another starts.
 */
package app.solitaire;

import java.util.ArrayList;
import java.util.Collections;

import game.CardSize;

public class Tableau
{
	// target card of the current move
	Node target;
	/**
	 * slowFrames paces slideOut and fanOut; fastFrames paces animateReset.
	 */
	final int slowFrames = 24;
	final int fastFrames = 10;
	int faceUpCount = 0;
	/**
	 * Per-card distances set on frame 0; dxs is applied to y and dys to x.
	 */
	float []dxs; float []dys; 
	
	// animation frame
	int frame = 0;
	// note that the ArrayLists are direct references
	private ArrayList cards = new ArrayList();
	/**
	 * Positions in cards, read back as Integer values by fanOut.
	 */
	private ArrayList moved = new ArrayList();	
	/**
	 * One Node per card except the last; fanOut appends target so node positions match card
	 * positions.
	 */
	private ArrayList nodes = new ArrayList();

	/**
	 * Needs at least one card, because the last card becomes target.
	 */
	public void buildNodes()
	{
 		nodes.clear(); moved.clear();
 		
 		for (int i = 0; i < cards.size()-1; i++)
 		{
 			Node node = new Node(((Card)cards.get(i)).index);
 			nodes.add(node);
 		}
 		
 		target = new Node(((Card)cards.get(cards.size()-1)).index);		
 			
 		Node.findJumps(nodes, moved, target);
	}
	
	/**
	 * Moves card i to grid slot i (column i%3, row i/3), the same layout pickUpCard and slideCard
	 * use, and returns true on the tenth call.
	 */
	public boolean animateReset()
	{
		if (frame == 0)
		{
	 		dxs = new float[cards.size()];
				 		
	 		dys = new float[cards.size()];			

	 		for (int i = 0; i < cards.size(); i++)
			{
				dxs[i] = ((Card)cards.get(i)).y-
			            (3f-(2.9f-i%3)*2f)*CardSize.yScale/6f; 
				dys[i] = ((Card)cards.get(i)).x-
		    			  (3.1f-i/3*2)*CardSize.xScale/8f;
			}
		}
 		
 		for (int i = 0; i < cards.size(); i++)
		{
			((Card)cards.get(i)).y -= dxs[i]/fastFrames;
			((Card)cards.get(i)).x -= dys[i]/fastFrames;
		}
		frame++;

		if (frame == fastFrames)
		{
			frame = 0;
			return true;
		}
		else
			return false;
	}

	public ArrayList<Card> getCards() {
		return cards;
	}

	public int getMovedCount() {
		return moved.size();
	}

	public boolean slideOut(int choice, ArrayList results)
	{
		if (cards.isEmpty())
		{
			return true;
		}
			
		// when the frame is first seen in this method
		if (frame == 0)
		{
			dxs = new float[cards.size()];
			
	 		dys = new float[cards.size()];
	 		
	 		switch(choice)
	 		{
				case 0: 
					for (int i = 0; i < cards.size(); i++) 
					{
						// The sign is flipped because y is advanced with +=, which still ends the
						// card at y = 2/8 yScale.
						dxs[i] = -((Card)cards.get(i)).y+
								CardSize.yScale*2f/8f;
						dys[i] = ((Card)cards.get(i)).x-
								CardSize.xScale*-3.3f/8f;
					}
				break;
				
				case 2: 
					for (int i = 0; i < cards.size(); i++) 
					{
						dxs[i] = -((Card)cards.get(i)).y-
								CardSize.yScale*4f/8f;
						dys[i] = ((Card)cards.get(i)).x-
								CardSize.xScale*5.3f/8f;
					}
				break;
	 		}

		}

		for (int i = 0; i < cards.size(); i++)
		{
			// flip the card over at the halfway point
			((Card)cards.get(i)).tilt -= 7f;
			if (((Card)cards.get(i)).tilt < -89.9)
			{
				((Card)cards.get(i)).tilt = 90f;
				((Card)cards.get(i)).faceUp = false;
			}
			((Card)cards.get(i)).y += dxs[i]/slowFrames;
			((Card)cards.get(i)).x -= dys[i]/slowFrames;
		}
		frame++;

		if (frame == slowFrames)
		{
			// retrieve the moved pile
			results.addAll(cards);
			
			cards.clear();
		
			frame = 0;
			return true;
		}
		else
			return false;	
	}
	
	/**
	 * Returns true at once when buildNodes found nothing to move. Otherwise it moves the moved
	 * cards and the last card over slowFrames calls, then hands them to results and removes them
	 * from cards.
	 */
	public boolean fanOut(int choice, ArrayList results)
	{ 
		if (moved.isEmpty())
		{
			return true;
		}

		if (frame == 0)
		{
	 		// include the target card at the end
	 		moved.add(cards.size()-1);
			dxs = new float[moved.size()];				 		
	 		dys = new float[moved.size()];			
		 		
	 		// count the highlighted cards already in the results
    		faceUpCount = 1;
	 		for (int i = 0; i < results.size(); i++)
	 		 if (((Card)results.get(i)).highlighted)
	 			 faceUpCount++;

	 		switch(choice)
	 		{
				case 0: 
					for (int i = 0; i < moved.size(); i++) 
					{
						dxs[i] = ((Card)cards.get((Integer)moved.get(i))).y-
								CardSize.yScale*2f/8f;
						dys[i] = ((Card)cards.get((Integer)moved.get(i))).x+
								CardSize.xScale*3.3f/8f;
					}
				break;
				
				case 2: 
					for (int i = 0; i < moved.size(); i++) 
					{
						dxs[i] = ((Card)cards.get((Integer)moved.get(i))).y+
								CardSize.yScale*4f/8f;
						dys[i] = ((Card)cards.get((Integer)moved.get(i))).x-
								CardSize.xScale*5.3f/8f;	
					}
				break;
				
	 		}
	 		nodes.add(target);
	 		
			for (int i = 0; i < moved.size(); i++)
			{
				if (((Node)nodes.get((Integer)moved.get(i))).touched)
					((Card)cards.get((Integer)moved.get(i))).highlighted = true;
			}
			
			// Highlighted cards land beside the others: with faceUpCount 3, choice 0 ends them
			// 0.15 below the shared y and choice 2 ends them 0.15 above it. They also stay face
			// up.
			for (int i = 0; i < moved.size(); i++)
			{
				if (((Card)cards.get((Integer)moved.get(i))).highlighted)
				{
					if (choice == 0)
					{
						dxs[i] += .05f*faceUpCount;
					}
					else
					{
						dxs[i] -= .05f*faceUpCount;
					}
				}
			}
		}
	 		
 		for (int i = 0; i < moved.size(); i++)
		{
 			if (!((Card)cards.get((Integer)moved.get(i))).highlighted)
			{
				((Card)cards.get((Integer)moved.get(i))).tilt -= 7f;
				if (((Card)cards.get((Integer)moved.get(i))).tilt < -89.9)
				{
					((Card)cards.get((Integer)moved.get(i))).tilt = 90f;
					((Card)cards.get((Integer)moved.get(i))).faceUp = false;
				}
			}
			((Card)cards.get((Integer)moved.get(i))).y -= dxs[i]/slowFrames;
			((Card)cards.get((Integer)moved.get(i))).x -= dys[i]/slowFrames;
		}

		frame++;

		if (frame == slowFrames)
		{
			for (int i = 0; i < moved.size(); i++) 
			 results.add(cards.get((Integer)moved.get(i)));
				
			// Sorting and subtracting i offsets earlier removals: [4,1,6] becomes [1,4,6], which
			// removes indices 1, 3 and 4. The difference is an int, so the index-based remove is
			// chosen.
			Collections.sort(moved);
			for (int i = 0; i < moved.size(); i++) 
			 cards.remove((Integer)moved.get(i)-i);
			moved.clear();	
			nodes.clear();
		
			frame = 0;
			return true;
		}
		else
			return false;	
	}
	
	public void clearFlags()
	{
		// clear all mark flags for finding move sets
		for (int i = 0; i < cards.size(); i++)
		 ((Card)cards.get(i)).highlighted = false;
	}
	
}
