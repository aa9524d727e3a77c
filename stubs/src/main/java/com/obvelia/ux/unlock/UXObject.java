// Stand-in for part of the scripted lock screen engine (native library ux_fm_v1_0_0 and its Java
// side), which is not rebuilt: a loaded .ux lock screen package (its file or bytes, and the size
// and modes the engine reports for it).
package com.obvelia.ux.unlock;

public class UXObject {
    /** How the package is encoded; the plain stand-in engine reads only unencoded ones. */
    public enum EncType {
        NONE(0);

        private final int mValue;

        EncType(int value) {
            mValue = value;
        }

        public int Value() {
            return mValue;
        }
    }

    private String ux_path;
    private byte[] ux_buffer;
    private int ux_width;
    private int ux_height;
    private int supportTransparent;
    private int support3D;

    public UXObject(String path) {
        ux_path = path;
    }

    public UXObject(byte[] buffer) {
        ux_buffer = buffer;
    }

    public String getUx_Path() {
        return ux_path;
    }

    public byte[] getUx_buffer() {
        return ux_buffer;
    }

    public EncType getEnc_type() {
        return EncType.NONE;
    }

    public int getUx_width() {
        return ux_width;
    }

    public void setUx_width(int width) {
        ux_width = width;
    }

    public int getUx_height() {
        return ux_height;
    }

    public void setUx_height(int height) {
        ux_height = height;
    }

    public int getSupportTransparent() {
        return supportTransparent;
    }

    public void setSupportTransparent(int transparent) {
        supportTransparent = transparent;
    }

    public int getSupport3D() {
        return support3D;
    }

    public void setSupport3D(int support3D) {
        this.support3D = support3D;
    }
}
