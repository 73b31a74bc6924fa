/*
 * Turns an upload response into the stored file's url string. UserApi.uploadFile gives it to
 * RequestDispatcher as the response processor.
 */
package com.velnero.xl.api;

import com.velnero.xl.api.net.ApiException;
import com.velnero.xl.api.net.ParseException;
import com.velnero.xl.api.net.RequestDispatcher;
import com.velnero.xl.api.net.ResponseParser;
import com.velnero.xl.utils.Logger;

import org.json.JSONException;
import org.json.JSONObject;

final class UploadResultParser implements RequestDispatcher.ResponseProcessor {

	@Override
	public Object process(String responseString) throws ParseException, ApiException {
		String url = null;
		try {
			JSONObject json = ResponseParser.parseJsonOrThrow(responseString, "upload");
			url = json.getString("url");
		} catch (JSONException e) {
			Logger.error(e.getMessage(), e);
		}
		return url;
	}

}
