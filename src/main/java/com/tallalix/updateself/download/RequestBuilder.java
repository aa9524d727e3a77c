/*
 * Builds one HTTP request per RequestBuilder and runs it against the update server. requestQuery
 * or requestDownload prepares a Session holding an unconnected HttpURLConnection plus an optional
 * encrypted body, stores it in mSession and returns the builder so execute or submit can be
 * chained. execute connects on the caller's thread and hands back the connection. submit connects
 * on a new thread, passes the connection to a ResponseHandler and then disconnects it. Query
 * bodies are packed into a JSON head/body packet and encrypted through PacketPolicies, and every
 * read or write of mSession goes through the LockSession monitor.
 */
package com.tallalix.updateself.download;

import android.content.Context;

import com.tallalix.updateself.helper.Logcat;
import com.tallalix.updateself.helper.NetworkHelper;
import com.tallalix.updateself.util.CloseUtils;
import com.google.android.collect.Maps;

import java.io.DataOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.util.Map;

public class RequestBuilder
{
    /**
     * The configuration host.
     */
    public static final String HOST = "http://update.example:3051";

    /**
     * The upload statictis url.
     */
    public static final String URL_FEEDBACK = RequestBuilder.HOST;

    /**
     * The url which be used to query upgrade information.
     */
    public static final String URL_QUERY = RequestBuilder.HOST;
    private static final String TAG = RequestBuilder.class.getSimpleName();

    /**
     * Lock guarding the current session.
     */
    private final byte[] LockSession = new byte[]{};
    private Context mContext;
    /**
     * The session most recently prepared by a request method; each request call replaces it, and
     * shutdown or the submit thread clears it once finished with that same session.
     */
    private Session mSession;

    /**
     * Prevent external create instance.
     */
    private RequestBuilder(Context context)
    {
        mContext = context;
    }

    /**
     * Construct a connection object, and set default property for common usage.
     */
    private Session buildRequest(String serverUrl,
                                 boolean doOut,
                                 Map<String, String> header,
                                 int packetCode,
                                 Map<String, String> body,
                                 String debugTag)
    {
        try
        {
            // Stays null when body is null, so no output headers are set and connect opens the
            // link without writing anything.
            byte[] bytePacket = null;

            // HTTP GET without body(data packet).
            if (body != null)
            {
                // build body packet.
                bytePacket = buildRequestPacket(packetCode, body, debugTag);
            }

            // Opens but does not yet connect the connection, through the mobile default proxy when
            // one applies, with 10 s connect and 30 s read timeouts.
            HttpURLConnection httpConnection = NetworkHelper.createHttpConnection(mContext, serverUrl);

            // HTTP Method must be done before the connection is established, for example: POST, GET.
            httpConnection.setRequestMethod(doOut ? "POST" : "GET");

            // Allows reading the response from server.
            httpConnection.setDoInput(true);

            // Disables response caching so each query or range download reaches the server.
            httpConnection.setUseCaches(false);

            // Follow redirects.
            httpConnection.setInstanceFollowRedirects(true);

            // Output mode and these headers must be fixed before connecting, since
            // HttpURLConnection refuses such changes afterwards; Content-Length is the encrypted
            // size, so a 48-byte packet sends "48".
            if (bytePacket != null)
            {
                // Must be done before connect.
                httpConnection.setDoOutput(true);
                httpConnection.setRequestProperty("contentType", "utf-8");
                httpConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                httpConnection.setRequestProperty("Content-Length", String.valueOf(bytePacket.length));
            }

            // Caller headers are applied last, so a key matching one set above replaces it.
            if (header != null)
            {
                for (Map.Entry<String, String> curHeader : header.entrySet())
                {
                    httpConnection.setRequestProperty(curHeader.getKey(), curHeader.getValue());
                }
            }


            // The session keeps the connection and the encrypted packet together until connect
            // writes the packet.
            return new Session(this, httpConnection, bytePacket);
        }
        catch (ProtocolException pe)
        {
            // A bad method name or URL surfaces as an unchecked IllegalArgumentException, so the
            // request methods declare no checked exceptions.
            throw new IllegalArgumentException(pe);
        }
        catch (MalformedURLException me)
        {
            throw new IllegalArgumentException(me);
        }
    }

