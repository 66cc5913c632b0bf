/*
 * Holds the key strings for reading a player's id, shirt number, name and position from JSON.
 */
package com.ixtarex.foxsports.Util.ConfigServices;

public class PlayersParseLabels {
    public static String player_id = "_id";
    public static String player_number = "player-number";
    public static String player_name = "player-name";
    public static String player_position = "position";
}
