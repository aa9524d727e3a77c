package com.evrovan.hmt.sdk.manager;

/**
 * Stand-in for the number-marking vendor SDK's answer (obfuscated name): b() the number, c() the
 * tag, d() how many marked it.
 */
public class a_2 {
    private final NumberInfo info;

    a_2(NumberInfo info) {
        this.info = info;
    }

    public String b() {
        return info.getNumber();
    }

    public String c() {
        return info.getTag();
    }

    public int d() {
        return info.getAmount();
    }

    @Override
    public String toString() {
        return "a_2[" + b() + "," + c() + "," + d() + "]";
    }
}
