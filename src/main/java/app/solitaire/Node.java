package app.solitaire;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * A card as seen by the capture search: its index, its rank, and whether it made a basra.
 */
public class Node
{
	public int index;
	int rank;
	/** set on a played card whose capture clears the table */
	public boolean touched = false;

	public Node(int cardIndex)
	{
		index = cardIndex;
		rank = cardIndex%13+1;
	}

	/**
	 * Puts into moved, as positions in nodes in ascending order, every table card that target
	 * captures. A Jack and the X (index 19) take every card, a Queen or King the cards of its
	 * rank, an ace to ten the cards of its rank and the most number cards that split into groups
	 * adding up to it. A capture that clears the table is a basra and touches the target, except
	 * a Jack's unless the table held a single Jack, and the X's unless the table held number cards
	 * adding up to 10 or less.
	 */
	public static void findJumps(ArrayList nodes, ArrayList moved, Node target)
	{
		boolean takesAll = target.rank == 11 || target.index == 19;
		boolean numbersOnly = true;
		int sum = 0;
		ArrayList<Integer> free = new ArrayList<Integer>();
		for (int i = 0; i < nodes.size(); i++)
		{
			int rank = ((Node)nodes.get(i)).rank;
			if (rank > 10) numbersOnly = false;
			sum += rank;
			if (takesAll || rank == target.rank) moved.add(i);
			else if (rank < target.rank && target.rank <= 10) free.add(i);
		}

		int[] ranks = new int[free.size()];
		for (int i = 0; i < ranks.length; i++)
			ranks[i] = ((Node)nodes.get(free.get(i))).rank;
		int groups = bestGroups(ranks, (1 << ranks.length) - 1, target.rank, new HashMap<Integer, Integer>());
		for (int i = 0; i < ranks.length; i++)
			if ((groups & (1 << i)) != 0) moved.add(free.get(i));
		Collections.sort(moved);

		if (!nodes.isEmpty() && moved.size() == nodes.size())
		{
			if (target.rank == 11)
				target.touched = nodes.size() == 1 && ((Node)nodes.get(0)).rank == 11;
			else if (target.index == 19)
				target.touched = numbersOnly && sum <= 10;
			else
				target.touched = true;
		}
	}

	/** the largest set of the cards in mask that splits into groups adding up to sum, as a mask */
	private static int bestGroups(int[] ranks, int mask, int sum, Map<Integer, Integer> known)
	{
		if (mask == 0) return 0;
		Integer best = known.get(mask);
		if (best != null) return best;
		int first = Integer.numberOfTrailingZeros(mask);
		int rest = mask & ~(1 << first);
		// either the first card stays on the table, or it starts a group
		best = growGroup(ranks, rest, first+1, sum-ranks[first], 1 << first, sum,
				bestGroups(ranks, rest, sum, known), known);
		known.put(mask, best);
		return best;
	}

	/** adds later cards to group until it adds up, and keeps the largest whole choice */
	private static int growGroup(int[] ranks, int mask, int from, int left, int group, int sum, int best,
			Map<Integer, Integer> known)
	{
		if (left == 0)
		{
			int choice = group | bestGroups(ranks, mask, sum, known);
			return Integer.bitCount(choice) > Integer.bitCount(best) ? choice : best;
		}
		for (int i = from; i < ranks.length; i++)
			if ((mask & (1 << i)) != 0 && ranks[i] <= left)
				best = growGroup(ranks, mask & ~(1 << i), i+1, left-ranks[i], group | (1 << i), sum, best, known);
		return best;
	}
}
