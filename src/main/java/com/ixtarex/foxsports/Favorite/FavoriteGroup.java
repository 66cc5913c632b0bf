/*
 * Holds one favorites list group. It has a header, the competition fields (country, league, league
 * id, slug, parameters, logo and original league) filled through the add setters, and the list of
 * team maps shown as the group's children.
 */
package com.ixtarex.foxsports.Favorite;

import java.util.HashMap;
import java.util.LinkedList;

public class FavoriteGroup
{
    public String header;
	public LinkedList<HashMap<String, String>> mListItems;
	public String country;
	public String league;
	public String leagueID;
	public String slug;
	public String parameters;
	public String logo;
	public String league_original;
	
	public FavoriteGroup(String header)
	{
	    mListItems = new LinkedList<HashMap<String,String>>();
    	this.header = header;
    }
	
	public void addCountry(String country)
	{
	    this.country = country;
	}
	
	public void addLeague(String league)
    {
        this.league = league;
    }
	public void addLeagueOriginal(String league)
    {
	    this.league_original = league;
    }
	public void addLeagueID(String leagueID)
    {
        this.leagueID = leagueID;
    }
	public void addSlug(String slug)
	{
	    this.slug = slug;
	}
	public void addParameters(String parameters)
	{
	    this.parameters = parameters;
	}
	public void addLogo(String logo)
	{
	    this.logo = logo;
	}
	
	/**
	 * Replaces the list reference. The adapter's reply handler clears and refills whichever list
	 * is held here, so anyone still holding the old list no longer sees the teams.
	 */
	public void addFavorites(LinkedList<HashMap<String, String>> mListItems)
    {
	    this.mListItems = mListItems;
    }
	public LinkedList<HashMap<String, String>> getFavorites()
	{
        return mListItems;
    }
	public String getHeader()
    {
        return header;
    }
}
