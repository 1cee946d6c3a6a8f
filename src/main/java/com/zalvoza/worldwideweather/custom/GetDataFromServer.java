/*
 * Fetches the weather forecast for one numeric location id from a public YQL endpoint and parses
 * the body as JSON. Both methods build the same POST, run it on one shared static HttpClient and
 * read the body line by line into a string. getData returns it as a JSONObject and getArrayData
 * wraps that object in a JSONArray. The static request and entity fields are overwritten by each
 * call. Any failure is printed and becomes a null result, so callers must check for null.
 */
package com.zalvoza.worldwideweather.custom;

import android.app.Activity;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONObject;

public class GetDataFromServer extends Activity{
    
    static HttpEntity entity;
    static HttpPost httpPostForGetData;
    /**
     * One client created when the class loads and reused by every call.
     */
    static HttpClient httpclient= new DefaultHttpClient();
    
    public static JSONObject getData(int yahooid)
    {	
    	// The id is spliced into a URL-encoded query that limits the result to one row and asks
    	// for JSON format.
    	httpPostForGetData = new HttpPost(
    		"http://query.yahooapis.com/v1/public/yql?q=select%20*%20from%20weather.forecast%20where%20woeid%20=%20"+yahooid+
    		"%20limit%201%20&format=json&diagnostics=true&callback=");
        try
        {
            // Blocks the calling thread until the response arrives or an exception is thrown.
            HttpResponse response = httpclient.execute(httpPostForGetData);
            entity = response.getEntity();

            if(entity!=null)
            {
                try
                {
                	// InputStreamReader without a charset decodes with the platform default. Each
                	// line is re-joined with a newline.
                	BufferedReader rd = new BufferedReader(
                	    new InputStreamReader(entity.getContent()));

                        String tempLine = "";
                        final StringBuilder jsonString = new StringBuilder();
                        while ((tempLine = rd.readLine()) != null) 
                            jsonString.append(tempLine + "\n");
                        rd.close();
                        
                        // A body that is not a JSON object throws here, and the catch below turns
                        // that into a null result.
                        return new JSONObject(jsonString.toString());
                }
                catch(Exception e)
                {
                    e.printStackTrace();
                }
            }

        }
        catch(Exception e)
        {
        	e.printStackTrace();
        }
  
        // Reached when the response has no entity or any exception occurred.
        return null;
    }

    /**
     * Sends the same query as getData and returns its JSON object as the only element of an
     * array. Returns null on any network, read or parse failure.
     */
    public static JSONArray getArrayData(int yahooid)
    {
    	httpPostForGetData = new HttpPost(
        		"http://query.yahooapis.com/v1/public/yql?q=select%20*%20from%20weather.forecast%20where%20woeid%20=%20"+yahooid+
        		"%20limit%201%20&format=json&diagnostics=true&callback=");
            try
            {
                HttpResponse response = httpclient.execute(httpPostForGetData);
                entity = response.getEntity();

                if(entity!=null)
                {
                	InputStream is=null;
                	try{
                        is = entity.getContent();
                        BufferedReader rd = new BufferedReader(
                            new InputStreamReader(is));

                            String tempLine = "";
                            final StringBuilder jsonString = new StringBuilder();
                            while ((tempLine = rd.readLine()) != null) 
                                jsonString.append(tempLine + "\n");
                            String temp = jsonString.toString();
                            rd.close();
                            // The array always holds exactly one element, the parsed object.
                            return new JSONArray().put(new JSONObject(temp));
                	}
                    catch(Exception e)
                    {
                        e.printStackTrace();
                    }
                	finally{
                		// Closes the stream on the error path too. An IOException from close falls
                		// to the outer catch.
                		if (is != null) {
                		    is.close();
                		}
                	}
                }

            }
            catch(Exception e)
            {
            	e.printStackTrace();
            }
  
            return null;
    }

}
