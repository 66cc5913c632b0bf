/*
 * Turns a JSON array of news items from the web service into string maps in the caller's
 * LinkedList, and two of the three methods also cache the batch in the local news database on a
 * background thread. For each item, the ISO UTC date is turned into a display string and the title
 * goes through HTML conversion. The image URL is normalised and the category is taken from a
 * nested array. The three methods differ in which items they accept and where the maps go. They
 * append items that have a title, append every item, or prepend items that have a date. Only the
 * first two touch the database.
 */
package com.ixtarex.foxsports.PrepareContent;

import android.content.Context;

import com.ixtarex.foxcore.util.NetworkListener;
import com.ixtarex.foxcore.util.StringHelper;
import com.ixtarex.foxcore.util.WebDataService.ServiceTags;
import com.ixtarex.foxsports.FoxSportsBaseActivity;
import com.ixtarex.foxsports.Util.ConfigServices.ConfigFoxPlay;
import com.ixtarex.foxsports.Util.Models.DBNews;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stateless holder of static methods; calls share nothing except the ConfigFoxPlay flags and the
 * database.
 */
public class PrepareNews
{
    /**
     * Appends each item that has a title to mListItems in array order, and also collects the same
     * maps and their guids for the database step. A null result does nothing, not even the
     * background work.
     */
    public static void setNewsByJsonArray(JSONArray result, LinkedList<HashMap<String, String>> mListItems, final Context context)
    {
        if ( result != null )
        {
            JSONObject c = null;
            // Guids of this batch, used after the loop to test whether any of them is already
            // stored.
            List<String> ids = new ArrayList<String>();
            // Holds only this call's new maps, since mListItems may already contain earlier items.
            // The background thread reads it after the loop, and nothing writes to it once the
            // thread has started.
            final LinkedList<HashMap<String, String>> TempmListItems = new LinkedList<HashMap<String, String>>();
            for ( int i = 0; i < result.length(); i++ )
            {
                try
                {
                    c = result.getJSONObject(i);
                    if ( c.has(ServiceTags.news_title_tag) )
                    {
                        HashMap<String, String> res = new HashMap<String, String>();
                        // A new formatter per item, fixed to UTC so the trailing Z is read as UTC;
                        // SimpleDateFormat instances are not thread-safe, so none is shared.
                        DateFormat                              date      = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
                        Date dateparsed     = null;
                        date.setTimeZone(TimeZone.getTimeZone("UTC"));
                        // A date string that doesn't match the pattern throws ParseException, and
                        // the whole item is skipped.
                        dateparsed = date.parse(c.getString(ServiceTags.news_date_tag));
                        // The output formatter has no time zone set, so it uses the device
                        // default: a time of 18:30:00.000Z shows as 15:30 on a UTC-3 device, and
                        // the day shifts when the offset crosses midnight.
                        String                  newDateString = new SimpleDateFormat("dd/MM/yyyy - HH:mm").format(dateparsed);

                        // The raw ISO string is kept under its own key, and the display string
                        // then takes over the date key.
                        res.put(ServiceTags.news_dateComplete_tag, c.getString(ServiceTags.news_date_tag));
                        res.put(ServiceTags.news_date_tag, newDateString);

                        res.put(ServiceTags.news_title_tag, StringHelper.convertFromHTML(c.getString(ServiceTags.news_title_tag), false));
                        // A missing or empty image becomes "#". Otherwise spaces are encoded as
                        // %20 and no other character is changed, so "a b.jpg" becomes "a%20b.jpg".
                        res.put(ServiceTags.news_image_tag, c.has(ServiceTags.news_image_tag) ? !c.getString(ServiceTags.news_image_tag).equals("") ? c.getString(ServiceTags.news_image_tag).replace(" ", "%20") : "#" : "#");
                        res.put(ServiceTags.news_type_tag, c.getString(ServiceTags.news_type_tag));
                        res.put(ServiceTags.news_guid_tag, c.getString(ServiceTags.news_guid_tag));

                        // getJSONObject and getJSONArray throw JSONException when the key is
                        // missing, so an item without categories is dropped by the catch rather
                        // than reaching the null check below.
                        JSONArray Categories = c.getJSONObject(ServiceTags.news_categories_tag).getJSONArray(ServiceTags.news_category_tag);

                        if ( Categories != null )
                        {
                            // The last category in the array is used, upper-cased after HTML
                            // conversion. An empty array falls back to "FOX SPORTS".
                            if ( Categories.length() > 0 ) res.put(ServiceTags.news_category_tag, StringHelper.convertFromHTML(Categories.getString(Categories.length() - 1), false).toUpperCase());
                            else res.put(ServiceTags.news_category_tag, "FOX SPORTS");
                        }
                        // These adds run only after every get above has succeeded, so a failing
                        // item leaves no partial map in any list.
                        ids.add(c.getString(ServiceTags.news_guid_tag));
                        TempmListItems.add(res);
                        mListItems.add(res);
                    }
                }
                catch ( JSONException e )
                {
                    // Logs the object being parsed; the loop then moves on to the next element.
                    System.out.println("error c--> " + c);
                    e.printStackTrace();
                } catch ( ParseException e )
                {
                    System.out.println("error c--> " + c);
                    e.printStackTrace();
                }
            }

            // Database work runs on a new thread so the caller isn't blocked. It starts even when
            // no item parsed, in which case there is nothing to insert.
            new Thread(new Runnable()
            {

                @Override
                public void run()
                {
                    if ( context != null )
                    {
                        // A pending delete flag wipes the stored news for the current country once
                        // and is then cleared. It runs before the save check, so a new batch can
                        // be stored right after a wipe.
                        if ( ConfigFoxPlay.getDeleteNews(context) && NetworkListener.internetOn )
                        {
                            DBNews.deleteDBNewsByCountryCode(context, ConfigFoxPlay.getCountryCode(context));
                            System.out.println("News delete all");
                            ConfigFoxPlay.setDeleteNews(context, false);
                        }
                        if ( ConfigFoxPlay.getSaveNews(context) && NetworkListener.internetOn )
                        {
                            // Stored news per country is capped. At 200 rows or fewer the batch
                            // may be inserted, while 201 or more turns saving off through the
                            // flag, so later calls skip this branch until the flag is set again.
                            // The count is checked before inserting, so a single batch can push
                            // the total past 200.
                            if ( DBNews.getDBNews(context, ConfigFoxPlay.getCountryCode(context)).size() <= 200 )
                            {
                                // Inserts only if none of this batch's guids is stored yet. A
                                // single overlap skips the whole batch, so repeated fetches don't
                                // duplicate rows.
                                if ( DBNews.getDBNewsIn(context, ids).size() == 0 )
                                {
                                    for ( int i = 0; i < TempmListItems.size(); i++ )
                                    {
                                        // Each row gets the display date and the raw ISO date, the
                                        // current global language and country code, and an empty
                                        // last argument.
                                        DBNews.insertDBNews(context, TempmListItems.get(i).get(ServiceTags.news_guid_tag), TempmListItems.get(i).get(ServiceTags.news_title_tag),
                                                            TempmListItems.get(i).get(ServiceTags.news_date_tag), TempmListItems.get(i).get(ServiceTags.news_dateComplete_tag),
                                                            TempmListItems.get(i).get(ServiceTags.news_type_tag), TempmListItems.get(i).get(ServiceTags.news_image_tag),
                                                            TempmListItems.get(i).get(ServiceTags.news_category_tag),
                                                            FoxSportsBaseActivity.getGlobalLanguage(), ConfigFoxPlay.getCountryCode(context), "");
                                    }
                                }
                            }
                            else
                            {
                                ConfigFoxPlay.setSaveNews(context, false);
                            }
                        }
                    }
                }
            }).start();
        }
    }

