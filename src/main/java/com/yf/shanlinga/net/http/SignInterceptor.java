/*
 * Signs each request passing through it. It adds app-id, Content-Type and a millisecond timestamp
 * header, then a sign header built from the request body text and that timestamp by two nested MD5
 * passes, and forwards the rebuilt request down the chain. The body is read from the original
 * request, not the rebuilt one.
 */
package com.yf.shanlinga.net.http;

import java.io.IOException;
import java.nio.charset.Charset;

import com.yf.shanlinga.net.Md5Utils;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;

public final class SignInterceptor  implements Interceptor {
    /**
     * Copies the body into a separate buffer and decodes it. It returns an empty string when there
     * is no body or content type, or when writing fails. The signature then covers only the secret
     * and timestamp.
     */
    private final String readBody(Request request) {
        try {
            RequestBody body = request.body();
            if (body != null) {
                Buffer buffer = new Buffer();
                body.writeTo(buffer);
                MediaType contentType = body.contentType();
                if (contentType != null) {
                    // A content type with no charset, such as application/json, is decoded as
                    // UTF-8.
                    Charset charset = contentType.charset(Charset.forName("UTF-8"));
                    if (charset != null) {
                        return buffer.readString(charset);
                    }
                }
                return "";
            }
            return "";
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }

    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder newRequestBuilder = chain.request().newBuilder();
        newRequestBuilder.addHeader("app-id", "YOUR_APP_ID");
        // addHeader appends, so any Content-Type header already on the request stays alongside
        // this one.
        newRequestBuilder.addHeader("Content-Type", "application/x-www-form-urlencoded");
        // One timestamp string feeds the header and both hash inputs, so the header value and the
        // signed value always match.
        String timestamp = String.valueOf(System.currentTimeMillis());
        newRequestBuilder.addHeader("timestamp", timestamp);
        // sign = md5(md5(secret + body + timestamp) + timestamp)
        String sign = Md5Utils.createMD532("YOUR_APP_SECRET" + readBody(chain.request()) + timestamp);
        String sign2 = Md5Utils.createMD532(sign + timestamp);
        newRequestBuilder.addHeader("sign", sign2);
        Response response = chain.proceed(newRequestBuilder.build().newBuilder().build());
        return response == null ? new Response.Builder().build() : response;
    }
}
