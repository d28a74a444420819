/*
 * Lets Retrofit send and receive org.json JSONObject values. Responses are read fully as text and
 * parsed. Requests are serialized with toString, rewritten, and sent as UTF-8 JSON. For any other
 * type, super returns null and Retrofit moves on to the next factory.
 */
package com.yf.shanlinga.net.http.converter;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

import com.google.gson.GsonBuilder;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

public class JsonConverterFactory extends Converter.Factory {
    private static final MediaType jsonMediaType = MediaType.parse( "application/json; charset=UTF-8");

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // The match is exact type equality, so subclasses of JSONObject and wrapper types such as
        // Call payloads of other classes are not handled here.
        if (JSONObject.class.equals(type)) {
            return value -> {
                try {
                    // Read the entire stream and parse it as JSON.
                    return new JSONObject(value.string());
                } catch (JSONException e) {
                    // A malformed body surfaces as an IOException, the same way a network failure
                    // does.
                    throw new IOException(e);
                } finally {
                    // Closing in finally frees the response even when parsing fails.
                    value.close();
                }
            };
        }
        return super.responseBodyConverter(type, annotations, retrofit);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] annotations, Annotation[] methodAnnotations, Retrofit retrofit) {

        if (JSONObject.class.equals(type)) {
            GsonBuilder gsonBuilder = new GsonBuilder();
            gsonBuilder.disableHtmlEscaping();
            gsonBuilder.create();

            // Unescape slashes and drop escaped newlines from the serialized JSON
            return value -> RequestBody.create(jsonMediaType, value.toString().replace("\\/", "/").replace("\\n", ""));
        }

        return super.requestBodyConverter(type, annotations, methodAnnotations, retrofit);
    }
}