    /**
     * Same parsing and caching as setNewsByJsonArray, but without the title filter, so every
     * element is attempted. An element without a title fails getString and is skipped.
     */
    public static void setNewsToEndByJsonArray(JSONArray result, LinkedList<HashMap<String, String>> mListItems, final Context context)
    {
        if ( result != null )
        {
            List<String> ids = new ArrayList<String>();
            final LinkedList<HashMap<String, String>> TempmListItems = new LinkedList<HashMap<String, String>>();
            for ( int i = 0; i < result.length(); i++ )
            {
                try
                {
                    JSONObject c = result.getJSONObject(i);
                    HashMap<String, String> res = new HashMap<String, String>();
                    DateFormat                              date      = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
                    Date dateparsed     = null;
                    date.setTimeZone(TimeZone.getTimeZone("UTC"));
                    dateparsed = date.parse(c.getString(ServiceTags.news_date_tag));
                    String                  newDateString = new SimpleDateFormat("dd/MM/yyyy - HH:mm").format(dateparsed);

                    res.put(ServiceTags.news_dateComplete_tag, c.getString(ServiceTags.news_date_tag));
                    res.put(ServiceTags.news_date_tag, newDateString);

                    res.put(ServiceTags.news_title_tag, StringHelper.convertFromHTML(c.getString(ServiceTags.news_title_tag), false));
                    res.put(ServiceTags.news_image_tag, c.has(ServiceTags.news_image_tag) ? !c.getString(ServiceTags.news_image_tag).equals("") ? c.getString(ServiceTags.news_image_tag).replace(" ", "%20") : "#" : "#");
                    res.put(ServiceTags.news_type_tag, c.getString(ServiceTags.news_type_tag));
                    res.put(ServiceTags.news_guid_tag, c.getString(ServiceTags.news_guid_tag));

                    JSONArray Categories = c.getJSONObject(ServiceTags.news_categories_tag).getJSONArray(ServiceTags.news_category_tag);

                    if ( Categories != null )
                    {
                        // Same last-category rule and FOX SPORTS fallback as in
                        // setNewsByJsonArray.
                        if ( Categories.length() > 0 ) res.put(ServiceTags.news_category_tag, StringHelper.convertFromHTML(Categories.getString(Categories.length() - 1), false).toUpperCase());
                        else res.put(ServiceTags.news_category_tag, "FOX SPORTS");
                    }
                    ids.add(c.getString(ServiceTags.news_guid_tag));
                    TempmListItems.add(res);
                    // On a LinkedList, addLast is the same as add, so a later page lands after the
                    // items already in the list, in array order.
                    mListItems.addLast(res);
                }
                catch ( JSONException e )
                {
                    e.printStackTrace();
                } catch ( ParseException e )
                {
                    e.printStackTrace();
                }
            }

            // Same delete-then-save order, 200-row cap and all-or-nothing guid check as in
            // setNewsByJsonArray.
            new Thread(new Runnable()
            {

                @Override
                public void run()
                {
                    if ( context != null )
                    {
                        if ( ConfigFoxPlay.getDeleteNews(context) && NetworkListener.internetOn )
                        {
                            DBNews.deleteDBNewsByCountryCode(context, ConfigFoxPlay.getCountryCode(context));
                            System.out.println("News delete all");
                            ConfigFoxPlay.setDeleteNews(context, false);
                        }
                        if ( ConfigFoxPlay.getSaveNews(context) && NetworkListener.internetOn )
                        {
                            if ( DBNews.getDBNews(context, ConfigFoxPlay.getCountryCode(context)).size() <= 200 )
                            {
                                if ( DBNews.getDBNewsIn(context, ids).size() == 0 )
                                {
                                    for ( int i = 0; i < TempmListItems.size(); i++ )
                                    {
                                        DBNews.insertDBNews(context, TempmListItems.get(i).get(ServiceTags.news_guid_tag), TempmListItems.get(i).get(ServiceTags.news_title_tag),
                                                            TempmListItems.get(i).get(ServiceTags.news_date_tag), TempmListItems.get(i).get(ServiceTags.news_dateComplete_tag),
                                                            TempmListItems.get(i).get(ServiceTags.news_type_tag), TempmListItems.get(i).get(ServiceTags.news_image_tag),
                                                            TempmListItems.get(i).get(ServiceTags.news_category_tag),
                                                            FoxSportsBaseActivity.getGlobalLanguage(), ConfigFoxPlay.getCountryCode(context), "");
                                    }
                                }
                            }
                            else
                            {
                                ConfigFoxPlay.setSaveNews(context, false);
                            }
                        }
                    }
                }
            }).start();
        }
    }