    /**
     * Logs the plain payload, wraps it with a fresh header via PacketPolicies.pack and encrypts
     * the JSON text with the default key; any failure, a NullPointerException included, is
     * rethrown as IllegalArgumentException.
     */
    private byte[] buildRequestPacket(int packetCode, Map<String, String> body, String debugTag)
    {
        Logcat.v(RequestBuilder.TAG, debugTag + " packet payload { " + body.toString() + " }");

        try
        {
            String packet = PacketPolicies.pack(packetCode, body);
            byte[] bytePacket = PacketPolicies.encrypt(packet);

            return bytePacket;
        }
        catch (NullPointerException npe)
        {
            throw new IllegalArgumentException(npe);
        }
        catch (Exception e)
        {
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * Connect to the server with the connection held by the session, writing its packet if any.
     * <br/>{@link #submit(ResponseHandler, String) submit()} will call this method.
     */
    final HttpURLConnection connect(Session session) throws IOException
    {
        HttpURLConnection connection = session.connection;
        byte[] requestPacket = session.packet;

        // With no packet, connect only opens the link; with a packet, getOutputStream connects
        // implicitly and the bytes become the request body.
        if (requestPacket == null)
        {
            connection.connect();
        }
        else
        {
            DataOutputStream packetOutput = null;

            try
            {
                // store: request packet.
                packetOutput = new DataOutputStream(connection.getOutputStream());
                packetOutput.write(requestPacket);
            }
            finally
            {
                // The stream is closed even when write fails, and that IOException still reaches
                // the caller.
                CloseUtils.closeQuietly(packetOutput);
            }
        }

        // The caller reads the response from this connection and must disconnect it unless submit
        // does so.
        return connection; // for read content.
    }

    /**
     * Each call returns a new builder with its own session slot, so builders share no state.
     */
    public static RequestBuilder getInstance(Context context)
    {
        return new RequestBuilder(context);
    }

    private Session getSession()
    {
        synchronized (LockSession)
        {
            return mSession;
        }
    }

    private void setSession(Session session)
    {
        synchronized (LockSession)
        {
            mSession = session;
        }
    }

    /**
     * Connects the current session synchronously.
     *
     * @param debugTag Not used.
     */
    public HttpURLConnection execute(String debugTag) throws IOException
    {
        // Connects the stored session on the calling thread; it neither disconnects nor clears
        // mSession.
        return connect(getSession());
    }

    public RequestBuilder requestDownload(String url, int downloadedSize)
    {
        final String debugTag = "<DOWNLOAD>";
        final String RANGE = "Range";

        Map<String, String> header = Maps.newHashMap();

        // Requests the bytes from downloadedSize onward so a partial file can resume; 2048 yields
        // "bytes=2048-".
        header.put(RANGE, String.format("bytes=%d-", downloadedSize));

        // Uses GET with a null body, so the packet code 0 is never packed.
        setSession(buildRequest(url,
                                false,
                                header,
                                0,
                                null,
                                debugTag));

        return this;
    }

    public RequestBuilder requestQuery(String url)
    {
        final String debugTag = "<QUERY>";
        // The parameter map becomes the encrypted JSON body of a POST carrying MSG_CODE_QUERY in
        // its header.
        Map<String, String> body = RequestParameter.getParameter(mContext);

        setSession(buildRequest(url,
                                true,
                                null,
                                PacketPolicies.MSG_CODE_QUERY,
                                body,
                                debugTag));

        return this;
    }

    /**
     * Disconnects the current session, if any, and clears it.
     */
    public void shutdown()
    {
        synchronized (LockSession)
        {
            if (mSession != null)
            {
                // Disconnecting releases the connection's resources, and clearing the field drops
                // the finished session.
                mSession.connection.disconnect();
                mSession = null;
            }
        }
    }

    /**
     * Connects the current session in a background {@link Thread thread} and passes the connection
     * to {@code responseHandler}; the session is shut down afterwards.
     * Must be executed after a {@link #requestDownload(String, int) request()}.
     */
    public void submit(final ResponseHandler responseHandler, final String debugTag)
    {
        // Read once here so the thread works on this session even if a later request replaces
        // mSession.
        final Session session = getSession();
        Thread submitter = new Thread(new Runnable()
        {

            @Override
            public void run()
            {
                try
                {
                    HttpURLConnection connection = connect(session);

                    responseHandler.handleResponse(connection);
                }
                catch (IOException ie)
                {
                    // Failures are only logged; the handler is not called and the caller gets no
                    // signal.
                    Logcat.w(RequestBuilder.TAG, "Submitter: " + debugTag, ie);
                }
                catch (Exception e)
                {
                    Logcat.w(RequestBuilder.TAG, "Submitter: " + debugTag, e);
                }
                finally
                {
                    synchronized (LockSession)
                    {
                        if (session != null)
                        {
                            session.connection.disconnect();
                        }
                        // Clears the field only if it still holds this session, so a newer request
                        // prepared meanwhile stays intact.
                        if (mSession == session)
                        {
                            mSession = null;
                        }
                    }
                }
            }
        });

        submitter.start();
    }
}
