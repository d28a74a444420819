/*
 * Converts String bodies in both directions. A response is returned as its full decoded text. A
 * String request body is sent as text/plain. Any other type falls through to the later factories.
 */
package com.yf.shanlinga.net.http.converter;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

public class TextConverterFactory extends Converter.Factory {

    private static final MediaType textMediaType = MediaType.parse( "text/plain");


    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {

        if (String.class.equals(type)) {
            return value -> {
                try {
                    // string() reads the whole body into memory and decodes it with the response
                    // charset, or UTF-8 when none is given.
                    return value.string();
                } finally {
                    // Closing in finally frees the connection even when reading throws.
                    value.close();
                }
            };
        }
        return super.responseBodyConverter(type, annotations, retrofit);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] annotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        if (String.class.equals(type)) {
            // The media type names no charset, so OkHttp encodes the text as UTF-8.
            return value -> RequestBody.create(textMediaType, value.toString());
        }
        return super.requestBodyConverter(type, annotations, methodAnnotations, retrofit);


    }
}
