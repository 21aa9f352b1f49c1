/*
 * A Reversi computer player that picks a move by iterative-deepening minimax with alpha-beta
 * pruning under a wall-clock limit. nextMove calls firstmax at rising depths; firstmax and the
 * mutually recursive max and min clone the board for each candidate, possibleMoves supplies the
 * candidates, and eval scores leaf positions from corner control, stone difference and mobility.
 * startdepth and endphase persist between calls, and initialize resets them. The search aborts by
 * throwing Timeout once the deadline passes or GameView.UpdateFlag is set.
 */
package com.ObveBex.ObveBex;

import java.util.ArrayList;
import java.util.Collections;

public class TrashCan implements ReversiPlayer {
    public String name = "AI Hard";
    /**
     * Once this many or fewer squares are empty, move ordering and the cut to the best candidates
     * stop, and every legal move is searched.
     */
    static final int nextphase = 7;
    /**
     * Number of best-ordered candidates kept at deeper nodes.
     */
    static final int max_array_length = 7;
    boolean hardcodefound = true;
    /**
     * First depth tried by nextMove; after each search it is set to three below the depth reached.
     */
    int startdepth = 1;
    /**
     * Search depth used to rate candidates for ordering; a node must be deeper than minsortdepth
     * before ordering happens.
     */
    static final int sortdepth = 1;
    static final int minsortdepth = 3;
    static final int size = 8;
    static final int area = 64;
    boolean endphase = false;
    static final int EMPTY = GameBoard.EMPTY;
    int myColor;
    int otherColor;
    /**
     * Evaluation weights from this player's view; a negative weight makes owning that feature
     * costly, so by default stones beside an empty corner and extra stones count against their
     * owner.
     */
    public int p_corner = 1000;
    public int p_nexttocorner = -166;
    public int p_diagonaltocorner = -401;
    public int p_stones = -26;
    public int p_mobility = 238;
    public long timeLimit = 300L;
    public int maxdepth = 60;
    /**
     * Multiplier on the final stone difference in finalResult.
     */
    public int WillToWin = 1;
    /**
     * Each row lists a corner, its two edge neighbours, then its diagonal neighbour, in 1-based
     * coordinates; eval relies on this order.
     */
    static final Coordinates[][] corners = {
            {new Coordinates(1, 1), new Coordinates(2, 1), new Coordinates(1, 2), new Coordinates(2, 2)},
            {new Coordinates(8, 1), new Coordinates(8, 2), new Coordinates(7, 1), new Coordinates(7, 2)},
            {new Coordinates(1, 8), new Coordinates(2, 8), new Coordinates(1, 7), new Coordinates(2, 7)},
            {new Coordinates(8, 8), new Coordinates(7, 8), new Coordinates(8, 7), new Coordinates(7, 7)}};

    public TrashCan() {
    }

    public TrashCan(String Name, int p_corner, int p_nexttocorner, int p_diagonaltocorner, int p_stones, int p_mobility, long timeLimit, int maxdepth, int WillToWin) {
        System.out.println("created " + Name + " corner" + p_corner + " nextto" + p_nexttocorner + " diagonal" + p_diagonaltocorner + " stones" + p_stones + " mobility" + p_mobility + " timeLimit" + timeLimit + " maxdepth" + maxdepth + " WillToWin" + WillToWin);
        name = Name;
        this.p_corner = p_corner;
        this.p_nexttocorner = p_nexttocorner;
        this.p_diagonaltocorner = p_diagonaltocorner;
        this.p_stones = p_stones;
        this.p_mobility = p_mobility;
        this.timeLimit = timeLimit;
        this.maxdepth = maxdepth;
        this.WillToWin = WillToWin;
    }

    /*
     * (non-Javadoc)
     *
     * @see ReversiPlayer#getName()
     */
    @Override
    public String getName() {
        return name;
    }

    /*
     * (non-Javadoc)
     *
     * @see ReversiPlayer#initialize(int)
     */
    @Override
    public void initialize(int myColor) {
        this.myColor = myColor;
        this.otherColor = Utils.other(myColor);
        hardcodefound = true;
        startdepth = 1;
        endphase = false;
    }

    int finalResult(GameBoard gb) {
        // Multiplication binds before the shift, so the result is WillToWin times the stone
        // difference times 1024; e.g. 40 to 24 stones with WillToWin 1 gives 16384.
        return WillToWin * (gb.countStones(myColor) - gb.countStones(otherColor)) << 10;
    }

