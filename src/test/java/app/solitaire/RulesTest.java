/*
 * Builds Nodes from card indices and checks which table positions findJumps takes and whether it
 * marks a basra; it also steps Tableau.fanOut frame by frame and checks which hand slot
 * GameState.pickTarget chooses.
 */
package app.solitaire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The capture rules (Node.findJumps) and the computer's choice of card (GameState.pickTarget). */
public class RulesTest {
    // card indices: rank r of suit 0 is r-1; the X is index 19
    private static final int X = 19;

    /** the captured positions and, last, 1 for a basra */
    private static List<Integer> play(int target, int... table) {
        ArrayList<Node> nodes = new ArrayList<Node>();
        for (int card : table) {
            nodes.add(new Node(card));
        }
        ArrayList<Integer> moved = new ArrayList<Integer>();
        Node played = new Node(target);
        Node.findJumps(nodes, moved, played);
        moved.add(played.touched ? 1 : 0);
        return moved;
    }

    @Test
    public void jacksAndTheXTakeEverything() {
        // A Jack on a 5 and a 9 takes both, but only a lone Jack on the table makes its basra; on
        // an empty table it takes nothing.
        assertEquals(Arrays.asList(0, 1, 0), play(10, 4, 8));
        assertEquals(Arrays.asList(0, 1), play(10, 23));
        assertEquals(Arrays.asList(0, 1, 0), play(10, 23, 2));
        // The X on 3, 4 and 2 adds up to 9, so it is a basra; on 5 and 6 the sum is 11, and a
        // Queen is no number card.
        assertEquals(Arrays.asList(0, 1, 2, 1), play(X, 2, 3, 1));
        assertEquals(Arrays.asList(0, 1, 0), play(X, 4, 5));
        assertEquals(Arrays.asList(0, 0), play(X, 11));
        assertEquals(Arrays.asList(0), play(10));
    }

    @Test
    public void cardsTakeTheirRankAndGroupsAddingUpToIt() {
        assertEquals(Arrays.asList(0, 2, 0), play(11, 24, 4, 37));
        assertEquals(Arrays.asList(0, 1), play(25, 12));
        assertEquals(Arrays.asList(0, 1, 1), play(7, 2, 4));
        // 8 takes 5+1+2 and 4+4, leaving the 3, rather than 5+3 and 4+4
        assertEquals(Arrays.asList(0, 2, 3, 4, 5, 0), play(7, 4, 2, 3, 16, 0, 1));
        // A 5 takes the 5 and not the Queen; a 3 finds nothing to take from a King and a 6.
        assertEquals(Arrays.asList(1, 0), play(4, 11, 17));
        assertEquals(Arrays.asList(0), play(2, 12, 5));
    }

    @Test
    public void aHighlightedCardFansOutWithTheCardsTakenWithIt() {
        Tableau table = new Tableau();
        for (int card : new int[] {4, 8, 2, 15}) {
            table.getCards().add(new Card(card));
        }
        Card highlighted = table.getCards().get(2);
        Card played = table.getCards().get(3);
        highlighted.highlighted = true;
        table.buildNodes();
        ArrayList<Card> stock = new ArrayList<Card>();
        // Twenty-three frames leave the fan-out running; the 24th returns true, with the
        // highlighted card and the played card moved to stock and spaced 0.05 apart in y.
        for (int frame = 1; frame < 24; frame++) {
            table.fanOut(0, stock);
        }
        assertTrue(table.fanOut(0, stock));
        assertEquals(Arrays.asList(highlighted, played), stock);
        assertEquals(played.y - .05f, highlighted.y, 1e-4f);
    }

    private static int pick(int[] hand, int... table) {
        GameState state = new GameState();
        for (int card : hand) {
            state.getPiles().add(new Card(card));
        }
        ArrayList<Card> moved = new ArrayList<Card>();
        for (int card : table) {
            moved.add(new Card(card));
        }
        return state.pickTarget(moved);
    }

    @Test
    public void theComputerPrefersBasrasThenTheLargestCapture() {
        // The 9 clears the 4 and the 5, a basra, and is chosen over the other cards.
        assertEquals(2, pick(new int[] {1, 12, 8}, 3, 4));
        assertEquals(0, pick(new int[] {X, 2}, 1, 3));
        // Neither card clears the table: the 9 takes 3+6 and 4+5, four cards, and the 6 takes only
        // the 6 and 3+3.
        assertEquals(0, pick(new int[] {8, 5}, 2, 5, 15, 3, 4));
        // Nothing captures the Queen, and the test expects the 3 in slot 1.
        assertEquals(1, pick(new int[] {8, 2, 12}, 11));
        // The Jack takes the 7 and the 8 while the 4 takes nothing; with an empty table the 4 is
        // expected instead.
        assertEquals(0, pick(new int[] {10, 3}, 6, 7));
        assertEquals(1, pick(new int[] {10, 3}));
    }
}
