package com.tallalix.updateself.download;

import com.tallalix.updateself.helper.predefined.DESUtils;
import com.tallalix.widget.newspage.utils.Header;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.Map;
import java.util.UUID;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.json.JSONException;
import org.json.JSONObject;

public final class PacketPolicies
{

    /**
     * Packet code of a query request.
     */
    public static final int MSG_CODE_QUERY = 103001;
    /**
     * Default key used to encrypt and decrypt packets.
     */
    public static final String SECRET_KEY = "<SECRET>";

    /**
     * Prevent Constructing.
     */
    private PacketPolicies()
    {
    }

    /**
     * Denecrypt a packet's body content which is come from server.
     *
     * @param cryptography A packet's body content which is come from server.
     * @see #dencrypt(byte[], String)
     */
    public static byte[] dencrypt(byte[] cryptography)
            throws InvalidKeyException,
                   NoSuchAlgorithmException,
                   InvalidKeySpecException,
                   BadPaddingException,
                   IllegalBlockSizeException,
                   NoSuchPaddingException
    {
        return dencrypt(cryptography, PacketPolicies.SECRET_KEY);
    }

    /**
     * Denecrypt a packet's body which is come from server.
     *
     * @param cryptography A packet's body content which is come from server.
     * @param secretKey    A key which is used to denecrypt a cryptography.
     * @return The original content of the cryptography without any addition.
     */
    public static byte[] dencrypt(byte[] cryptography, String secretKey)
            throws InvalidKeyException,
                   NoSuchAlgorithmException,
                   InvalidKeySpecException,
                   BadPaddingException,
                   IllegalBlockSizeException,
                   NoSuchPaddingException
    {
        return DESUtils.decrypt(cryptography, secretKey.getBytes());
    }

    /**
     * Encrypt a packet(including header and body) which will send to server.
     *
     * @param original The original packet.
     * @see #encrypt(String, String)
     */
    public static byte[] encrypt(String original)
            throws UnsupportedEncodingException,
                   InvalidKeyException,
                   NoSuchAlgorithmException,
                   InvalidKeySpecException,
                   BadPaddingException,
                   IllegalBlockSizeException,
                   NoSuchPaddingException
    {
        return encrypt(original, PacketPolicies.SECRET_KEY);
    }

    /**
     * Encrypt a packet(including header and body) which will send to server.
     *
     * @param original  The original packet.
     * @param secretKey A key which is used to encrypt.
     * @return The cryptography of an original packet.
     */
    public static byte[] encrypt(String original, String secretKey)
            throws UnsupportedEncodingException,
                   InvalidKeyException,
                   NoSuchAlgorithmException,
                   InvalidKeySpecException,
                   BadPaddingException,
                   IllegalBlockSizeException,
                   NoSuchPaddingException
    {
        return DESUtils.encrypt(original.getBytes("utf-8"), secretKey.getBytes());
    }

    /**
     * Construct a header sequence which be used to connect with server.
     *
     * @param msgCode Packet function code. This value can set the server response.
     * @return Serialized header of a packet.
     */
    public static String getProtocolHeader(int msgCode)
    {
        UUID transaction = UUID.randomUUID();
        Header header = new Header();

        header.setBasicVer((byte)0x01);
        header.setLength(84);
        header.setType((byte)0x01);
        header.setReserved((short)0x00);
        header.setFirstTransaction(transaction.getMostSignificantBits());
        header.setSecondTransaction(transaction.getLeastSignificantBits());
        header.setMessageCode(msgCode);

        return header.toString();
    }

    public static String pack(int msgCode, String msgBody)
    {
        String header = getProtocolHeader(msgCode);

        try
        {
            JSONObject jsonObject = new JSONObject();

            jsonObject.put("head", header);
            jsonObject.put("body", msgBody); // add body

            return jsonObject.toString();
        }
        catch (JSONException jsonError)
        {
            throw new IllegalArgumentException(jsonError);
        }
    }

    /**
     * res: {"head":"...","body":"jsonObjectString"}
     */
    public static String pack(int msgCode, Map<String, String> optional)
    {
        return pack(msgCode, new JSONObject(optional).toString());
    }

    public static String unpack(int NEVER_USED, String packet)
    {
        try
        {
            JSONObject jsonObject = new JSONObject(packet);

            return jsonObject.getString("body");
        }
        catch (JSONException jsonError)
        {
            throw new IllegalArgumentException(jsonError);
        }
    }
}