    int eval(GameBoard gb) {
        int out = 0;
        for (Coordinates[] corner : corners) {
            // With the corner empty, own neighbours add and opponent neighbours subtract the
            // neighbour weights; a taken corner gives p_corner to its owner, plus p_corner per
            // edge neighbour of the same colour, and the diagonal is not scored.
            if (gb.getOccupation(corner[0]) == EMPTY) {
                if (gb.getOccupation(corner[1]) == myColor) out += p_nexttocorner;
                else if (gb.getOccupation(corner[1]) == otherColor) out -= p_nexttocorner;
                if (gb.getOccupation(corner[2]) == myColor) out += p_nexttocorner;
                else if (gb.getOccupation(corner[2]) == otherColor) out -= p_nexttocorner;
                if (gb.getOccupation(corner[3]) == myColor) out += p_diagonaltocorner;
                else if (gb.getOccupation(corner[3]) == otherColor) out -= p_diagonaltocorner;
            } else if (gb.getOccupation(corner[0]) == myColor) {
                out += p_corner;
                if (gb.getOccupation(corner[1]) == myColor) out += p_corner;
                if (gb.getOccupation(corner[2]) == myColor) out += p_corner;
            } else if (gb.getOccupation(corner[0]) == otherColor) {
                out -= p_corner;
                if (gb.getOccupation(corner[1]) == otherColor) out -= p_corner;
                if (gb.getOccupation(corner[2]) == otherColor) out -= p_corner;
            }
        }
        // Example with defaults: 30 own to 26 opposing stones, one own corner without neighbours
        // and mobility +2 give 4*-26 + 1000 + 2*238 = 1372.
        return (gb.countStones(myColor) - gb.countStones(otherColor)) * p_stones + out + p_mobility * n_moves(gb);
    }

    /**
     * Rates a candidate already applied to gb. After this player's move the opponent is to move,
     * so min gives the score; after an opponent move max gives this player's score, negated so a
     * higher rating is better for whichever side moved.
     */
    int calcsort(long timeout, GameBoard gb, int depth, int who, int alpha, int beta) throws Timeout {
        int out = 0;
        if (who == myColor) {
            out = min(timeout, gb, depth, alpha, beta);
        } else out -= max(timeout, gb, depth, alpha, beta);
        return out;
    }

    public int n_moves(GameBoard gb) {
        int out = 0;
        for (int r = 1; r <= size; r++) {
            for (int c = 1; c <= size; c++) {
                Coordinates where = new Coordinates(r, c);
                // A square legal for both sides counts only +1, because the opponent test sits in
                // the else branch.
                if (gb.checkMove(myColor, where)) out++;
                else if (gb.checkMove(otherColor, where)) out--;
            }
        }
        return out;
    }

    public int n_moves_solo(GameBoard gb, int who) {
        int out = 0;
        for (int r = 1; r <= size; r++) {
            for (int c = 1; c <= size; c++) {
                Coordinates where = new Coordinates(r, c);
                if (gb.checkMove(who, where)) out++;
            }
        }
        return out;
    }

    ArrayList<RatedCoordinates> possibleMoves(long timeout, GameBoard gb, int depth, int sortdepth, int alpha, int beta, int who) throws Timeout {
        GameBoard clone;
        ArrayList<RatedCoordinates> out = new ArrayList<>(area / 2);
        int x, y;
        // Deep nodes outside the end phase rate each move with a shallow search, sort the moves
        // and keep the first max_array_length. Shallow nodes and the end phase take every legal
        // move unrated in board order, which also keeps calcsort's depth-1 searches from ordering
        // again.
        if (depth > minsortdepth && !endphase) {
            for (x = 1; x <= size; x++) {
                for (y = 1; y <= size; y++) {
                    Coordinates where = new Coordinates(x, y);
                    if (gb.checkMove(who, where)) {
                        clone = gb.clone();
                        clone.checkMove(who, where);
                        clone.makeMove(who, where);
                        out.add(new RatedCoordinates(where, calcsort(timeout, clone, sortdepth, who, alpha, beta)));
                    }
                }
            }
            Collections.sort(out);
            // keep only the best-rated moves; fewer moves than that leaves the list as it is
            try {
                out = new ArrayList<>(out.subList(0, max_array_length));
            } catch (Exception e) {
            }
        } else {
            for (x = 1; x <= size; x++) {
                for (y = 1; y <= size; y++) {
                    Coordinates where = new Coordinates(x, y);
                    if (gb.checkMove(who, where)) out.add(new RatedCoordinates(where, 0));

                }
            }
        }

        return out;
    }

