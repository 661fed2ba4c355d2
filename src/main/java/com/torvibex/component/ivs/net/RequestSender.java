/*
 * Sends IvsRequest objects with the Apache HttpClient and writes the status code and body back
 * into them. sendGet, sendDelete and sendPost each build the matching method and copy the
 * request's headers. They then call send, which creates a fresh client, executes the request,
 * classifies the status in checkResponse and shuts the client down. Status 200 passes; 401 and 403
 * become StopRequestException built from the server's body text; every other code goes to
 * throwUnhandledHttpError. The stream helpers at the end serve subclasses that use
 * HttpURLConnection, such as ModernRequestSender.
 */
package com.torvibex.component.ivs.net;

import com.torvibex.component.ivs.IvsClientResources;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.scheme.SocketFactory;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicHeader;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.util.EntityUtils;

public class RequestSender {

    /**
     * Maximum number of bytes taken from a response stream per read.
     */
    protected static final int BUFFER_SIZE = 8192;
    /**
     * Optional replacement for the default https socket factory; null means the Apache default is
     * used.
     */
    private SocketFactory mSSLSocketFactory;
    /**
     * Supplies the connect and read timeouts, which are read again for every request.
     */
    protected IvsClientResources mResources;

    public RequestSender(IvsClientResources resources) {
        this.mResources = resources;
    }

    /**
     * The request's URL must be set, as the factories do. The same object is returned with its
     * response code and data filled in.
     */
    public IvsRequest sendGet(IvsRequest request) throws StopRequestException {
        HttpGet getRequest = new HttpGet(request.getUrl().toString());
        addRequestHeaders(request, getRequest);
        send(getRequest, request);
        return request;
    }

    public IvsRequest sendDelete(IvsRequest request) throws StopRequestException {
        HttpDelete deleteRequest = new HttpDelete(request.getUrl().toString());
        addRequestHeaders(request, deleteRequest);
        send(deleteRequest, request);
        return request;
    }

    /**
     * No entity is attached, so a POST carries its data only in the headers.
     */
    public IvsRequest sendPost(IvsRequest request) throws StopRequestException {
        HttpPost postReq = new HttpPost(request.getUrl().toString());
        addRequestHeaders(request, postReq);
        send(postReq, request);
        return request;
    }

    /**
     * Code and body are stored before the switch, so an error response's text reaches
     * ServerPlainTextError.get and stays on the request for the caller. A response without an
     * entity stores an empty string, never null.
     */
    private void checkResponse(IvsRequest request, HttpResponse response) throws IOException, StopRequestException {
        request.setResponseCode(response.getStatusLine().getStatusCode());
        request.setResponseData(response.getEntity() == null ? "" : EntityUtils.toString(response.getEntity()));
        switch (request.getResponseCode()) {
            case 200:
                break;
            case 401:
                throw new StopRequestException(ServerPlainTextError.get(request.getResponseData(), Status.HTTP_CODE_401_UNAUTHORIZED),
                        response.getStatusLine().getReasonPhrase());
            case 403:
                throw new StopRequestException(ServerPlainTextError.get(request.getResponseData(), Status.HTTP_CODE_403_FORBIDDEN),
                        response.getStatusLine().getReasonPhrase());
            default:
                StopRequestException.throwUnhandledHttpError(request.getResponseCode(), response.getStatusLine().getReasonPhrase());
        }
    }

    /**
     * Building a new client per call and shutting it down in finally means connections are never
     * reused across requests and are released even when execute or checkResponse throws. An
     * IOException from the network or from reading the body becomes HTTP_DATA_ERROR, while
     * StopRequestException from checkResponse passes through unchanged.
     */
    private void send(HttpRequestBase httpRequest, IvsRequest ivsRequest) throws StopRequestException {
        DefaultHttpClient httpClient = createHttpClient();
        try {
            HttpResponse response = httpClient.execute(httpRequest);
            checkResponse(ivsRequest, response);
        } catch (IOException e) {
            e.printStackTrace();
            throw new StopRequestException(Status.HTTP_DATA_ERROR, e);
        } finally {
            httpClient.getConnectionManager().shutdown();
        }
    }

