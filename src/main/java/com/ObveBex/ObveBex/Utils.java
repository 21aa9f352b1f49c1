/*
 * Static helpers that map a player constant to its opponent or to a name.
 */
package com.ObveBex.ObveBex;

public class Utils {

    /**
     * Any value other than RED or GREEN prints a warning and yields EMPTY.
     */
    static int other(int Player) {
        if (Player == GameBoard.RED) {
            return GameBoard.GREEN;
        } else if (Player == GameBoard.GREEN) {
            return GameBoard.RED;
        } else {
            System.out.println("Warning for Utils.other: Player was neither red or green!");
            return GameBoard.EMPTY;
        }
    }

    static String toString(int Player) {
        return (Player == GameBoard.RED ? "RED" : (Player == GameBoard.GREEN ? "GREEN" : "EMPTY"));
    }
}