    int min(long timeout, GameBoard gb, int depth, int alpha, int beta) throws Timeout {
        int result;
        // Checked on entry to every node, so a Timeout can surface at any depth, including the
        // ordering searches in possibleMoves.
        if (System.currentTimeMillis() > timeout || GameView.UpdateFlag) {
            throw new Timeout();
        }
        // This is the opponent's turn: beta drops to the lowest reply score, and the loop stops
        // once alpha meets beta.
        if (depth <= 0) {
            return eval(gb);
        }
        ArrayList<RatedCoordinates> alleZuege = possibleMoves(timeout, gb, depth, sortdepth, alpha, beta, otherColor);
        if (!alleZuege.isEmpty()) {
            for (RatedCoordinates where : alleZuege) {
                GameBoard hypothetical = gb.clone();
                hypothetical.checkMove(otherColor, where.coord);
                hypothetical.makeMove(otherColor, where.coord);
                result = max(timeout, hypothetical, depth - 1, alpha, beta);
                if (result < beta) beta = result;
                if (alpha >= beta)
                    break;
            }
        } else {
            // Without an opponent move this is a pass costing one depth level if this player can
            // still move, otherwise the game is over and the exact result is returned.
            if (gb.isMoveAvailable(myColor)) beta = max(timeout, gb, depth - 1, alpha, beta);
            else beta = finalResult(gb);
        }
        return beta;
    }

    /**
     * Mirror of min for this player's turn, raising alpha.
     */
    int max(long timeout, GameBoard gb, int depth, int alpha, int beta) throws Timeout {
        int resultat;
        if (System.currentTimeMillis() > timeout || GameView.UpdateFlag) {
            throw new Timeout();
        }
        if (depth <= 0) {
            return eval(gb);
        }

        ArrayList<RatedCoordinates> alleZuege = possibleMoves(timeout, gb, depth, sortdepth, alpha, beta, myColor);
        if (!alleZuege.isEmpty()) {
            for (RatedCoordinates where : alleZuege) {
                GameBoard hypothetical = gb.clone();
                hypothetical.checkMove(myColor, where.coord);
                hypothetical.makeMove(myColor, where.coord);
                resultat = min(timeout, hypothetical, depth - 1, alpha, beta);
                if (resultat > alpha) alpha = resultat;
                if (alpha >= beta)
                    break;
            }
        } else {
            if (gb.isMoveAvailable(otherColor)) alpha = min(timeout, gb, depth - 1, alpha, beta);
            else alpha = finalResult(gb);
        }
        return alpha;
    }

    /**
     * Root max that also remembers the move with the best score; beta stays at Integer.MAX_VALUE
     * so no cutoff happens here, and the result is null when there is no move to try.
     */
    Coordinates firstmax(long timeout, GameBoard gb, int depth) throws Timeout {
        int wert, alpha = Integer.MIN_VALUE;
        Coordinates bestesZug = null;

        ArrayList<RatedCoordinates> alleZuege = possibleMoves(timeout, gb, depth, sortdepth, alpha, Integer.MAX_VALUE, myColor);
        if (!alleZuege.isEmpty()) {
            for (RatedCoordinates where : alleZuege) {
                GameBoard hypothetical = gb.clone();
                hypothetical.checkMove(myColor, where.coord);
                hypothetical.makeMove(myColor, where.coord);
                wert = min(timeout, hypothetical, depth - 1, alpha, Integer.MAX_VALUE);
                // Strict comparison keeps the first of equally scored moves.
                if (wert > alpha) {
                    alpha = wert;
                    bestesZug = where.coord;
                }

            }
        }
        return bestesZug;

    }

    /*
     * (non-Javadoc)
     *
     * @see ReversiPlayer#nextMove(GameBoard)
     */
    @Override
    public Coordinates nextMove(GameBoard gb) {
        long timeout = System.currentTimeMillis() + timeLimit;
        System.out.println("AI Thinking: " + name + " corner" + p_corner + " nextto" + p_nexttocorner + " diagonal" + p_diagonaltocorner + " stones" + p_stones + " mobility" + p_mobility + " timeLimit" + timeLimit + " maxdepth" + maxdepth + " WillToWin" + WillToWin);
        Coordinates out = null;
        // Example: 30 and 28 stones leave 6 empty squares, at most nextphase, so endphase is set
        // and stays set until initialize.
        if ((area - (gb.countStones(myColor) + gb.countStones(otherColor))) <= nextphase) {
            endphase = true;
        }
        // iterative deepening until the time runs out
        int depth;
        // A Timeout abandons the unfinished depth, so out keeps the move from the last completed
        // depth; other exceptions are printed and the next depth is tried.
        for (depth = startdepth; depth < maxdepth; depth++) {
            try {
                out = firstmax(timeout, gb, depth);
            } catch (Timeout e) {
                break;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        System.out.println(depth);
        // E.g. stopping at depth 9 makes the next call start at 6.
        startdepth = Math.max(1, depth - 3);
        // If no depth finished, the first legal square in row-major order is taken; this loop
        // passes 0-based indices to checkMove and adds 1 for Coordinates.
        if (out == null) {
            for (int r = 0; r < GameBoard.size; r++) {
                for (int c = 0; c < GameBoard.size; c++) {
                    if (gb.checkMove(myColor, r, c)) {
                        out = new Coordinates(r + 1, c + 1);
                        return out;
                    }
                }
            }
        }
        return out;
    }

}