    private DefaultHttpClient createHttpClient() {
        HttpParams params = new BasicHttpParams();

        HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
        HttpProtocolParams.setContentCharset(params, "UTF-8");

        // Both values are in milliseconds, as HttpConnectionParams expects.
        HttpConnectionParams.setConnectionTimeout(params, mResources.getConnectTimeout());
        HttpConnectionParams.setSoTimeout(params, mResources.getReadTimeout());

        SchemeRegistry registry = new SchemeRegistry();
        registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));

        // The field is read each time a client is built, so setSSLSocketFactory takes effect only
        // for requests sent after it is called.
        if (mSSLSocketFactory != null) {
            registry.register(new Scheme("https", mSSLSocketFactory, 443));
        } else {
            registry.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));
        }

        ClientConnectionManager ccm = new ThreadSafeClientConnManager(params, registry);
        return new DefaultHttpClient(ccm, params);
    }

    private void addRequestHeaders(IvsRequest request, HttpRequestBase httpRequest) {
        Map<String, String> header = request.getHeader();
        if (header != null) {
            for (String name : header.keySet()) {
                String value = header.get(name);
                httpRequest.addHeader(new BasicHeader(name, value));
            }
        }
        // Asks the server for an uncompressed body, since this client setup adds no decompression
        // before EntityUtils.toString decodes the entity.
        httpRequest.addHeader(new BasicHeader("Accept-Encoding", "identity"));
    }

    // Reads the connection's response body into the request as a UTF-8 string,
    // closing the streams afterwards.
    protected void transferData(IvsRequest request, HttpURLConnection conn) throws StopRequestException {
        InputStream in = null;
        ByteArrayOutputStream out = null;

        try {
            // Failing to open the input stream is reported as HTTP_DATA_ERROR before the output
            // buffer is created.
            try {
                in = conn.getInputStream();
            } catch (IOException e) {
                throw new StopRequestException(Status.HTTP_DATA_ERROR, e);
            }
            out = new ByteArrayOutputStream();
            transferData(request, in, out);
        } finally {
            // Close failures are swallowed so they can't replace the stored result or an exception
            // already on its way out.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                }
            }
            if (out != null) {
                try {
                    out.flush();
                } catch (IOException e) {
                } finally {
                    try {
                        out.close();
                    } catch (IOException e) {
                    }
                }
            }
        }
    }

    //Transfer the data from the inputStream to the outputStream. Doesn't close
    //the streams.
    private void transferData(IvsRequest request, InputStream in, ByteArrayOutputStream out) throws StopRequestException {
        // Bytes are collected first and decoded once at the end, so a multi-byte UTF-8 character
        // split across two reads still decodes correctly.
        byte data[] = new byte[BUFFER_SIZE];
        try {
            for (; ;) {
                int bytesRead = readFromResponse(data, in);
                if (bytesRead == -1) { // success, end of stream already reached
                    request.setResponseData(new String(out.toByteArray(), "UTF-8"));
                    return;
                }
                out.write(data, 0, bytesRead);
            }
        } catch (IOException ex) {
            throw new StopRequestException(Status.HTTP_DATA_ERROR,
                    "Failed reading response: " + ex, ex);
        }
    }

    //Read some data from the HTTP response stream, handling I/O errors.
    //@param data The buffer to use to read data
    //@param entityStream The stream to read the HTTP response from.
    //@return the number of bytes actually read or -1 if the end of the stream
    // has been reached.
    private int readFromResponse(byte[] data, InputStream entityStream) throws StopRequestException {
        int read;
        try {
            read = entityStream.read(data);
        } catch (IOException ex) {
            // An IOException whose message is exactly "unexpected end of stream" counts as end of
            // data, so the bytes read so far are kept as the body. Any other read error aborts
            // with HTTP_DATA_ERROR.
            if ("unexpected end of stream".equals(ex.getMessage())) {
                read = -1;
            } else {
                throw new StopRequestException(Status.HTTP_DATA_ERROR, "Failed reading response: " + ex, ex);
            }
        }
        return read;
    }

    /**
     * Returns this so the call can be chained after the constructor.
     */
    public RequestSender setSSLSocketFactory(SocketFactory SSLSocketFactory) {
        this.mSSLSocketFactory = SSLSocketFactory;
        return this;
    }
}
