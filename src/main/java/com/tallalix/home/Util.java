/*
 * Computes MD5 digests of files and byte arrays and turns 16-byte digests into 32-character
 * strings through a 16-entry character table. It also writes a bitmap as a JPEG to a fixed file,
 * converts boxed long arrays and formats bytes in hex. The file methods read the whole stream into
 * one 10240000-byte buffer. They then pass the bytes read to getMD5ForByte or getMD5ForString,
 * which copy that prefix and digest it. Every method is static, and the class keeps no state
 * between calls.
 */
package com.tallalix.home;

import android.graphics.Bitmap;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.security.MessageDigest;

public class Util {
    public static final boolean THEME_DEBUG = false;
    private static final String TAG = "Util";

    /**
     * Reads up to 10240000 bytes from the stream into one buffer, closes the stream and returns
     * the MD5 of the bytes read, or null when the buffer filled. For a 3000-byte file, the first
     * read returns 3000 and mFileSize drops to 10237000. The next read returns -1, so 3000 bytes
     * are hashed. A stream of 10240000 bytes or more brings mFileSize to 0 and ends in the
     * too-large log and null.
     */
    public static byte[] computeFileMD5ForByte(FileInputStream mFis) {
        byte[] mResult = null;
        int mFileSize = 10240000;
        byte[] mBuffer = new byte[mFileSize];
        int mOffsetInput = 0;
        int mLength = 0;
        int mInputSize = 0;
        try {
            // Each read asks only for the space still left, so mOffsetInput plus mFileSize stays
            // 10240000 and a read never runs past the buffer.
            while (mLength != -1 && mFileSize > 0) {
                mLength = mFis.read(mBuffer, mOffsetInput, mFileSize);

                if (mLength != -1) {
                    mInputSize += mLength;
                    mFileSize -= mLength;
                    mOffsetInput += mLength;
                }
            }
            mFis.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (mFileSize > 0) {
            mResult = getMD5ForByte(mBuffer, mInputSize);
        } else {
            Log.i(TAG, "the backup/restore file is too large!!!!!");
        }
        return mResult;
    }

    /**
     * Opens the named file and hashes it through the stream overload, which closes the stream
     * after reading. A missing or unreadable file is logged and gives null.
     */
    public static byte[] computeFileMD5ForByte(String filename) {
        try {
            FileInputStream mFis = new FileInputStream(new File(filename));
            return computeFileMD5ForByte(mFis);
        } catch (Exception ex) {
            Log.e(TAG, "file=" + filename);
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Uses the same read loop and size limit as computeFileMD5ForByte, but returns the digest as
     * getMD5ForString's 32-character text.
     */
    public static String computeFileMD5ForString(FileInputStream mFis) {
        String mResult = null;
        int mFileSize = 10240000;
        byte[] mBuffer = new byte[mFileSize];
        int mOffsetInput = 0;
        int mLength = 0;
        int mInputSize = 0;
        try {
            while (mLength != -1 && mFileSize > 0) {
                mLength = mFis.read(mBuffer, mOffsetInput, mFileSize);

                if (mLength != -1) {
                    mInputSize += mLength;
                    mFileSize -= mLength;
                    mOffsetInput += mLength;
                }
            }
            mFis.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (mFileSize > 0) {
            mResult = getMD5ForString(mBuffer, mInputSize);
        } else {
            Log.i(TAG, "the backup/restore file is too large!!!!!");
        }
        return mResult;
    }

    public static String computeFileMD5ForString(String filename) {
        String path;
        try {
            FileInputStream mFis = new FileInputStream(new File(filename));
            path = computeFileMD5ForString(mFis);

        } catch (Exception e) {
            Log.w(TAG, "file=" + filename);
            e.printStackTrace();
            path = null;
        }

        return path;
    }

    /**
     * Accepts exactly 16 bytes, the length of an MD5 digest; anything else, null included, is
     * logged and gives null. Each byte yields two characters from mToHex, high nibble first.
     */
    public static String convertMd5ToString(byte[] md5) {
        String mMd5String;
        if (md5 != null && md5.length == 16) {
            final char[] mToHex = {0x30, 0x31, 0x32, 0x33, 0x34, 0x35, 0x36, 0x37, 0x38, 0x39, 0x61,
                    0x62, 0x63, 0x64, 0x65, 0x66};
            int mIndex = 0;

            char[] mTempChars = new char[32];
            for (int i = 0; i < 16; i++) {
                // The byte is sign-extended, so the mask after the unsigned shift is needed: byte
                // -1 becomes int -1, >>> 4 gives 0x0FFFFFFF, and & 0x0f leaves 15.
                int val = md5[i];
                mTempChars[mIndex++] = mToHex[(val >>> 4) & 0x0f];
                mTempChars[mIndex++] = mToHex[val & 0x0f];
            }

            mMd5String = new String(mTempChars);
        } else {
            Log.i(TAG, "convertMd5ToString failed!!!");
            mMd5String = null;
        }

        return mMd5String;
    }

    /**
     * A null buffer throws NullPointerException here, because the length is read before the other
     * overload's try block.
     */
    public static byte[] getMD5ForByte(byte[] inBuffer) {
        return getMD5ForByte(inBuffer, inBuffer.length);
    }

    /**
     * Digests only the first userfulBytes bytes by copying them into a new array. A count above
     * the buffer length, or below zero, throws inside the try, and the method returns null.
     */
    public static byte[] getMD5ForByte(byte[] inBuffer, int userfulBytes) {
        byte[] mResult = null;
        try {
            byte[] mTempData = new byte[userfulBytes];
            System.arraycopy(inBuffer, 0, mTempData, 0, userfulBytes);
            MessageDigest md5Service = MessageDigest.getInstance("MD5");
            md5Service.update(mTempData);
            mResult = md5Service.digest();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return mResult;
    }

    public static String getMD5ForString(byte[] inBuffer) {
        return getMD5ForString(inBuffer, inBuffer.length);
    }

    /**
     * Digests the first userfulBytes bytes as getMD5ForByte does, then encodes the 16-byte result
     * with the same nibble lookup as convertMd5ToString. Any failure gives null.
     */
    public static String getMD5ForString(byte[] inBuffer, int userfulBytes) {
        String mResult = null;
        final char mToHex[] = {0x30, 0x31, 0x32, 0x33, 0x34, 0x35, 0x36, 0x37, 0x38, 0x39, 0x61, 0x62, 0x63, 0x64, 0x65, 0x66};
        try {
            byte[] mTempData = new byte[userfulBytes];
            System.arraycopy(inBuffer, 0, mTempData, 0, userfulBytes);
            MessageDigest md5Service = MessageDigest.getInstance("MD5");
            md5Service.update(mTempData);
            byte[] md = md5Service.digest();

            int mLength = 16;
            int mIndex = 0;
            char[] mTempChars = new char[mLength * 2];
            for (int i = 0; i < mLength; i++) {
                int val = md[i];
                mTempChars[mIndex++] = mToHex[(val >>> 4) & 0x0f];
                mTempChars[mIndex++] = mToHex[val & 0x0f];
            }
            mResult = new String(mTempChars);
        } catch (Exception e) {
            e.printStackTrace();
            mResult = null;
        }
        return mResult;
    }

    /**
     * Writes the bitmap as a JPEG at quality 100 to a fixed file, creating its directory first and
     * overwriting any earlier file. The finally block recycles the bitmap even after a failure, so
     * the caller hands over ownership and must not draw it afterwards. A null bitmap makes
     * compress throw; the exception is printed and the file is left empty.
     */
    public static void saveBitmapToFile(Bitmap bitmap) {
        File mFile = new File("/data/data/com.tallalix.freemelite.cn/lockscreen");
        if (!mFile.exists()) {
            mFile.mkdirs();
        }

        mFile = new File(mFile, "lockscreen_wallpaper.jpg");
        FileOutputStream mFos = null;
        try {
            mFile.createNewFile();
            mFos = new FileOutputStream(mFile);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, mFos);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (mFos != null) {
                try {
                    mFos.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (bitmap != null) {
                bitmap.recycle();
            }
        }
    }

    /**
     * Unboxes each element. A null array gives null, while a null element throws
     * NullPointerException.
     */
    public static long[] toBasicType(Long[] values) {
        if (values == null) return null;
        long[] temp = new long[values.length];
        for (int i = 0; i < values.length; i++) {
            temp[i] = values[i];
        }
        return temp;
    }

    /**
     * Appends each byte's unsigned value in hex followed by valueName, without zero padding, so
     * byte 0x05 adds a single digit.
     */
    public static String toHexString(byte[] value, String valueName) {
        StringBuilder builder = new StringBuilder();

        for (byte aValue : value) {
            builder.append(Integer.toHexString(aValue & 0xFF)).append(valueName);
        }

        return builder.toString();
    }

    /**
     * Unlike getMD5ForString, a failure here, such as validLength beyond the array, is logged and
     * rethrown as a RuntimeException instead of giving null.
     */
    public static String toMd5(byte[] bytes, int validLength) {
        try {
            byte[] trimBytes = new byte[validLength];

            System.arraycopy(bytes, 0, trimBytes, 0, validLength);

            MessageDigest messageDigest = MessageDigest.getInstance("MD5");

            messageDigest.update(trimBytes);

            byte[] hash = messageDigest.digest();

            return toHexString(hash, "");
        } catch (Exception e) {
            Log.w("Util", "toMd5(): " + e);
            throw new RuntimeException(e);
        }
    }
}
