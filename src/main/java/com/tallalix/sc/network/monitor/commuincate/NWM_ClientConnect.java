/*
 * Wraps one Android local-socket connection to a fixed name and exchanges newline-delimited text
 * over it. A caller takes the shared instance and calls connect() first, then send() and recv(),
 * and finally close(). Each of these uses the Client socket field that connect() sets, so
 * connect() must have succeeded before any of them.
 */
package com.tallalix.sc.network.monitor.commuincate;

import android.net.LocalSocket;
import android.net.LocalSocketAddress;
import android.os.Message;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;

public class NWM_ClientConnect {
    private final static String name = "com.obtezo.security.lite";
    private static NWM_ClientConnect mInstance = null;
    private LocalSocket Client = null;
    private PrintWriter os = null;
    private BufferedReader is = null;
    private final static String ENDFLAG = "finish";
    /**
     * Set as the socket read timeout in connect(), so a readLine in recv() that blocks for 30 000
     * ms ends with an IOException.
     */
    private int timeout = 30 * 1000;// 超时时间
    private final static String TAG = "NWM_ClientConnect";

    Message msg = new Message();

    /**
     * Creates the single instance on the first call. Later calls return the same object, along
     * with its socket and stream fields.
     */
    public static NWM_ClientConnect getInstance() {
        if (null == mInstance) {
            mInstance = new NWM_ClientConnect();
        }
        return mInstance;
    }

    /**
     * Closes the reader, then the writer, then the socket, skipping any that were never created.
     */
    public void close() {
        try {
            if (is != null) {
                is.close();
            }
            if (os != null) {
                os.close();
            }
            if (Client != null) {
                Client.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void connect() {
        try {
            Client = new LocalSocket();
            Client.connect(new LocalSocketAddress(name));
            Client.setSoTimeout(timeout);
        } catch (IOException e) {
            e.printStackTrace();
            // Releases the partly set-up socket if connecting or setting the timeout fails.
            close();
        }
    }

    /**
     * Reads one line per call and returns null at end of stream, on timeout or on error. The
     * reader is closed in finally after every call.
     */
    public String recv() {
        String strMessage = null;
        try {
            is = new BufferedReader(new InputStreamReader(Client.getInputStream()));
            strMessage = is.readLine();
            Log.d(TAG, String.valueOf(strMessage));
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (is != null)
                    is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return strMessage;
    }

    /**
     * Writes the string form of each element on its own line, so a null element prints as "null".
     * A single flush at the end sends the whole batch to the peer together.
     */
    public void send(Object[] outStrMessage) {
        try {
            os = new PrintWriter(Client.getOutputStream());

            for (Object value : outStrMessage) {
                os.println(value);
            }
            os.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}