    /**
     * Prepends items that carry a date key, and unlike the other two methods it writes nothing to
     * the database.
     */
    public static void setNewsToTopByJsonArray(JSONArray result, LinkedList<HashMap<String, String>> mListItems, final Context context)
    {
        for ( int i = 0; i < result.length(); i++ )
        {
            try
            {
                JSONObject c = result.getJSONObject(i);
                // Filters on the date key rather than the title. An item with a date but no title
                // still fails getString and is skipped.
                if ( c.has(ServiceTags.news_date_tag) )
                {
                    HashMap<String, String> res = new HashMap<String, String>();
                    DateFormat                              date      = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
                    Date dateparsed     = null;
                    date.setTimeZone(TimeZone.getTimeZone("UTC"));
                    dateparsed = date.parse(c.getString(ServiceTags.news_date_tag));
                    String                  newDateString = new SimpleDateFormat("dd/MM/yyyy - HH:mm").format(dateparsed);

                    res.put(ServiceTags.news_dateComplete_tag, c.getString(ServiceTags.news_date_tag));
                    res.put(ServiceTags.news_date_tag, newDateString);

                    res.put(ServiceTags.news_title_tag, StringHelper.convertFromHTML(c.getString(ServiceTags.news_title_tag), false));
                    res.put(ServiceTags.news_image_tag, c.has(ServiceTags.news_image_tag) ? !c.getString(ServiceTags.news_image_tag).equals("") ? c.getString(ServiceTags.news_image_tag).replace(" ", "%20") : "#" : "#");
                    res.put(ServiceTags.news_type_tag, c.getString(ServiceTags.news_type_tag));
                    res.put(ServiceTags.news_guid_tag, c.getString(ServiceTags.news_guid_tag));

                    JSONArray Categories = c.getJSONObject(ServiceTags.news_categories_tag).getJSONArray(ServiceTags.news_category_tag);

                    if ( Categories != null )
                    {
                        if ( Categories.length() > 0 ) res.put(ServiceTags.news_category_tag, StringHelper.convertFromHTML(Categories.getString(Categories.length() - 1), false).toUpperCase());
                        else res.put(ServiceTags.news_category_tag, "FOX SPORTS");
                    }
                    // Each item goes to the front as it is read, which reverses array order: for
                    // [A, B, C] the list starts C, B, A, followed by what it held before.
                    mListItems.addFirst(res);
                }
            }
            catch ( JSONException e )
            {
                e.printStackTrace();
            } catch ( ParseException e )
            {
                e.printStackTrace();
            }
        }
    }
}
