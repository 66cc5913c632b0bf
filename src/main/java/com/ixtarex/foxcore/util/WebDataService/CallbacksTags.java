/*
 * Seven string tags, each equal to its own field name, that tell callback kinds apart by value.
 * The fields are static but not final, so any code can reassign them at run time.
 */
package com.ixtarex.foxcore.util.WebDataService;

public class CallbacksTags {
	
	public static String Callback_Top_Request = "Callback_Top_Request";
	public static String Callback_Normal_Request = "Callback_Normal_Request";
	public static String Callback_Bottom_Request = "Callback_Bottom_Request";
	public static String Callback_default_configuration = "Callback_default_configuration";
	public static String Callback_debug = "Callback_debug";
	public static String Callback_Channels_Parse = "Callback_Channels_Parse";
	public static String Callback_Update_List = "Callback_Update_List";
	
}
