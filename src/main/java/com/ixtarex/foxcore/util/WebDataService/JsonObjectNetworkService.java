/*
 * Same flow as the array service, but for JSON objects. SetJsonNetworkService starts the
 * background call, and the main-thread reply is parsed into a JSONObject. deliver then picks the
 * handler method from callbackTag, which is passed through untouched, so one screen can run
 * several object requests and still route each reply to its own callback.
 */
package com.ixtarex.foxcore.util.WebDataService;

import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONObject;
import org.json.JSONException;

/**
 * Fetches a JSON object off the main thread (ServiceHandler.callInBackground) and hands it to the
 * handler on the main thread, through the callback that the CallbacksTags value names.
 * A call that ends without a reply goes to JSONObject_No_Request; a reply that is not an object
 * arrives as null.
 */
public class JsonObjectNetworkService {

	public interface JsonRequestFoxSports {
		public void JSONObject_Normal_RequestComplete(JSONObject result);
		public void JSONObject_Top_RequestComplete(JSONObject result);
		public void JSONObject_Bottom_RequestComplete(JSONObject result);
		public void JSONObject_DefaultConfiguration_RequestComplete(JSONObject result);
		public void JSONObject_Debug_RequestComplete(JSONObject result);
		public void JSONObject_ParseChannels_RequestComplete(JSONObject result);
		public void JSONObject_UpdateList_RequestComplete(JSONObject result);
		/**
		 * A request that finished without a reply, or that the caller did not send.
		 */
		public void JSONObject_No_Request();
	}

	public static void SetJsonNetworkService(final JsonRequestFoxSports handler, final String url, final int method,
			final List<NameValuePair> params, final String callbackTag) {
		ServiceHandler.callInBackground(url, method, params, new ServiceHandler.Reply() {
			@Override
			public void received(String reply) {
				// A null body comes only from a failed ServiceHandler call. It bypasses tag
				// routing and goes straight to JSONObject_No_Request.
				if (reply == null) {
					handler.JSONObject_No_Request();
					return;
				}
				JSONObject result = null;
				try {
					result = new JSONObject(reply);
				} catch (JSONException e) {
					// The exception is only printed. The tag's method is still called, with a null
					// result, so object handlers must check for null.
					e.printStackTrace();
				}
				deliver(handler, callbackTag, result);
			}
		});
	}

	private static void deliver(JsonRequestFoxSports handler, String callbackTag, JSONObject result) {
		// The first constant that equals callbackTag wins. Any tag that matches none of the six
		// falls through to JSONObject_Normal_RequestComplete.
		if (CallbacksTags.Callback_Top_Request.equals(callbackTag))
			handler.JSONObject_Top_RequestComplete(result);
		else if (CallbacksTags.Callback_Bottom_Request.equals(callbackTag))
			handler.JSONObject_Bottom_RequestComplete(result);
		else if (CallbacksTags.Callback_default_configuration.equals(callbackTag))
			handler.JSONObject_DefaultConfiguration_RequestComplete(result);
		else if (CallbacksTags.Callback_debug.equals(callbackTag))
			handler.JSONObject_Debug_RequestComplete(result);
		else if (CallbacksTags.Callback_Channels_Parse.equals(callbackTag))
			handler.JSONObject_ParseChannels_RequestComplete(result);
		else if (CallbacksTags.Callback_Update_List.equals(callbackTag))
			handler.JSONObject_UpdateList_RequestComplete(result);
		else
			handler.JSONObject_Normal_RequestComplete(result);
	}
}
