/*
 * Connects ServiceHandler to screens that expect a JSON array. SetJsonNetworkService starts the
 * background call. On the main thread the reply is parsed, and deliver routes it to one handler
 * method chosen by callbackTag. The tag is carried unchanged from call to delivery, so a screen
 * running several requests can tell them apart by which method fires.
 */
package com.ixtarex.foxcore.util.WebDataService;

import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * Fetches a JSON array off the main thread (ServiceHandler.callInBackground) and hands it to the
 * handler on the main thread, through the callback that the CallbacksTags value names.
 * A call that ends without a reply goes to JsonArray_No_Request; a reply that is not an array
 * arrives as null.
 */
public class JsonArrayNetworkService {

	public interface JsonRequestFoxSports {
		public void JsonArray_Normal_RequestComplete(JSONArray result);
		public void JsonArray_Top_RequestComplete(JSONArray result);
		public void JsonArray_Bottom_RequestComplete(JSONArray result);
		public void JsonArray_DefaultConfiguration_RequestComplete(JSONArray result);
		public void JsonArray_Debug_RequestComplete(JSONArray result);
		public void JsonArray_ParseChannels_RequestComplete(JSONArray result);
		public void JsonArray_UpdateList_RequestComplete(JSONArray result);
		/**
		 * A request that finished without a reply, or that the caller did not send.
		 */
		public void JsonArray_No_Request();
	}

	public static void SetJsonNetworkService(final JsonRequestFoxSports handler, final String url, final int method,
			final List<NameValuePair> params, final String callbackTag) {
		ServiceHandler.callInBackground(url, method, params, new ServiceHandler.Reply() {
			@Override
			public void received(String reply) {
				// A null reply means ServiceHandler failed (network error, timeout or error
				// status). That case ignores the tag and always goes to the No_Request method.
				if (reply == null) {
					handler.JsonArray_No_Request();
					return;
				}
				JSONArray result = null;
				try {
					result = new JSONArray(reply);
				} catch (JSONException e) {
					// A parse failure is only logged. result stays null and still reaches the
					// tag's method, so every array handler must accept null.
					e.printStackTrace();
				}
				deliver(handler, callbackTag, result);
			}
		});
	}

	private static void deliver(JsonRequestFoxSports handler, String callbackTag, JSONArray result) {
		// Tags are checked in this order with equals against the CallbacksTags constants. Any tag
		// that matches none of them goes to the Normal method.
		if (CallbacksTags.Callback_Top_Request.equals(callbackTag))
			handler.JsonArray_Top_RequestComplete(result);
		else if (CallbacksTags.Callback_Bottom_Request.equals(callbackTag))
			handler.JsonArray_Bottom_RequestComplete(result);
		else if (CallbacksTags.Callback_default_configuration.equals(callbackTag))
			handler.JsonArray_DefaultConfiguration_RequestComplete(result);
		else if (CallbacksTags.Callback_debug.equals(callbackTag))
			handler.JsonArray_Debug_RequestComplete(result);
		else if (CallbacksTags.Callback_Channels_Parse.equals(callbackTag))
			handler.JsonArray_ParseChannels_RequestComplete(result);
		else if (CallbacksTags.Callback_Update_List.equals(callbackTag))
			handler.JsonArray_UpdateList_RequestComplete(result);
		else
			handler.JsonArray_Normal_RequestComplete(result);
	}
}
